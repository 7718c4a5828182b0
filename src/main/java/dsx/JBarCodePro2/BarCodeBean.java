/*
 * Wraps a barcode renderer in a Swing component that can be set up as a bean. All barcode state
 * lives in one BaseCode object, chosen by symbology. Most getters read its fields directly, and
 * the setters change it through its own methods. Each setter repaints, fires a property change
 * event for listeners, and usually resizes the component to the renderer's auto size. The same
 * renderer draws to the screen, to the printer, and into a BufferedImage that can be exported as
 * PNG.
 */
package dsx.JBarCodePro2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

import javax.swing.JComponent;

public class BarCodeBean extends JComponent implements Serializable {
  /**
   * Holds every drawable setting: colours, fonts, comments, sizes and the message. Changing
   * symbology replaces this object, so other code must not keep a reference to it across
   * setBarSymbology.
   */
  private BaseCode m_BaseCode;
  /**
   * The default of 0 equals BAR11, which matches the Code11 renderer the constructor creates.
   */
  protected int m_Symbol;

  /**
   * Symbology codes run without gaps from 0 to 19, so setBarSymbology can check a range instead of
   * listing each value.
   */
  public final static int BAR11           = 0;
  public final static int CODABAR			    = 1;
  public final static int BARMSI          = 2;
  public final static int BAR39						= 3;
  public final static int EXTBAR39				= 4;
  public final static int BAR93           = 5;
  public final static int BAR128					= 6;
  public final static int BAREAN128				= 7;

  public final static int BARUPCA					= 8;
  public final static int BARUPCE					= 9;
  public final static int BAREAN13				= 10;
  public final static int BAREAN8					= 11;
  public final static int BARJAN13				= 12;
  public final static int BARJAN8					= 13;
  public final static int BARHIBCLIC39		= 14;
  public final static int BARHIBCLIC128		= 15;
  public final static int BARHIBCEAN128		= 16;
  public final static int BARHIBCIN25			= 17;
  public final static int BARIN25         = 18;
  public final static int BARPOSTNET      = 19;

  /**
   * Border styles 0 to 4; setBarBorderStyle ignores any value outside that range.
   */
  public final static int BORDERNONE = 0;
  public final static int BORDERNBROKENLINE=1;
  public final static int BORDERWBROKENLINE=2;
  public final static int BORDERNSOLIDLINE=3;
  public final static int BORDERWSOLIDLINE=4;

  public final static int ALIGNCENTER =0;
  public final static int ALIGNLEFT   =1;
  public final static int ALIGNRIGHT  =2;

  /**
   * Unit codes for SetUnit. Sizing in this class always asks for SCALEPOINT, whatever unit the
   * sizes are stored in.
   */
  public final static int SCALEENGLISH=0;
  public final static int SCALEMETRIC =1;
  public final static int SCALEPOINT  =2;

  /**
   * Orientations are angles in degrees, stored unchanged in m_Orient.
   */
  public final static int ORIENT0		=0;
  public final static int ORIENT90  =90;
  public final static int ORIENT180 =180;
  public final static int ORIENT270 =270;

  /**
   * Start types for the Code 128 family; getBar128Type returns CODE128AUTO for any other
   * symbology.
   */
  public final static int CODE128A  =0;
  public final static int CODE128B  =1;
  public final static int CODE128C  =2;
  public final static int CODE128AUTO=3;

	/**
	 * Property names used in change events; several differ from the bean accessor names.
	 */
	private static final String PROP_UNIT_PROPERTY      = "BarScaleMode";
	private static final String PROP_SYMBOLOGY_PROPERTY = "BarSymbology";
	private static final String PROP_MESSAGE_PROPERTY   = "BarMessage";
	private static final String PROP_BG_PROPERTY        = "Background";
	private static final String PROP_FG_PROPERTY        = "Foreground";
	private static final String PROP_SUPP_PROPERTY      = "BarSupplement";
	private static final String PROP_TOP_COMMENT_PROPERTY="BarTopComment";
	private static final String PROP_BOTTOM_COMMENT_PROPERTY="BarBottomComment";
  private static final String PROP_HEIGHT_PROPERTY    = "BarHeight";
  private static final String PROP_QUIET_ZONE_PROPERTY= "BarQuietZone";
  private static final String PROP_RATIO_PROPERTY     = "BarRatio";
  private static final String PROP_HR_FONT_PROPERTY    = "BarHRFont";
  private static final String PROP_TOP_FONT_PROPERTY   = "BarTopCommentFont";
  private static final String PROP_BOTTOM_FONT_PROPERTY= "BarBottomCommentFont";
  private static final String PROP_ORIENTATION_PROPERTY= "BarOrientation";
  private static final String PROP_TRANSPARENT_PROPERTY= "BarTransparent";
  private static final String PROP_CHECK_ENABLE_PROPERTY= "BarCheckEnable";
  private static final String PROP_HR_DISPLAY_PROPERTY  = "BarHRDisplay";
  private static final String PROP_BORDER_STYLE_PROPERTY= "BarBorderStyle";
  private static final String PROP_COMMENT_ALIGN_PROPERTY= "BarCommentAlignStyle";
  private static final String PROP_NARROW_WIDTH_PROPERTY = "BarNarrowWidth";
  private static final String PROP_128_TYPE_PROPERTY     ="Bar128Type";
  private static final String PROP_BEARER_PROPERTY       ="BarBearerMode";
  private PropertyChangeSupport propertySupport;

	/**
	 * The renderer is created first because setSize and later getters read its fields.
	 * propertySupport is created last, so no setter may be called from inside this constructor.
	 */
	public BarCodeBean() {
    m_BaseCode = new Code11();
		setSize(160, 140);
    propertySupport = new PropertyChangeSupport(this);
	}

  /**
   * Maps a symbology code to a new renderer with default settings. Codes outside 0..19 return
   * null, which setBarSymbology prevents by checking the range first.
   */
  private static BaseCode CreateNewSymbol(int Symbol) {
		BaseCode base_code;
		switch(Symbol) {
      case BAR11       : base_code = new Code11()      ; break;
      case CODABAR     : base_code = new CodaBar()     ; break;
      case BARMSI      : base_code = new CodeMSI()     ; break;
      case BAR39       : base_code = new Code39()      ; break;
      case EXTBAR39    : base_code = new CodeExt39()   ; break;
      case BAR93       : base_code = new Code93()      ; break;
      case BAR128      : base_code = new Code128()     ; break;
      case BAREAN128   : base_code = new CodeEAN128()  ; break;
      case BARUPCA     : base_code = new CodeUPCA()	    ; break;
      case BARUPCE     : base_code = new CodeUPCE()	    ; break;
      case BAREAN13    : base_code = new CodeEAN13()    ; break;
      case BAREAN8	   : base_code = new CodeEAN8()	    ; break;
      case BARJAN13    : base_code = new CodeJAN13()    ; break;
      case BARJAN8     : base_code = new CodeJAN8()	    ; break;
      case BARHIBCLIC39		: base_code = new CodeHibc39()		; break;
      case BARHIBCLIC128	: base_code = new CodeHibc128()	  ; break;
      case BARHIBCEAN128	: base_code = new CodeHibcEAN128(); break;
      case BARHIBCIN25		: base_code = new CodeHibcIn25()	; break;
      case BARIN25      : base_code = new CodeIn25()      ; break;
      case BARPOSTNET   : base_code = new CodePostNet()   ; break;
      default          : return null;
    }
		return base_code;
	}

  public boolean IsOpaque(){ return false;}
  public void addPropertyChangeListener(PropertyChangeListener listener) {
              propertySupport.addPropertyChangeListener(listener);
  }
  /**
   * Returns null only while m_BaseCode is still unassigned, that is, before the constructor body
   * runs. The other getters have no such guard.
   */
  public Color getBackground(){
    if (m_BaseCode == null) {
      return null;
    }
    return m_BaseCode.m_colorBG;
  }

  /**
   * The cast is reached only for the four 128-based symbologies; any other symbology reports
   * CODE128AUTO without touching the renderer.
   */
  public int getBar128Type(){
    if(m_Symbol==BAR128||m_Symbol==BAREAN128||m_Symbol==BARHIBCLIC128||m_Symbol==BARHIBCEAN128)
      return ((Code128)m_BaseCode).GetStartType();
    else
      return CODE128AUTO;
  }
  public boolean getBarBearerMode(){ return m_BaseCode.m_bBearerMode;}
  public int getBarBorderStyle(){ return m_BaseCode.m_BorderStyle;}
  public java.lang.String getBarBottomComment(){return m_BaseCode.m_szppComments[1];	}
  public java.awt.Font getBarBottomCommentFont(){return m_BaseCode.m_LogFonts[1];}

  public boolean getBarCheckEnable(){ return m_BaseCode.m_bCheckEnabled;}
  public int getBarCommentAlignStyle(){ return m_BaseCode.m_AlignStyle;}
  public boolean getBarHRDisplay(){ return m_BaseCode.m_bMessageDisplay;}
  public java.awt.Font getBarHRFont(){return m_BaseCode.m_LogFonts[2];}
  public short getBarHeight(){return m_BaseCode.m_shHeight;}

  /**
   * Builds an image of exactly the component's preferred size and draws the barcode at the origin.
   */
  public Image getBarImage()
  {
    // Every size in this class comes from GetAutoSize(SCALEPOINT), so the exported image matches
    // the component's preferred size.
    Dimension d=m_BaseCode.GetAutoSize(SCALEPOINT);
    // TYPE_INT_RGB has no alpha channel, so the exported image is always opaque.
    BufferedImage image = new BufferedImage(d.width,d.height,BufferedImage.TYPE_INT_RGB);

    Graphics2D g = image.createGraphics();

    // The area is cleared, then filled with the bar background so the image does not show the
    // graphics context's own clear colour.
    g.clearRect(0,0,d.width,d.height);
    g.setColor(getBackground());
    g.fillRect(0,0,d.width,d.height);
    // An invalid message gives an image that shows only the error text in the foreground colour.
    if(m_BaseCode.m_bValid)
      m_BaseCode.Draw(g,0,0,d.width,d.height);
    else {
      g.setColor(getForeground());
      g.drawString("Message Invalid",10,20);
    }

    return image;
  }

  public String getBarMessage()	{return m_BaseCode.m_szOrgMessage;}
  public short getBarNarrowWidth(){return m_BaseCode.m_shNarrowestWidth;}
  public int getBarOrientation(){return m_BaseCode.m_Orient;}
  public short getBarQuietZone(){ return m_BaseCode.m_shFrontTrail;}
  public float getBarRatio(){return m_BaseCode.m_fRatio;	}

  public int getBarScaleMode(){ return m_BaseCode.m_iUnit;}
  public java.lang.String getBarSupplement()	{return m_BaseCode.m_szSupplement;}
  public int getBarSymbology()	{return m_Symbol;	}
  public java.lang.String getBarTopComment(){	return m_BaseCode.m_szppComments[0];	}
  public java.awt.Font getBarTopCommentFont(){return m_BaseCode.m_LogFonts[0];}
  public boolean getBarTransparent(){	return m_BaseCode.m_bTransparent;	}
  public java.awt.Color getForeground(){return m_BaseCode.m_colorBar;}
  /**
   * Layout uses the renderer's auto size in points, the same size every setter passes to setSize.
   */
  public java.awt.Dimension getPreferredSize(){
    return m_BaseCode.GetAutoSize(SCALEPOINT);
  }

  public void paint(Graphics g)
  {
    paintBar(g);
  }

	/**
	 * Draws into the component's full current bounds, which can differ from the preferred size if
	 * a layout manager resized it.
	 */
	protected void paintBar(Graphics g)
	{
    // The transform is saved and restored around Draw, so any rotation or translation used for
    // orientation does not carry over to later painting with this Graphics.
    AffineTransform at=((Graphics2D)g).getTransform();
    Rectangle r= new Rectangle();
		r.y = 0; r.x = 0; r.width = getWidth(); r.height = getHeight();

    // When the message is invalid, the text is drawn in whatever colour g already holds, not in
    // the bar foreground.
    if(m_BaseCode.m_bValid)
      m_BaseCode.Draw(g, r, false);
    else 
      g.drawString("Message Invalid",10,20);
    
    ((Graphics2D)g).setTransform(at);
	}

  /**
   * Printing shares the paint path, so printed output matches the screen at the component's
   * current size.
   */
  public void print(Graphics g)
  {
    paintBar(g);
  }

  /**
   * Returns false on any exception, including failure to create the file, after closing the stream
   * if it was opened.
   */
  public boolean putPngImageToFile( String filename ) {
      PngEncoder png = new PngEncoder();
      FileOutputStream fos = null;
      try {
	  File file = new File(filename);
	  fos = new FileOutputStream(file);
	  // Compression level 3 is passed to PngEncoder before encoding starts.
	  png.setCompressionLevel(3);
	  png.Encoder((BufferedImage)getBarImage(),fos,"aJKity12YOW038");
	  fos.close();
	  return true;
      } catch (Exception e) {
	  // the file is closed when the encoder fails
	  try { if (fos != null) fos.close(); } catch (Exception e2) { }
	  return false;
      }
  }
  /**
   * The caller owns os: this method neither flushes nor closes it, and returns true whenever
   * Encoder returns normally.
   */
  public boolean putPngImageToStream(OutputStream os)
  {
    PngEncoder png = new PngEncoder();
    png.Encoder((BufferedImage)getBarImage(),os,"aJKity12YOW038");
    return true;
  }


  public void removePropertyChangeListener(PropertyChangeListener listener) {
              propertySupport.removePropertyChangeListener(listener);
  }
  /**
   * Sets the renderer's background field directly and does not resize, because colour does not
   * change the barcode's size.
   */
  public void setBackground(Color BarColorBG) {
      Color oldBackground = m_BaseCode.m_colorBG;
      m_BaseCode.m_colorBG=BarColorBG;
      repaint();
      propertySupport.firePropertyChange(PROP_BG_PROPERTY, oldBackground, BarColorBG);
  }
  /**
   * For symbologies outside the Code 128 family, the call is ignored and no event is fired.
   */
  public void setBar128Type(int barType)
  {
    if(m_Symbol==BAR128||m_Symbol==BAREAN128||m_Symbol==BARHIBCLIC128||m_Symbol==BARHIBCEAN128)
    {
      int oldbarType = ((Code128)m_BaseCode).GetStartType();//0,1,2,3
      ((Code128)m_BaseCode).SetStartType(barType);
      repaint();
      propertySupport.firePropertyChange(PROP_128_TYPE_PROPERTY, oldbarType, barType);
    }

  }
  /**
   * Unlike most setters this does not call setSize, so any size change from SetBearerMode shows
   * only after another resizing setter runs.
   */
  public void setBarBearerMode(boolean bBearerMode){
      boolean bOldBearerMode = m_BaseCode.m_bBearerMode;
      m_BaseCode.SetBearerMode(bBearerMode);
      repaint();
      propertySupport.firePropertyChange(PROP_BEARER_PROPERTY, bOldBearerMode, bBearerMode);
  }

  /**
   * Rejected values return before any state changes, so no event is fired for them.
   */
  public void setBarBorderStyle(int barBorderStyle) {
      if(barBorderStyle<BORDERNONE||barBorderStyle>BORDERWSOLIDLINE) return;

      int oldBarBorderStyle = m_BaseCode.m_BorderStyle;
      m_BaseCode.m_BorderStyle = barBorderStyle;

      repaint();
      propertySupport.firePropertyChange(PROP_BORDER_STYLE_PROPERTY, oldBarBorderStyle, barBorderStyle);
      // Called after the event is fired, so listeners see the new style before the component is
      // resized for it.
      setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
  }
  /**
   * Comment slot 1 is the bottom comment and slot 0 the top, matching the getters.
   */
  public void setBarBottomComment(String barComment) {
      String oldBarComment = m_BaseCode.m_szppComments[1];
      m_BaseCode.SetCommentsText(barComment,1);
      repaint();
      propertySupport.firePropertyChange(PROP_BOTTOM_COMMENT_PROPERTY, oldBarComment, barComment);
      setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
  }

  /**
   * Font slot 1 is the bottom comment font; slot 0 is the top comment and slot 2 the
   * human-readable text.
   */
  public void setBarBottomCommentFont(java.awt.Font barFont) {
    java.awt.Font oldBarFont = m_BaseCode.m_LogFonts[1];
    m_BaseCode.CommentFontChanged(barFont,1);
    repaint();
    propertySupport.firePropertyChange(PROP_BOTTOM_FONT_PROPERTY, oldBarFont, barFont);
    setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
  }
  /**
   * The symbology can override the requested value, and the event reports the value after that
   * override, not the caller's.
   */
  public void setBarCheckEnable(boolean bBarCheckEnabled){
    // the symbology may force the check digit on or off
    if(m_BaseCode.IsPropertyValid(BaseCode.DISPID_CHECKENABLE)==BaseCode.PROP_ENABLED)
      bBarCheckEnabled=true;
    else if(m_BaseCode.IsPropertyValid(BaseCode.DISPID_CHECKENABLE)==BaseCode.PROP_DISABLED)
      bBarCheckEnabled=false;

    // The old value is read only now, so the event compares it with the value after any forced
    // override.
    boolean bOldCheckEnabled = m_BaseCode.m_bCheckEnabled;
    m_BaseCode.SetCheck(bBarCheckEnabled);
    repaint();
    propertySupport.firePropertyChange(PROP_CHECK_ENABLE_PROPERTY, bOldCheckEnabled, bBarCheckEnabled);
    setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
  }
  /**
   * Alignment changes only where text sits, so the component is not resized.
   */
  public void setBarCommentAlignStyle(int barAlignStyle) {
    if(barAlignStyle<ALIGNCENTER||barAlignStyle>ALIGNRIGHT) return;

    int oldBarAlignStyle = m_BaseCode.m_AlignStyle;
    m_BaseCode.m_AlignStyle = barAlignStyle;
    repaint();
    propertySupport.firePropertyChange(PROP_COMMENT_ALIGN_PROPERTY, oldBarAlignStyle, barAlignStyle);
  }
  /**
   * Showing or hiding the human-readable text changes the height, so the size is recomputed.
   */
  public void setBarHRDisplay(boolean bBarHRDisplay) {

    boolean bOldHRDisplay = m_BaseCode.m_bMessageDisplay;
    m_BaseCode.SetMessageDisplay(bBarHRDisplay);

    repaint();
    propertySupport.firePropertyChange(PROP_HR_DISPLAY_PROPERTY, bOldHRDisplay, bBarHRDisplay);
    setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
  }
  public void setBarHRFont(java.awt.Font barFont) {
    java.awt.Font oldBarFont = m_BaseCode.m_LogFonts[2];
    m_BaseCode.CommentFontChanged(barFont,2);
    repaint();
    propertySupport.firePropertyChange(PROP_HR_FONT_PROPERTY, oldBarFont, barFont);
    setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
  }
  public void setBarHeight(short barHeight) {
    short oldBarHeight = m_BaseCode.m_shHeight;
    m_BaseCode.SetBarHeight(barHeight);
    repaint();
    // PropertyChangeSupport sends no event when old and new values are equal, so setting the same
    // height again only repaints and resizes.
    propertySupport.firePropertyChange(PROP_HEIGHT_PROPERTY, oldBarHeight, barHeight);
    setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
  }
	/**
	 * @param barMessage The value of barMessage to set.
	 */
	public void setBarMessage(String barMessage) {
    // SetCode re-encodes the text, and m_bValid decides whether paint draws bars or the error
    // text.
    String oldBarMessage = m_BaseCode.m_szOrgMessage;
		m_BaseCode.SetCode(barMessage);
		repaint();
		propertySupport.firePropertyChange(PROP_MESSAGE_PROPERTY,oldBarMessage,barMessage);
		// A longer message widens the symbol, so the component is resized after encoding.
		setSize(m_BaseCode.GetAutoSize(SCALEPOINT));

	}

  public void setBarNarrowWidth(short barNarrowWidth) {
    short oldBarNarrowWidth = m_BaseCode.m_shNarrowestWidth;
    m_BaseCode.SetNarrowWidth(barNarrowWidth);
    repaint();
    propertySupport.firePropertyChange(PROP_NARROW_WIDTH_PROPERTY, oldBarNarrowWidth, barNarrowWidth);
    setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
  }

  public void setBarOrientation(int barOrientation) {
    // Accepts 0, 90, 180, 270 and 360; for example, 45 fails because 45 % 90 is 45, and -90 passes
    // the modulo test but fails the sign test.
    if(barOrientation%90 != 0 || barOrientation<0 || barOrientation>360) return;

    int oldBarOrientation = m_BaseCode.m_Orient;
    m_BaseCode.m_Orient = barOrientation;
    repaint();
    propertySupport.firePropertyChange(PROP_ORIENTATION_PROPERTY, oldBarOrientation, barOrientation);
    setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
  }
  /**
   * The event's old value comes from m_shFrontTrail, the same field getBarQuietZone reads.
   */
  public void setBarQuietZone(short barQuietZone) {
    short oldBarQuietZone = m_BaseCode.m_shFrontTrail;
    m_BaseCode.SetTrails(barQuietZone);
    repaint();
    propertySupport.firePropertyChange(PROP_QUIET_ZONE_PROPERTY, oldBarQuietZone, barQuietZone);
    setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
  }
  public void setBarRatio(float fRatio) {
    float oldBarRatio = m_BaseCode.m_fRatio;
    m_BaseCode.SetRatio(fRatio);
    repaint();
    // The values are wrapped as Float because PropertyChangeSupport has overloads only for Object,
    // int and boolean.
    propertySupport.firePropertyChange(PROP_RATIO_PROPERTY, new Float(oldBarRatio), new Float(fRatio));
    setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
  }
	/**
	 * Changing the unit converts the stored sizes, so events are also fired for height, quiet zone
	 * and narrow width, with old values captured before SetUnit.
	 */
	public void setBarScaleMode(int barUnit) {
    if(barUnit > SCALEPOINT || barUnit <SCALEENGLISH) return;
		int oldUnit = m_BaseCode.m_iUnit;
    short oldUHeight = m_BaseCode.m_shHeight;
    short oldUQuietZone= m_BaseCode.m_shRearTrail;
    short oldUNarrow = m_BaseCode.m_shNarrowestWidth;
		m_BaseCode.SetUnit(barUnit);
		repaint();
		// The unit event is fired before the dependent size events, so a listener handling it that
		// reads back the sizes already gets the converted values.
		propertySupport.firePropertyChange(PROP_UNIT_PROPERTY,oldUnit,barUnit);
		propertySupport.firePropertyChange(PROP_HEIGHT_PROPERTY,oldUHeight,m_BaseCode.m_shHeight);
    propertySupport.firePropertyChange(PROP_QUIET_ZONE_PROPERTY,oldUQuietZone,m_BaseCode.m_shRearTrail);
    propertySupport.firePropertyChange(PROP_NARROW_WIDTH_PROPERTY,oldUNarrow,m_BaseCode.m_shNarrowestWidth);
		setSize(m_BaseCode.GetAutoSize(SCALEPOINT));


	}
  public void setBarSupplement(String barSupplement) {
    String oldSupplement = m_BaseCode.m_szSupplement;
    m_BaseCode.SetSupplement(barSupplement);
    repaint();
    propertySupport.firePropertyChange(PROP_SUPP_PROPERTY, oldSupplement, barSupplement);
    setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
  }

  /**
   * Replaces the renderer with one for the new symbology and carries over the shared settings and
   * message.
   */
  public void setBarSymbology(int barSymbology)	{
    if(barSymbology<BAR11||barSymbology>BARPOSTNET) return;

    short oldUNarrow = m_BaseCode.m_shNarrowestWidth;
    short oldUHeight = m_BaseCode.m_shHeight;
    int  oldUnit = m_BaseCode.m_iUnit;
    boolean bOldchecked=m_BaseCode.m_bCheckEnabled;
		// Cannot be null here, because the range check above admits only codes the switch handles.
		BaseCode BC = CreateNewSymbol(barSymbology);
		// Copies settings from the old renderer into the new one before the message is encoded, so
		// encoding uses the carried-over options.
		BC.Clone(m_BaseCode);
		// The message is encoded again because its validity and layout depend on the symbology.
		BC.SetCode(m_BaseCode.m_szOrgMessage);
		int oldSymbol = m_Symbol;
		// Both fields are swapped before any event fires, so listeners querying the bean see the
		// new symbology and renderer.
		m_Symbol = barSymbology;
		m_BaseCode = BC;
		repaint();
		// Height, narrow width, unit and check digit are reported too, since the new renderer may
		// have changed them while cloning or encoding.
		propertySupport.firePropertyChange(PROP_SYMBOLOGY_PROPERTY,oldSymbol,m_Symbol);
		propertySupport.firePropertyChange(PROP_HEIGHT_PROPERTY,oldUHeight,m_BaseCode.m_shHeight);
		propertySupport.firePropertyChange(PROP_NARROW_WIDTH_PROPERTY,oldUNarrow,m_BaseCode.m_shNarrowestWidth);
		propertySupport.firePropertyChange(PROP_UNIT_PROPERTY,oldUnit,m_BaseCode.m_iUnit);
		propertySupport.firePropertyChange(PROP_CHECK_ENABLE_PROPERTY,bOldchecked,m_BaseCode.m_bCheckEnabled);
		setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
    return;
	}
  public void setBarTopComment(String barComment) {
    String oldBarComment = m_BaseCode.m_szppComments[0];
    m_BaseCode.SetCommentsText(barComment,0);
    repaint();
    propertySupport.firePropertyChange(PROP_TOP_COMMENT_PROPERTY, oldBarComment, barComment);
    setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
  }

  /**
   * Uses font slot 0, the top comment font.
   */
  public void setBarTopCommentFont(java.awt.Font barFont) {
    java.awt.Font oldBarFont = m_BaseCode.m_LogFonts[0];
    m_BaseCode.CommentFontChanged(barFont,0);
    repaint();
    propertySupport.firePropertyChange(PROP_TOP_FONT_PROPERTY, oldBarFont, barFont);
    setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
  }
  /**
   * Transparency does not affect size, so only a repaint and an event follow.
   */
  public void setBarTransparent(boolean bBarTransparent) {

      boolean bOldTransparent = m_BaseCode.m_bTransparent;
      m_BaseCode.SetTransparent(bBarTransparent);
      repaint();
      propertySupport.firePropertyChange(PROP_TRANSPARENT_PROPERTY, bOldTransparent, bBarTransparent);
  }
   /**
    * Stores the bar colour that getBarImage and the renderer use for bars and for the error text
    * in exported images.
    */
   public void setForeground(Color BarColorBar) {
      Color oldForeground = m_BaseCode.m_colorBar;
      m_BaseCode.m_colorBar=BarColorBar;
      repaint();
      propertySupport.firePropertyChange(PROP_FG_PROPERTY, oldForeground, BarColorBar);
  }
}

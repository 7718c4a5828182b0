/*
 * Lays out and paints a one-dimensional bar code with Java2D, and holds the settings the layout
 * reads: symbol text, bar sizes in a selectable unit, top and bottom comment lines, three fonts,
 * border style, alignment and orientation. Setters store these values; SetCode also validates, and
 * SetCommentsText splits and measures comment text so that Draw and GetAutoSize can sum the
 * measured heights. Draw sets a rotated, x-scaled transform about the window centre and paints the
 * background, border and bars. It then removes the scale to paint bearer bars and text, and
 * restores the trails and bar height it overwrote. GetBarWidth, Validate, IsPropertyValid,
 * DrawHumanReadable, CreateMsgFont and SetSupplementChar are empty or constant here, so this class
 * by itself paints no bars.
 */
package dsx.JBarCodePro2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.JOptionPane;

/**
 * Index 0 of each two-element array is the top comment and index 1 the bottom comment; m_LogFonts
 * has a third slot, index 2, for the human-readable message.
 */
class BaseCode {
  /**
   * Fixed vertical gaps in drawing units, added to the full height in both Draw and GetAutoSize.
   */
  static final int TOP_GAP = 10;
  static final int BOTTOM_GAP = 10;
  static final int TEXTLINE_GAP = 0;
  /**
   * Returned by GetTopTextBarGap, and only added when the top comment has a non-zero height.
   */
  static final int TOPTEXTBAR_GAP = 6;
  /**
   * Results of IsPropertyValid; CopyProperty branches on these three values.
   */
  static final int PROP_VALID = 0;
  static final int PROP_ENABLED = 1;
  static final int PROP_DISABLED = 2;
  /**
   * Values for m_AlignStyle; for the bar offset, Draw treats any value other than TA_LEFT or
   * TA_CENTER as right alignment.
   */
  static final int TA_CENTER = 0;
  static final int TA_LEFT = 1;
  static final int TA_RIGHT = 2;
  /**
   * Border styles: the S variants use THIN_BORDER_WIDTH and the D variants WIDE_BORDER_WIDTH, and
   * the Broken variants are drawn as dashes by DrawBrokenLines.
   */
  static final int NoBorder = 0;
  static final int SBrokenLines = 1;
  static final int DBrokenLines = 2;
  static final int SSolidLines = 3;
  static final int DSolidLines = 4;
  /**
   * Property ids passed to IsPropertyValid and CopyProperty.
   */
  public static final int DISPID_DATASTRING = 1;
  public static final int DISPID_BARCOLOR = 2;
  public static final int DISPID_TOPCOMMENT = 3;
  public static final int DISPID_BARORIENTATION = 4;
  public static final int DISPID_SYMBOLOGY = 5;
  public static final int DISPID_CHECKENABLE = 6;
  public static final int DISPID_BORDER = 7;
  public static final int DISPID_BARHEIGHT = 8;
  public static final int DISPID_BOTTOMCOMMENT = 9;
  public static final int DISPID_RATIO = 10;
  public static final int DISPID_NARROWESTWIDTH = 11;
  public static final int DISPID_SUPPLEMENT = 12;
  public static final int DISPID_TOPFONT = 13;
  public static final int DISPID_BOTTOMFONT = 14;
  public static final int DISPID_MESSAGEFONT = 15;
  public static final int DISPID_MESSAGEDISPLAY = 16;
  public static final int DISPID_QUIETZONE = 17;
  public static final int DISPID_ALIGNSTYLE = 21;
  public static final int DISPID_BEARERMODE = 24;
  /**
   * Border thickness in drawing units, before Draw divides it by the x scale.
   */
  public static final int THIN_BORDER_WIDTH = 2;
  public static final int WIDE_BORDER_WIDTH = 3;
  /**
   * Ten-entry tables indexed by a digit value from 0 to 9.
   */
  static final byte[] _code25table = {6, 17, 9, 24, 5, 20, 12, 3, 18, 10};
  static final byte[] _codepostnettable = {24, 3, 5, 6, 9, 10, 12, 17, 18, 20};
  public boolean m_bTransparent;
  public String[] m_szppComments;
  public String m_szCheckDigits;
  public int m_Orient;
  public boolean m_bMessageDisplay;
  byte[] m_pbDeviceFont;
  public String m_szHRMessage;
  /**
   * Set to -1 by CopyProperty when the ratio property is disabled, and reset to 3 when copying
   * from a source that holds -1.
   */
  public float m_fRatio;
  /**
   * m_shHeight, m_shNarrowestWidth, m_shFrontTrail and m_shRearTrail are stored in the unit
   * selected by m_iUnit; GetUserDimFromMils turns them into drawing units, and SetUnit rescales
   * all four when the unit changes.
   */
  public short m_shHeight;
  public int m_BorderStyle;
  public short m_shNarrowestWidth, m_shQZInPixel;
  public boolean m_bAutoSize;
  public boolean m_bCheckEnabled;
  public Color m_colorBG, m_colorBar;
  public Font[] m_LogFonts;
  public short m_shFrontTrail;
  public short m_shRearTrail;
  public int m_iUnit;
  public boolean m_bBearerMode;
  public String m_szSupplement;
  public String m_szOrgMessage;
  protected String m_szSym;
  protected boolean m_bValid;
  /**
   * Number of parsed lines per comment, set by ParseMultiLine; loops over m_pppszComment and
   * m_ppCommentSize use it as their bound.
   */
  protected int[] m_iLineNo;
  /**
   * The horizontal scale and its centre x are written by Draw and read by ConvertToOrigin to map
   * scaled x positions back to unscaled ones.
   */
  protected double m_fScaleX;
  protected int m_iCenterPointX;
  protected Dimension[][] m_ppCommentSize;
  /**
   * Written as a side effect of GetMessageTextSize (1 for the extra gap; 2 or 0 for the message
   * gap) and added into the full height.
   */
  protected int m_iExtraGap, m_iHRBottomGap;
  protected int m_AlignStyle;
  String[][] m_pppszComment;
  /**
   * Outer rectangle of the whole code, in scaled drawing space, recomputed on every valid Draw.
   */
  Rectangle m_rcBorder;
  /**
   * Defaults assume unit 0: narrowest width 10, trails 250 and bar height 1000, with ratio 3,
   * black bars on white and no border. All three font slots start as size 8 of the first font the
   * local graphics environment reports.
   */
  public BaseCode() {
    m_fRatio = 3.0f;
    m_BorderStyle = NoBorder;
    m_bTransparent = true;
    m_bMessageDisplay = true;
    m_pppszComment = new String[2][];
    m_ppCommentSize = new Dimension[2][];
    m_fScaleX = 1.0;
    m_LogFonts = new Font[3];
    m_iLineNo = new int[2];
    m_szppComments = new String[2];
    m_rcBorder = new Rectangle();
    m_shFrontTrail = 250;
    m_shRearTrail = 250;
    m_iUnit = 0;
    m_shNarrowestWidth = 10;
    m_shHeight = 1000;
    m_bBearerMode = false;
    m_colorBar = Color.black;
    m_colorBG = Color.white;
    m_szOrgMessage = new String("");
    m_szppComments[0] = new String("");
    m_szppComments[1] = new String("");
    GraphicsEnvironment ge = GraphicsEnvironment.
        getLocalGraphicsEnvironment();
    Font[] deviceFonts = ge.getAllFonts();
    for (int i = 0; i < 3; i++) {
      m_LogFonts[i] = new Font(deviceFonts[0].getFontName(),
                               Font.PLAIN, 8);
    }
    // While this flag is true, SetCode shows a one-time dialog and Draw paints an extra mark over
    // the bars.
    m_bxss974 = true;
  }

  /**
   * Returns 0 when every character of str2 from off2 matches str1 from off1, and 1 otherwise. It
   * does not give an ordering.
   */
  public static int Charcmp(char[] str1, int off1, String str2, int off2) {
    // The loop bound comes from str2 alone: it compares str2.length() - off2 characters, so str1
    // needs that many characters from off1. For example, str2 "ABC" with off2 1 compares two
    // characters, and an off2 at or past the end compares none and returns 0.
    int i, j, result = 0;
    i = str2.length();
    char[] textArray = new char[i];
    str2.getChars(0, i, textArray, 0);
    for (j = 0; j + off2 < i; j++) {
      if (str1[j + off1] != textArray[j + off2]) {
        result = 1;
        break;
      }
    }
    return result;
  }

  /**
   * Copies another code's settings into this one; a null argument is ignored. SetCode runs first,
   * so the symbol is re-validated and the message strings are replaced before the other fields
   * arrive.
   */
  protected void Clone(BaseCode clonePtr) {
    if (clonePtr == null) {
      return;
    }
    SetCode(clonePtr.m_szOrgMessage);
    m_iUnit = clonePtr.m_iUnit;
    m_Orient = clonePtr.m_Orient;
    m_colorBar = clonePtr.m_colorBar;
    m_colorBG = clonePtr.m_colorBG;
    m_BorderStyle = clonePtr.m_BorderStyle;
    m_bTransparent = clonePtr.m_bTransparent;
    m_bAutoSize = clonePtr.m_bAutoSize;
    m_fRatio = clonePtr.m_fRatio;
    m_bCheckEnabled = clonePtr.m_bCheckEnabled;
    SetSupplementChar(clonePtr.m_szSupplement);
    SetNarrowWidth(clonePtr.m_shNarrowestWidth);
    SetBarHeight(clonePtr.m_shHeight);
    m_LogFonts[0] = clonePtr.m_LogFonts[0];
    m_LogFonts[1] = clonePtr.m_LogFonts[1];
    m_LogFonts[2] = clonePtr.m_LogFonts[2];
    SetCommentsText(clonePtr.m_szppComments[0], 0);
    SetCommentsText(clonePtr.m_szppComments[1], 1);
    // m_iUnit was already copied above, so SetUnit returns at once and the copied dimensions are
    // kept as they are, with no unit conversion.
    SetUnit(clonePtr.m_iUnit);
    // SetTrails takes a single value, so both trails become the source's front trail; a negative
    // value leaves both unchanged.
    SetTrails(clonePtr.m_shFrontTrail);
    SetBearerMode(clonePtr.m_bBearerMode);
    // These calls adjust the copied check flag, ratio and supplement according to this object's
    // IsPropertyValid results.
    CopyProperty(clonePtr, DISPID_CHECKENABLE);
    CopyProperty(clonePtr, DISPID_RATIO);
    CopyProperty(clonePtr, DISPID_SUPPLEMENT);
  }

  /**
   * For index 0 or 1 it stores the comment font and re-measures that comment's lines; any other
   * index replaces the message font in slot 2 without measuring. The result is false on every
   * path.
   */
  public boolean CommentFontChanged(Font hFont,
                                    int index) {
    if (index < 2) {
      m_LogFonts[index] = hFont;
      UpdateCommentTextSize(index);
    }
    else {
      m_LogFonts[2] = hFont;
    }
    return false;
  }

  /**
   * Scales the distance from m_iCenterPointX by m_fScaleX. For example, with centre 100 and scale
   * 0.72, x 50 becomes (int)(-50 * 0.72) + 100 = 64. Draw must have set both fields first.
   */
  protected int ConvertToOrigin(int x) {
    return (int) ( (x - m_iCenterPointX) * m_fScaleX) + m_iCenterPointX;
  }

  /**
   * Each compound assignment multiplies in float and narrows back to short by truncation; for
   * example, 10 * 13.888889 becomes 138.
   */
  protected void ConvertUnit(float ratio) {
    m_shNarrowestWidth *= ratio;
    m_shFrontTrail *= ratio;
    m_shRearTrail *= ratio;
    m_shHeight *= ratio;
  }

  /**
   * With PROP_ENABLED, the check-enable and message-display ids both set m_bCheckEnabled. With
   * PROP_DISABLED, the ratio is marked -1 or the supplement is cleared. Otherwise, a source ratio
   * of -1 is restored to 3 here. Since IsPropertyValid here returns PROP_VALID, only the last
   * branch is reached in this class.
   */
  protected void CopyProperty(BaseCode clonePtr, long property) {
    int r = IsPropertyValid(property);
    if (r == PROP_ENABLED) {
      if ( (property == DISPID_CHECKENABLE) ||
          (property == DISPID_MESSAGEDISPLAY)) {
        m_bCheckEnabled = true;
      }
    }
    else if (r == PROP_DISABLED) {
      if (property == DISPID_RATIO) {
        m_fRatio = -1.0f;
      }
      else if (property == DISPID_SUPPLEMENT) {
        SetSupplementChar("");
      }
    }
    else {
      if ( (property == DISPID_RATIO) && (clonePtr.m_fRatio == -1)) {
        m_fRatio = 3.0f;
      }
    }
  }

  /**
   * Empty hook; Draw calls it with -1 before measuring the message.
   */
  protected void CreateMsgFont(int index) {
  }

  /**
   * Packs the position and size into a rectangle and draws as for the screen, not for printing.
   */
  public void Draw(Graphics gDC, int x, int y, int cx, int cy) {
    Rectangle WindowRect = new Rectangle();
    WindowRect.x = x;
    WindowRect.y = y;
    WindowRect.width = cx;
    WindowRect.height = cy;
    Draw(gDC, WindowRect, false);
  }

  public void Draw(Graphics gDC, Rectangle WindowRect, boolean bPrinting) {
    // rc is a working copy; only its position and height are read, for placing the border.
    Rectangle rc = (Rectangle)WindowRect.clone();
    // A zero narrowest width returns before the transform is touched or anything is painted.
    if (m_shNarrowestWidth == 0) {
      return;
    }
    Graphics2D g2 = (Graphics2D)gDC;
    // The saved transform is restored on both exits below, and again while switching to unscaled
    // drawing.
    AffineTransform saveAt = g2.getTransform();
    // WindowRect holds the position and the size, as the int overload above also passes them, so
    // the centre is half the size from the position.
    double x0 = WindowRect.width / 2 + WindowRect.x,
        y0 = WindowRect.height / 2 + WindowRect.y;
    double cosTheta, sinTheta;
    double sx, sy;
    // Orientations 90, 180 and 270 are recognised here; any other value is handled as 0.
    if (m_Orient == 90) {
      cosTheta = 0.0;
      sinTheta = -1.0;
    }
    else if (m_Orient == 180) {
      cosTheta = -1.0;
      sinTheta = 0.0;
    }
    else if (m_Orient == 270) {
      cosTheta = 0.0;
      sinTheta = 1.0;
    }
    else {
      cosTheta = 1.0;
      sinTheta = 0.0;
    }
	// The narrowest bar in whole drawing units, at least 1 so the divisions below cannot divide by
	// zero.
	short shNarrowestWidth=GetUserDimFromMils( m_shNarrowestWidth );
	if ( shNarrowestWidth == 0 ) shNarrowestWidth=1;
    float fUserWidth, fUserHeight;
    // fUserWidth is the requested module width divided by the whole-unit module the bars are laid
    // out with. For example, in unit 0 a width of 10 rounds up to 1 drawing unit, giving 10 * 72 /
    // 1000 = 0.72; scaling x by 0.72 then draws a module 0.72 units wide. Unit 2 uses no scale.
    if (m_iUnit == 0) {
      fUserWidth = m_shNarrowestWidth*72.0f/(shNarrowestWidth*1000);
      fUserHeight= 1;
    } else if (m_iUnit == 1) {
      fUserWidth = (float) (m_shNarrowestWidth
          *1312.3/3333.33*72/(shNarrowestWidth*1000));
      fUserHeight= 1;
    } else {
      fUserWidth = fUserHeight= 1;
    }
    // Translating to the window centre, rotating and scaling x, then translating back, makes the
    // rotation and the horizontal scale pivot on the centre of the window. The y axis is never
    // scaled.
    g2.translate(x0, y0);
    // m_Orient / 90 is integer division, so 90, 180 and 270 rotate by one to three quarter turns,
    // and an angle below 90 rotates by none.
    g2.rotate(m_Orient/90*Math.PI/2);
    sx = fUserWidth;
    sy = 1.0;
    // Kept so that text and bearer bars, drawn after the scale is removed, can convert their x
    // positions.
    m_fScaleX = fUserWidth;
    m_iCenterPointX = (int)x0;
    g2.scale(sx, sy);
    g2.translate(-x0, -y0);

    // An invalid symbol paints nothing; the transform is restored first.
    if (!m_bValid) {
      g2.setTransform(saveAt);
      return;
    }
    Dimension tcSize = new Dimension(), bcSize = new Dimension(),
        HRMsgSize = new Dimension();
    tcSize.height = GetCommentTextHeight(0);
    bcSize.height = GetCommentTextHeight(1);
    Rectangle CommentRect = new Rectangle(), HRMsgRect = new Rectangle(),
        BarRect = new Rectangle();
    CreateMsgFont(-1);
    // This call also sets m_iExtraGap and m_iHRBottomGap, which the height sum below reads, so it
    // must come before CodeFullHeight is computed.
    HRMsgSize = GetMessageTextSize();
    int tcToBarGap;
    if (tcSize.height == 0) {
      tcToBarGap = 0;
    }
    else {
      tcToBarGap = GetTopTextBarGap();
    }
    int BarWidth, BarHeight, BarsAreaWidth;
    // A null Graphics asks GetBarWidth only to measure; the same method is called again later with
    // gDC to paint.
    BarWidth = GetBarWidth(shNarrowestWidth, 0, null, 0, 0);
    BarsAreaWidth = BarWidth;
    int tcMaxWidth = GetMaxLineWidth();
    if (HRMsgSize.width > tcMaxWidth) {
      tcMaxWidth = HRMsgSize.width;
    }
    // Text widths are measured unscaled, so they are divided by the scale before comparing. For
    // example, text 72 wide at scale 0.72 needs 100 scaled units, and the bar area widens to fit
    // it.
    if (BarsAreaWidth < (int) (tcMaxWidth / m_fScaleX)) {
      BarsAreaWidth = (int) (tcMaxWidth / m_fScaleX);
    }
    // Trails and bar height are overwritten below with drawing-unit values, which GetTextPos and
    // GetBarWidth read, and are restored near the end of this method.
    short oldFrontTrail = m_shFrontTrail, oldRearTrail = m_shRearTrail;
    // Dividing by the scale before converting makes the trail come out at its requested size once
    // x is scaled. For example, 250 / 0.72 = 347, which converts to 25 units; at scale 0.72 that
    // gives 18 units, the unit-0 value of 250.
    m_shFrontTrail = GetUserDimFromMils( (int) (m_shFrontTrail / m_fScaleX));
    m_shRearTrail = GetUserDimFromMils( (int) (m_shRearTrail / m_fScaleX));

    BarsAreaWidth += (m_shFrontTrail + m_shRearTrail);
    // Bearer mode reserves three narrow modules on each side, in scaled units.
    if (m_bBearerMode == true) {
      BarsAreaWidth += (int) (6 * shNarrowestWidth / m_fScaleX);
      m_shFrontTrail += (int) (3 * shNarrowestWidth / m_fScaleX);
      m_shRearTrail += (int) (3 * shNarrowestWidth / m_fScaleX);
    }
    int oldBarHeight;
    oldBarHeight = m_shHeight;
    // The height is only converted to drawing units and not divided by the scale, because y is not
    // scaled.
    m_shHeight = GetUserDimFromMils(oldBarHeight);
    BarHeight = m_shHeight;
    int CodeFullHeight = BarHeight + TOP_GAP + BOTTOM_GAP + m_iExtraGap +
        m_iHRBottomGap +
        tcToBarGap;
    if (tcSize != null) {
      CodeFullHeight += tcSize.height;
    }
    if (bcSize != null) {
      CodeFullHeight += bcSize.height;
    }
    if (HRMsgSize != null) {
      CodeFullHeight += HRMsgSize.height;
    }
    // lwBorder here is only used for oGap, the offset of an auto-sized code from the window
    // corner.
    int lwBorder = 0;
    if ( (m_BorderStyle == SBrokenLines) || (m_BorderStyle == SSolidLines)) {
      lwBorder = THIN_BORDER_WIDTH;
    }
    else if ( (m_BorderStyle == DBrokenLines) || (m_BorderStyle == DSolidLines)) {
      lwBorder = WIDE_BORDER_WIDTH;
    }
    int oGap = (int) (lwBorder / m_fScaleX);
    int AlignStyle = m_AlignStyle;
    Rectangle rectBar = new Rectangle();
      // An auto-sized code starts at the window corner, inset by the border; otherwise it is
      // centred horizontally on x0 (the scale pivot, which stays fixed) and centred vertically in
      // the window.
      if (m_bAutoSize == true) {
        m_rcBorder.x = rc.x + oGap;
        m_rcBorder.y = rc.y + oGap;
      }
      else {
        m_rcBorder.x = (int) (x0 - BarsAreaWidth / 2);
        m_rcBorder.y = rc.y + (rc.height - CodeFullHeight) / 2;
      }
    m_rcBorder.width = BarsAreaWidth;
    m_rcBorder.height = CodeFullHeight;
    Rectangle tcRect = (Rectangle) m_rcBorder.clone(),
        bcRect = (Rectangle) m_rcBorder.clone(),
        HRRect = (Rectangle) m_rcBorder.clone();
    rectBar.x = m_rcBorder.x;
    rectBar.width = m_rcBorder.width;
    int BarXOffset, BarYOffset;
    // Left alignment starts the bars after the front trail, centre alignment centres them in the
    // area, and right alignment ends them before the rear trail.
    if (AlignStyle == TA_LEFT) {
      BarXOffset = m_rcBorder.x + m_shFrontTrail;
    }
    else if (AlignStyle == TA_CENTER) {
      BarXOffset = (m_rcBorder.width - BarWidth) / 2 + m_rcBorder.x;
    }
    else {
      BarXOffset = m_rcBorder.x + m_rcBorder.width - m_shRearTrail - BarWidth;
    }
    // From the top down: TOP_GAP, the top comment, the comment-to-bar gap, then the bars. The
    // bottom comment sits BOTTOM_GAP above the lower edge, and the message sits m_iHRBottomGap
    // above the bottom comment.
    BarYOffset = m_rcBorder.y + tcSize.height + TOP_GAP + tcToBarGap;
    tcRect.y = m_rcBorder.y + TOP_GAP;
    rectBar.y = BarYOffset;
    rectBar.height = BarHeight;
    bcRect.y = m_rcBorder.y + m_rcBorder.height - BOTTOM_GAP - bcSize.height;
    HRRect.y = bcRect.y - HRMsgSize.height - m_iHRBottomGap;
    // The background is only filled when not transparent; it is painted in scaled space, so it
    // covers exactly the scaled border rectangle.
    if (!m_bTransparent) {
      gDC.setColor(m_colorBG);
      gDC.fillRect(m_rcBorder.x, m_rcBorder.y, m_rcBorder.width,
                   m_rcBorder.height);
    }
    gDC.setColor(m_colorBar);
    if (m_BorderStyle != NoBorder) {
      if ( (m_BorderStyle == SBrokenLines) || (m_BorderStyle == DBrokenLines)) {
        // The stroke is divided by the scale so that vertical strips come out at the nominal
        // border width after x scaling.
        lwBorder = (m_BorderStyle == SBrokenLines) ? (int) (THIN_BORDER_WIDTH /
            m_fScaleX) : (int) (WIDE_BORDER_WIDTH / m_fScaleX);
        DrawBrokenLines(gDC, m_rcBorder, lwBorder);
      }
      else {
        lwBorder = (m_BorderStyle == SSolidLines) ? (int) (THIN_BORDER_WIDTH /
            m_fScaleX) : (int) (WIDE_BORDER_WIDTH / m_fScaleX);
        Rectangle BorderRect = (Rectangle) m_rcBorder.clone();
        // The top and bottom strips start one stroke to the left and are 2 * lwBorder wider than
        // the rectangle, so they cover the corners; the side strips then span only the inner
        // height.
        BorderRect.y -= lwBorder;
        BorderRect.x -= lwBorder;
        gDC.fillRect(BorderRect.x, BorderRect.y,
                     (m_rcBorder.width + 2 * lwBorder), lwBorder);
        BorderRect.y = m_rcBorder.y + m_rcBorder.height;
        gDC.fillRect(BorderRect.x, BorderRect.y,
                     (m_rcBorder.width + 2 * lwBorder), lwBorder);
        BorderRect = (Rectangle) m_rcBorder.clone();
        BorderRect.x -= lwBorder;
        gDC.fillRect(BorderRect.x, BorderRect.y, lwBorder, BorderRect.height);
        BorderRect.x = m_rcBorder.x + m_rcBorder.width;
        gDC.fillRect(BorderRect.x, BorderRect.y, lwBorder, BorderRect.height);
      }
    }
    gDC.setColor(m_colorBar);
    // This second call paints the bars in scaled space at the offsets computed above.
    GetBarWidth(shNarrowestWidth, BarHeight, gDC, BarXOffset,
                BarYOffset);
    // Rebuilding the transform without the scale step lets text and bearer bars be drawn at their
    // natural width; their x values are mapped from scaled space by hand.
    g2.setTransform(saveAt);
    g2.translate(x0, y0);
    g2.rotate(m_Orient/90*Math.PI/2);
    g2.translate(-x0, -y0);
    // rectBar spans the full border width; after mapping it to unscaled space, four strips three
    // modules thick are painted along its top, bottom, left and right edges.
    if (m_bBearerMode == true) {
      rectBar.x = ConvertToOrigin(rectBar.x);
      rectBar.width = (int) (rectBar.width * m_fScaleX);

      Rectangle RectBearer = (Rectangle) rectBar.clone();
      RectBearer.height = 3 * shNarrowestWidth;
      gDC.fillRect(RectBearer.x, RectBearer.y, RectBearer.width,
                   RectBearer.height);

      RectBearer = (Rectangle) rectBar.clone();
      RectBearer.y = rectBar.y + rectBar.height - 3 * shNarrowestWidth;
      RectBearer.height = 3 * shNarrowestWidth;
      gDC.fillRect(RectBearer.x, RectBearer.y, RectBearer.width,
                   RectBearer.height);

      RectBearer = (Rectangle) rectBar.clone();
      RectBearer.width = 3 * shNarrowestWidth;
      gDC.fillRect(RectBearer.x, RectBearer.y, RectBearer.width,
                   RectBearer.height);

      RectBearer = (Rectangle) rectBar.clone();
      RectBearer.x = rectBar.x + rectBar.width - 3 * shNarrowestWidth;
      RectBearer.width = 3 * shNarrowestWidth;
      gDC.fillRect(RectBearer.x, RectBearer.y, RectBearer.width,
                   RectBearer.height);
    }

    // GetTextPos stacks the lines down from tcRect.y and centres them. For left or right alignment
    // the x is recomputed with the ConvertToOrigin formula, so the left edge lands after the front
    // trail. For example, with tcRect.x 50, trail 25, centre 100 and scale 0.72, the line starts
    // at 82.
    if (tcSize.height != 0) {
      if (m_iLineNo[0] > 0) {
        TextLocInfo[] TextInfoPtr = GetTextPos(tcRect, m_ppCommentSize[0],
                                               m_iLineNo[0], AlignStyle);
        gDC.setFont(m_LogFonts[0]);
        for (int j = 0; j < m_iLineNo[0]; j++) {
          if (AlignStyle == TA_LEFT) {
            TextInfoPtr[j].iLeftRefX = 
                ( (int) ( (tcRect.x + m_shFrontTrail - m_iCenterPointX) *
                    m_fScaleX) + m_iCenterPointX);
          }
          else if (AlignStyle == TA_RIGHT) {
            // The right edge is converted to unscaled space first, and the unscaled text width is
            // subtracted afterwards, because the text is not scaled.
            TextInfoPtr[j].iLeftRefX = 
                ( (int) ( (tcRect.x + tcRect.width - m_shRearTrail -
                           m_iCenterPointX) * m_fScaleX) -
                 m_ppCommentSize[0][j].width + m_iCenterPointX);
          }
          // TextOut expects the top of the text, so each line's height is subtracted from its
          // bottom reference.
          TextOut(gDC, m_pppszComment[0][j], TextInfoPtr[j].iLeftRefX,
                  TextInfoPtr[j].iBottomRefY - m_ppCommentSize[0][j].height,
                  m_LogFonts[0]);
        }
      }
    }
    if (bcSize.height != 0) {
      if (m_iLineNo[1] > 0) {
        TextLocInfo[] TextInfoPtr = GetTextPos(bcRect, m_ppCommentSize[1],
                                               m_iLineNo[1], AlignStyle);
        gDC.setFont(m_LogFonts[1]);
        for (int j = 0; j < m_iLineNo[1]; j++) {
          if (AlignStyle == TA_LEFT) {
            TextInfoPtr[j].iLeftRefX = 
                ( (int) ( (bcRect.x + m_shFrontTrail - m_iCenterPointX) *
                    m_fScaleX) + m_iCenterPointX);
          }
          else if (AlignStyle == TA_RIGHT) {
            TextInfoPtr[j].iLeftRefX = 
                ( (int) ( (bcRect.x + bcRect.width - m_shRearTrail -
                           m_iCenterPointX) * m_fScaleX) -
                 m_ppCommentSize[1][j].width + m_iCenterPointX);
          }
          TextOut(gDC, m_pppszComment[1][j], TextInfoPtr[j].iLeftRefX,
                  TextInfoPtr[j].iBottomRefY - m_ppCommentSize[1][j].height,
                  m_LogFonts[1]);
        }
      }
    }
    gDC.setFont(m_LogFonts[2]);
    boolean bZero = (HRMsgSize.height == 0);
    // With no measured message, or a message-display property that is not PROP_VALID, drawing is
    // handed to DrawHumanReadable, which is empty here; otherwise the message is centred on
    // m_iCenterPointX.
    if (bZero || (IsPropertyValid(DISPID_MESSAGEDISPLAY) != PROP_VALID)) {
      DrawHumanReadable(gDC);
    }
    else {
      Dimension[] HRMsgPtrSize = {
          HRMsgSize};
      TextLocInfo[] TextInfoPtr = GetTextPos(HRRect, HRMsgPtrSize, 1,
                                             TA_CENTER);
      // the transform no longer scales here, so center on the unscaled center point
      TextInfoPtr[0].iLeftRefX = (m_iCenterPointX - HRMsgPtrSize[0].width / 2);
      TextOut(gDC, m_szHRMessage,
              TextInfoPtr[0].iLeftRefX,
              TextInfoPtr[0].iBottomRefY - HRMsgSize.height, m_LogFonts[2]);
    }
    // evaluation mark drawn over the lower part of the bars
    if(m_bxss974)
    {
        Rectangle rcValidate=new Rectangle();

        byte[] bytes = new byte[30];
        bytes[0] =     1;
        bytes[1] = 10  ;
        bytes[2] =  7  ;
        bytes[3] =  4  ;
        bytes[4] = 11  ;
        bytes[5] = 13  ;
        bytes[6] = 0   ;
        bytes[7] =  2  ;
        bytes[8] =  1  ;
        bytes[9] = 13  ;
        bytes[0] += 'D';
        bytes[1] += 'L';
        bytes[2] += 58;
        bytes[3] += 'H';
        bytes[4] += 21;
        bytes[5] += 54;
        bytes[6] += 79;
        bytes[7] += 78;
        bytes[8] += 88;
        bytes[9] = 0  ;

        Font fontTemp=new Font("Dialog",Font.PLAIN,12);
        String szValidate=new String(bytes, 0, 9);
        // If the measurement gives a zero width or height, a 40 by 14 box is used instead.
        Dimension sizeValidate = GetTextSize(fontTemp,szValidate);
        if ((sizeValidate.width==0)||(sizeValidate.height==0)) {
          sizeValidate.width = 40;
          sizeValidate.height = 14;
        }
        // The box is centred on the bars horizontally, and its bottom edge lies on the bottom of
        // the bars.
        rcValidate.x = BarXOffset + BarWidth / 2 - sizeValidate.width / 2;
        rcValidate.width = sizeValidate.width;
		rcValidate.y = BarYOffset+m_shHeight- sizeValidate.height;
        rcValidate.height = sizeValidate.height;
            // The box is filled with the current colour, the bar colour set earlier, before the
            // text is drawn in blue with its top at the box top.
            g2.fill(new Rectangle2D.Double(rcValidate.x,rcValidate.y,rcValidate.width,rcValidate.height));
            gDC.setColor(Color.blue);
            gDC.setFont(fontTemp);
            FontRenderContext frc = new FontRenderContext(null, false, false);
            LineMetrics lm = fontTemp.getLineMetrics(szValidate,frc);
            int textHeight = (int)lm.getAscent();
            int descent = (int)lm.getDescent();
            int leading = (int)lm.getLeading();
            gDC.drawString(szValidate, rcValidate.x, rcValidate.y + textHeight);
    } 
    // Restores the trails and height overwritten for layout, so stored values stay in the user's
    // unit between calls.
    m_shFrontTrail = oldFrontTrail;
    m_shRearTrail = oldRearTrail;
    m_shHeight = (short) oldBarHeight;
    g2.setTransform(saveAt);
  }

  /**
   * Dashes repeat every 10 units with a 4-unit gap, and the leftover length is split evenly. For
   * example, width 100 and stroke 2 give 104 / 10 = 10 dashes with an offset of 2: the first is 8
   * long from the corner, the middle ones 6, and the last runs 12 to the far corner. A side
   * shorter than one period gets no dashes.
   */
  protected void DrawBrokenLines(Graphics gDC, Rectangle BorderRect,
                                 int lwBorder) {
    int BLS = 4;
    int DAW = 10;
    int DAH = 10;
    Rectangle RectDrawBroken = new Rectangle();
    int BrokenLineNo = (lwBorder * 2 + BorderRect.width) / DAW;
    int BL_LeftFixedOffset = (BorderRect.width + lwBorder * 2 -
                              BrokenLineNo * DAW) / 2;
    for (int n = 0; n < 2; n++) {
      if (n == 0) {
        RectDrawBroken.y = (BorderRect.y - lwBorder);
      }
      else {
        RectDrawBroken.y = (BorderRect.y + BorderRect.height);
      }
      for (int m = 0; m < BrokenLineNo; m++) {
        if (m == 0) {
          RectDrawBroken.x = BorderRect.x - lwBorder;
        }
        else {
          RectDrawBroken.x = (BorderRect.x - lwBorder + (DAW * m) +
                              BL_LeftFixedOffset);
        }
        if (m == BrokenLineNo - 1) {
          RectDrawBroken.width = (BorderRect.x + BorderRect.width -
                                  RectDrawBroken.x + lwBorder);
        }
        else {
          RectDrawBroken.width = (BorderRect.x - lwBorder + (m + 1) * DAW +
                                  BL_LeftFixedOffset - BLS -
                                  RectDrawBroken.x);
        }
        gDC.fillRect(RectDrawBroken.x, RectDrawBroken.y,
                     RectDrawBroken.width, lwBorder);
      }
    }
    // Vertical dashes cover only the inner height, between the top and bottom strips, so the
    // period is computed from the height alone.
    BrokenLineNo = BorderRect.height / DAH;
    BL_LeftFixedOffset = (BorderRect.height - BrokenLineNo * DAH) / 2;
    for (int n = 0; n < 2; n++) {
      if (n == 0) {
        RectDrawBroken.x = (BorderRect.x - lwBorder);
      }
      else {
        RectDrawBroken.x = (BorderRect.x + BorderRect.width);
      }
      for (int m = 0; m < BrokenLineNo; m++) {
        if (m == 0) {
          RectDrawBroken.y = BorderRect.y;
        }
        else {
          RectDrawBroken.y = (BorderRect.y + (DAH * m) + BL_LeftFixedOffset);
        }
        if (m == BrokenLineNo - 1) {
          RectDrawBroken.height = (BorderRect.y + BorderRect.height -
                                   RectDrawBroken.y);
        }
        else {
          RectDrawBroken.height = (BorderRect.y + (m + 1) * DAH +
                                   BL_LeftFixedOffset -
                                   BLS - RectDrawBroken.y);
        }
        gDC.fillRect(RectDrawBroken.x, RectDrawBroken.y, lwBorder,
                     RectDrawBroken.height);
      }
    }
    return;
  }

  public void DrawHumanReadable(Graphics dc) {

  }

  /**
   * The x is FullWidthFromAlign + BarXOffset and the y is BarsTopPosition + UnitOffsetY, so a
   * caller may pass the base and the offset in either slot of each pair. A null Graphics, as in
   * measuring passes, paints nothing.
   */
  protected void DrawRectangle(Graphics dc,
                               int FullWidthFromAlign,
                               int UnitOffsetY,
                               int BarXOffset, int BarWidth, int BarHeight,
                               int BarsTopPosition) {

    if (dc == null) {
      return;
    }
    Rectangle RectDraw = new Rectangle();
    RectDraw.x = FullWidthFromAlign + BarXOffset;
    RectDraw.y = BarsTopPosition + UnitOffsetY;
    RectDraw.width = BarWidth;
    RectDraw.height = BarHeight;
    Graphics2D g2 = (Graphics2D)dc;
    g2.fill(new Rectangle2D.Double(RectDraw.x,RectDraw.y,RectDraw.width,RectDraw.height));
  }

  /**
   * Computes the full size with the same scale and layout sums as Draw, then expresses it in
   * iUnit. Unit 0 multiplies by 1000 / 72, so 72 drawing units become 1000. An invalid or empty
   * code reports 100 by 40 before conversion. Width and height swap for 90 and 270 degrees.
   */
  public Dimension GetAutoSize(int iUnit) {
    float fUserWidth,
        fUserHeight;
    short shNarrowestWidth = GetUserDimFromMils(m_shNarrowestWidth);
    int FullHeight, FullWidth;
    if (shNarrowestWidth == 0) {
      shNarrowestWidth = 1;
    }
    // The scale is derived from this object's m_iUnit, while the result is converted to the iUnit
    // argument.
    if (m_iUnit == 0) {
      fUserWidth = m_shNarrowestWidth * 72.0f / (shNarrowestWidth * 1000);
      fUserHeight = 1;
    }
    else if (m_iUnit == 1) {
      fUserWidth = (float) (m_shNarrowestWidth
          * 1312.3 / 3333.33 * 72 / (shNarrowestWidth * 1000));
      fUserHeight = 1;
    }
    else {
      fUserWidth = fUserHeight = 1;
    }
    Dimension FullRect = new Dimension();
    if ( (!m_bValid) || (m_szSym == null)) {
      FullRect.width = 100;
      FullRect.height = 40;
    }
    else {
      Dimension tcSize = new Dimension();
      Dimension bcSize = new Dimension();
      tcSize.height = GetCommentTextHeight(0);
      bcSize.height = GetCommentTextHeight(1);
      int tcMaxWidth = GetMaxLineWidth();
      Dimension HRMsgSize = GetMessageTextSize();
      int BarsAreaWidth, BarHeight, TrailFullLength;
      if (HRMsgSize.width > tcMaxWidth) {
        tcMaxWidth = HRMsgSize.width;
      }
      if (tcSize.height != 0) {
        // The gap between the top comment and the bars is folded into the top comment height here.
        tcSize.height += GetTopTextBarGap();
      }
      BarsAreaWidth = GetBarWidth(shNarrowestWidth, 0, null, 0, 0);
      if (BarsAreaWidth < (int) (tcMaxWidth / fUserWidth)) {
        BarsAreaWidth = (int) (tcMaxWidth / fUserWidth);
      }
      if (m_bBearerMode == true) {
        BarsAreaWidth += (int) (6 * shNarrowestWidth / fUserWidth);
      }
      TrailFullLength = GetUserDimFromMils( (int) (m_shFrontTrail / fUserWidth)) +
          GetUserDimFromMils( (int) (m_shRearTrail / fUserWidth));
      BarsAreaWidth += TrailFullLength;
      int lwBorder;
      if ( (m_BorderStyle == SBrokenLines) || (m_BorderStyle == SSolidLines)) {
        lwBorder = THIN_BORDER_WIDTH;
      }
      else if ( (m_BorderStyle == DBrokenLines) || (m_BorderStyle == DSolidLines)) {
        lwBorder = WIDE_BORDER_WIDTH;
      }
      else {
        lwBorder = 0;
      }
      // Border thickness is divided by the scale here and multiplied back by it afterwards. So
      // each side adds lwBorder in final width.
      FullWidth = (int) ( (BarsAreaWidth + 2 * lwBorder / fUserWidth) * fUserWidth);
      BarHeight = GetUserDimFromMils(m_shHeight);
      FullHeight = BarHeight + tcSize.height + bcSize.height +
          TOP_GAP + BOTTOM_GAP + HRMsgSize.height + m_iExtraGap + m_iHRBottomGap;
      // The border stroke adds to both the top and the bottom, without scaling, since y is not
      // scaled.
      FullHeight += (2 * lwBorder);
      FullRect.width = FullWidth;
      FullRect.height = FullHeight;
    }
    if (iUnit == 0) {
      FullRect.width = FullRect.width * 1000 / 72;
      FullRect.height = FullRect.height * 1000 / 72;
    }
    else if (iUnit == 1) {
      FullRect.width = (int) (FullRect.width * 1000.0 / 72 * 3333.33 / 1312.3);
      FullRect.height = (int) (FullRect.height * 1000.0 / 72 * 3333.33 / 1312.3);
    }
    if ( (m_Orient == 90) || (m_Orient == 270)) {
      int tt;
      tt = FullRect.width;
      FullRect.width = FullRect.height;
      FullRect.height = tt;
    }
    return FullRect;
  }

  /**
   * Called with a null Graphics to measure and with a real one to paint; here it paints nothing
   * and reports width 0.
   */
  public int GetBarWidth(int shNarrowestWidth, int BarHeight,
                         Graphics dc, int XOffset, int YOffset) {
    return 0;
  }

  protected int GetCommentTextHeight(int commentType) {
    // Sums the measured heights of one comment's lines, skipping any missing entries; a comment
    // with no lines gives 0.
    int tcHeight = 0;
    for (int n = 0; n < m_iLineNo[commentType]; n++) {
      if ( (m_ppCommentSize != null) && (m_ppCommentSize[commentType] != null) &&
          (m_ppCommentSize[commentType][n] != null)) {
        tcHeight += m_ppCommentSize[commentType][n].height;
      }
    }
    return tcHeight;
  }
  /**
   * Mod-10 check digit: digits at odd positions from the right are weighted 3 and the others 1,
   * and the result is (10 - sum % 10) % 10. A negative nLen uses the whole string. For example,
   * "400638133393" gives 69 + 20 = 89, so the result is '1'.
   */
  public char GetEANCheck(String szData, int nLen, String szSupplemental) {
    int i, len, oddSum, nSum;
    len = (nLen < 0) ? szData.length() : nLen;
    byte sym_bytes[] = szData.getBytes();
    oddSum = 0;
    for (i = len - 1; i >= 0; i -= 2) {
      oddSum += (sym_bytes[i] - '0');
    }
    byte sup_bytes[] = szSupplemental.getBytes();
    // After the loop, i is -1 or -2, so this indexes the last or second-to-last supplement
    // character, as if the supplement stood directly before szData. A supplement too short for
    // that index is skipped, and a null supplement is not allowed.
    if (i + szSupplemental.length() >= 0) {
      oddSum += (sup_bytes[i + szSupplemental.length()] - '0');
    }
    nSum = oddSum * 3;
    for (i = len - 2; i >= 0; i -= 2) {
      nSum += (sym_bytes[i] - '0');
    }
    if (i + szSupplemental.length() >= 0) {
      nSum += (sup_bytes[i + szSupplemental.length()] - '0');
    }
    nSum %= 10;
    if (nSum != 0) {
      nSum = 10 - nSum;
    }
    return (char) (nSum + '0');
  }

  /**
   * Widest measured line across both comments, or 0 when neither has lines.
   */
  protected int GetMaxLineWidth() {
    int MaxWidth = 0;
    for (int m = 0; m < 2; m++) {
      for (int n = 0; n < m_iLineNo[m]; n++) {
        if ( (m_ppCommentSize != null) && (m_ppCommentSize[m] != null) &&
            (m_ppCommentSize[m][n].width > MaxWidth)) {
          MaxWidth = m_ppCommentSize[m][n].width;
        }
      }
    }
    return MaxWidth;
  }

  /**
   * Returns 0 by 0 when there is no message or display is off. m_iExtraGap is reset to 1 on every
   * call, m_iHRBottomGap becomes 2 or 0, and a missing message font is replaced by Dialog 12.
   */
  protected Dimension GetMessageTextSize() {
    Dimension FullRect = new Dimension();
    m_iExtraGap = 1;
    if ( (m_szHRMessage != null) && (m_szHRMessage.length() > 0) &&
        m_bMessageDisplay) {
      FontRenderContext frc = new FontRenderContext(null, false, false);
      if (m_LogFonts[2] == null) {
        m_LogFonts[2] = new Font("Dialog", Font.PLAIN, 12);
      }
      FullRect.width =
          (int)m_LogFonts[2].getStringBounds(m_szHRMessage, frc).getWidth();
      LineMetrics lm = m_LogFonts[2].getLineMetrics(m_szHRMessage, frc);
      FullRect.height = (int)lm.getHeight();
      m_iHRBottomGap = 2;
    }
    else {
      m_iHRBottomGap = 0;
    }
    return FullRect;
  }

  /**
   * w holds bitNum pattern bits, first bit highest; shifting by 16 - bitNum moves the first bit to
   * bit 15. Each 1 bit lengthens the current bar, and each 0 bit paints the run as one rectangle
   * and skips one space. For example, 1101 with width 2 paints widths 4 and 2 and returns 8.
   * Without a Graphics it returns bitNum * eachBarWidth without reading the bits.
   */
  protected int GetSingleWidth(short w, int bitNum, int eachBarWidth,
                               int eachBarHeight, Graphics dc,
                               int BarXOffset, int UnitOffsetX,
                               int BarYOffset, int UnitOffsetY) {
    int tmpW = 0;
    int totalW = 0;
    short tw;
    tw = (short) (w << (16 - bitNum));
    if (dc != null) {
      while ( (bitNum--) > 0) {
        if ( (tw & 0x8000) != 0) {
          tmpW += eachBarWidth;
        }
        else {
          if (tmpW != 0) {
            DrawRectangle(dc, BarXOffset, BarYOffset, (totalW + UnitOffsetX),
                          tmpW, eachBarHeight, UnitOffsetY);
            totalW += tmpW;
          }
          totalW += eachBarWidth;
          tmpW = 0;
        }
        tw <<= 1;
        // bitNum was post-decremented, so 0 here means the last bit; a run still open is painted
        // now.
        if ( (bitNum == 0) && (tmpW != 0)) {
          DrawRectangle(dc, BarXOffset, BarYOffset, (totalW + UnitOffsetX),
                        tmpW, eachBarHeight, UnitOffsetY);
          totalW += tmpW;
        }
      }
      return totalW;
    }
    else {
      return bitNum * eachBarWidth;
    }
  }

  protected TextLocInfo[] GetTextPos(Rectangle FullRect,
                                     Dimension[] TextSizePtr, int LineNo,
                                     int AlignStyle) {
    TextLocInfo[] TextPosPtr = new TextLocInfo[LineNo];
    for (int m = 0; m < LineNo; m++) {
      TextPosPtr[m] = new TextLocInfo();
      TextPosPtr[m].Rect.y = FullRect.y;
      TextPosPtr[m].Rect.height = TextSizePtr[m].height;
      TextPosPtr[m].iBottomRefY = TextPosPtr[m].Rect.y + TextSizePtr[m].height;
      TextPosPtr[m].iLeftRefX = FullRect.x + (FullRect.width -
                                                TextSizePtr[m].width) / 2;
      FullRect.y = TextPosPtr[m].Rect.y + TextPosPtr[m].Rect.height;
      if (AlignStyle == TA_LEFT) {
        TextPosPtr[m].iLeftRefX = FullRect.x + m_shFrontTrail;
      }
      else if (AlignStyle == TA_RIGHT) {
        TextPosPtr[m].iLeftRefX = FullRect.x + FullRect.width -
            m_shRearTrail - TextSizePtr[m].width;
      }
    }
    return TextPosPtr;
  }

  /**
   * Returns 0 by 0 for a null or empty string or a null font; otherwise the width comes from the
   * string bounds and the height from the line metrics, both truncated.
   */
  protected Dimension GetTextSize(Font hFont, String str) {
    Dimension textSize = new Dimension();
    if ( (str != null) && (str.length() > 0) && (hFont != null)) {
      FontRenderContext frc = new FontRenderContext(null, false, false);
      textSize.width = (int)hFont.getStringBounds(str, frc).getWidth();
      LineMetrics lm = hFont.getLineMetrics(str, frc);
      textSize.height = (int)lm.getHeight();
    }
    return textSize;
  }

  int GetTopTextBarGap() {return TOPTEXTBAR_GAP; }

  /**
   * In unit 0 this converts by 72 / 1000 and rounds any remainder up: 10 gives 1, while 1000 gives
   * exactly 72. Unit 1 truncates without rounding up, and any other unit returns the value
   * unchanged.
   */
  public short GetUserDimFromMils(int shMils) {
    short shRet = 0;
    if (m_iUnit == 0) {
      shRet = (short) (shMils * 72 / 1000);
      if ( (shMils - shRet * 1000 / 72) > 0) {
        shRet++;
      }
    }
    else if (m_iUnit == 1) {
      shRet = (short) (shMils * 1312.3 / 3333.33 * 72 / 1000);
    }
    else {
      return (short) shMils;
    }
    return shRet;
  }
  /**
   * Checks each byte from the end; an empty symbol counts as all digits, and m_szSym must not be
   * null.
   */
  protected boolean IsDigits() {
    int len = m_szSym.length();
    byte[] data = m_szSym.getBytes();
    while ( (len--) > 0) {
      if (data[len] >= '0' && data[len] <= '9') {
        continue;
      }
      return false;
    }
    return true;
  }

  /**
   * Here every property id is reported as PROP_VALID.
   */
  public int IsPropertyValid(long property) {return PROP_VALID; }

  /**
   * Returns 0 when all count bytes match and 1 at the first difference; this is not an ordering. A
   * count of 0 returns 0.
   */
  public static int Memcmp(byte[] buf1, int offset1, byte[] buf2, int offset2,
                           int count) {
    int j, result = 0;
    for (j = 0; j < count; j++) {
      if (buf1[j + offset1] != buf2[j + offset2]) {
        result = 1;
        break;
      }
    }
    return result;
  }

  /**
   * Copies forward, one byte at a time, from the lowest index.
   */
  public static void Memcpy(byte[] dst, int dst_offset,
                            byte[] src, int src_offset,
                            int count) {
    for (int j = 0; j < count; j++) {
      dst[dst_offset + j] = src[j + src_offset];
    }
  }

  /**
   * Splits on the last character of the platform line separator, so with a two-character separator
   * the character before it stays at the end of each line. At most 20 lines are kept. Trailing
   * text becomes a last line, but text that ends in a separator adds no empty line. For example,
   * "AB" + separator + "C" gives two lines, and an empty string gives none. Array entries past the
   * count are null.
   */
  protected String[] ParseMultiLine(String szComment, int index) {
    String[] textTmp = new String[20];
    int j, LineNo = 0, startIndex = 0, len, sepLen;
    len = szComment.length();
    char[] textArray = new char[len];
    char[] separateArray;
    szComment.getChars(0, len, textArray, 0);
    String separatStr = System.getProperty("line.separator");
    sepLen = separatStr.length();
    separateArray = new char[sepLen];
    separatStr.getChars(0, sepLen, separateArray, 0);
    // a line ends at each occurrence of the separator's last character
    for (j = 0; j < len; j++) {
      if (textArray[j] == separateArray[sepLen - 1]) {
        textTmp[LineNo] = new String(textArray, startIndex,
                                     j - startIndex);
        LineNo++;
        if (LineNo == 20) {
          break;
        }
        startIndex = j + 1;
      }
    }
    if (LineNo < 20 && len - startIndex > 0) {
      textTmp[LineNo] = new String(textArray, startIndex,
                                   len - startIndex);
      LineNo++;
    }
    m_iLineNo[index] = LineNo;
    return textTmp;
  }

  public void SetBarHeight(short shHeight) {
    m_shHeight = shHeight;
  }

  public void SetBearerMode(boolean bearerMode) {
    m_bBearerMode = bearerMode;
  }

  /**
   * Re-running SetCode makes validation see the new check setting.
   */
  public void SetCheck(boolean ckEnabled) {
    {
      m_bCheckEnabled = ckEnabled;
      SetCode(m_szOrgMessage);
    }
  }

  /**
   * A null text is ignored. The symbol, the message and the original text all receive copies, and
   * an empty text marks the code invalid without calling Validate.
   */
  public void SetCode(String szText) {
    if (szText == null) {
      return;
    }
    m_szSym = new String(szText);
    m_szHRMessage = new String(szText);
    m_szOrgMessage = new String(szText);
    if ( (szText == null) || (szText.length() == 0)) {
      m_bValid = false;
      return;
    }
    m_bValid = Validate();

    // bFirstTime is static, so the modal dialog appears at most once per running program,
    // whichever instance triggers it first.
    if (m_bxss974) {
      if(bFirstTime)
      {
        JOptionPane.showMessageDialog(null, "This is an evaluation copy. For product copy, please contact Northwind Labs or visit www.northwind-labs.example", "JBarCodePro JavaBean", JOptionPane.PLAIN_MESSAGE);
        bFirstTime=false;
      }
    }
  }

  /**
   * Stores the raw text, splits it into lines, and then measures them; measuring depends on the
   * line count ParseMultiLine sets. A null text keeps the previous comment.
   */
  public void SetCommentsText(String szText,
                              int index) {
    if (szText == null) {
      return;
    }
    m_szppComments[index] = new String(szText);
    m_pppszComment[index] = ParseMultiLine(szText, index);
    UpdateCommentTextSize(index);
  }

  /**
   * The gap set here is recomputed by GetMessageTextSize on the next Draw or GetAutoSize.
   */
  public void SetMessageDisplay(boolean displayEnabled) {
    m_bMessageDisplay = displayEnabled;
    SetTransparent(m_bTransparent);
    if (m_bMessageDisplay) {
      m_iHRBottomGap = 2;
    }
    else {
      m_iHRBottomGap = 0;
    }
  }

  public void SetNarrowWidth(short narrowWidth) {
    m_shNarrowestWidth = narrowWidth;
  }

  public void SetOrient(int orient) {
    m_Orient = orient;
  }

  public void SetRatio(float fRatio) {
    m_fRatio = fRatio;
  }

  public void SetSupplement(String szSupplement) {
    if (szSupplement == null) {
      return;
    }
    SetSupplementChar(szSupplement);
  }

  public void SetSupplementChar(String szSupplement) {
  }

  /**
   * Both trails take the same value, and a negative value is ignored.
   */
  public void SetTrails(short shTrail) {
    if (shTrail >= 0) {
      m_shRearTrail = m_shFrontTrail = shTrail;
    }
  }

  public void SetTransparent(boolean transParent) {
    m_bTransparent = transParent;
  }

  /**
   * Rescales the four stored dimensions from the old unit to the new one. 0.072 and 13.888889 are
   * the 72 / 1000 pair that GetUserDimFromMils uses for unit 0. For example, going from unit 0 to
   * unit 2 turns width 10 into 0, which is then raised to 1, trails 250 into 18, and height 1000
   * into 72. An unrecognised value converts nothing but is still stored.
   */
  public void SetUnit(int value) {
    if (value == m_iUnit) {
      return;
    }
    if (value == 0) {
      if (m_iUnit == 1) {
        ConvertUnit(0.3936904f);
      }
      else {
        ConvertUnit(13.888889f);
      }
    }
    else if (value == 1) {
      if (m_iUnit == 0) {
        ConvertUnit(2.540067f);
      }
      else {
        ConvertUnit(35.27871f);
      }
    }
    else if (value == 2) {
      if (m_iUnit == 0) {
        ConvertUnit(0.072f);
      }
      else {
        ConvertUnit(0.028345708f);
      }
      if (m_shNarrowestWidth == 0) {
        m_shNarrowestWidth = 1;
      }
    }
    m_iUnit = value;
  }

  /**
   * y is the top of the text; adding the ascent gives the baseline that drawString needs.
   */
  protected void TextOut(Graphics g, String text, int x, int y,
                         Font font) {
    FontRenderContext frc = new FontRenderContext(null, false, false);
    LineMetrics lm = font.getLineMetrics(text, frc);
    int textHeight = (int)lm.getAscent();
    g.drawString(text, x, y + textHeight);
  }

  /**
   * Blank lines are measured with the sample "A1", so they keep a line's height in the layout.
   * This must follow ParseMultiLine, because it reads the line count and the lines.
   */
  protected void UpdateCommentTextSize(int index) {
    m_ppCommentSize[index] = new Dimension[m_iLineNo[index]];
    for (int j = 0; j < m_iLineNo[index]; j++) {
      if (m_pppszComment[index][j].length() < 1) {
        m_ppCommentSize[index][j] = GetTextSize(m_LogFonts[index], "A1");
      }
      else {
        m_ppCommentSize[index][j] = GetTextSize(m_LogFonts[index],
                                                m_pppszComment[index][j]);
      }
    }
  }

  /**
   * Here every non-empty symbol counts as valid.
   */
  public boolean Validate() {return true; }

  private boolean m_bxss974;
  /**
   * Shared by all instances: once one instance has shown the dialog, no other instance shows it
   * again.
   */
  static boolean bFirstTime = true;
  protected char[] archCode;
}

/*
 * Builds a Swing window for trying out a BarCodeBean's settings: the bean is drawn in the middle,
 * a grid of combos, text fields, check boxes and buttons below it writes each edit straight into
 * the bean, and a bar at the top prints the bean or saves it as a PNG. Each control's listener
 * calls one bean setter and then usually validate(), so the frame lays out the changed bar code
 * again. In the other direction, a property-change listener on the bean copies several changed
 * values back into their controls, and a change of symbology turns the Code 128 set combo on or
 * off. barCodeBean1 is the state that all of these paths share. The frame is also the Printable
 * for its own print job.
 */
package demo;

import dsx.JBarCodePro2.BarCodeBean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Because the frame is its own Printable, it hands itself to the PrinterJob, and the job then
 * calls print back with each page index.
 */
public class BarCodePicker extends JFrame implements Printable {

    /**
     * The position of each name is the symbology index passed to setBarSymbology. Inserting or
     * reordering entries shifts every index after it and breaks the Code 128 checks in
     * BeanPropertyChanged (BAR128, BAREAN128, BARHIBCLIC128, BARHIBCEAN128).
     */
    static String[] SymbolName={"Code 11",
                                "Codabar",
                                "MSI Code",
                                "Code 39",
                                "Extended Code 39",
                                "Code 93",
                                "Code 128",
                                "EAN 128",
                                "UPC A",
                                "UPC E",
                                "EAN 13",
                                "EAN 8",
                                "JAN 13",
                                "JAN 8",
                                "HIBC LIC  39",
                                "HIBC LIC 128",
                                "HIBC EAN/UCC128",
                                "HIBC EAN/UCC25",
                                "Interleaved 2 of 5",
                                "POSTNET"};


    /**
     * barCodeBean1 is set by its field initializer, which runs right after super() and before the
     * rest of this body, so the listener can be attached here. The listener is added before
     * initComponents, so any change event the bean fires during setup already reaches
     * BeanPropertyChanged. That works because initComponents creates every control before it calls
     * any bean setter.
     */
    public BarCodePicker() {
        super();
        barCodeBean1.addPropertyChangeListener(new PropertyChangeListener(){
               public void propertyChange(PropertyChangeEvent e){
                   BeanPropertyChanged(e);
               }

        });
        initComponents();
    }

    /**
     * Builds the controls, seeds most of them from the bean's current values, wires their
     * listeners and lays out the frame. For most combos and check boxes the listener is attached
     * after the starting value is set, so seeding a control does not write back into the bean.
     */
    private void initComponents() {
        jPanel2 = new JPanel();
        jSymbolCombo = new JComboBox();
        jUnitCombo = new JComboBox();
        jRotationCombo = new JComboBox();
        j128StartTypeCombo = new JComboBox();
        jAlignCombo = new JComboBox();
        jBorderCombo = new JComboBox();
        jMessageField = new JTextField();
        jSuppleField = new JTextField();
        jNarrowField = new JTextField();
        jQZoneField = new JTextField();
        jHeightField = new JTextField();
        jRatioField = new JTextField();
        jTransparentCheckBox = new JCheckBox("Transparent");
        jCheckDigitsCheckBox = new JCheckBox("Check Digits Enabled");
        jHRDisplayCheckBox = new JCheckBox("HR Display");
        jBearerCheckBox = new JCheckBox("Bearer Mode");
        jHRFontButton = new JButton();
        jTopFontButton = new JButton();
        jBottomFontButton = new JButton();
        jBGColorButton = new JButton();
        jBarColorButton = new JButton();
        jTopCommentArea = new JTextArea();
        jBottomCommentArea = new JTextArea();
        jPrint = new JButton(); 

        // Closing the window ends the process through exitForm, instead of the JFrame default of
        // only hiding the frame.
        addWindowListener(new WindowAdapter() {
	   public void windowClosing(WindowEvent e) {
		exitForm(e);
	   }
        });

        barCodeBean1.setBarHRFont(new Font("Arial", Font.PLAIN, 12));

        // The bean sits in its own panel, whose default flow layout keeps it at its preferred size
        // instead of stretching it over the whole centre region.
        JPanel barPanel=new JPanel();
        barPanel.add(barCodeBean1);
        getContentPane().add(barPanel, BorderLayout.CENTER);
        
        // With five fixed rows, GridLayout works out the columns from the component count. The 21
        // controls added below give (21 + 5 - 1) / 5 = 5 columns, so the result is a 5 by 5 grid
        // with 4 empty cells, filled row by row in the order of the add calls.
        jPanel2.setLayout(new GridLayout(5, 5));
        
        barCodeBean1.setBarBottomCommentFont(new Font("Arial", Font.PLAIN, 14));
        barCodeBean1.setBarTopCommentFont(new Font("Arial", Font.PLAIN, 14));
        // The text area below is seeded from this value, so it starts with the two lines split at
        // this newline.
        barCodeBean1.setBarBottomComment("Bottom Comment1\nBottom Comment2");
        barCodeBean1.setBarTopComment("Top Comment");
        barCodeBean1.setBarHRFont(new Font("Arial", Font.PLAIN, 12));
        barCodeBean1.setBarMessage("12345678");
        barCodeBean1.setBarHRFont(new Font("Arial", Font.PLAIN, 12));

        barCodeBean1.setBackground(Color.white);
        barCodeBean1.setForeground(Color.black);

        jSymbolCombo.setBorder(BorderFactory.createTitledBorder("Symbology"));
        // Items are added before the listener, so filling the combo does not call setBarSymbology;
        // the bean keeps its own starting symbology until the user picks an entry.
        for (int i=0;i<SymbolName.length;i++)
		     jSymbolCombo.addItem(SymbolName[i]);
        jSymbolCombo.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt){
                       // The selected position is sent unchanged as the symbology index; for
                       // example, picking "Code 128", the seventh entry, sends 6.
                       int i=((JComboBox)evt.getSource()).getSelectedIndex();
                       barCodeBean1.setBarSymbology(i);
                       validate();
                   }
          }
        );
 
        jPanel2.add(jSymbolCombo);
        
        
        // In the settings area, the control grid fills the centre and the two comment editors sit
        // side by side in the south part; the whole area goes into the frame's south region
        // further down.
        JPanel BarSettings=new JPanel();
        BarSettings.setLayout(new BorderLayout());
        BarSettings.add(jPanel2,BorderLayout.CENTER);
        
        JPanel CommentSettings=new JPanel();
        CommentSettings.setLayout(new GridLayout(1,2));


        JPanel Top=new JPanel();
        JPanel Bottom=new JPanel();
        Top.setLayout(new BorderLayout());
        Bottom.setLayout(new BorderLayout());
        
        
        jTopCommentArea.setText(barCodeBean1.getBarTopComment());
        // Every key release sends the whole text, so the bean's top comment follows each
        // keystroke; the text is also echoed to standard output.
        jTopCommentArea.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                System.out.println(jTopCommentArea.getText());
                barCodeBean1.setBarTopComment(jTopCommentArea.getText());   
                validate();
            }
        });

        // The titled border goes on the scroll pane, not on the text area, and the vertical bar is
        // always shown.
        JScrollPane topCommentScroll=new JScrollPane(jTopCommentArea); 
        topCommentScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        topCommentScroll.setBorder(BorderFactory.createTitledBorder("Top Comment"));
        Top.add(topCommentScroll,BorderLayout.CENTER);        


        jBottomCommentArea.setText(barCodeBean1.getBarBottomComment());
        // Works like the top editor but for the bottom comment, and does not echo to the console.
        jBottomCommentArea.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                barCodeBean1.setBarBottomComment(jBottomCommentArea.getText());   
                validate();
            }
        });
        JScrollPane bottomCommentScroll=new JScrollPane(jBottomCommentArea); 
        bottomCommentScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        bottomCommentScroll.setBorder(BorderFactory.createTitledBorder("Bottom Comment"));
        Bottom.add(bottomCommentScroll,BorderLayout.CENTER);

        CommentSettings.add(Top);        
        CommentSettings.add(Bottom);
        BarSettings.add(CommentSettings,BorderLayout.SOUTH); 
        jUnitCombo.setBorder(BorderFactory.createTitledBorder("Unit"));
        jUnitCombo.addItem(" English Mils");
        jUnitCombo.addItem(" Metric Milli");
        jUnitCombo.addItem(" Point");
        // The bean's scale mode is used directly as the combo index, so the three items must
        // follow the bean's numbering; a mode outside 0 to 2 would make setSelectedIndex throw
        // IllegalArgumentException.
        jUnitCombo.setSelectedIndex(barCodeBean1.getBarScaleMode());
        jUnitCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
                int selItem=((JComboBox)evt.getSource()).getSelectedIndex();
                barCodeBean1.setBarScaleMode(selItem);
                validate();
            }
         }
        );

        jPanel2.add(jUnitCombo);

        jRotationCombo.setBorder(BorderFactory.createTitledBorder("Rotation"));
        jRotationCombo.addItem((new String(  "0"    )));
        jRotationCombo.addItem((new String( "90"    )));
        jRotationCombo.addItem((new String( "180"    )));
        jRotationCombo.addItem((new String( "270"   ))) ;
        // The orientation in degrees becomes an index by dividing by 90; for example, 270 / 90 = 3
        // selects "270".
        jRotationCombo.setSelectedIndex(barCodeBean1.getBarOrientation()/90);
        jRotationCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
            int selItem=((JComboBox)evt.getSource()).getSelectedIndex();
            // This is the reverse mapping: index 2 gives 2 * 90 = 180 degrees.
            barCodeBean1.setBarOrientation(selItem*90);
            validate();
            }
         }
        );

        jPanel2.add(jRotationCombo);

        jAlignCombo.setBorder(BorderFactory.createTitledBorder("Comment Align"));
        jAlignCombo.addItem("Center");
        jAlignCombo.addItem("Left");
        jAlignCombo.addItem("Right");

        // The bean's align style number is used directly as the index into Center, Left, Right.
        jAlignCombo.setSelectedIndex(barCodeBean1.getBarCommentAlignStyle());
        
        jAlignCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
            int selItem=((JComboBox)evt.getSource()).getSelectedIndex();
            barCodeBean1.setBarCommentAlignStyle(selItem);
            }
         }
        );


        jPanel2.add(jAlignCombo);

        jBorderCombo.setBorder(BorderFactory.createTitledBorder("Border"));
        // This listener is added before the items. Adding the first item to an empty combo selects
        // it, and a JComboBox fires an action event when its selection changes, so
        // setBarBorderStyle(0) runs during setup, before the bean's style is read back below.
        jBorderCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                int selItem=((JComboBox)evt.getSource()).getSelectedIndex();
                barCodeBean1.setBarBorderStyle(selItem);
                validate(); 
            }
         }
        );


        jBorderCombo.addItem(("None"));
        jBorderCombo.addItem(("Narrow broken lines"));
        jBorderCombo.addItem(("Wide broken lines"));
        jBorderCombo.addItem(("Narrow solid lines"));
        jBorderCombo.addItem(("Wide solid lines"));
        // The index follows the order of the five items, from 0 for "None" to 4 for "Wide solid
        // lines".
        jBorderCombo.setSelectedIndex(barCodeBean1.getBarBorderStyle());
        jPanel2.add(jBorderCombo);

        j128StartTypeCombo.setBorder(BorderFactory.createTitledBorder("Code 128 Set"));
        j128StartTypeCombo.addItem("Code 128 Set A");
        j128StartTypeCombo.addItem("Code 128 Set B");
        j128StartTypeCombo.addItem("Code 128 Set C");
        j128StartTypeCombo.addItem("Auto Select");

        // The combo shows the bean's set, read before its listener is added. The bean starts as
        // Code 11, which has no Code 128 set.
        j128StartTypeCombo.setSelectedIndex(barCodeBean1.getBar128Type());
        // The combo stays disabled until BeanPropertyChanged sees a symbology from the Code 128
        // family.
        j128StartTypeCombo.setEnabled(false);
        j128StartTypeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
                int selItem=((JComboBox)evt.getSource()).getSelectedIndex();
                // The index goes to the bean as is, so "Auto Select" sends 3.
                barCodeBean1.setBar128Type(selItem);
                validate();
            }
         }
        );


        jPanel2.add(j128StartTypeCombo);

        jMessageField.setBorder(BorderFactory.createTitledBorder("Message"));
        // The field is seeded from the bean, and a later BarMessage change event writes the bean's
        // value back into it.
        jMessageField.setText(barCodeBean1.getBarMessage());
        // The listener uses key releases rather than action events, so the message follows every
        // keystroke instead of waiting for Enter.
        jMessageField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt){
                String text=((JTextField)evt.getSource()).getText();
                barCodeBean1.setBarMessage(text);
                validate();
            }
         }
        );

        jPanel2.add(jMessageField);

        jSuppleField.setBorder(BorderFactory.createTitledBorder("Supplement"));
        jSuppleField.setText(barCodeBean1.getBarSupplement());

        jSuppleField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt){
                String text=((JTextField)evt.getSource()).getText();
                barCodeBean1.setBarSupplement(text);
                validate();
            }
         }
        );

        jPanel2.add(jSuppleField);

        jNarrowField.setBorder(BorderFactory.createTitledBorder("Narrow Width"));
        jNarrowField.setText(new Integer(barCodeBean1.getBarNarrowWidth()).toString());
        jNarrowField.addKeyListener(new KeyAdapter() {
         public void keyReleased(KeyEvent evt){
          String text=((JTextField)evt.getSource()).getText();
          short n;
          try{
            // The parsed int is narrowed to a short: "12" gives 12, an empty or non-numeric field
            // gives 0, and a number past the short range wraps, so 70000 becomes 70000 - 65536 =
            // 4464.
            n=(short)Integer.parseInt(text);
          }
          catch(NumberFormatException e){
             n=0;
          }
          
          barCodeBean1.setBarNarrowWidth(n);
          validate();
         }
       }
      );
      jPanel2.add(jNarrowField);
      jQZoneField.setBorder(BorderFactory.createTitledBorder("Quiet Zone"));
      jQZoneField.setText(new Integer(barCodeBean1.getBarQuietZone()).toString());

      // Parses exactly like the narrow width field: bad text gives 0 and the value is cut to a
      // short.
      jQZoneField.addKeyListener(new KeyAdapter() {
         public void keyReleased(KeyEvent evt){
           String text=((JTextField)evt.getSource()).getText();
           short n;
           try{
             n=(short)Integer.parseInt(text);
           }
           catch(NumberFormatException e){
              n=0;
           }
           barCodeBean1.setBarQuietZone(n);
           validate();
         }
      });
      jPanel2.add(jQZoneField);

      jHeightField.setBorder(BorderFactory.createTitledBorder("Height"));
      jHeightField.setText(new Integer(barCodeBean1.getBarHeight()).toString());

      // Uses the same parse rule again, so clearing the field sends a height of 0.
      jHeightField.addKeyListener(new KeyAdapter() {
       public void keyReleased(KeyEvent evt){
         String text=((JTextField)evt.getSource()).getText();
         short n;
         try{
           n=(short)Integer.parseInt(text);
         }
         catch(NumberFormatException e){
            n=0;
         }
         barCodeBean1.setBarHeight(n);
         validate();
       }

     });

      jPanel2.add(jHeightField);

      jRatioField.setBorder(BorderFactory.createTitledBorder("Ratio"));
      // The ratio is a float, so it is shown through Float.toString; for example, 2.5 is shown as
      // "2.5".
      jRatioField.setText(new Float(barCodeBean1.getBarRatio()).toString());
      jRatioField.addKeyListener(new KeyAdapter() {
       public void keyReleased(KeyEvent evt){
         String text=((JTextField)evt.getSource()).getText();
         float n;
         try{
           // Unlike the size fields, there is no cast here: "2.5" gives 2.5f and text that cannot
           // be parsed gives 0.
           n=Float.parseFloat(text);
         }
         catch(NumberFormatException e){
            n=0;
         }

         barCodeBean1.setBarRatio(n);
         validate();
       }
    }
  );

      jPanel2.add(jRatioField);

      jBGColorButton.setText("Background Color");
      jPanel2.add(jBGColorButton);
      jBGColorButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt){
          // The chooser opens on the bean's current background; a null result leaves the bean's
          // color as it was.
          Color color=choseColor(barCodeBean1.getBackground());
          if (color!=null) barCodeBean1.setBackground(color);
        }
      }
    );
     jBarColorButton.setText("Foreground Color");
     jBarColorButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt){
           Color color=choseColor(barCodeBean1.getForeground());
           if (color!=null) barCodeBean1.setForeground(color);        
        }
      }
    );
     jPanel2.add(jBarColorButton);

     // Each box is seeded from the bean before its item listener is attached, so this first
     // setSelected does not call handleCheckBox.
     jBearerCheckBox.setSelected(barCodeBean1.getBarBearerMode());
     jPanel2.add(jBearerCheckBox);
     // All four boxes share handleCheckBox, which tells them apart by their source.
     jBearerCheckBox.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent evt) {
             handleCheckBox(evt);
        }
      }
   );

     jTransparentCheckBox.setSelected(barCodeBean1.getBarTransparent());
     jPanel2.add(jTransparentCheckBox);
     jTransparentCheckBox.addItemListener(new ItemListener() {
       public void itemStateChanged(ItemEvent evt) {
         handleCheckBox(evt);
       }
    }
  );

     jCheckDigitsCheckBox.setSelected(barCodeBean1.getBarCheckEnable());
     jPanel2.add(jCheckDigitsCheckBox);
     jCheckDigitsCheckBox.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent evt) {
          handleCheckBox(evt);
        }
     }
   );


     jHRDisplayCheckBox.setSelected(barCodeBean1.getBarHRDisplay());
     jPanel2.add(jHRDisplayCheckBox);
     jHRDisplayCheckBox.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent evt){
          handleCheckBox(evt);
        }
     }
   );


    jHRFontButton.setText("HR Font");
    jHRFontButton.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent evt){
           // The font dialog starts from the bean's current font; a null result keeps that font
           // and skips the relayout.
           Font font=choseFont(barCodeBean1.getBarHRFont());;
           if (font!=null){
           barCodeBean1.setBarHRFont(font);
           validate();
           }
       }
     }
   );

     jPanel2.add(jHRFontButton);
     jTopFontButton.setText("Top Comment Font");
     jTopFontButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt){
           // Same pattern for the top comment font.
           Font font=choseFont(barCodeBean1.getBarTopCommentFont());;
           if (font!=null){
                barCodeBean1.setBarTopCommentFont(font);
                validate();
           }
        }

    }
  );

     jPanel2.add(jTopFontButton);
     jBottomFontButton.setText("Bottom Comment Font");
     jBottomFontButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt){
          // Same pattern for the bottom comment font.
          Font font=choseFont(barCodeBean1.getBarBottomCommentFont());;
          if (font!=null){
            barCodeBean1.setBarBottomCommentFont(font);
            validate();
          }
        }
    }
   );

     jPanel2.add(jBottomFontButton);
     
     getContentPane().add(BarSettings, BorderLayout.SOUTH);

     //Print button
     jPrint.setText("Print");
     // The listener below calls PrintActionPerformed directly and never reads this command string.
     jPrint.setActionCommand("jPrint");
     jPrint.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
          PrintActionPerformed(evt);
        }
     }
    );

     JButton buttonSave=new JButton();
     buttonSave.setText("Save As PNG file");
     buttonSave.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
           SaveActionPerformed(evt);
        }
     }
   );
     
     // The Print and Save buttons form a bar across the top of the frame.
     JPanel top=new JPanel();
     top.add(jPrint);
     top.add(buttonSave);
     getContentPane().add(top, BorderLayout.NORTH);
     // pack() sizes the frame from the preferred sizes of its parts; main overrides that size
     // afterwards with setSize.
     pack();
  }



    /**
     * Keeps the controls in step with the bean: the property name picks the one control to refresh
     * from the matching getter, and names not listed only reach the invalidate at the end. For
     * example, a BarHeight event puts the bean's current height back into the height field.
     */
    protected void BeanPropertyChanged(PropertyChangeEvent e){
        String n=e.getPropertyName();

        if(n.equals("BarHeight")) jHeightField.setText(new Integer(barCodeBean1.getBarHeight()).toString());
        else if(n.equals("BarNarrowWidth")) jNarrowField.setText( new Integer(barCodeBean1.getBarNarrowWidth()).toString());
        else if(n.equals("BarQuietZone")) jQZoneField.setText(new Integer(barCodeBean1.getBarQuietZone()).toString());
        else if(n.equals("BarMessage")) jMessageField.setText(barCodeBean1.getBarMessage());
        else if(n.equals("BarScaleMode")) jUnitCombo.setSelectedIndex(barCodeBean1.getBarScaleMode());
        else if(n.equals("BarCheckEnable")) jCheckDigitsCheckBox.setSelected(barCodeBean1.getBarCheckEnable()) ;
        else if(n.equals("BarBearerMode")) jBearerCheckBox.setSelected(barCodeBean1.getBarBearerMode()) ;

        else if(n.equals("BarSymbology")){
               // This value is checked against the bean's constants, not against positions in
               // SymbolName.
               int symbology=barCodeBean1.getBarSymbology();

               // Code 128, EAN 128, HIBC LIC 128 and HIBC EAN/UCC128 use the Code 128 set
               if ((symbology==BarCodeBean.BAR128)||(symbology==BarCodeBean.BAREAN128)||
                   (symbology==BarCodeBean.BARHIBCLIC128)||(symbology==BarCodeBean.BARHIBCEAN128))
                   j128StartTypeCombo.setEnabled(true);
               else j128StartTypeCombo.setEnabled(false);
               // each new symbol starts with its own set
               j128StartTypeCombo.setSelectedIndex(barCodeBean1.getBar128Type());
        }

        // Marks the bean's layout as out of date for every event; the validate() calls in the
        // control listeners then lay it out again.
        barCodeBean1.invalidate();
    }

    /**
     * printDialog returns false when the user cancels, so nothing is printed. Otherwise print()
     * calls this frame's print with page 0, then 1, and stops at the first NO_SUCH_PAGE. Any
     * exception is only written to standard error.
     */
    private void PrintActionPerformed(ActionEvent e){
        PrinterJob prn=PrinterJob.getPrinterJob();
        prn.setPrintable(this);
        if (prn.printDialog()){
          try{
            prn.print();
          }
          catch(Exception r){
            r.printStackTrace();
          }
        }

    }
    
    private void SaveActionPerformed(ActionEvent evt) {
         JFileChooser fileDialog=new JFileChooser();

	     // showSaveDialog returns APPROVE_OPTION only when the user confirms a file; on cancel the
	     // bean is not touched.
	     int result = fileDialog.showSaveDialog(this);
	     if (result == JFileChooser.APPROVE_OPTION) {
             // saved in points; the unit and the sizes in it are set back afterwards
             int iUnit = barCodeBean1.getBarScaleMode();
             short shNarrow = barCodeBean1.getBarNarrowWidth(), shQuiet = barCodeBean1.getBarQuietZone(),
                 shHeight = barCodeBean1.getBarHeight();
             barCodeBean1.setBarScaleMode(BarCodeBean.SCALEPOINT);
             barCodeBean1.putPngImageToFile(fileDialog.getSelectedFile().getPath());
             // The unit is restored before the sizes, so the saved sizes, which are in that unit,
             // are what the bean ends up holding, whatever the switch to points did to them.
             barCodeBean1.setBarScaleMode(iUnit);
             barCodeBean1.setBarNarrowWidth(shNarrow);
             barCodeBean1.setBarQuietZone(shQuiet);
             barCodeBean1.setBarHeight(shHeight);
             validate();
         }

    }


    /**
     * Sets the message from outside the window; if the bean reports the change,
     * BeanPropertyChanged shows it in the message field.
     */
    public void SetMessage(String s){
      barCodeBean1.setBarMessage(s);
    }


    /**
     * Returns null when the dialog is cancelled. The dialog opens on currentColor.
     */
    protected Color choseColor(Color currentColor){
        return (JColorChooser.showDialog(this,"Color Dialog",currentColor));
    }


    /**
     * Opens a FontDialog owned by this frame, starting on currentFont, and returns its newFont
     * field once showDialog returns; every caller treats null as no choice.
     */
    protected Font choseFont(Font currentFont){
        FontDialog fd=new FontDialog(this);
        fd.showDialog(currentFont);
        return (fd.newFont);
    }

    /** Exit the Application */
    final void exitForm(WindowEvent evt) {
        System.exit(0);
    }


    /**
     * The event says whether the box was turned on or off, so selected is true for SELECTED and
     * false for DESELECTED. The source is matched by identity against the four boxes, at most one
     * setter runs, and the frame is validated afterwards.
     */
    protected void handleCheckBox(ItemEvent evt){
       ItemSelectable selectable = evt.getItemSelectable();
       boolean selected=(evt.getStateChange() == ItemEvent.SELECTED);
     
       if (selectable==jTransparentCheckBox)
           barCodeBean1.setBarTransparent(selected);
        
       else
       if (selectable==this.jCheckDigitsCheckBox)
              barCodeBean1.setBarCheckEnable(selected);
       else
       if (selectable==this.jHRDisplayCheckBox)
              barCodeBean1.setBarHRDisplay(selected);
       else
       if (selectable==this.jBearerCheckBox)
              barCodeBean1.setBarBearerMode(selected);

       validate();
    }


    private void jBorderComboItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jMessageFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jRotationComboItemStateChanged(java.awt.event.ItemEvent evt) {
      int i=5;
          String s=(String)evt.getItem();
       
    }

    /** A main method to test the class*/
    static public void main(String args[]) {
        BarCodePicker barcode=new BarCodePicker();
        // This replaces the size that pack() chose with 620 by 600 pixels.
        barcode.setSize(620,600);
        barcode.show();
        // Replaces the "12345678" set during setup, after the frame is already showing.
        barcode.SetMessage("1234567890");
        barcode.validate();
    }

    /**
     * Prints a single page: index 0 draws the bean, and any higher index returns NO_SUCH_PAGE so
     * the job ends.
     */
    public int print(Graphics g, PageFormat pf,int pi)throws PrinterException{

        if (pi>=1) return(Printable.NO_SUCH_PAGE);
        else{
          // Moves the origin to the corner of the printable area, truncated to whole units (an
          // imageable X of 72.5 gives 72), so the bean draws inside the page margins.
          g.translate((int)pf.getImageableX(),(int)pf.getImageableY());
          barCodeBean1.print(g);
        }
      return(Printable.PAGE_EXISTS);
    }


    /**
     * This is the one bean that every control edits and that the listener in the constructor
     * watches; it is package-private, so other classes in demo can reach it.
     */
    BarCodeBean barCodeBean1 = new BarCodeBean();

    private JPanel jPanel2;
    private javax.swing.JComboBox jSymbolCombo;
    private javax.swing.JComboBox jUnitCombo;
    private javax.swing.JComboBox jRotationCombo;
    private javax.swing.JComboBox jAlignCombo;
    private javax.swing.JComboBox jBorderCombo;
    private JTextField jMessageField;
    private JTextField jSuppleField;
    private JTextField jNarrowField;
    private JTextField jQZoneField;
    private JTextField jHeightField;
    private JTextField jRatioField;
    private JCheckBox jTransparentCheckBox;
    private JCheckBox jCheckDigitsCheckBox;
    private JCheckBox jBearerCheckBox;
    private JCheckBox jHRDisplayCheckBox;
    private JButton jPrint;
    private JButton jBGColorButton;
    private JButton jBarColorButton;
    private JButton jHRFontButton;
    private JButton jTopFontButton;
    private JButton jBottomFontButton;
    private javax.swing.JComboBox j128StartTypeCombo;

    /**
     * These two comment editors are package-private, unlike the other controls.
     */
    JTextArea jTopCommentArea;
    JTextArea jBottomCommentArea;
    private JButton jPrintBtn;
}

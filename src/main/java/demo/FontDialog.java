/*
 * A modal font chooser. The constructor fills three combo boxes with font family names, four style
 * choices and sizes 0 to 99. showDialog preselects them from a given Font and then shows the
 * dialog. OK turns the three selections into a Font stored in newFont and hides the dialog, while
 * Cancel hides and disposes it without touching newFont. Because the dialog is modal,
 * setVisible(true) in showDialog returns only after it is hidden, so the caller reads newFont
 * afterwards.
 */
package demo;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

class FontDialog extends JDialog
{
	// data members
	private String sFamily;
	private int iStyle;
	private int iSize;
	private boolean bcancel = false;
	private JComboBox jFontNameBox;
	private JComboBox jFontStyleBox;
	private JComboBox jFontSizeBox;
	private JPanel jFontPanel;
	private JPanel jPreviewPanel;
	/**
	 * Result of the latest OK press; it stays null until OK has been pressed at least once.
	 */
	public Font newFont = null;

	FontDialog(JFrame parent)
	{
		// true makes the dialog modal, which is what makes showDialog wait until the dialog is
		// hidden.
		super(parent, true);

		jFontNameBox = new JComboBox();
		jFontStyleBox = new JComboBox();
		jFontSizeBox = new JComboBox();
		jFontPanel = new JPanel();
		jFontPanel.add(this.jFontNameBox);
		jFontPanel.add(this.jFontStyleBox);
		jFontPanel.add(this.jFontSizeBox);
		getContentPane().add(this.jFontPanel, BorderLayout.CENTER);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{

			}
		});

		FillFontList(this.jFontNameBox);
		this.jFontStyleBox.addItem("Plain");
		this.jFontStyleBox.addItem("Bold");
		this.jFontStyleBox.addItem("Italic");
		this.jFontStyleBox.addItem("BOLD and Stylic");
		for (int i = 0; i < 100; i++)
		{
			this.jFontSizeBox.addItem(new Integer(i));
		}
		JPanel p = new JPanel();
		getContentPane().add(p, BorderLayout.SOUTH);
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				sFamily = (String) jFontNameBox.getSelectedItem();
				iStyle = jFontStyleBox.getSelectedIndex();
				// Maps list position to Font style bits; the fourth entry and an empty selection
				// (index -1) both give BOLD plus ITALIC, value 3.
				if (iStyle == 0) iStyle = Font.PLAIN;
				else if (iStyle == 1) iStyle = Font.BOLD;
				else if (iStyle == 2) iStyle = Font.ITALIC;
				else iStyle = Font.BOLD + Font.ITALIC;
				iSize = ((Integer) jFontSizeBox.getSelectedItem()).intValue();
				newFont = new Font(sFamily, iStyle, iSize);
				setVisible(false);
			}
		});
		p.add(ok);
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
				dispose();
			}
		});
		p.add(cancel);
		this.pack();
	}

	/**
	 * Adds only installed family names equal to one of the five listed names, ignoring case, in
	 * the order the system reports them; the break adds each family at most once, and if none
	 * match the box stays empty.
	 */
	protected void FillFontList(JComboBox FontNameBox)
	{
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		//Get the available font names on this system
		String[] fontNames = ge.getAvailableFontFamilyNames();
		//Set length of font names array to an int
		int fontCount = fontNames.length;
		String[] preferredFonts = {
				"Dialog",
				"SansSerif",
				"Monospaced",
				"DialogInput",
				"Serif"
		};
		int preferredCount = preferredFonts.length;
		/*For each font name in fontNames
		  if this font is on preferredFont list
		  add it to the Combo for user selection*/
		for (int i = 0; i < fontCount; i++)
			for (int j = 0; j < preferredCount; j++)
			{
				if (preferredFonts[j].compareToIgnoreCase(fontNames[i]) == 0)
				{
					FontNameBox.addItem(fontNames[i]);
					break;
				}
			}
	}

	public void showDialog(Font font)
	{
		String fontName = font.getFamily();
		int count = jFontNameBox.getItemCount();
		// Cuts the name at its first dot, so Dialog.bold becomes Dialog; a dot at position 0 is
		// left in place.
		int pos = fontName.indexOf(".");
		if (pos > 0)
		{
			fontName = fontName.substring(0, pos);
		}
		for (int i = 0; i < count; i++)
		{
			if (fontName.compareToIgnoreCase((String) jFontNameBox.getItemAt(i)) == 0)
			{
				jFontNameBox.setSelectedIndex(i);
				break;
			}
		}
		// A style outside the four combinations leaves sIndex at -1, which clears the style
		// selection.
		int s = font.getStyle(), sIndex = -1;
		if (s == Font.PLAIN) sIndex = 0;
		else if (s == Font.BOLD) sIndex = 1;
		else if (s == Font.ITALIC) sIndex = 2;
		else if (s == Font.BOLD + Font.ITALIC) sIndex = 3;
		jFontStyleBox.setSelectedIndex(sIndex);
		// Index equals point size because the size list holds 0 to 99 in order, so size 12 selects
		// index 12; a larger size selects 99, the last.
		jFontSizeBox.setSelectedIndex(Math.min(font.getSize(), 99));
		this.setSize(350, 300);
		this.setVisible(true);
	}
}

/*
 * Lays out and draws the text and add-on supplement for a digit barcode whose data is split into
 * system digits, data digits and a check digit. ParseInput checks the digit string, verifies or
 * computes the check through GetEANCheck, and leaves the data digits in archCode. GetSuppWidth
 * measures a 2- or 5-digit supplement. Given a Graphics, it also draws the supplement's bars and
 * records each character's position in the arSupp arrays. DrawHumanReadable later reads those
 * arrays and the arText arrays, so layout, including InitTextArray, must run before it.
 */
package dsx.JBarCodePro2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

public class CodeUPCEAN extends BaseCode
{
	/**
	 * The first sys_len digits, split off by ParseInput; drawing uses only its first character, so
	 * it must be non-empty whenever bHasSysCheck is set.
	 */
	public String m_szSysChar = new String("");
	
	static final byte[] _codeupcalefttable = {0x0D,0x19,0x13,0x3D,0x23,0x31,0x2F,0x3B,0x37,0x0B};
	static final byte[] _codeupcarighttable = {0x72,0x66,0x6C,0x42,0x5C,0x4E,0x50,0x44,0x48,0x74};
	/**
	 * The odd and even tables are indexed by digit minus '0'; GetSuppWidth picks one per digit by
	 * parity and draws the entry as 7 modules.
	 */
	static final byte[] _codeupceoddtable =  {0x0D,0x19,0x13,0x3D,0x23,0x31,0x2F,0x3B,0x37,0x0B};
	static final byte[] _codeupceeventable = {0x27,0x33,0x1B,0x21,0x1D,0x39,0x05,0x11,0x09,0x17};
	static final byte[] _upceparity0table = {0x07,0x0B,0x0D,0x0E,0x13,0x19,0x1C,0x15,0x16,0x1A};
	static final byte[] _upceparity1table = {0x38,0x34,0x32,0x31,0x2C,0x26,0x23,0x2A,0x29,0x25};
	static final byte[] _codeean13leftatable = {0x0D,0x19,0x13,0x3D,0x23,0x31,0x2F,0x3B,0x37,0x0B};
	static final byte[] _codeean13leftbtable = {0x27,0x33,0x1B,0x21,0x1D,0x39,0x05,0x11,0x09,0x17};
	static final byte[] _codeean13righttable = {0x72,0x66,0x6C,0x42,0x5C,0x4E,0x50,0x44,0x48,0x74};
	static final byte[] _supply5parity = {0x07,0x0B,0x0D,0x0E,0x13,0x19,0x1C,0x15,0x16,0x1A};
	static final byte[] _ean13flag = {0, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C,0x15,0x16,0x1A};
	
	
	/**
	 * Parallel arrays with one slot per human-readable character, allocated by InitTextArray;
	 * offsets and widths are stored unscaled and multiplied by m_fScaleX only when drawn.
	 */
	protected int[] arTextLeftPos, arTextTopPos;
	protected char[] arText;
	protected int[] arTextOffset;
	protected int[] arTextWidth;
	/**
	 * Passed as ciHeight to DrawSingleChar, so the text baseline sits this far below the top
	 * position plus the font ascent.
	 */
	protected int iUserHeight;
	
	/**
	 * Same layout for the supplement; GetSuppWidth resets these to null before each drawn layout
	 * and reallocates them only for a valid supplement, so null means nothing to draw.
	 */
	protected int[] arSuppLeftPos, arSuppTopPos;
	protected char[] arSuppText;
	protected int[] arSuppOffset;
	protected int[] arSuppWidth;
	
	/**
	 * When set, DrawHumanReadable also draws the system character left of iSysOffset and, if
	 * btCheck is nonzero, the check character right of iCheckOffset.
	 */
	protected boolean bHasSysCheck = false;
	protected int iSysOffset;
	protected int iCheckOffset;
	protected byte btCheck=0;
	protected int iSysCheckTopPos;
	protected int iSysCheckLeftPos;
	/**
	 * Check digit set by ParseInput: the input's last digit when one is given, otherwise the
	 * computed one.
	 */
	protected char chCheck;
	
	public CodeUPCEAN()
	{
		super();
		m_szSupplement = new String("");
		m_bMessageDisplay = false;
		m_bBearerMode = false;
	}
	
	public void SetBearerMode(boolean bBearer)
	{
		m_bBearerMode = false;
	}
	
	public void SetMessageDisplay(boolean bMsg)
	{
		m_bMessageDisplay = false;
		SetTransparent(m_bTransparent);
	}
	
	/**
	 * A null argument becomes the empty string, which GetSuppWidth treats as no supplement and
	 * gives width 0.
	 */
	public void SetSupplementChar(String chSupp)
	{
		if (chSupp == null)
			m_szSupplement = new String("");
		else 
			m_szSupplement = new String(chSupp);
	}
	
	/**
	 * Needs arTextLeftPos allocated; supplement characters pass height 2 rather than iUserHeight,
	 * so their baseline follows their own recorded top position.
	 */
	public void DrawHumanReadable(Graphics g)
	{
		int i, n = arTextLeftPos.length;
		for (i=0; i<n; i++)
		{
			DrawSingleChar(g, (int)(arTextOffset[i] * m_fScaleX), ConvertToOrigin(arTextLeftPos[i]), arTextTopPos[i], (int)(arTextWidth[i] * m_fScaleX), iUserHeight, new String(arText, i, 1), m_LogFonts[2]);
		}

		if (arSuppLeftPos != null) {
			n = arSuppLeftPos.length;
			for (i=0; i<n; i++)
			{
				DrawSingleChar(g, (int)(arSuppOffset[i] * m_fScaleX), ConvertToOrigin(arSuppLeftPos[i]), arSuppTopPos[i], (int)(arSuppWidth[i] * m_fScaleX), 2, new String(arSuppText, i, 1), m_LogFonts[2]);
			}
		}
		
		if (bHasSysCheck)
		{
			Font ft = new Font(m_LogFonts[2].getFontName(), m_LogFonts[2].getStyle(), m_LogFonts[2].getSize() - 2);
			char[] tmpch = new char[1];
			m_szSysChar.getChars(0, 1, tmpch, 0);
			String tmpstr = new String(tmpch, 0, 1);
			Dimension dimen = GetTextSize(ft, tmpstr);
			// The system character is right-aligned 3 pixels before the scaled offset: iSysOffset
			// 10, m_fScaleX 2 and a 7-pixel glyph give x = 20 - 3 - 7 = 10 before the origin
			// shift.
			DrawSingleChar(g, (int)(iSysOffset * m_fScaleX) - 3 - dimen.width, ConvertToOrigin(iSysCheckLeftPos), iSysCheckTopPos, dimen.width, iUserHeight, tmpstr, ft);
			if (btCheck != 0)
			{
				tmpch[0] = (char)btCheck;
				tmpstr = new String(tmpch, 0, 1);
				dimen = GetTextSize(ft, tmpstr);
				DrawSingleChar(g, (int)(iCheckOffset * m_fScaleX) + 3, ConvertToOrigin(iSysCheckLeftPos), iSysCheckTopPos, dimen.width, iUserHeight, tmpstr, ft);
			}
		}
	}
	
	/**
	 * Draws at x = dx + sx with the baseline at sy + ciHeight + ascent - leading, so sy marks the
	 * top of the text band rather than its baseline.
	 */
	protected void DrawSingleChar(Graphics g, int dx, int sx, int sy, int ciWidth, int ciHeight, String str, Font font)
	{
		if (str == null)
			return;
		// Called only for its side effect of resetting m_iExtraGap and m_iHRBottomGap; the size it
		// returns goes unused.
		GetMessageTextSize();
		g.setFont(font);
		// Measured with an identity transform and no antialiasing or fractional metrics, the same
		// context GetMessageTextSize uses.
		LineMetrics lm = font.getLineMetrics(str, new FontRenderContext(null, false, false));
		int nAscent = (int)lm.getAscent();
		g.drawString(str, dx+sx, sy+ciHeight+nAscent-(int)lm.getLeading());
	}
	
	/**
	 * Same placement as the system and check step in DrawHumanReadable, but with offsets given by
	 * the caller and not scaled here; a zero chCheck suppresses the check character.
	 */
	protected void DrawSysCheck(Graphics g, int dx_sysc, int dx_chec, int sx, int sy, int ciHeight, char chCheck, Font font)
	{
		Font ft = new Font(font.getFontName(), font.getStyle(), font.getSize() - 2);
		char[] tmpch1 = new char[1];
		m_szSysChar.getChars(0, 1, tmpch1, 0);
		String tmpstr1 = new String(tmpch1, 0, 1);
		tmpch1[0] = chCheck;
		String tmpstr2 = new String(tmpch1, 0, 1);
		int ciCheckWidth1 = GetTextSize(ft, tmpstr1).width;
		int ciCheckWidth2 = GetTextSize(ft, tmpstr2).width;

		dx_sysc -= (3+ciCheckWidth1);
		dx_chec += 3;
		
		DrawSingleChar(g, dx_sysc, sx, sy, ciCheckWidth1, ciHeight, tmpstr1, ft);
		if (chCheck != 0)
			DrawSingleChar(g, dx_chec, sx, sy, ciCheckWidth2, ciHeight, tmpstr2, ft);
	}
	

	/**
	 * The -1 and the system digits go straight to GetEANCheck; ParseInput compares the result with
	 * the input's last digit.
	 */
	protected char GetCheck(String szBar)
	{
		return GetEANCheck(szBar, -1, m_szSysChar);
	}
	
	/**
	 * An empty or null message gives 0 by 0; an empty font slot is filled with 12-point Arial and
	 * kept for later calls.
	 */
	protected Dimension GetMessageTextSize()
	{
		Dimension size = new Dimension();
		m_iExtraGap = 0;
		m_iHRBottomGap = 0;
		if (m_szHRMessage != null && m_szHRMessage.length() > 0)
		{
			FontRenderContext frc= new FontRenderContext(null, false, false);
			if (m_LogFonts[2] == null)
				m_LogFonts[2] = new Font("Arial", Font.PLAIN, 12);
			size.width = (int)(m_LogFonts[2].getStringBounds(m_szHRMessage, frc).getWidth());
			size.height = (int)(m_LogFonts[2].getLineMetrics(m_szHRMessage, frc).getHeight());
		}
		return size;
	}
	
	/**
	 * Measures only when g is null, assuming text 8 high; otherwise it also draws and records
	 * positions. Bar height is ciSuppHeight minus the text height, ox shifts every x, and the
	 * return is the total width, or 0 for a rejected supplement.
	 */
	protected int GetSuppWidth(int rate, int ciSuppHeight, Graphics g, int sx, int ox, int sy, int oy)
	{
		int ciHeightSupp = 8;
		Dimension sizeHRText = new Dimension();
		if (g != null)
		{
			sizeHRText = GetTextSize(m_LogFonts[2], m_szSupplement);
			ciHeightSupp = sizeHRText.height;
			arSuppLeftPos = null;
		}
		int width = 0, n = m_szSupplement.length();
		int ciBarSupp = ciSuppHeight - ciHeightSupp;
		char[] digit;
		
		digit = new char[n];
		m_szSupplement.getChars(0, n, digit, 0);
		int ciDigitCount = 0;
		// Only digit positions are checked here; a trailing '>' on 3 or 6 characters is checked
		// next, and any other length leaves the count at 0 and is rejected below.
		if (n == 2 || n == 3)
			ciDigitCount = 2;
		if (n == 5 || n == 6)
			ciDigitCount = 5;
		for (int i=0;i<ciDigitCount;i++)
		{
			if (digit[i] < '0' || digit[i] > '9')
				return 0;
		}
			
		int k;
		byte code, pcode;
		// only 2 or 5 digit supplements, optionally followed by '>'
		if (n != 2 && n != 5 && !(n == 3 && digit[2]=='>') && !(n == 6 && digit[5]=='>'))
			return width;
		if (g != null)
		{
			arSuppLeftPos = new int[n];
			arSuppTopPos = new int[n];
			arSuppText = new char[n];
			arSuppWidth = new int[n];
			arSuppOffset = new int[n];
		}
		// A leading gap of 12 comes before the 4-module start pattern.
		width += 12;
		width += GetSingleWidth((short)0xB, 4, rate, ciBarSupp, g, sx, width+ox, sy, ciHeightSupp);

		if (n == 2 || (n == 3 && digit[2]=='>'))
		{
			// The value mod 4 picks each digit's table, with 1 meaning odd: "34" gives 34 % 4 = 2,
			// so the first digit uses the even table and the second the odd.
			k = ( (digit[0]-48) * 10  + (digit[1]-48) ) % 4;
			byte[] byOddParity = new byte[2];
			if (k == 0)
			{
				byOddParity[1] = 1;
				byOddParity[0] = 1;
			}
			else if (k == 1)
			{
				byOddParity[0] = 1;
				byOddParity[1] = 0; 
			}
			else if (k == 2)
			{
				byOddParity[0] = 0;
				byOddParity[1] = 1;
			}
			else 
			{
				byOddParity[1] = 0;
				byOddParity[0] = 0;
			}
			for (int in = 0; in < 2; in++)
			{
				// k keeps the digit's start so that width - k is its drawn span; for the first
				// digit this includes the 2-module separator.
				k = width;
				if (byOddParity[in] == 0)
					pcode = _codeupceeventable[digit[in]-'0'];
				else 
					pcode = _codeupceoddtable[digit[in]-'0'];
				width += GetSingleWidth((short)pcode, 7, rate, ciBarSupp, g, sx, width+ox, sy, ciHeightSupp);
				if (in == 0)
					width += GetSingleWidth((short)1, 2, rate, ciBarSupp, g, sx, width+ox, sy, ciHeightSupp);
				if (g != null)
				{
					arSuppText[in] = digit[in];
					arSuppOffset[in] = k+ox;
					arSuppLeftPos[in] = sx;
					arSuppTopPos[in] = sy;
					arSuppWidth[in] = width - k;
					if (in == 1 && n == 3 && digit[2]=='>')
					{
						// The '>' takes slot 2, right after the last digit, with its own measured
						// text width.
						SetAppendLocation(width+ox, sx, sy, digit[2], m_LogFonts[2], 2);
					}
				}
			}
		}
		else 
		{
			byte parit;
			// Digits 0, 2 and 4 weigh 3 and digits 1 and 3 weigh 9, taken mod 10: "12345" gives
			// (1+3+5)*3 + (2+4)*9 = 81, so k = 1.
			k = ((digit[0] + digit[2] + digit[4] - '0' * 3) * 3 + (digit[1] + digit[3] - '0' * 2) * 9) % 10;
			// Shifting by 3 moves bit 4 of the entry to 0x80, so the five digits read entry bits 4
			// down to 0, and a set bit picks the odd table.
			parit = (byte)(_supply5parity[k] << 3);
			
			for (int in = 0; in < 5; in++)
			{
				k = width;
				if ((parit & 0x80) == 0)
					code = _codeupceeventable[digit[in]-'0'];
				else 
					code = _codeupceoddtable[digit[in]-'0'];
				width += GetSingleWidth((short)code, 7, rate, ciBarSupp, g, sx, width+ox, sy, ciHeightSupp);
				if (in != 4)
				{
					width += GetSingleWidth((short)1, 2, rate, ciBarSupp, g, sx, width+ox, sy, ciHeightSupp);
				}
				if (g != null)			
				{
					arSuppText[in] = digit[in];
					arSuppOffset[in] = k+ox;
					arSuppLeftPos[in] = sx;
					arSuppTopPos[in] = sy;
					arSuppWidth[in] = width - k;
					if (in == 4 && n == 6 && digit[5]=='>')
					{
						SetAppendLocation(width+ox, sx, sy, digit[5], m_LogFonts[2], 5);
					}
				}
				// The byte shift drops the bit just used and brings the next one to 0x80.
				parit <<= 1;
			}
		}
		return width;
	}
	
	/**
	 * Must run before DrawHumanReadable, which reads all n slots of each array.
	 */
	protected void InitTextArray(int n)
	{
		arTextLeftPos = new int[n];
		arTextTopPos = new int[n];
		arText = new char[n];
		arTextOffset = new int[n];
		arTextWidth = new int[n];
	}
	
	/**
	 * Accepts total_len digits with a check or total_len - 1 without: with sys_len 1 and total_len
	 * 12, 12 digits give 1 system, 10 data and 1 check digit, while 11 give 10 data digits and a
	 * computed check.
	 */
	protected boolean ParseInput(int sys_len, int total_len)
	{
		// Cleared first so every false return leaves no data; m_szSysChar is still updated before
		// a check mismatch is found.
		archCode = null;
		int n = m_szSym.length();
		if (n != total_len && n != total_len-1)
			return false;
		char[] digit = new char[n];
		m_szSym.getChars(0, n, digit, 0);
		for (int i=0;i<n;i++)
		{
			if (digit[i] < '0' || digit[i] > '9')
				return false;
		}
		m_szSysChar = new String(digit, 0, sys_len);
		if (n == total_len)
		{
			// Only the data digits go in the string; the system digits reach GetEANCheck through
			// m_szSysChar, so the assignment above must come first.
			if (digit[n-1] != GetCheck(new String(digit, sys_len, n - sys_len - 1)))
				return false;
			m_szCheckDigits = new String(digit, n-1, 1);
			chCheck = digit[n-1];
			archCode = new char[n-sys_len-1];
			for (int i=0;i<n-sys_len-1;i++)
				archCode[i] = digit[sys_len+i];
		}
		else 
		{
			chCheck = GetCheck(new String(digit, sys_len, n - sys_len));
			archCode = new char[n-sys_len];
			for (int i=0;i<n-sys_len;i++)
				archCode[i] = digit[sys_len+i];
		}
		return true;
	}
	
	/**
	 * Writes slot pos of every supplement array, so those arrays must already exist with a length
	 * greater than pos.
	 */
	protected void SetAppendLocation(int of_x, int sx, int sy, char ch, Font font, int pos)
	{
		char[] tmpch = new char[1];
		tmpch[0] = ch;
		Dimension sizeTmp = GetTextSize(font, new String(tmpch, 0, 1));
		arSuppText[pos] = ch;
		arSuppOffset[pos] = of_x;
		arSuppLeftPos[pos] = sx;
		arSuppTopPos[pos] = sy;
		arSuppWidth[pos] = sizeTmp.width;
	}
	
	/**
	 * Ratio and bearer mode are reported disabled, check enable and message display enabled, and
	 * every other property valid.
	 */
	public int IsPropertyValid(long lProperty)
	{
		if (lProperty == DISPID_RATIO || lProperty == DISPID_BEARERMODE)
		{
			return PROP_DISABLED;
		}
		
		if (lProperty == DISPID_CHECKENABLE || lProperty == DISPID_MESSAGEDISPLAY)
			return PROP_ENABLED;
		return PROP_VALID;
	}

}

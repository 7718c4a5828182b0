/*
 * Draws a Code 93 symbol straight from m_szSym. GetBarWidth emits the start pattern, then each
 * character, preceded by a shift pattern when it is outside the unshifted set. Two modulo-47 check
 * characters and the stop pattern follow, and each piece's width is added to a running total. The
 * table rows drawn are kept in order in pindex, so the check characters can be computed from them.
 */
package dsx.JBarCodePro2;

import java.awt.Graphics;

/**
 * Code 93 with full ASCII shifts and two check characters. Validate accepts ASCII 0..127 and
 * GetBarWidth encodes m_szSym directly.
 */
class Code93 extends BaseCode {
	/**
	 * Rows 0..42 follow GetIndex and rows 43..46 are the shift characters. Row 47 is the start and
	 * row 48 the stop, which is drawn over ten modules instead of nine.
	 */
	static final short[] _code93table = { 276, 328, 324, 322, 296, 292, 290,
			336, 274, 266, 424, 420, 418, 404, 402, 394, 360, 356, 354, 308,
			282, 344, 332, 326, 300, 278, 436, 434, 428, 422, 406, 410, 364,
			358, 310, 314, 302, 468, 466, 458, 366, 374, 430, 294, 474, 470,
			306, 350, 701 };

	public Code93() {
		super();
	}

	public int GetBarWidth(int iNarrowWidth, int iCodeHeight, Graphics g,
			int iSysCheckLeftPos, int iSysCheckTopPos) {
		int i;
		int iLen, iTemp, iCurWidth;
		iCurWidth = 0;
		iLen = m_szSym.length();
		// Each input character adds at most two indices, so the data plus the two check characters
		// fit in this size.
		byte pindex[] = new byte[(iLen + 2) * 3];
		int count = 0;
		// start character
		iCurWidth += GetSingleWidth(
				_code93table[47], 9, iNarrowWidth, iCodeHeight, g,
				iSysCheckLeftPos, 0, iSysCheckTopPos, 0);
		char[] ch = new char[iLen];
		char c;
		m_szSym.getChars(0, iLen, ch, 0);
		for (i = 0; i < iLen; i++) {
			// full ASCII: characters outside the basic set get a shift character first
			c = ch[i];
			// 255 means no shift; digits, capitals and space are drawn with only their own row.
			iTemp = 255;
			if (ch[i] == 0) {
				c = 'U';
				iTemp = 25 + 19;
			} else if (ch[i] >= 1 && ch[i] < 27) {
				c = (char) (c - 1 + 'A');
				iTemp = 25 + 18;
			} else if (ch[i] >= 27 && ch[i] < 32) {
				c = (char) (c - 27 + 'A');
				iTemp = 25 + 19;
			} else if (ch[i] >= 33 && ch[i] < 48 || ch[i] == 58) {
				c = (char) (c - 33 + 'A');
				iTemp = 25 + 20;
			} else if (ch[i] >= 59 && ch[i] < 64) {
				c = (char) (c - 59 + 'F');
				iTemp = 25 + 19;
			} else if (ch[i] == 64) {
				c = 'V';
				iTemp = 25 + 19;
			} else if (ch[i] >= 91 && ch[i] < 96) {
				c = (char) (c - 91 + 'K');
				iTemp = 25 + 19;
			} else if (ch[i] == 96) {
				c = 'W';
				iTemp = 25 + 19;
			} else if (ch[i] >= 97 && ch[i] <= 122) {
				// For example 'a' (97) becomes shift row 46 followed by 'A', row 10.
				iTemp = 25 + 21;
				c = (char) (c - 97 + 'A');
			} else if (ch[i] >= 123) {
				c = (char) (c - 123 + 'P');
				iTemp = 25 + 19;
			}
			if (iTemp != 255) {
				pindex[count] = (byte) iTemp;
				count++;
				iCurWidth += GetSingleWidth(
						_code93table[pindex[count - 1]], 9, iNarrowWidth,
						iCodeHeight, g, iSysCheckLeftPos, iCurWidth,
						iSysCheckTopPos, 0);
			}
			pindex[count] = (byte) GetIndex(c);
			count++;
			iCurWidth += GetSingleWidth(_code93table[pindex[count - 1]],
					9, iNarrowWidth, iCodeHeight, g, iSysCheckLeftPos,
					iCurWidth, iSysCheckTopPos, 0);
		}
		// check character C (weights 1..20)
		iTemp = 0;
		// Weights run 1..20 from the rightmost index and then repeat. For "12" (rows 1, 2), C is
		// 2*1 + 1*2 = 4.
		for (i = 0; i < count; i++) {
			iTemp += pindex[(count - 1) - i] * ((i % 20) + 1);
		}
		iTemp %= 47;
		iCurWidth += GetSingleWidth(_code93table[iTemp], 9, iNarrowWidth,
				iCodeHeight, g, iSysCheckLeftPos, iCurWidth, iSysCheckTopPos, 0);
		// C joins the list, so K covers the data plus C: 4*1 + 2*2 + 1*3 = 11 for the same input.
		pindex[count] = (byte) iTemp;
		count++;
		// check character K (weights 1..15)
		iTemp = 0;
		for (i = 0; i < count; i++) {
			iTemp += pindex[(count - 1) - i] * ((i % 15) + 1);
		}
		iTemp %= 47;
		iCurWidth += GetSingleWidth(_code93table[iTemp], 9, iNarrowWidth,
				iCodeHeight, g, iSysCheckLeftPos, iCurWidth, iSysCheckTopPos, 0);
		// stop character with termination bar
		iCurWidth += GetSingleWidth(_code93table[48], 10, iNarrowWidth,
				iCodeHeight, g, iSysCheckLeftPos, iCurWidth, iSysCheckTopPos, 0);
		return (iCurWidth);
	}

	protected int GetIndex(char ch) {
		int iIndex;
		iIndex = -1;
		if ((ch >= '0') && (ch <= '9'))
			iIndex = ch - '0';
		else if ((ch >= 'A') && (ch <= 'Z'))
			iIndex = 10 + (ch - 'A');
		else if (ch == '-')
			iIndex = 36;
		else if (ch == '.')
			iIndex = 37;
		else if (ch == ' ')
			iIndex = 38;
		else if (ch == '$')
			iIndex = 39;
		else if (ch == '/')
			iIndex = 40;
		else if (ch == '+')
			iIndex = 41;
		else if (ch == '%')
			iIndex = 42;
		return iIndex;
	}

	public int IsPropertyValid(long lProperty) {
		// Ratio is disabled as well as supplement, and check-enable is reported as enabled.
		if ((lProperty == DISPID_SUPPLEMENT)
				|| (lProperty == DISPID_RATIO))
			return PROP_DISABLED;
		else if (lProperty == DISPID_CHECKENABLE)
			return PROP_ENABLED;
		return PROP_VALID;
	}

	/**
	 * Only characters above 127 fail; an empty symbol passes, and archCode is untouched because
	 * GetBarWidth reads m_szSym.
	 */
	public boolean Validate() {
		for (int i = 0; i < m_szSym.length(); i++)
			if (m_szSym.charAt(i) > 127)
				return false;
		return true;
	}

}

package dsx.JBarCodePro2;

import java.awt.Graphics;

/**
 * Code 128 in set A, B or C, or with the sets chosen from the data. Every symbol carries the
 * modulo 103 check character.
 */
class Code128 extends BaseCode
{
	/**
	 * Module pattern per symbol value, a set bit marking a bar module: values 0-102, the starts A,
	 * B and C at 103-105, and at 106 the stop with its termination bar (13 modules).
	 */
	static final short[] _code128table = 
			{ 1740, 1644, 1638, 1176, 1164, 1100, 1224, 1220, 1124, 1608,
			  1604, 1572, 1436, 1244, 1230, 1484, 1260, 1254, 1650, 1628,
			  1614, 1764, 1652, 1902, 1868, 1836, 1830, 1892, 1844, 1842,
			  1752, 1734, 1590, 1304, 1112, 1094, 1416, 1128, 1122, 1672,
			  1576, 1570, 1464, 1422, 1134, 1496, 1478, 1142, 1910, 1678,
			  1582, 1768, 1762, 1774, 1880, 1862, 1814, 1896, 1890, 1818,
			  1914, 1602, 1930, 1328, 1292, 1200, 1158, 1068, 1062, 1424,
			  1412, 1232, 1218, 1076, 1074, 1554, 1616, 1978, 1556, 1146,
			  1340, 1212, 1182, 1508, 1268, 1266, 1956, 1940, 1938, 1758,
			  1782, 1974, 1400, 1310, 1118, 1512, 1506, 1960, 1954, 1502,
			  1518, 1886, 1966, 1668, 1680, 1692, 6379};

	/** The set chosen by the user: BarCodeBean.CODE128A..CODE128AUTO. */
	protected int m_iSetType;
	/** The set the symbol starts in: 0 A, 1 B, 2 C. */
	protected int m_iStartType;
	/** Number of values GetCombinedIndex produced. */
	protected int m_iInfoIndex;

	public Code128()
	{
		super();
		// 3 selects the automatic set choice. Validate maps any value outside 0..2 to it.
		m_iSetType = 3;
	}

	/**
	 * Returns the user's choice, not m_iStartType, the set that Validate picked to start in.
	 */
	public int GetStartType()
	{
		return m_iSetType;
	}

	public void SetStartType(int iType)
	{
		m_iSetType = iType;
		// The stored original message goes back through SetCode, so the symbol values follow the
		// new set.
		SetCode(m_szOrgMessage);
	}

	/**
	 * Symbol values of m_szSym from m_iStartType on, with a code set change where the next
	 * characters need one. In automatic mode a digit run also goes to set C when that is shorter.
	 */
	protected byte[] GetCombinedIndex()
	{
		int i, j;
		int iLen = m_szSym.length();
		char[] ch = new char[iLen];
		m_szSym.getChars(0, iLen, ch, 0);
		// A character gives at most one set change and one value.
		byte[] values = new byte[iLen * 2];
		// Begins in the set named by the start character. Every change below updates it, so the
		// next character is mapped in the right set.
		int iSet = m_iStartType;
		m_iInfoIndex = 0;
		i = 0;
		while (i < iLen)
		{
			// FNC1 has the same value in every set.
			if (ch[i] == (char) 0x86)
			{
				values[m_iInfoIndex++] = 102;
				i++;
				continue;
			}
			if (iSet == 2)
			{
				// Only a full digit pair stays in set C. A lone last digit or a non-digit leaves
				// it.
				if ((i + 1 < iLen) && (ch[i] >= '0') && (ch[i] <= '9') && (ch[i + 1] >= '0') && (ch[i + 1] <= '9'))
				{
					// Example: "47" gives the single value 47.
					values[m_iInfoIndex++] = (byte) ((ch[i] - '0') * 10 + ch[i + 1] - '0');
					i += 2;
					continue;
				}
				// leaving set C: A for a control character, else B
				if (ch[i] < 32)
				{
					values[m_iInfoIndex++] = 101;
					iSet = 0;
				}
				else
				{
					values[m_iInfoIndex++] = 100;
					iSet = 1;
				}
				// i does not advance, so the same character is encoded in the new set on the next
				// pass.
				continue;
			}
			if (m_iSetType == 3)
			{
				// Set C pays off for 4 digits at the end or 6 in the middle; an odd run gives its
				// first digit in the current set.
				for (j = i; (j < iLen) && (ch[j] >= '0') && (ch[j] <= '9'); j++)
					;
				// Example: "AB1234" switches to C before "12". "AB12345" sends '1' in set B, then
				// switches for the 4-digit tail.
				if ((((j == iLen) && (j - i >= 4)) || (j - i >= 6)) && ((j - i) % 2 == 0))
				{
					values[m_iInfoIndex++] = 99;
					iSet = 2;
					// No character is consumed here. The digit pairs go through the set C branch
					// on the next passes.
					continue;
				}
			}
			// Set A lacks 96..127 and set B lacks the control characters below 32, so either of
			// these forces a switch first.
			if ((iSet == 0) && (ch[i] >= 96))
			{
				values[m_iInfoIndex++] = 100;
				iSet = 1;
			}
			else if ((iSet == 1) && (ch[i] < 32))
			{
				values[m_iInfoIndex++] = 101;
				iSet = 0;
			}
			// Example: NUL gives 64, 'A' (65) gives 33, and 'a' (97) gives 65 in set B.
			if (ch[i] < 32)
				values[m_iInfoIndex++] = (byte) (ch[i] + 64);
			else
				values[m_iInfoIndex++] = (byte) (ch[i] - 32);
			i++;
		}
		// Only the first m_iInfoIndex entries are valid. The rest of the array is spare.
		return values;
	}

	/**
	 * Automatic start: C for 4 or more leading digits or exactly two digits, else A when a control
	 * character comes before any character missing from set A, else B.
	 */
	protected void GetDefaultType()
	{
		int i;
		int iLen = m_szSym.length();
		char[] ch = new char[iLen];
		m_szSym.getChars(0, iLen, ch, 0);
		for (i = 0; (i < iLen) && (ch[i] >= '0') && (ch[i] <= '9'); i++)
			;
		// Exactly two digits start in C. Three digits, or a lone digit, go on to the A/B test.
		if ((i >= 4) || ((i == 2) && (iLen == 2)))
			m_iStartType = 2;
		else
		{
			m_iStartType = 1;
			for (i = 0; i < iLen; i++)
			{
				if (ch[i] < 32)
				{
					m_iStartType = 0;
					break;
				}
				// A character missing from set A settles the choice on B before any later control
				// character is seen.
				if ((ch[i] >= 96) && (ch[i] < 128))
					break;
			}
		}
		// Called only to set m_iInfoIndex. The values are built again when drawing.
		GetCombinedIndex();
	}

	/**
	 * Draws and measures start, the count values, the modulo 103 check character and the stop.
	 */
	int GetBarWidth(byte[] values, int count, int iNarrowWidth, int iCodeHeight, Graphics g,
			int iSysCheckLeftPos, int iSysCheckTopPos)
	{
		int i;
		int iSum, iCurWidth;
		// The start value carries weight 1 in the check sum.
		iSum = 103 + m_iStartType;
		iCurWidth = GetSingleWidth(_code128table[iSum], 11, iNarrowWidth, iCodeHeight, g,
				iSysCheckLeftPos, 0, iSysCheckTopPos, 0);
		for (i = 0; i < count; i++)
		{
			// Example: start B (104) then "AB" (33, 34) gives 104 + 33 + 68 = 205, check 102.
			iSum += values[i] * (i + 1);
			iCurWidth += GetSingleWidth(_code128table[values[i]], 11, iNarrowWidth, iCodeHeight,
					g, iSysCheckLeftPos, iCurWidth, iSysCheckTopPos, 0);
		}
		iCurWidth += GetSingleWidth(_code128table[iSum % 103], 11, iNarrowWidth, iCodeHeight, g,
				iSysCheckLeftPos, iCurWidth, iSysCheckTopPos, 0);
		// The stop pattern is 13 modules wide because it includes the termination bar.
		iCurWidth += GetSingleWidth(_code128table[106], 13, iNarrowWidth, iCodeHeight, g,
				iSysCheckLeftPos, iCurWidth, iSysCheckTopPos, 0);
		return iCurWidth;
	}

	public int GetBarWidth(int iNarrowWidth, int iCodeHeight, Graphics g,
			int iSysCheckLeftPos, int iSysCheckTopPos) 
	{
		// Rebuilt on every call from the m_iStartType that the last Validate set.
		byte[] values = GetCombinedIndex();
		return GetBarWidth(values, m_iInfoIndex, iNarrowWidth, iCodeHeight, g,
				iSysCheckLeftPos, iSysCheckTopPos);
	}

	public int IsPropertyValid(long lProperty)
	{
		// Code 128 has no supplement, and its bars are whole modules, so the ratio has no effect.
		if ((lProperty == DISPID_SUPPLEMENT)
				|| (lProperty == DISPID_RATIO))
			return PROP_DISABLED;
		return PROP_VALID;
	}

	/**
	 * Accepts ASCII 0-127. Set types outside 0..2 fall back to automatic choice.
	 */
	public boolean Validate() 
	{
		int i;
		int iLen = m_szSym.length();
		for (i = 0; i < iLen; i++)
			if (m_szSym.charAt(i) > 127)
				return false;
		// The set type is reset to 3 so that GetStartType then reports automatic.
		if ((m_iSetType >= 3) || (m_iSetType < 0))
		{
			m_iSetType = 3;
			GetDefaultType();
		}
		else
		{
			m_iStartType = m_iSetType;
			GetCombinedIndex();
		}
		return true;
	}

}

/*
 * Encodes a Code 39 symbol. Validate checks m_szSym, strips any '*' delimiters, optionally adds a
 * modulo-43 check character and stores the result with '*' at both ends in archCode. GetBarWidth
 * then walks archCode to draw the bars and sum the width. GetIndex maps a character to its table
 * row for both steps, so Validate must succeed first; until then archCode is null and the width is
 * 0.
 */
package dsx.JBarCodePro2;

import java.awt.Graphics;

class Code39 extends BaseCode
{
	/**
	 * One entry per GetIndex value 0..43; GetBarWidth reads its low nine bits from the highest
	 * down, and a set bit gives a wide element.
	 */
	static final short[] _code39table = 
			{ 52, 289, 97, 352, 49, 304, 112, 37, 
			  292, 100, 265, 73, 328, 25, 280, 88,
			  13, 268, 76, 28, 259, 67, 322, 19, 
			  274, 82, 7, 262,  70, 22, 385, 193, 
			  448, 145, 400, 208, 133, 388, 196, 168, 
			  162, 138, 42, 148};

	public Code39()
	{
		super();
	}

	public int GetBarWidth(int iNarrowWidth, int iCodeHeight, Graphics g,
			int iSysCheckLeftPos, int iSysCheckTopPos) 
	{
		int i, j, k;
		int iWidth;
		if (archCode == null)
			return 0;
		k = archCode.length;
		iWidth = 0;
		for (i = 0; i < k; i++ )
		{
			// Elements alternate starting with a bar, so only the odd-numbered elements are drawn;
			// the spaces only advance the width.
			boolean fBEven = true;
			// Shifting by 7 moves bit 8 of the entry to bit 15, where the 0x8000 test reads it.
			short s = (short)(_code39table[GetIndex(archCode[i])] << 7);
			for (j = 0; j < 9; j++ )
			{
				int iCurWidth;
				// A wide element is m_fRatio times the narrow width, truncated: narrow 2 with
				// ratio 2.5 gives 5.
				if ((s & 0x8000) != 0)
					iCurWidth = (int)(m_fRatio * iNarrowWidth);
				else
					iCurWidth = iNarrowWidth;
				if (fBEven)
					DrawRectangle(g, iSysCheckLeftPos,
							iSysCheckTopPos, iWidth, iCurWidth,
							iCodeHeight, 0);
				iWidth += iCurWidth;
				s <<= 1;
				fBEven = !fBEven;
			}
			// A narrow gap follows every character, the last one included.
			iWidth += iNarrowWidth;
		}
		return iWidth;
	}

	protected int GetIndex(char ch) 
	{
		int iIndex;
		iIndex = -1;
		if ((ch >= '0') && (ch <= '9'))
			iIndex = ch - '0';
		else if ((ch >= 'A') && (ch <= 'Z'))
			iIndex = ch - 'A' + 10;
		else
			switch (ch)
			{
			case '-':
				iIndex = 36;
				break;
			case '.':
				iIndex = 37;
				break;
			case ' ':
				iIndex = 38;
				break;
			case '$':
				iIndex = 39;
				break;
			case '/':
				iIndex = 40;
				break;
			case '+':
				iIndex = 41;
				break;
			case '%':
				iIndex = 42;
				break;
			case '*':
				iIndex = 43;
				break;
			}
		return iIndex;
	}

	public int IsPropertyValid(long lProperty) 
	{
		if (lProperty == DISPID_SUPPLEMENT)
			return PROP_DISABLED;
		return PROP_VALID;
	}

	public boolean Validate() 
	{
		int i;
		int iCount;
		int iStart, iEnd;
		iStart = 0;
		boolean fRet;
		fRet = true;
		archCode = null;
		char[] lpszCopy;
		iCount = m_szSym.length();
		if (iCount == 0)
			return false;
		char[] pszTemp;
		pszTemp = new char[iCount];
		m_szSym.getChars(0, iCount, pszTemp, 0);
		// A lone '*' or '**' holds only delimiters and no data, so it is refused.
		if (iCount == 1)
		{
			if (pszTemp[0] == '*')
			{
				fRet = false;
				return false;
			}
		}
		else if (iCount == 2)
		{
			if ((pszTemp[0] == '*') && (pszTemp[1] == '*'))
			{
				fRet = false;
				return false;
			}
		}
		// A character with no table row fails, and so does '*' anywhere but the first or last
		// position.
		for (i = 0; i < iCount; i++ )
			if (GetIndex(pszTemp[i]) < 0 || GetIndex(pszTemp[i]) > 43
					|| (pszTemp[i] == '*' && i > 0 && i < iCount - 1))
			{
				fRet = false;
				return (fRet);
			}
		if (pszTemp[0] == '*')
			iStart = 1;
		else
			iStart = 0;
		if (pszTemp[iCount - 1] == '*')
			iEnd = iCount - 1;
		else
			iEnd = iCount;
		// Three spare slots hold the start '*', an optional check character and the stop '*'; data
		// starts at index 1.
		lpszCopy = new char[3 + iCount];
		iCount = 0;
		for (i = 0; i < iEnd - iStart; i++ )
			lpszCopy[i + 1] = pszTemp[i + iStart];
		lpszCopy[iCount] = '*';
		iCount = iEnd - iStart;
		if (m_bCheckEnabled)
		{
			// modulo 43 check character
			int iTemp;
			iTemp = 0;
			for (i = iStart; i < iEnd; i++ )
				iTemp += GetIndex(pszTemp[i]);
			// For "AB" the indices 10 and 11 sum to 21, which maps to 'L', giving archCode *ABL*.
			iTemp %= 43;
			if ((iTemp >= 0) && (iTemp <= 9))
				lpszCopy[iCount + 1] = (char)('0' + iTemp);
			else if ((iTemp >= 10) && (iTemp <= 35))
				lpszCopy[iCount + 1] = (char)('A' + iTemp - 10);
			else if (iTemp == 36)
				lpszCopy[iCount + 1] = '-';
			else if (iTemp == 37)
				lpszCopy[iCount + 1] = '.';
			else if (iTemp == 38)
				lpszCopy[iCount + 1] = ' ';
			else if (iTemp == 39)
				lpszCopy[iCount + 1] = '$';
			else if (iTemp == 40)
				lpszCopy[iCount + 1] = '/';
			else if (iTemp == 41)
				lpszCopy[iCount + 1] = '+';
			else
				lpszCopy[iCount + 1] = '%';
			iCount++;
		}
		lpszCopy[iCount + 1] = '*';
		archCode = new char[iCount + 2];
		for (i = 0; i < iCount + 2; i++ )
			archCode[i] = lpszCopy[i];
		return (fRet);
	}

}

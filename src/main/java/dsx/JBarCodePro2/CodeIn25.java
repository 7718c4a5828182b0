package dsx.JBarCodePro2;

import java.awt.Graphics;

/**
 * Interleaved 2 of 5: digit pairs, the first digit in the bars and the second in the spaces,
 * between a narrow start pattern and a wide-bar stop pattern.
 */
class CodeIn25 extends BaseCode
{
	/**
	 * Draws archCode as built by Validate; _code25table gives five elements per digit, the most
	 * significant bit first, a set bit marking a wide element.
	 */
	public int GetBarWidth(int iNarrowWidth, int iCodeHeight, Graphics g,
			int iLeftPos, int iTopPos) 
	{
		if (archCode == null)
			return 0;
		// Truncated to whole units. Example: ratio 2.5 and narrow 3 give a wide width of 7.
		int iWide = (int)(m_fRatio * iNarrowWidth);
		int iWidth = 0;
		// start: narrow bar, narrow space, narrow bar, narrow space
		DrawRectangle(g, iLeftPos, iTopPos, iWidth, iNarrowWidth, iCodeHeight, 0);
		// The step covers the bar and the narrow space after it. Spaces are never drawn, only
		// skipped.
		iWidth += 2 * iNarrowWidth;
		DrawRectangle(g, iLeftPos, iTopPos, iWidth, iNarrowWidth, iCodeHeight, 0);
		iWidth += 2 * iNarrowWidth;
		// Validate always makes archCode even in length, so archCode[i + 1] exists.
		for (int i = 0; i < archCode.length; i += 2)
		{
			int iBars = _code25table[archCode[i] - '0'];
			int iSpaces = _code25table[archCode[i + 1] - '0'];
			// Five bar/space pairs, the bar taken from the first digit and the following space
			// from the second.
			for (int j = 4; j >= 0; j--)
			{
				int iCurWidth = (((iBars >> j) & 1) != 0) ? iWide : iNarrowWidth;
				DrawRectangle(g, iLeftPos, iTopPos, iWidth, iCurWidth, iCodeHeight, 0);
				iWidth += iCurWidth;
				iWidth += (((iSpaces >> j) & 1) != 0) ? iWide : iNarrowWidth;
			}
		}
		// stop: wide bar, narrow space, narrow bar
		DrawRectangle(g, iLeftPos, iTopPos, iWidth, iWide, iCodeHeight, 0);
		iWidth += iWide + iNarrowWidth;
		DrawRectangle(g, iLeftPos, iTopPos, iWidth, iNarrowWidth, iCodeHeight, 0);
		iWidth += iNarrowWidth;
		return iWidth;
	}

	public int IsPropertyValid(long lProperty) 
	{
		if (lProperty == DISPID_SUPPLEMENT)
			return PROP_DISABLED;
		return PROP_VALID;
	}

	/**
	 * Digits only. The modulo 10 check is appended when enabled, then an odd count gets a
	 * leading 0 so the digits pair up.
	 */
	public boolean Validate() 
	{
		archCode = null;
		if (!IsDigits())
			return false;
		String szDigits = m_szSym;
		if (m_bCheckEnabled)
			szDigits += GetEANCheck(szDigits, -1, "");
		// The pad comes after the check digit, so the check counts toward the pairing. Example:
		// "1234" plus its check digit is 5 digits and becomes "0" + those 5.
		if (szDigits.length() % 2 != 0)
			szDigits = "0" + szDigits;
		archCode = szDigits.toCharArray();
		return true;
	}

}

package dsx.JBarCodePro2;

import java.awt.Graphics;

/**
 * MSI/Plessey symbology: each digit is drawn as four bits, most significant first, between a wide
 * left sentinel and a two-bar right sentinel.
 */
class CodeMSI extends BaseCode {

	private boolean m_bMod10;

	public CodeMSI() {

		super();

		m_bMod10 = true; // Default MOD 10 check
	}

	/**
	 * GetBarWidth() for MSI/Plessey Monochronic Code only.
	 * 
	 * @param iUnitWidth
	 *            Minimum width for one bar or one space
	 * @param iUserHeight
	 *            User input height in user dimension unit.
	 * @param pDC
	 *            Device Context reference
	 * @param iLeftPos
	 *            The left position of the bar code in the view
	 * @param iTopPos
	 *            The top position of the bar code in the view
	 * @return The total width of the bar code
	 */

	public int GetBarWidth(int iUnitWidth, int iUserHeight, Graphics pDC, int iLeftPos, int iTopPos) {
		char chTmp;
		// iUnitWidth is in device dimension unit.

		int iBarWidth;
		int iCurrPos = 0;

		// Draw left sentinel
		iBarWidth = (int) (iUnitWidth * m_fRatio);
		if (pDC != null) {
			DrawRectangle(pDC, iLeftPos, iTopPos, iCurrPos, iBarWidth, iUserHeight, 0);
		}

		iCurrPos += iBarWidth + iUnitWidth;

		char[] allchars = archCode;

		for (int j = 0, ii = allchars.length; j < ii; j++) {
			if (pDC != null) {
				// Shifting the digit value left by 4 puts its four bits in the top nibble so bit
				// 0x80 is tested first; e.g. '5' gives 0x50, drawn wide, narrow, wide, narrow.
				chTmp = (char) ((allchars[j] - '0') << 4); // ASCII code for '0' is 0x30
				for (int i = 0; i < 4; i++) {
					// A 1 bit is a wide bar, a 0 bit a narrow bar; each bit takes (ratio + 1) units
					if ((chTmp & 0x80) != 0) {
						iBarWidth = (int) (iUnitWidth * m_fRatio);
					} else {
						iBarWidth = iUnitWidth;
					}

					DrawRectangle(pDC, iLeftPos, iTopPos, iCurrPos, iBarWidth, iUserHeight, 0);

					// Every bit advances by the same pitch, so a wide bar leaves a narrow space
					// and a narrow bar leaves a wide one.
					iCurrPos += (int) ((m_fRatio + 1) * iUnitWidth);
					chTmp <<= 1;

				} // Inner for loop

			} else {
				// Without a Graphics the width is only measured: four bits per digit at (ratio +
				// 1) units each.
				iCurrPos += 4 * (int) ((m_fRatio + 1) * iUnitWidth);
			}

		} // For j loop

		// Draw right sentinel
		if (pDC != null) {
			DrawRectangle(pDC, iLeftPos, iTopPos, iCurrPos, iUnitWidth, iUserHeight, 0);
			iCurrPos += (int) ((m_fRatio + 1) * iUnitWidth);
			DrawRectangle(pDC, iLeftPos, iTopPos, iCurrPos, iUnitWidth, iUserHeight, 0);
			iCurrPos += iUnitWidth;
		} else
			iCurrPos += (int) ((m_fRatio + 2) * iUnitWidth); // right sentinel

		return iCurrPos;
	}

	public int IsPropertyValid(long lProperty) {
		if (lProperty == DISPID_SUPPLEMENT) {
			return PROP_DISABLED;
		}
		return PROP_VALID;
	}

	public boolean Validate() {
		int iLen;
		iLen = m_szSym.length();
		char[] chTmp = new char[iLen];
		m_szSym.getChars(0, iLen, chTmp, 0);

		// Check whether all data are numeric
		for (int i = 0; i < iLen; i++) {
			if (chTmp[i] < 0x30 || chTmp[i] > 0x39) {
				return false;
			}

		}
		// One extra slot holds the check digit appended after the data.
		archCode = new char[iLen + 1];

		// archCode is the full array to be printed
		for (int i = 0; i < iLen; i++) {
			archCode[i] = chTmp[i];
		}

		// From right to left, get all odd position digits
		char chTmpodd[] = new char[(iLen - 1) / 2 + 1];

		// Mod-10 check digit calculation
		for (int i = iLen - 1; i >= 0; i -= 2) {
			// Rightmost digit and every second one leftwards are packed into chTmpodd, keeping
			// their left-to-right order; e.g. "12345" gives "135".
			chTmpodd[i / 2] = chTmp[i];
		}

		// Multiply by 2 then sum the digits.
		int iChecksum = 0;
		String strOdd;
		int iOddLen = (iLen - 1) / 2 + 1;

		// new code is used to avoid data overflow
		boolean toadd = false;
		String strProduct;
		char[] newchars = new char[12];

		// The odd digits form a decimal number that is doubled eight digits at a time so the int
		// never overflows; a carry moves to the next, more significant chunk.
		while (iOddLen > 8) {
			strOdd = new String(chTmpodd, iOddLen - 8, 8);
			int iProduct = (new Integer(strOdd)).intValue();
			iProduct = iProduct * 2 + (toadd ? 1 : 0);

			if (iProduct >= 100000000) {
				iProduct %= 100000000;
				toadd = true;
			} else {
				toadd = false;
			}

			strProduct = (new Integer(iProduct)).toString();
			int iProductLen = strProduct.length();
			strProduct.getChars(0, iProductLen, newchars, 0);

			for (int i = 0; i < iProductLen; i++)
				iChecksum += (newchars[i] - (char) 0x30);

			iOddLen -= 8;
		}

		// Remaining odd position digits
		if (iLen > 0) {
			strOdd = new String(chTmpodd, 0, iOddLen);
			int iProduct = (new Integer(strOdd)).intValue();
			iProduct = iProduct * 2 + (toadd ? 1 : 0);

			strProduct = (new Integer(iProduct)).toString();
			int iProductLen = strProduct.length();
			strProduct.getChars(0, iProductLen, newchars, 0);

			// The digits of the last, most significant chunk's product join the sum.
			for (int i = 0; i < iProductLen; i++)
				iChecksum += (newchars[i] - (char) 0x30);
		}

		// Digits in the even positions from the right are added unchanged.
		for (int i = iLen - 2; i >= 0; i -= 2) {
			iChecksum += (chTmp[i] - (char) 0x30);
		}

		if (m_bMod10) { // Mod 10 checksum
			iChecksum %= 10;
			// A sum of 0 gives check digit 0, otherwise the complement to 10; e.g. sum 27 gives 3.
			iChecksum = (iChecksum == 0) ? 0 : 10 - iChecksum;

		} else { // Mod 11
			iChecksum %= 11;
			// Mod 11 can give 10, which turns into the character ':' rather than a digit.
			iChecksum = (iChecksum == 0) ? 0 : 11 - iChecksum;
		}

		// Insert the check digit
		archCode[iLen] = (char) (iChecksum + 0x30);

		return true;
	}
}

package dsx.JBarCodePro2;

import java.awt.Dimension;
import java.awt.Graphics;

class CodePostNet extends BaseCode {

	public CodePostNet() {

		super();
		// POSTNET never uses bearer bars; SetBearerMode keeps this false.
		m_bBearerMode = false; // No Bearer Bar for POSTNET only, no
								// exception
	}

	public int GetBarWidth(int iUnitWidth, int iUserHeight, Graphics pDC, int iLeftPos, int iTopPos) {
		int iCurrPos = 0;
		int iLen = m_szSym.length();

		// Bar pitch is twice the narrowest width
		int iPostUnitWidth = GetUserDimFromMils(m_shNarrowestWidth) * 2;

		// Opening frame bar at full height.
		DrawRectangle(pDC, iLeftPos, iTopPos, iCurrPos, iUnitWidth, m_shHeight, 0);
		iCurrPos += iPostUnitWidth;

		// Looping the code from archCode from left to right
		int iCheckSum = 0;
		byte btBarCode;

		char[] chTmp = new char[iLen];
		m_szSym.getChars(0, iLen, chTmp, 0);

		// One pass more than the data length draws the check digit computed from the summed data
		// digits.
		for (int i = 0, k = iLen + 1; i < k; i++) {
			if (i == iLen) {
				iCheckSum %= 10;
				// Check digit makes the digit sum a multiple of 10; e.g. sum 23 gives 7.
				iCheckSum = (iCheckSum == 0) ? 0 : (10 - iCheckSum);
				// Table entries use their low five bits; the shift by 3 brings the first bar into
				// bit 0x80.
				btBarCode = (byte) (_codepostnettable[iCheckSum] << 3);
			} else {
				iCheckSum += chTmp[i] - (char) 0x30; // sum up check sum
				btBarCode = (byte) (_codepostnettable[chTmp[i] - (char) 0x30] << 3);

			}

			int iTopOffset;
			for (int m = 0; m < 5; m++) {
				if ((btBarCode & 0x80) == 0) { // half bar
					// A half bar starts 5 units lower and is that much shorter, so all bars share
					// the bottom edge.
					iTopOffset = 5;
				} else // full bar
				{
					iTopOffset = 0;
				}

				DrawRectangle(pDC, iLeftPos, iTopPos, iCurrPos, iUnitWidth, m_shHeight - iTopOffset, iTopOffset);
				iCurrPos += iPostUnitWidth;
				btBarCode <<= 1;

			}

		}

		// The last full bar
		DrawRectangle(pDC, iLeftPos, iTopPos, iCurrPos, iUnitWidth, m_shHeight, 0);
		iCurrPos += iPostUnitWidth;

		return iCurrPos;
	}

	protected Dimension GetMessageTextSize() {
		Dimension textsize = new Dimension();

		// POSTNET prints no human-readable text, so the size stays zero and only the gap is set.
		m_iExtraGap = 3; // Fixed gap for this type of bar code
		return textsize;
	}

	public void SetBarHeight(short shHeight) {
		// Height is pinned to 125 regardless of the requested value.
		m_shHeight = 125; // POSTNET bar height not modifiable
	}

	public void SetBearerMode(boolean bBearerMode)
	// POSTNET set bearer mode to false by
	{ // default
		m_bBearerMode = false; // POSTNET can not set bearer mode to true
	}

	public void SetNarrowWidth(short shWidth) {
		m_shNarrowestWidth = 22; // POSTNET narrow width is fixed to n = 22 mils
	}

	public void SetUnit(int iUnit)
	// set unit for all user input values
	{
		m_iUnit = 0; // Only accept mils.
		m_shNarrowestWidth = 22; // n = 22 mils
		m_shHeight = 125; // fixed bar height.
	}

	public boolean Validate() {
		int iLen;

		if (m_szSym == null || !IsDigits()) {
			return false;
		}

		iLen = m_szSym.length();
		// Only 5, 9 or 11 digits are accepted.
		if (iLen != 5 && iLen != 9 && iLen != 11) {
			return false;
		}

		// POSTNET is OK
		return true;
	}
}

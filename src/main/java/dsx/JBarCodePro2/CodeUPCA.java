package dsx.JBarCodePro2;

import java.awt.Graphics;
import java.awt.Rectangle;

public class CodeUPCA extends CodeUPCEAN {

	/**
	 * Draws the UPC-A bar code (if pDC is not null) and returns its width.
	 */
	@Override
	public int GetBarWidth(int iUnitWidth, int iUserHeight, Graphics pDC, int iLeftPos, int iTopPos) {

		// Stored so the text drawing later uses the same bar height.
		this.iUserHeight = iUserHeight;

		int iRC = 0, j;
		Rectangle rc = new Rectangle();
		// Guard bars and the system and check digits reach 10% below the data bars.
		int iLongBarHeight = iUserHeight + iUserHeight / 10;

		int len;
		// Font for the human readable text
		if (pDC != null)
			pDC.setFont(m_LogFonts[2]);

		// Left guard pattern
		iRC += GetSingleWidth((short) 5, 3, iUnitWidth, iLongBarHeight, pDC, iLeftPos, iRC, iTopPos, 0);

		len = m_szSysChar.length();
		char chSysChar[] = new char[len];
		m_szSysChar.getChars(0, len, chSysChar, 0);
		// System number
		iRC += GetSingleWidth((short) _codeupcalefttable[chSysChar[0] - 48], 7, iUnitWidth, iLongBarHeight, pDC, iLeftPos,
				iRC, iTopPos, 0);

		// Draw the first five digits
		for (j = 0; j < 5; j++) {
			rc.x = iRC;
			iRC += GetSingleWidth((short) _codeupcalefttable[archCode[j] - 48], 7, iUnitWidth, iUserHeight, pDC,
					iLeftPos, iRC, iTopPos, 0);
			if (pDC != null) {
				// Text position and width are recorded only when drawing, so a measuring pass
				// leaves the text arrays untouched.
				arText[j] = archCode[j];
				arTextLeftPos[j] = iLeftPos;
				arTextTopPos[j] = iTopPos;
				arTextOffset[j] = rc.x;
				arTextWidth[j] = iRC - rc.x;
			}
		}

		// middle guard pattern
		iRC += GetSingleWidth((short) 10, 5, iUnitWidth, iLongBarHeight, pDC, iLeftPos, iRC, iTopPos, 0);

		// archCode[5] to the end of bar code table
		// Data digits 5 to 9 use the right-hand table after the middle guard.
		for (j = 5; j < 10; j++) {
			rc.x = iRC;
			iRC += GetSingleWidth((short) _codeupcarighttable[archCode[j] - 48], 7, iUnitWidth, iUserHeight, pDC,
					iLeftPos, iRC, iTopPos, 0);
			if (pDC != null) {
				arText[j] = archCode[j];
				arTextLeftPos[j] = iLeftPos;
				arTextTopPos[j] = iTopPos;
				arTextOffset[j] = rc.x;
				arTextWidth[j] = iRC - rc.x;
			}
		}

		char chTmp2 = chCheck;
		// chCheck
		iRC += GetSingleWidth((short) _codeupcarighttable[chTmp2 - 48], 7, iUnitWidth, iLongBarHeight, pDC, iLeftPos, iRC,
				iTopPos, 0);

		// Right guard pattern
		iRC += GetSingleWidth((short) 5, 3, iUnitWidth, iLongBarHeight, pDC, iLeftPos, iRC, iTopPos, 0);

		// The supplement starts right after the right guard; that same position becomes the check
		// digit's text offset.
		int iSuppStartPos = iRC;
		iRC += GetSuppWidth(iUnitWidth, iUserHeight, pDC, iLeftPos, iRC, iTopPos, 0); // supp. length determined by supplemental bar width

		if (pDC != null) {
			bHasSysCheck = true; // Set check and sys char
			iSysCheckLeftPos = iLeftPos;
			iSysCheckTopPos = iTopPos;

			iSysOffset = 0;
			iCheckOffset = iSuppStartPos;

			btCheck = (byte) chTmp2;
		}
		return iRC;
	}

	@Override
	public boolean Validate() {
		// Ten data digits are printed under the bars; system and check digits are handled apart.
		InitTextArray(10);
		return ParseInput(1, 12);
	}
}

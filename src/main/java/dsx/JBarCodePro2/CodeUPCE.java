package dsx.JBarCodePro2;

import java.awt.Graphics;
import java.awt.Rectangle;

public class CodeUPCE extends CodeUPCEAN {

	// The GetBarWidth function is rewritten for each sub class
	@Override
	public int GetBarWidth(int iUnitWidth, int iUserHeight, Graphics pDC, int iLeftPos, int iTopPos) {
		this.iUserHeight = iUserHeight;

		Rectangle rc = new Rectangle();
		int iRC = 0;

		int iPattern;

		// Start code or guard pattern
		iRC += GetSingleWidth((short) 5, 3, iUnitWidth, iUserHeight + iUserHeight / 10, pDC, iLeftPos,
				iRC, iTopPos, 0);

		char chCheck;
		chCheck = this.chCheck;

		byte btParity, btParityCode;

		int len = m_szSysChar.length();
		char chSysChar[] = new char[len];
		m_szSysChar.getChars(0, len, chSysChar, 0);

		// System character '0' and any other value choose different parity tables, indexed by the
		// check digit.
		if (chSysChar[0] == '0')
			btParity = _upceparity0table[chCheck - 48];
		else
			btParity = _upceparity1table[chCheck - 48];

		// The parity pattern uses six bits; shifting by 2 puts the first digit's parity in bit
		// 0x80.
		btParityCode = (byte) (btParity << 2);
		// Draw barcode and text
		for (int j = 0; j < 6; j++) {
			rc.x = iRC;

			// A clear parity bit selects the even encoding, a set one the odd encoding.
			if ((btParityCode & 0x80) == 0)
				iPattern = _codeupceeventable[archCode[j] - 48];
			else
				iPattern = _codeupceoddtable[archCode[j] - 48];

			iRC += GetSingleWidth((short) iPattern, 7, iUnitWidth, iUserHeight, pDC, iLeftPos, iRC, iTopPos, 0);

			if (pDC != null) {
				arText[j] = archCode[j];
				arTextLeftPos[j] = iLeftPos;
				arTextTopPos[j] = iTopPos;
				arTextOffset[j] = rc.x;
				arTextWidth[j] = iRC - rc.x;

			}

			btParityCode = (byte) (btParityCode << 1);
		}

		// Guard pattern
		iRC += GetSingleWidth((short) 0x15, 6, iUnitWidth, iUserHeight + iUserHeight / 10, pDC, iLeftPos, iRC, iTopPos,
				0);

		int iCheckPos = iRC;

		if (pDC != null) {
			bHasSysCheck = true;
			iSysCheckLeftPos = iLeftPos;
			iSysCheckTopPos = iTopPos;

			iSysOffset = 0;
			iCheckOffset = iCheckPos;

			btCheck = (byte) chCheck;
		}

		iRC += GetSuppWidth(iUnitWidth, iUserHeight, pDC, iLeftPos, iRC, iTopPos, 0); // supp. length determined by supplemental
												// bar width
		return iRC;
	}

	/**
	 * The check digit of UPC-E is that of the UPC-A number it stands for, which the last digit
	 * expands: 0-2 X1 X2 X6 0000 X3 X4 X5, 3 X1 X2 X3 00000 X4 X5, 4 X1 X2 X3 X4 00000 X5, else
	 * X1 X2 X3 X4 X5 0000 X6.
	 */
	@Override
	protected char GetCheck(String szBar) {
		String s = szBar;
		char last = s.charAt(5);
		if (last <= '2')
			s = s.substring(0, 2) + last + "0000" + s.substring(2, 5);
		else if (last == '3')
			s = s.substring(0, 3) + "00000" + s.substring(3, 5);
		else if (last == '4')
			s = s.substring(0, 4) + "00000" + s.charAt(4);
		else
			s = s.substring(0, 5) + "0000" + last;
		return super.GetCheck(s);
	}

	@Override
	public boolean Validate() {
		// Six data digits are printed for UPC-E.
		InitTextArray(6);
		boolean bRC = ParseInput(1, 8);
		return bRC;
	}
}

/*
 * Draws an EAN-13 symbol from m_szSysChar, archCode and chCheck, which Validate fills through
 * CodeUPCEAN. The parts go left to right: guard, left digits, center guard, right digits with the
 * check digit, end guard, then any supplement from GetSuppWidth. The count arguments before the
 * supplement add up to 95 modules. When a Graphics is given, each digit's position goes into the
 * arText arrays for later text output.
 */
package dsx.JBarCodePro2;

import java.awt.Graphics;
import java.awt.Rectangle;

public class CodeEAN13 extends CodeUPCEAN 
{
	public CodeEAN13()
	{
		super();
	}

	public int GetBarWidth(int iNarrowWidth, int iCodeHeight, Graphics g,
			int iSysCheckLeftPos, int iSysCheckTopPos) 
	{
		this.iUserHeight = iCodeHeight;
		if (g != null)
			g.setFont(m_LogFonts[2]);
		int iCurWidth = 0;
		byte byPattern;
		Rectangle rect = new Rectangle();
		// Guards are a tenth taller than the bars, so a height of 50 becomes 55.
		iCurWidth += GetSingleWidth((short) 5, 3, iNarrowWidth,
				iCodeHeight + iCodeHeight / 10, g, iSysCheckLeftPos,
				iCurWidth, iSysCheckTopPos, 0);
		rect.x = iCurWidth;
		int iSysLen = m_szSysChar.length();
		char[] ch = new char[iSysLen];
		m_szSysChar.getChars(0, iSysLen, ch, 0);
		// The second system digit is the first encoded left digit, and it always uses the A table.
		byPattern = _codeean13leftatable[(int) ch[1] - '0'];
		iCurWidth += GetSingleWidth((short) byPattern, 7, iNarrowWidth,
				iCodeHeight, g, iSysCheckLeftPos, iCurWidth,
				iSysCheckTopPos, 0);
		if (g != null) {
			arText[0] = ch[1];
			arTextLeftPos[0] = iSysCheckLeftPos;
			arTextTopPos[0] = iSysCheckTopPos;
			arTextOffset[0] = rect.x;
			arTextWidth[0] = iCurWidth - rect.x;
		}
		char c = chCheck;
		// the first system digit selects the A/B parity pattern of the left half
		byte byFlag = (byte) (_ean13flag[(int) ch[0] - '0'] << 3);
		for (int i = 0; i < 5; i++) {
			rect.x = iCurWidth;
			if (!((byFlag & 0x80) == 0))
				byPattern = _codeean13leftbtable[(int) archCode[i] - '0'];
			else
				byPattern = _codeean13leftatable[(int) archCode[i] - '0'];
			iCurWidth += GetSingleWidth((short) byPattern, 7, iNarrowWidth,
					iCodeHeight, g, iSysCheckLeftPos, iCurWidth,
					iSysCheckTopPos, 0);
			byFlag <<= 1;
			if (g != null) {
				arText[i + 1] = archCode[i];
				arTextLeftPos[i + 1] = iSysCheckLeftPos;
				arTextTopPos[i + 1] = iSysCheckTopPos;
				arTextOffset[i + 1] = rect.x;
				arTextWidth[i + 1] = iCurWidth - rect.x;
			}
		}
		iCurWidth += GetSingleWidth((short) 10, 5, iNarrowWidth, iCodeHeight
				+ iCodeHeight / 10, g, iSysCheckLeftPos, iCurWidth,
				iSysCheckTopPos, 0);
		for (int i = 5; i < 10; i++) {
			rect.x = iCurWidth;
			byPattern = _codeean13righttable[(int) archCode[i] - '0'];
			iCurWidth += GetSingleWidth((short) byPattern, 7, iNarrowWidth,
					iCodeHeight, g, iSysCheckLeftPos, iCurWidth,
					iSysCheckTopPos, 0);
			if (g != null) {
				arText[i + 1] = archCode[i];
				arTextLeftPos[i + 1] = iSysCheckLeftPos;
				arTextTopPos[i + 1] = iSysCheckTopPos;
				arTextOffset[i + 1] = rect.x;
				arTextWidth[i + 1] = iCurWidth - rect.x;
			}

		}
		rect.x = iCurWidth;
		// Slot 11 takes the check digit, after slot 0 for the second system digit and slots 1..10
		// for archCode.
		iCurWidth += GetSingleWidth((short) _codeean13righttable[(int) c - '0'],
				7, iNarrowWidth, iCodeHeight, g, iSysCheckLeftPos,
				iCurWidth, iSysCheckTopPos, 0);
		if (g != null) {
			arText[11] = c;
			arTextLeftPos[11] = iSysCheckLeftPos;
			arTextTopPos[11] = iSysCheckTopPos;
			arTextOffset[11] = rect.x;
			arTextWidth[11] = iCurWidth - rect.x;
		}

		iCurWidth += GetSingleWidth((short) 5, 3, iNarrowWidth, iCodeHeight
				+ iCodeHeight / 10, g, iSysCheckLeftPos, iCurWidth,
				iSysCheckTopPos, 0);

		iCurWidth += GetSuppWidth(iNarrowWidth, iCodeHeight, g,
				iSysCheckLeftPos, iCurWidth, iSysCheckTopPos, 0);
		// The first system digit has no arText slot, so its position is stored here instead.
		if (g != null) {
			bHasSysCheck = true;
			this.iSysCheckLeftPos = iSysCheckLeftPos;
			this.iSysCheckTopPos = iSysCheckTopPos;
			iSysOffset = 0;
		}

		return iCurWidth;
	}

	public boolean Validate() 
	{
		// Twelve text slots match arText indices 0..11 filled in GetBarWidth.
		InitTextArray(12);
		return ParseInput(2, 13);
	}

}

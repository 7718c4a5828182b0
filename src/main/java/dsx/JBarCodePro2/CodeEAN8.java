/*
 * Draws an EAN-8 symbol from the two m_szSysChar digits, five archCode digits and chCheck. When a
 * Graphics is given, it records each digit's text position in the arText arrays. The left half is
 * four A-table digits: both system digits, then archCode[0..1]. The right half is archCode[2..4]
 * and the check digit. With the guards the count arguments total 67 modules, plus any supplement
 * width.
 */
package dsx.JBarCodePro2;

import java.awt.Graphics;
import java.awt.Rectangle;

public class CodeEAN8 extends CodeUPCEAN 
{
	public CodeEAN8()
	{
		super();
	}

	public int GetBarWidth(int iNarrowWidth, int iCodeHeight, Graphics g,
			int iSysCheckLeftPos, int iSysCheckTopPos) 
	{
		// Unlike EAN-13, no font is set here and the system-check fields are left alone; every
		// digit, system digits included, gets its own arText slot.
		this.iUserHeight = iCodeHeight;
		int iCurWidth = 0;
		byte byPattern;
		Rectangle rect = new Rectangle();
		// End guards use pattern 5 over three modules and are a tenth taller, so 40 becomes 44.
		iCurWidth += GetSingleWidth((short) 5, 3, iNarrowWidth,
				iCodeHeight + iCodeHeight / 10, g, iSysCheckLeftPos,
				iCurWidth, iSysCheckTopPos, 0);
		rect.x = iCurWidth;
		int iSysLen = m_szSysChar.length();
		char[] ch = new char[iSysLen];
		m_szSysChar.getChars(0, iSysLen, ch, 0);
		// Both system digits are drawn as bars, and every left-half digit uses the A table, with
		// no parity switching.
		byPattern = _codeean13leftatable[(int) ch[0] - '0'];
		iCurWidth += GetSingleWidth((short) byPattern, 7, iNarrowWidth,
				iCodeHeight, g, iSysCheckLeftPos, iCurWidth,
				iSysCheckTopPos, 0);
		if (g != null) {
			arText[0] = ch[0];
			arTextLeftPos[0] = iSysCheckLeftPos;
			arTextTopPos[0] = iSysCheckTopPos;
			arTextOffset[0] = rect.x;
			arTextWidth[0] = iCurWidth - rect.x;
		}

		rect.x = iCurWidth;
		byPattern = _codeean13leftatable[(int) ch[1] - '0'];
		iCurWidth += GetSingleWidth((short) byPattern, 7, iNarrowWidth,
				iCodeHeight, g, iSysCheckLeftPos, iCurWidth,
				iSysCheckTopPos, 0);
		if (g != null) {
			arText[1] = ch[1];
			arTextLeftPos[1] = iSysCheckLeftPos;
			arTextTopPos[1] = iSysCheckTopPos;
			arTextOffset[1] = rect.x;
			arTextWidth[1] = iCurWidth - rect.x;
		}
		for (int i = 0; i < 2; i++) {
			rect.x = iCurWidth;
			byPattern = _codeean13leftatable[(int) archCode[i] - '0'];
			iCurWidth += GetSingleWidth((short) byPattern, 7, iNarrowWidth,
					iCodeHeight, g, iSysCheckLeftPos, iCurWidth,
					iSysCheckTopPos, 0);
			if (g != null) {
				arText[i + 2] = archCode[i];
				arTextLeftPos[i + 2] = iSysCheckLeftPos;
				arTextTopPos[i + 2] = iSysCheckTopPos;
				arTextOffset[i + 2] = rect.x;
				arTextWidth[i + 2] = iCurWidth - rect.x;
			}
		}
		// The center guard spans five modules and has the same extra height.
		iCurWidth += GetSingleWidth((short) 10, 5, iNarrowWidth, iCodeHeight
				+ iCodeHeight / 10, g, iSysCheckLeftPos, iCurWidth,
				iSysCheckTopPos, 0);
		for (int i = 2; i < 5; i++) {
			rect.x = iCurWidth;
			byPattern = _codeean13righttable[(int) archCode[i] - '0'];
			iCurWidth += GetSingleWidth((short) byPattern, 7, iNarrowWidth,
					iCodeHeight, g, iSysCheckLeftPos, iCurWidth,
					iSysCheckTopPos, 0);
			if (g != null) {
				arText[i + 2] = archCode[i];
				arTextLeftPos[i + 2] = iSysCheckLeftPos;
				arTextTopPos[i + 2] = iSysCheckTopPos;
				arTextOffset[i + 2] = rect.x;
				arTextWidth[i + 2] = iCurWidth - rect.x;
			}

		}
		char c = chCheck;
		rect.x = iCurWidth;
		iCurWidth += GetSingleWidth((short) _codeean13righttable[(int) c - '0'],
				7, iNarrowWidth, iCodeHeight, g, iSysCheckLeftPos,
				iCurWidth, iSysCheckTopPos, 0);
		if (g != null) {
			// Slot 7 is the last of the eight slots that Validate reserves with InitTextArray(8).
			arText[7] = c;
			arTextLeftPos[7] = iSysCheckLeftPos;
			arTextTopPos[7] = iSysCheckTopPos;
			arTextOffset[7] = rect.x;
			arTextWidth[7] = iCurWidth - rect.x;
		}
		iCurWidth += GetSingleWidth((short) 5, 3, iNarrowWidth, iCodeHeight
				+ iCodeHeight / 10, g, iSysCheckLeftPos, iCurWidth,
				iSysCheckTopPos, 0);

		iCurWidth += GetSuppWidth(iNarrowWidth, iCodeHeight, g,
				iSysCheckLeftPos, iCurWidth, iSysCheckTopPos, 0);

		return iCurWidth;
	}

	public boolean Validate() 
	{
		InitTextArray(8);
		return ParseInput(2, 8);
	}

}

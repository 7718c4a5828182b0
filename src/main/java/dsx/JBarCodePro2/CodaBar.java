/*
 * Turns a message framed by A-D start and stop characters into bars. Validate checks the message
 * and builds archCode, and can insert a check character. GetBarWidth then walks archCode to
 * measure or paint it. GetIndex maps each character to the table index used both by the check sum
 * and by the bar patterns.
 */
package dsx.JBarCodePro2;

import java.awt.Graphics;

class CodaBar extends BaseCode 
{
	static final byte[] _codabartable = { 3, 6, 9, 96, 18, 66, 33, 36, 48, 72, 12, 24, 69, 81, 84, 21, 26, 41, 11, 14 };
	
	public CodaBar()
	{}
	
	/**
	 * With g null this only measures. Each character gives seven elements that alternate bar and
	 * space, starting with a bar. A set bit gives (int)(nWidth * m_fRatio) pixels (2 * 2.5 = 5); a
	 * clear bit gives nWidth. An nWidth gap follows every character, the last one too.
	 */
	public int GetBarWidth(int nWidth, int nHeight, Graphics g, int PosX, int PosY)
	{
		if (archCode == null)
		{
			return (0);
		}
		int CodeCount = archCode.length;
		int PosInPixels = 0;
		int i, j;
		byte pattern;
		
		for (i = 0; i < CodeCount; i++)
		{
			boolean draw = true;
			byte code = _codabartable[GetIndex(archCode[i])];
			// Shifting left by one moves the low seven bits to the top, so the loop tests bit 7
			// and then shifts.
			pattern = (byte) (code << 1);
			for (j = 0; j < 7; j++)
			{
				int temp;
				if ((pattern & 0x80) != 0)
				{
					temp = (int) (nWidth * m_fRatio);
				}
				else
				{
					temp = nWidth;
				}
				if (draw == true && g != null)
				{
					DrawRectangle(g, PosX, PosY, PosInPixels, temp, nHeight, 
							0);
				}
				PosInPixels += temp;
				pattern = (byte) (pattern << 1);
				draw = !draw;
			}
			PosInPixels += nWidth;
		}
		return (PosInPixels);
	}
	
	int GetIndex(char value)
	{
		// Digits give 0-9, the six punctuation marks give 10-15 and A-D give 16-19; any other
		// character stays -1.
		int wdata = -1;
		
		if ( value >= '0' && value <= '9')
		{
			wdata = value - '0';
		}
		else
		{
			switch (value)
			{
			case '$':
				wdata = 0xB;
				break;
			case '+':
				wdata = 0xF;
				break;
			case '-':
				wdata = 0xA;
				break;
			case '.':
				wdata = 0xE;
				break;
			case '/':
				wdata = 0xD;
				break;
			case ':':
				wdata = 0xC;
				break;
			case 'A':
				wdata = 0x10;
				break;
			case 'B':
				wdata = 0x11;
				break;
			case 'C':
				wdata = 0x12;
				break;
			case 'D':
				wdata = 0x13;
				break;
			}
		}
		
		return wdata;
	}
	
	public int IsPropertyValid(long lThePropertyID)
	{
		if (lThePropertyID == DISPID_SUPPLEMENT)
		{
			return PROP_DISABLED;
		}
		else
		{
			return PROP_VALID;
		}
	}
	
	public boolean Validate()
	{
		archCode = null;
		int nLen = m_szSym.length();
		
		if (nLen <= 2)
		{
			return false;
		}
		
		char[] pchSym = new char[nLen];
		m_szSym.getChars(0, nLen, pchSym, 0);
		
		if (GetIndex(pchSym[0]) < 0x10)
			return false;
		
		if (GetIndex(pchSym[nLen - 1]) < 0x10)
			return false;
		int i ;
		for ( i = 0; i < nLen - 2; i++)
		{
			int nWVal = GetIndex(pchSym[i + 1]);
			if (nWVal < 0 || nWVal >= 0x10)
			{
				return false;
			}
		}
		
		int nWCheck = 0;
		// c - 'A' + 16 equals GetIndex(c) for A-D, so this sums every index. The check is the
		// complement mod 16. For "A12B", 16 + 17 + 1 + 2 = 36, 36 % 16 = 4, and the check 12 is
		// written as ':'.
		nWCheck = pchSym[0] - 'A' + (pchSym[nLen - 1] - 'A') + 0x10 + 0x10;
		for (i = 0; i <nLen -2 ; i++)
		{
			nWCheck += GetIndex(pchSym[i + 1]);
		}
		nWCheck = nWCheck % 16;
		
		if (nWCheck != 0)
			nWCheck = 16 - nWCheck;
		if (m_bCheckEnabled == true)
		{
			char chStop = pchSym[nLen - 1];
			// The check character goes just before the stop, so the array is one longer than the
			// message.
			archCode = new char[nLen + 1];
			for (i = 0; i < nLen - 1; i++)
			{
				archCode[i] = pchSym[i];
			}
			if (nWCheck >= 0 && nWCheck <= 9)
			{
				archCode[nLen - 1] = (char) (nWCheck + '0');
			}
			else if (nWCheck == 0xA)
			{
				archCode[nLen - 1] = '-';
			}
			else if (nWCheck == 0xB)
			{
				archCode[nLen - 1] = '$';
			}
			else if (nWCheck == 0xC)
			{
				archCode[nLen - 1] = ':';
			}
			else if (nWCheck == 0xD)
			{
				archCode[nLen - 1] = '/';
			}
			else if (nWCheck == 0xE)
			{
				archCode[nLen - 1] = '.';
			}
			else
			{
				archCode[nLen - 1] = '+';
			}
			archCode[nLen] = chStop;
		}
		else
		{
			archCode = pchSym;
		}
		
		return true;
	}

}

/*
 * Encodes a message of digits and hyphens, framing it with 'S' start and stop markers and two
 * check characters. Validate fills archCode, and GetBarWidth reads it to measure or draw the bars.
 */
package dsx.JBarCodePro2;

import java.awt.Graphics;

public class Code11 extends BaseCode 
{
	static final byte[] _code11table = { 1,0x11,9,0x18,5,0x14,0xC,3,0x12,0x10,4,6 };
	
	public int GetBarWidth(int nWidth, int nHeight, Graphics g, int PosX, int PosY)
	{
		if (archCode == null)
		{
			return (0);
		}
		int CodeCount = archCode.length;
		int i, j;
		byte pattern;
		
		int PosInPixels = 0;
		int temp;
		for (i=0; i < CodeCount; i++)
		{
			boolean draw = true;
			byte code;
			if (archCode[i] >= '0' && archCode[i] <= '9')
			{
				code = _code11table[archCode[i] - '0'];
			}
			else if (archCode[i] == '-')
			{
				code = _code11table[10];
			}
			else
			{
				code = _code11table[11];
			}
			// Only the low five bits are read, highest first; the shift by three puts them at bit
			// 7. Characters other than digits and '-' use entry 11, which in validated data is the
			// 'S' marker.
			pattern = (byte) (code << 3);
			for (j = 0; j < 5; j++)
			{
				if ((pattern & 0x80) != 0)
				{
					temp = (int) (nWidth * m_fRatio);
				}
				else 
				{
					temp = nWidth;
				}
				if ( draw == true )
				{
					if (g != null)
					{
						DrawRectangle(g, PosX, PosY, PosInPixels, temp, nHeight, 0);
					}
				}
				PosInPixels += temp;
				pattern = (byte) (pattern << 1);
				draw = !draw;
			}
			PosInPixels += nWidth;
		}
		return (PosInPixels);
	}
	
	public int IsPropertyValid(long lThePropertyID)
	{
		if (lThePropertyID == DISPID_SUPPLEMENT)
		{
			return PROP_DISABLED;
		}
		else if (lThePropertyID == DISPID_CHECKENABLE)
		{
			return PROP_ENABLED;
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
		char[] pchSym = new char[nLen];
		m_szSym.getChars(0, nLen, pchSym, 0);
		
		int i, j;
		for (i=0; i < nLen; i++)
		{
			if ((pchSym[i] < '0' || pchSym[i] > '9') && pchSym[i] != '-')
				return false;
		}
		
		// The layout is S, message, C, K, S, so the array is nLen + 4 long, and both checks are
		// always added.
		archCode = new char[nLen + 4];
		for (i=0; i < nLen; i++)
		{
			archCode[i + 1] = pchSym[i];
		}
		int nWCheck = 0;
		for (i = 0; i < nLen; i++)
		{
			int nWVal;
			
			if (pchSym[nLen - i - 1] >= '0' && pchSym[nLen - i - 1] <= '9')
			{
				nWVal = pchSym[nLen - i - 1] - '0';
			}
			else
			{
				nWVal = 10;
			}
			// Weights run 1 to 10 from the rightmost character and then repeat. A '-' counts as
			// 10, and a result of 10 is written as '-'.
			nWCheck += (i % 10 + 1) * nWVal;
		}
		nWCheck = nWCheck % 11;
		if (nWCheck == 0xA )
		{
			archCode[nLen + 1] = '-';
		}
		else
		{
			archCode[nLen + 1] = (char) (nWCheck + '0');
		}
		nWCheck = 0;
		for (j = 0; j < nLen + 1; j++)
		{
			int nWVal;
			
			if (archCode[nLen - j + 1] >= '0' && archCode[nLen - j + 1] <= '9')
			{
				nWVal = archCode[nLen - j + 1] - '0';
			}
			else
			{
				nWVal = 10;
			}
			// This second check covers the message plus the first check, with weights 1 to 9 from
			// the right. For "12", C = (2*1 + 1*2) % 11 = 4 and K = (4*1 + 2*2 + 1*3) % 11 = 0,
			// giving S 1 2 4 0 S.
			nWCheck += (j % 9 + 1) * nWVal ;
		}
		nWCheck = nWCheck % 11;
		if ( nWCheck == 0xA )
		{
			archCode[nLen + 2] = '-';
		}
		else
		{
			archCode[nLen + 2] = (char) (nWCheck + '0');
		}
		archCode[nLen + 3] = 'S';
		archCode[0] = 'S';
		return true;
	}

}

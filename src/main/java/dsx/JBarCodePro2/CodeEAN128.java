/*
 * Builds an EAN-128 symbol from m_szOrgMessage on top of Code128. Validate splits the message at
 * 0x86 separators and passes each field to ValidateID. ValidateID either picks a fixed length from
 * the leading identifier and calls ValidateDigits, or treats the field as variable length; both
 * paths may append a check digit at m_iCurEndIndex. The result becomes m_szSym and m_szHRMessage.
 * GetBarWidth then puts 102 ahead of the combined indices and lets Code128 draw them.
 */
package dsx.JBarCodePro2;

import java.awt.Graphics;

class CodeEAN128 extends Code128
{
	/**
	 * This is the write position in lpInfo during Validate; ValidateDigits and HandleUnknownID
	 * advance it when they append a check digit.
	 */
	protected int m_iCurEndIndex;
	/**
	 * ValidateID sets this when the identifier has no fixed length, and Validate then keeps a 0x86
	 * after that field.
	 */
	protected boolean m_bVariableID;
	protected int m_iLen;

	public CodeEAN128()
	{
		super();
	}

	public int GetBarWidth(int iNarrowWidth, int iCodeHeight, Graphics g,
			int iSysCheckLeftPos, int iSysCheckTopPos) 
	{
		byte[] p, q;
		p = GetCombinedIndex();
		// m_iInfoIndex is the number of combined values copied after the leading 102.
		q = new byte[m_iInfoIndex + 1];
		q[0] = 102;
		BaseCode.Memcpy(q, 1, p, 0, m_iInfoIndex);
		return super.GetBarWidth(q, m_iInfoIndex + 1, iNarrowWidth,
				iCodeHeight, g, iSysCheckLeftPos, iSysCheckTopPos);
	}

	protected void HandleUnknownID(int dwStart, char[] lpInfo) 
	{
		// When checks are enabled, the check digit is computed over the whole field from dwStart
		// and appended after it.
		if (m_bCheckEnabled)
		{
			lpInfo[m_iCurEndIndex] = GetEANCheck(new String(lpInfo, dwStart, m_iCurEndIndex - dwStart), m_iCurEndIndex - dwStart, "");
			m_iCurEndIndex++;
		}
	}

	public int IsPropertyValid(long lProperty)
	{
		if ((lProperty == DISPID_SUPPLEMENT)
				|| (lProperty == DISPID_RATIO))
			return PROP_DISABLED;
		return PROP_VALID;
	}

	public boolean Validate() 
	{
		boolean fRet = false;
		char[] lpInfo, orgInfo, hrMessage;
		char cByte;
		int iCount, iHrCount;
		iCount = m_szOrgMessage.length();
		if (iCount <= 1)
			return (fRet);
		fRet = true;
		// Ten spare slots leave room for appended check digits and for ValidateID reading two
		// characters at the data's end.
		lpInfo = new char[iCount + 10];
		hrMessage = new char[iCount + 10];
		int dwLast = 0;
		int dwStart = 0;
		m_iCurEndIndex = 0;
		int dwIndex = 0;
		m_bVariableID = false;
		iHrCount = 0;
		orgInfo = new char[iCount];
		m_szOrgMessage.getChars(0, iCount, orgInfo, 0);
		while (dwIndex < iCount) 
		{
			cByte = orgInfo[dwIndex];
			// 0x86 separates application identifiers
			if (cByte == (char) 0x86) 
			{
				dwLast = m_iCurEndIndex;
				if (!ValidateID(dwStart, lpInfo)) 
				{
					fRet = false;
					break;
				}
				// a check digit appended to the field also joins the human-readable text
				if (dwLast != m_iCurEndIndex)
				{
					hrMessage[iHrCount] = lpInfo[dwLast];
					iHrCount++;
				}
				// Fixed-length fields lose their separator; only a variable-length field keeps a
				// 0x86 to end it.
				if (m_bVariableID) 
				{
					lpInfo[m_iCurEndIndex] = (char) 0x86;
					m_iCurEndIndex++;
				}
				dwStart = m_iCurEndIndex;

			} 
			else 
			{
				lpInfo[m_iCurEndIndex] = orgInfo[dwIndex];
				hrMessage[iHrCount] = orgInfo[dwIndex];
				iHrCount++;
				m_iCurEndIndex++;
			}
			dwIndex++;
		}
		dwLast = m_iCurEndIndex;
		if (!ValidateID(dwStart, lpInfo))
			fRet = false;
		else
			if (dwLast != m_iCurEndIndex)
			{
				hrMessage[iHrCount] = lpInfo[dwLast];
				iHrCount++;
			}
	
		if (fRet) 
		{
			m_iLen = m_iCurEndIndex;
			m_szHRMessage = new String(hrMessage, 0, iHrCount);
			m_szSym = new String(lpInfo, 0, m_iLen);
			// A set type outside 0..2 becomes 3 and goes through GetDefaultType; otherwise it
			// becomes the start set.
			if ((m_iSetType >= 3) || (m_iSetType < 0))
			{
				m_iSetType = 3;
				GetDefaultType();
			} 
			else 
			{
				m_iStartType = m_iSetType;
				GetCombinedIndex();
			}
		}

		return fRet;
	}

	protected boolean ValidateDigits(int dwStart, char[] lpInfo, int iDigits) 
	{
		char c;
		// A short field is accepted only for identifiers 00 or 01, and only when exactly one digit
		// is missing. Its check digit is then computed over the iDigits-3 digits after the
		// identifier; for 01 given 15 of 16 characters, that is 13 digits.
		if ((m_iCurEndIndex - dwStart) < iDigits) 
		{
			// a missing check digit is appended for AI 00 and 01
			if ((lpInfo[dwStart] != '0')
					|| ((lpInfo[dwStart + 1] != '0') && (lpInfo[dwStart + 1] != '1')))
				return false;
			if ((m_iCurEndIndex - dwStart) != (iDigits - 1))
				return false;
			c = GetEANCheck(new String(lpInfo, dwStart + 2, iDigits - 3), iDigits - 3, "");
			lpInfo[m_iCurEndIndex] = c;
			m_iCurEndIndex++;
			return true;
		}

		if ((m_iCurEndIndex - dwStart) >= iDigits) 
		{
			if ((lpInfo[dwStart] == '0')
					&& ((lpInfo[dwStart + 1] == '0') || (lpInfo[dwStart + 1] == '1')))
				if (GetEANCheck(new String(lpInfo, dwStart + 2, iDigits - 3), iDigits - 3, "") != lpInfo[dwStart + iDigits - 1])
					return false;
			if ((m_iCurEndIndex - dwStart) == iDigits)
				return true;
		}
		// Characters past the fixed length are validated as the next field, so fixed-length fields
		// may follow one another without a separator.
		return ValidateID(dwStart + iDigits, lpInfo);
	}

	public boolean ValidateID(int dwStart, char[] lpInfo) 
	{
		char cDigit1, cDigit2;
		int iLen = -1;
		m_bVariableID = false;
		cDigit1 = lpInfo[dwStart];
		cDigit2 = lpInfo[dwStart + 1];
		// Total lengths include the identifier: 11-19 take 8, 31-36 take 10, 41 takes 16, 00 takes
		// 20, 01/02 take 16, 03/04 take 8, 20 takes 4 and 8001 takes 18.
		if ((cDigit1 == '1') && ((cDigit2 >= '1') && (cDigit2 <= '9'))) 
		{
			return ValidateDigits(dwStart, lpInfo, 8);

		} 
		else if ((cDigit1 == '3') && ((cDigit2 >= '1') && (cDigit2 <= '6'))) 
		{
			return ValidateDigits(dwStart, lpInfo, 10);
		} 
		else if ((cDigit1 == '4') && (cDigit2 == '1')) 
		{
			return ValidateDigits(dwStart, lpInfo, 16);
		} 
		else if (cDigit1 == '0') 
		{
			if (cDigit2 == '0')
				iLen = 20;
			else
				if (cDigit2 == '1')
					iLen = 16;
				else
					if (cDigit2 == '2')
						iLen = 16;
					else
						if ((cDigit2 == '3') || (cDigit2 == '4'))
							iLen = 8;
			if (iLen > 0)
				return ValidateDigits(dwStart, lpInfo, iLen);
		} 
		else
			if ((cDigit1 == '2') && (cDigit2 == '0'))
				return ValidateDigits(dwStart, lpInfo, 4);
			else
				if (BaseCode.Charcmp(lpInfo, dwStart, new String("8001"), 0) == 0)
					return ValidateDigits(dwStart, lpInfo, 18);

		// An empty field passes; any other unlisted identifier is variable length.
		if (dwStart == m_iCurEndIndex)
			return true;
		m_bVariableID = true;
		HandleUnknownID(dwStart, lpInfo);
		return true;
	}

}

package dsx.JBarCodePro2;

/**
 * HIBC LIC data drawn as Code 39. The HIBC check character is the Code 39 modulo 43 one, so
 * Code 39 adds none of its own.
 */
class CodeHibc39 extends Code39
{
	/**
	 * With check digits on the HIBC check is added; with them off the last character must be
	 * that check. HibcLic reads two characters, so a shorter message is rejected first.
	 */
	public boolean Validate() 
	{
		// Cleared first so that every rejection below leaves archCode null.
		archCode = null;
		if (m_szSym.length() < 2)
			return false;
		HibcLic hibc = new HibcLic();
		if (!hibc.CheckInput(m_szSym, m_bCheckEnabled))
			return false;
		int n = hibc.arCode.length;
		// Two extra slots hold the '*' start and stop around the data.
		archCode = new char[n + 2];
		archCode[0] = '*';
		for (int i = 0; i < n; i++ )
			archCode[i + 1] = hibc.arCode[i];
		archCode[n + 1] = '*';
		m_szHRMessage = hibc.m_szMessage;
		// super.Validate is not called, so archCode is drawn exactly as built here.
		return true;
	}

}

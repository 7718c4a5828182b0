package dsx.JBarCodePro2;

/**
 * HIBC LIC data in Code 128. Code 128 encodes the normalized "+data[check]" and the human-readable
 * text is the "*...*" form.
 */
class CodeHibc128 extends Code128
{
	public CodeHibc128()
	{
		super();
	}

	/**
	 * With Check Digits on the HIBC check character is added; with it off the last character must
	 * be that check. Messages shorter than 2 are rejected, as HibcLic needs two characters.
	 */
	public boolean Validate() 
	{
		HibcLic hibc;
		if (m_szSym.length() < 2)
			return false;
		hibc = new HibcLic();
		if (!hibc.CheckInput(m_szSym, m_bCheckEnabled))
			return false;
		m_szSym = new String(hibc.arCode);
		m_szHRMessage = hibc.m_szMessage;
		// Code 128 still adds its own modulo 103 check after the HIBC check character.
		return super.Validate();
	}

}

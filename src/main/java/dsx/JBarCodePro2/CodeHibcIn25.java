package dsx.JBarCodePro2;

/**
 * HIBC EAN/UCC data drawn as Interleaved 2 of 5.
 */
class CodeHibcIn25 extends CodeIn25
{
	public boolean Validate() 
	{
		// Only checks the input. m_szSym goes on to Interleaved 2 of 5 unchanged.
		if (!new HibcUCC().CheckInput(m_szSym, m_bCheckEnabled))
			return false;
		return super.Validate();
	}

}

/*
 * Rejects a message that HibcUCC does not accept, then leaves EAN 128 validation to the parent.
 */
package dsx.JBarCodePro2;

/**
 * HIBC EAN/UCC data in EAN 128.
 */
class CodeHibcEAN128 extends CodeEAN128
{
	public CodeHibcEAN128()
	{
		super();
	}

	public boolean Validate() 
	{
		if (!new HibcUCC().CheckInput(m_szSym, m_bCheckEnabled))
			return false;
		return super.Validate();
	}

}

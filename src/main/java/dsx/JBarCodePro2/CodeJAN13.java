package dsx.JBarCodePro2;

/**
 * JAN-13: EAN-13 whose two flag digits are 45 or 49.
 */
public class CodeJAN13 extends CodeEAN13 
{
	public boolean Validate() 
	{
		if (!super.Validate())
			return false;
		// The flag digits are tested only after the EAN-13 checks pass.
		return m_szSysChar.equals("45") || m_szSysChar.equals("49");
	}

}

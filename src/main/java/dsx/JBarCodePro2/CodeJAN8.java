package dsx.JBarCodePro2;

/**
 * JAN-8: EAN-8 whose two flag digits are 45 or 49.
 */
public class CodeJAN8 extends CodeEAN8 
{
	public boolean Validate() 
	{
		if (!super.Validate())
			return false;
		// The flag digits are tested only after the EAN-8 checks pass.
		return m_szSysChar.equals("45") || m_szSysChar.equals("49");
	}

}

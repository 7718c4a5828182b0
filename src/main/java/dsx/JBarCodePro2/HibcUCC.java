/*
 * Accepts any input: CheckInput returns true without reading its arguments.
 */
package dsx.JBarCodePro2;

public class HibcUCC
{
	public boolean CheckInput(String szInput, boolean bMode)
	{
		return true;
	}
}

/*
 * Writes an int as 4 bytes or a short as 2 bytes, most significant first, at the given offset:
 * 0x01020304 becomes 01 02 03 04.
 */
package dsx.JBarCodePro2;

public class DSXUtil 
{
	public static void FillNum(byte[] buff, int offset, int val)
	{
		buff[offset]   = (byte)(val >> 24);
		buff[offset+1] = (byte)(val >> 16);
		buff[offset+2] = (byte)(val >> 8);
		buff[offset+3] = (byte)(val & 0xff);
	}
	
	public static void FillNum(byte[] buff, int offset, short val)
	{
		buff[offset]   = (byte)(val >> 8);
		buff[offset+1] = (byte)(val & 0xff);
	}
}

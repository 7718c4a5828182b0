/*
 * Pairs a code value with its size in two public int fields.
 */
package dsx.JBarCodePro2;

public class HuffmanCodeSize
{
	public int code;
	public int size;
}

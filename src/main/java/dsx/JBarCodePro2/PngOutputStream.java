/*
 * Tracks the current PNG chunk's four-byte type. endChunk flushes through the subclass and then
 * zeroes the type, and writeRaw here writes nothing.
 */
package dsx.JBarCodePro2;

public class PngOutputStream extends CompressOutputStream
{
	PngOutputStream()
	{
	}
        byte[] chunk_type = new byte[4];
	void  endChunk()
	 {
		int i;

		flushBuffer();
		for (i=0; i < 4; i++)
		{
			chunk_type[i] = 0;
		}
	 }

	void  startChunk(String ch)
	 {
		startChunk(ch.getBytes());
	 }

	void  startChunk(byte[] ch)
	{
		int i;

		for (i = 0; i < ch.length; i++)
		 {
			chunk_type[i] = ch[i];
		 }
	}

	void  writeRaw(byte[] buf,int len)
	{
	}
}

/*
 * Sends PNG chunks to a caller-supplied OutputStream. Bytes gathered in a 64 KiB buffer are
 * emitted by flushBuffer as length, type, data and CRC, and open must run before any chunk is
 * written.
 */
package dsx.JBarCodePro2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.zip.CRC32;

public class PngMemoryStream extends PngOutputStream
{

	public  PngMemoryStream()
	{
            buffer_size = 65536;
	}
        protected OutputStream out;
        int buffer_size;
	byte[] poutput_buffer = null;
	int ioutput_buffer;

	void  flushBuffer()
	{
		CRC32  crc;
		byte[] buffer = new byte[4];


		// The CRC covers the type bytes and then the data, not the length field.
		crc = new CRC32();
		crc.update( chunk_type);
		// ioutput_buffer stays 0, so the length is simply the current write index.
		int len = icurrent_byte - ioutput_buffer;
		crc.update(poutput_buffer, 0,len);
		DSXUtil.FillNum(buffer, 0, len);
		writeRaw(buffer, 4);
		writeRaw(chunk_type, 4);

		writeRaw(poutput_buffer,len);

		DSXUtil.FillNum(buffer, 0,(int) crc.getValue());
		writeRaw(buffer,4);
		// Resetting the write index lets the next chunk reuse the same buffer.
		pcurrent_byte = poutput_buffer;
		icurrent_byte = 0;
	}

	void open(OutputStream out)
	{
		if (poutput_buffer == null)
		{
			poutput_buffer = new byte[buffer_size];
			ioutput_buffer = 0;
		}
		if (out != null)
		{

			pcurrent_byte = poutput_buffer;
			icurrent_byte = 0;
			ibuffer_limit = buffer_size;
			this.out = out;
		}
	}
	/**
	 * An IOException is raised to the caller unchecked, so a failed write is not taken for a
	 * whole PNG.
	 */
	void writeRaw(byte[] buf,int len)
	 {
		try
		{
			out.write( buf,0,len);
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	 }

}

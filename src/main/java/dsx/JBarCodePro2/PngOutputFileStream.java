/*
 * Writes PNG chunks to a file through RandomAccessFile, buffering each chunk's data and emitting
 * it as length, type, data and CRC on flushBuffer. open must come before writing, and close
 * releases the file.
 */
package dsx.JBarCodePro2;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.util.zip.CRC32;

public class PngOutputFileStream extends PngOutputStream
{
	public  PngOutputFileStream()
	{
            buffer_size = 65536;
	}
        RandomAccessFile mRAOut;
        int buffer_size;

	byte[] poutput_buffer = null;   //contain the output chunk data
	int ioutput_buffer;     // the start offset of the output buffer

	void  close()
	 {
		// Clears the write state so a closed stream holds no buffer pointers; an IOException on
		// close is ignored, and mRAOut is always set to null.
		icurrent_byte = 0;
		ibuffer_limit = 0;
		pcurrent_byte = null;
		pbuffer_limit = null;
		try
		{
			mRAOut.close();
		}
		catch(IOException e)
		{
		}
		mRAOut = null;
	 }
	void  flushBuffer()
	{
		CRC32  crc;
		byte[] buffer = new byte[4];

		// CRC32 is fed the four type bytes and then the chunk data, the order PNG checks.
		crc = new CRC32();
		crc.update( chunk_type);
		int len = icurrent_byte - ioutput_buffer;
		crc.update(poutput_buffer, 0,len);
		DSXUtil.FillNum(buffer, 0, len);
		writeRaw(buffer, 4);
		writeRaw(chunk_type, 4);

		writeRaw(poutput_buffer,len);

		DSXUtil.FillNum(buffer, 0,(int) crc.getValue());
		writeRaw(buffer,4);
		pcurrent_byte = poutput_buffer;
		icurrent_byte = 0;
	}

	void open(String fn)
	{
		if (poutput_buffer == null)
		{
			poutput_buffer = new byte[buffer_size];
			ioutput_buffer = 0;
		}

		try
		{
			// An existing file is cut to nothing first; one that cannot be opened raises the
			// error unchecked.
			mRAOut = new RandomAccessFile( fn,"rw");
			mRAOut.setLength(0);
		}
		catch(IOException e){ throw new UncheckedIOException(e); }
		// mRAOut is non-null here whenever construction succeeded, since a failure has already
		// thrown.
		if (mRAOut != null)
		{

			pcurrent_byte = poutput_buffer;
			icurrent_byte = 0;
			ibuffer_limit = buffer_size;
		}
	}

	void  writeRaw(byte[] buf,int len)
	 {
		try
		{
			mRAOut.write( buf,0,len);
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	 }
};

/*
 * Packs values into a byte buffer bit by bit, filling each byte from bit 0 upward and moving on
 * through nextByte once 8 bits are used; exitBitMode closes the partial byte and sets bit_position
 * to -1.
 */
package dsx.JBarCodePro2;

public class CompressOutputStream extends OutputBinaryStream
{
	/**
	 * A partial byte is kept by advancing past it; at position 0 the current byte holds no bits
	 * yet, so it is not skipped.
	 */
	public void exitBitMode()
	{
		if(bit_position==0)
			bit_position=-1;
		else{
			nextByte();
			bit_position=-1;
		}
	}

	/**
	 * Writes the low nBitSize bits, least significant first, with nBitSize up to 32. Each bit is
	 * explicitly set or cleared, so old contents are overwritten: 0b101 with size 3 at position 0
	 * gives low bits 1, 0, 1.
	 */
	public void writeBits(int bits,int nBitSize)
	{
   		int bit_series[] = {0x00000001, 0x00000002, 0x00000004, 0x00000008,
		   		      0x00000010, 0x00000020, 0x00000040, 0x00000080,
				      0x00000100, 0x00000200, 0x00000400, 0x00000800,
				      0x00001000, 0x00002000, 0x00004000, 0x00008000,
				      0x00010000, 0x00020000, 0x00040000, 0x00080000,
				      0x00100000, 0x00200000, 0x00400000, 0x00800000,
				      0x01000000, 0x02000000, 0x04000000, 0x08000000,
				      0x10000000, 0x20000000, 0x40000000, 0x80000000};
   		int ones_series[] =      {0xFFFFFFFE, 0xFFFFFFFD, 0xFFFFFFFB, 0xFFFFFFF7,
				      0xFFFFFFEF, 0xFFFFFFDF, 0xFFFFFFBF, 0xFFFFFF7F};


		for(int i=0;i<nBitSize;i++){
			if(bit_position>=8){
				nextByte();
				bit_position=0;
			}

			if ((bits & bit_series[i]) != 0) //是否为1
				pcurrent_byte[icurrent_byte] = (byte)(pcurrent_byte[icurrent_byte] | bit_series[bit_position]);
		  	else
				pcurrent_byte[icurrent_byte] = (byte)(pcurrent_byte[icurrent_byte] & ones_series[bit_position]);
			bit_position++;
		}
	}

}

package dsx.JBarCodePro2;

import java.util.Arrays;
import java.util.zip.Adler32;

/**
 * Writes a zlib stream (RFC 1950) of deflate blocks with dynamic Huffman codes (RFC 1951). Input
 * is buffered and sent as one block per block_size bytes; LZ77 matches may reach back into the
 * last 32 KiB of earlier blocks.
 */
class PngDeflate
{
	static final int WINDOWSIZE = 32768;
	static final int HASHSIZE   = 32768;
	static final int[] LENGTHBASE   = { 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 15, 17, 19, 23, 27, 31,
		35, 43, 51, 59, 67, 83, 99, 115, 131, 163, 195, 227, 258 };
	static final int[] LENGTHEXTRA  = { 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2,
		3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 0 };
	static final int[] DISTANCEBASE = { 1, 2, 3, 4, 5, 7, 9, 13, 17, 25, 33, 49, 65, 97, 129, 193,
		257, 385, 513, 769, 1025, 1537, 2049, 3073, 4097, 6145, 8193, 12289, 16385, 24577 };
	static final int[] DISTANCEEXTRA = { 0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6,
		7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13 };
	// order in which the code length code lengths are sent
	static final int[] CODELENGTHORDER = { 16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2,
		14, 1, 15 };

	int compression_level = 6;
	int block_size = 65536;

	// history (the first history_size bytes) followed by the pending input, up to window_end
	byte[] window;
	int history_size, window_end;
	// hash chains over 3-byte prefixes: head by hash, prev by window position
	int[] hash_head = new int[HASHSIZE];
	int[] hash_prev;
	// one token per literal (the byte value) or match (distance << 9 | length)
	int[] tokens;
	Adler32 adler = new Adler32();

	HuffmanEncoder literal_coder  = new HuffmanEncoder(286);
	HuffmanEncoder distance_coder = new HuffmanEncoder(30);
	HuffmanEncoder length_coder   = new HuffmanEncoder(19);
	HuffmanCodeSize code_size = new HuffmanCodeSize();

	void startCompressedStream(PngOutputStream out)
	{
		// CMF 0x78: deflate with a 32 KiB window; FCHECK makes CMF * 256 + FLG a multiple of 31.
		int flg = (compression_level < 2 ? 0 : compression_level < 6 ? 1 : compression_level == 6 ? 2 : 3) << 6;
		out.writeByte((byte) 0x78);
		out.writeByte((byte) (flg + 31 - (0x7800 + flg) % 31));
		out.enterBitMode(0);
		// Holds up to 32 KiB of history plus one full block of pending input.
		window = new byte[WINDOWSIZE + block_size];
		hash_prev = new int[window.length];
		// A block has at most one token per input byte.
		tokens = new int[block_size];
		history_size = window_end = 0;
		adler.reset();
	}

	void compressData(PngOutputStream out, byte[] data, int len)
	{
		adler.update(data, 0, len);
		for (int i = 0; i < len; )
		{
			// Fills only up to one block of pending bytes. Each full block is written at once, and
			// the remainder waits for more data or for endCompressedStream.
			int n = Math.min(len - i, block_size - (window_end - history_size));
			System.arraycopy(data, i, window, window_end, n);
			window_end += n;
			i += n;
			if (window_end - history_size == block_size)
				writeBlock(out, false);
		}
	}

	void endCompressedStream(PngOutputStream out)
	{
		// Always writes a final block, even an empty one with only the end code.
		writeBlock(out, true);
		out.exitBitMode();
		// The Adler-32 of the uncompressed data is written big-endian after leaving bit mode.
		out.writeBigEndianInt((int) adler.getValue());
	}

	int getCompressionLevel()
	{
		return compression_level;
	}

	void setCompressionLevel(int level)
	{
		compression_level = level;
	}

	void setBlockSize(int size)
	{
		block_size = size;
	}

	// writes the pending input as one block with dynamic Huffman codes, then keeps the last
	// 32 KiB as history
	private void writeBlock(PngOutputStream out, boolean last)
	{
		int token_count = findMatches();

		literal_coder.reset();
		distance_coder.reset();
		length_coder.reset();
		for (int i = 0; i < token_count; i++)
		{
			int t = tokens[i];
			// Literals are 0..255 with a zero distance. Match lengths 3..258 fit in the low 9
			// bits.
			if (t >> 9 == 0)
				literal_coder.incrementFrequency(t);
			else
			{
				literal_coder.incrementFrequency(257 + findCode(LENGTHBASE, t & 511));
				distance_coder.incrementFrequency(findCode(DISTANCEBASE, t >> 9));
			}
		}
		// The end-of-block code is counted once, so hlit is never below 257.
		literal_coder.incrementFrequency(256);
		buildTable(literal_coder, HuffmanEncoder.MAXCODELENGTH);
		buildTable(distance_coder, HuffmanEncoder.MAXCODELENGTH);

		// Trailing unused codes are cut. hdist stays at least 1 because buildTable forces two
		// distance codes.
		int hlit = 286, hdist = 30, hclen = 19;
		while (literal_coder.ehufsi[hlit - 1] == 0) hlit--;
		while (distance_coder.ehufsi[hdist - 1] == 0) hdist--;
		int[] lengths = new int[hlit + hdist];
		System.arraycopy(literal_coder.ehufsi, 0, lengths, 0, hlit);
		System.arraycopy(distance_coder.ehufsi, 0, lengths, hlit, hdist);

		// run-length code the code lengths: symbol in the low 5 bits, repeat count extra above
		int[] runs = new int[lengths.length];
		int run_count = 0;
		for (int i = 0; i < lengths.length; )
		{
			int run = 1;
			while (i + run < lengths.length && lengths[i + run] == lengths[i]) run++;
			if (lengths[i] == 0 && run >= 3)
			{
				run = Math.min(run, 138);
				// Code 17 sends 3 to 10 zeros in 3 extra bits, and code 18 sends 11 to 138 zeros
				// in 7 bits. Example: 20 zeros gives code 18 with extra value 9.
				runs[run_count++] = run < 11 ? 17 | (run - 3) << 5 : 18 | (run - 11) << 5;
			}
			else if (run >= 4)
			{
				// the first length is sent as is, code 16 repeats it 3 to 6 times
				run = Math.min(run - 1, 6);
				runs[run_count++] = lengths[i];
				runs[run_count++] = 16 | (run - 3) << 5;
				run++;
			}
			else
			{
				run = 1;
				runs[run_count++] = lengths[i];
			}
			i += run;
		}
		for (int i = 0; i < run_count; i++)
			length_coder.incrementFrequency(runs[i] & 31);
		// Capped at 7 because each code length code length is sent in 3 bits.
		buildTable(length_coder, 7);
		while (hclen > 4 && length_coder.ehufsi[CODELENGTHORDER[hclen - 1]] == 0) hclen--;

		out.writeBits(last ? 1 : 0, 1);
		out.writeBits(2, 2);
		out.writeBits(hlit - 257, 5);
		out.writeBits(hdist - 1, 5);
		out.writeBits(hclen - 4, 4);
		for (int i = 0; i < hclen; i++)
			out.writeBits(length_coder.ehufsi[CODELENGTHORDER[i]], 3);
		for (int i = 0; i < run_count; i++)
		{
			int symbol = runs[i] & 31;
			writeCode(out, length_coder, symbol);
			if (symbol >= 16)
				out.writeBits(runs[i] >> 5, symbol == 16 ? 2 : symbol == 17 ? 3 : 7);
		}

		for (int i = 0; i < token_count; i++)
		{
			int t = tokens[i];
			if (t >> 9 == 0)
				writeCode(out, literal_coder, t);
			else
			{
				int length = t & 511, distance = t >> 9;
				int code = findCode(LENGTHBASE, length);
				writeCode(out, literal_coder, 257 + code);
				out.writeBits(length - LENGTHBASE[code], LENGTHEXTRA[code]);
				code = findCode(DISTANCEBASE, distance);
				writeCode(out, distance_coder, code);
				out.writeBits(distance - DISTANCEBASE[code], DISTANCEEXTRA[code]);
			}
		}
		writeCode(out, literal_coder, 256);

		// Keeps the last 32 KiB (or less) at the front as history for the next block's matches.
		int keep = Math.min(window_end, WINDOWSIZE);
		System.arraycopy(window, window_end - keep, window, 0, keep);
		history_size = window_end = keep;
	}

	// greedy LZ77 over the pending input; the compression level bounds the chain positions tried
	private int findMatches()
	{
		// Level 6 tries up to 256 chain positions per byte. Level 0 sends literals only.
		int max_chain = compression_level == 0 ? 0 : 4 << compression_level;
		int token_count = 0;
		Arrays.fill(hash_head, -1);
		if (max_chain > 0)
			for (int p = 0; p < history_size; p++)
				insertHash(p);
		for (int p = history_size; p < window_end; )
		{
			int best_length = 0, best_distance = 0;
			// At least 3 bytes must remain, both to hash and for a minimum match.
			if (max_chain > 0 && p + 3 <= window_end)
			{
				int max_length = Math.min(258, window_end - p);
				for (int c = hash_head[hash(p)], n = max_chain;
					 c >= 0 && p - c <= WINDOWSIZE && n > 0 && best_length < max_length; c = hash_prev[c], n--)
				{
					int l = 0;
					while (l < max_length && window[c + l] == window[p + l]) l++;
					if (l > best_length)
					{
						best_length = l;
						best_distance = p - c;
					}
				}
			}
			if (best_length >= 3)
				tokens[token_count++] = best_distance << 9 | best_length;
			else
			{
				best_length = 1;
				tokens[token_count++] = window[p] & 0xff;
			}
			if (max_chain > 0)
				for (int k = 0; k < best_length; k++)
					insertHash(p + k);
			p += best_length;
		}
		return token_count;
	}

	private int hash(int p)
	{
		// Example: three bytes give a 15-bit index; the top bits of the first byte are masked
		// away.
		return ((window[p] & 0xff) << 10 ^ (window[p + 1] & 0xff) << 5 ^ (window[p + 2] & 0xff)) & (HASHSIZE - 1);
	}

	private void insertHash(int p)
	{
		// Positions with fewer than 3 bytes left are not hashed.
		if (p + 2 < window_end)
		{
			int h = hash(p);
			hash_prev[p] = hash_head[h];
			hash_head[h] = p;
		}
	}

	// index of the last base not above value
	private static int findCode(int[] base, int value)
	{
		// The base tables are ascending, and value must be at least base[0]. Example: a length of
		// 12 gives index 8 (base 11, one extra bit), which is code 265.
		int code = base.length - 1;
		while (base[code] > value) code--;
		return code;
	}

	// a lone symbol would give an incomplete code, so every tree gets at least two symbols
	private static void buildTable(HuffmanEncoder coder, int max_length)
	{
		int used = 0;
		for (int f : coder.frequencies)
			if (f != 0) used++;
		// The lowest unused symbols are added until two are in use. An empty block's distance tree
		// thus gets codes 0 and 1.
		for (int i = 0; used < 2; i++)
			if (coder.frequencies[i] == 0)
			{
				coder.incrementFrequency(i);
				used++;
			}
		coder.buildTable(max_length);
	}

	private void writeCode(PngOutputStream out, HuffmanEncoder coder, int value)
	{
		coder.encode(value, code_size);
		out.writeBits(code_size.code, code_size.size);
	}
}

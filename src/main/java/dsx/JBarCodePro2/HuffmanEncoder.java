package dsx.JBarCodePro2;

/**
 * Builds length-limited canonical Huffman codes from symbol counts; ehufco holds each symbol's
 * code and ehufsi its bit length, zero meaning the symbol gets no code.
 */
public class HuffmanEncoder
{	
       static final int MAXCODELENGTH = 15;
	   int frequencies[];
	   int ehufsi[];
	   int  ehufco[];	  
	   int value_count;
	  
	   HuffmanEncoder(int valueCount)
	   {
	      value_count = valueCount;
	      frequencies = new int[value_count];
	      ehufsi = new int[value_count];
	      ehufco = new int[value_count];
	      reset();
	   }

	   void buildTable(int maxCodeLength)
	   {

            int lengths_limited = 0;
			int parents[] = new int[value_count];
            int depth[]= new int[value_count];
            for (int i = 0; i < value_count; i++)
            {
                parents[i] = -1;
                depth [i]= 0;
            }
			
			// Iteratively combines the two lowest-frequency nodes p and q into a single node
			// labeled with the sum of the frequencies of p and q, until no two nodes
			// with a nonzero frequency are left.
	        // The outer loop repeats the merging, the inner loop finds the two lowest
	        // frequency nodes p and q.

			int p,q;
			int p_lowest,q_lowest;
			while (true)
			{

                p_lowest = -1;
                q_lowest = -1;
				for (int i = 0; i < value_count; i++)
				{
					// To find two nodes p and q with the low frequencies, iterate over all
					// of them and keep track of lowest and second lowest. A frequency of zero
					// means that the code no longer exists in the tree.
					if (frequencies[i] != 0)
					{
					   // Using <= lets a later index with an equal count take the lowest slot, so
					   // among ties the highest index is merged first.
					   if (p_lowest < 0 || frequencies[i] <= frequencies[p_lowest])
					   {
							      q_lowest = p_lowest;
								  p_lowest = i;
						}
						else if (q_lowest < 0 || frequencies[i] <= frequencies[q_lowest])
						{
							q_lowest = i;
						}
					}

			    }
				// Fewer than two live nodes means the tree is complete; only the root keeps a
				// nonzero frequency.
				if (q_lowest < 0)   /* no two valid node left */

				{
					if (p_lowest < 0) return;  // no symbols at all, nothing to build
					
					p = p_lowest;
					if (depth[p] == 0)
						depth[p] = 1;       // a lone symbol still needs one bit
					break;

				}
				
				/* merges q into p and deepens every node in both chains by one level */
				p = p_lowest;
				q = q_lowest;
				// Node p absorbs q's count and q drops out of the search; every node already
				// chained below p or q moves one level deeper.
				frequencies[p] += frequencies[q];
				frequencies[q] = 0;
				depth[p]++;

				while (parents[p] >= 0)
				{
					p = parents[p];
					depth[p]++;

				}

				// Hooking q onto the end of p's chain puts every symbol of the merged subtree in
				// one chain, so the next merge deepens all of them.
				parents[p] = q;
				depth[q]++;

				while (parents[q] >= 0)
				{
					q = parents[q];
					depth[q]++;
				}
			}

            // count the symbols of each code length

            int codelengthCount[]= new int[2*maxCodeLength];
            // Index d-1 holds the number of symbols of length d; the array is twice maxCodeLength
            // long, so depths past that overflow it.
            for (int i = 0; i < value_count; i++)
                if (depth[i] != 0)
                    codelengthCount[depth[i]-1]++;
			
			// check that the maximum code length is not exceeded
			for(int i=2*maxCodeLength - 1;i >= maxCodeLength; i--)
            {
				// Each pass removes two codes of length i+1, puts one back at length i, and splits
				// one shorter leaf at length j into two at j+1, keeping the code complete.
				// Example: with i=15 and j=12, the count at 16 drops by 2 and the counts at 15 and
				// 13 each rise by 1, while 12 drops by 1.
				while(codelengthCount[i] != 0)
				{

                    // Set when lengths had to be cut, which triggers the re-sort of equal-length
                    // codes further down.
                    lengths_limited = 1;
                    int j = i-1;
                    do {j--;} while (codelengthCount[j] == 0);
                    codelengthCount[i] -= 2;
                    codelengthCount[i-1] += 1;
                    codelengthCount[j+1] += 2;
                    codelengthCount[j] -= 1;
				}
            }

            // Huffman codes are prefix codes of limited length, which means that no
            // code is a prefix of another code.

            int sortedValues [] = new int[value_count];
            int sortedIndex = 0;
            // Orders symbols by depth, then by symbol index, which is the order canonical codes
            // are handed out in.
            for(int i=1;i<2*maxCodeLength;i++)
				for(int j=0;j < value_count;j++)
                    if (depth[j] == i)

						sortedValues[sortedIndex++] = j;
			
			int codeLengths[] = new int[value_count];

			// Assigning codes:

			// A list of code lengths and symbols, they are assigned lexicographically
			// meaning a code of shorter length is lexicographically smaller than codes of
			// larger length and for a particular code length the lower symbol is
			// lexicographically smaller than higher symbols

			// After getting the code lengths, a codeword can be assigned to each symbol
			// in a canonical manner: the symbols are sorted in order of code length
			// (and by symbol values among symbols of the same code length) and the
			// first symbol gets a string of 0s of the appropriate length. Successive
			// codewords are assigned by counting upward and appending sufficient 0s
			// to meet the designated lengths.


			int runningIndex = 0;
            // Reads lengths back from the counts, so they reflect any limiting; position k pairs
            // with sortedValues[k].
            for(int i=0;i<maxCodeLength && runningIndex < value_count;i++)
                for(int j=0;j<codelengthCount[i];j++)
					codeLengths[runningIndex++] = i+1;

			
			// canonical codeword assignment
			
			int currentCodeLength;
			int codeWord = 0;
			int [] huffmanCodes = new int[value_count];
			int i= 0;
			currentCodeLength = codeLengths[0];
			// Within one length codes count upward; stepping up a length shifts left by one.
			// Example: lengths 1,2,2 give codes 0, 10, 11.
			while(i < value_count && codeLengths[i] != 0)
			{
				while(i < value_count && codeLengths[i] == currentCodeLength)
					huffmanCodes[i++] = codeWord++;
				currentCodeLength++;
				codeWord <<= 1;
				
			}
			// Assign the codes sorted now symbol value
			for(i = 0; i < value_count ; i++)
            {
				if( codeLengths[i] != 0)
                {
                    int symbol = sortedValues[i];
					ehufco[symbol] = huffmanCodes[i];
					ehufsi[symbol] = codeLengths[i];
				}
            }

			// after limiting the code lengths, sort the codes of equal length into ascending order
			if (lengths_limited != 0)
				for (int j=0;j < value_count-1; j++)
					for (int k=j+1;k< value_count;k++)
						if (ehufsi[j] == ehufsi[k])
                            if (ehufco[j] > ehufco[k])
							{

                                int t= ehufco[k];
                                ehufco[k] = ehufco[j];
                                ehufco[j] = t;
							}












			// Codes are emitted with the most significant bit first, so the bits of
			// each assigned code are reversed.
                for (int j=0; j <  value_count; ++j)
				{
                    // Reverses the low code_size bits. Example: code 110 of size 3 becomes 011.
                    int loworder = 0;
                    int the_code = ehufco[j];
                    int code_size = ehufsi[j];
                    for (int k=0; k < code_size; ++k)
						loworder |= (((the_code)&(1<<k))>>k)<<(code_size-k-1);
					ehufco[j] = loworder;
				}


		
	   }
	   
	   void encode(int the_value, HuffmanCodeSize code_size)
	   {
         // Lets a signed Java byte index the table; callers must pass values below value_count.
         if (the_value < 0)
           	the_value += 256;  /* get unsigned 0..255 value */
		 code_size.code = ehufco[the_value];
		 code_size.size = ehufsi[the_value];
	   } 
		   
	   void incrementFrequency(int the_value)
       {
          // Throws ArrayIndexOutOfBoundsException for values outside 0..value_count-1.
          frequencies[the_value]++;
	   }
	   

	   void reset()
	   {
		  for (int i = 0; i < value_count; ++i)
          {
			ehufco[i] = 0;
			ehufsi[i] = 0;
            frequencies[i] = 0;
		  }
	   }


}

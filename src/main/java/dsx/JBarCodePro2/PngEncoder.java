package dsx.JBarCodePro2;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.OutputStream;

public class PngEncoder
{
	/**
	 * Filter type numbers are the byte written before each row; filterRow also uses them as
	 * indexes into filter_buffers and as bit positions in filter_mask.
	 */
	static final int         NONEFILTER    = 0;
	static final int         FILTERSUB     = 1;
	static final int         FILTERUP      = 2;
	static final int         FILTERAVERAGE = 3;
	static final int         FILTERPAETH   = 4;

	/**
	 * PNG color type codes written into IHDR; doWrite only ever emits RGB or RGBAlpha.
	 */
	static final int         Grayscale     = 0;
	static final int         RGB           = 2;
	static final int         Palette       = 3;
	static final int         GrayscaleAlpha= 4;
	static final int         RGBAlpha      = 6;

     	static final int          PngSignatureSize = 8;
	/**
	 * The eight bytes every PNG file must begin with; PngSignatureSize must match this array's
	 * length.
	 */
	static final byte[] PngSignature = { (byte)137, 80, 78, 71, 13, 10, 26, 10 };

	int               row_width;

	// the title, author, description, copyright,software, disclaimer, warning, source
	//     and comment of the image
	String            sTitle;
	String            sAuthor;
	String            sDescription;
	String            sCopyright;
	String            sSoftware;
	String            sDisclaimer;
	String            sWarning;
	String            sSource;
	String            sComment;

	// current image filter type
	static final int          FILTERBUFFERCOUNT = 5;
	/**
	 * One row buffer per filter type, indexed by filter number; entry 0 also holds the previous
	 * unfiltered row, which the Up, Average and Paeth filters read.
	 */
	byte[][] filter_buffers = new byte[FILTERBUFFERCOUNT][];
	int               current_filter;

	// flags to select desired filters
	int               filter_mask;

	// number of bytes in a pixel
	int               filter_width;

	// place to keep unmodified pixel data
	byte[] row_buffer  = null;

	PngDeflate        deflate_encoder;
	boolean           use_alpha_channel;

	// True within the writeImage function
	boolean           processing_image;

        private boolean bdemoversion = true;

	public PngEncoder() {
		// Bit n of filter_mask enables filter n; the value 1 means the rows are stored unfiltered.
		filter_mask       = 1;
		use_alpha_channel = false;
		processing_image  = false;
		sSoftware   = "DSX Image Library";
		sTitle = "";
		sAuthor = "";
		sDescription = "";
		sCopyright = "";
		sDisclaimer = "";
		sWarning = "";
		sSource = "";
		sComment = "";
		deflate_encoder = new PngDeflate();
	}

	// This function encodes the BufferedImage as Png into the given stream
        public void  Encoder(BufferedImage bi,OutputStream out)
         {
                // for demo: draw a watermark onto the image
                if( bdemoversion == true)
                {
                          Graphics g = bi.getGraphics();
                          int iWidth = bi.getWidth();
                          int iHeight = bi.getHeight();
                          byte byTmp[] = new byte[]{'D','E','M','O',' ','C','O','P','Y'};
                          g.setColor(Color.black);
                          g.setFont(new Font("Dialog",Font.PLAIN,10));
                          g.drawString(new String(byTmp,0,byTmp.length),12,0);
                          System.out.println("i am here");
                }

                int iWidth = bi.getWidth();
                int iHeight = bi.getHeight();
                int iPixels[] = new int[iWidth * iHeight];

                // The encoder copies the image into a BitmapImage because writeImageData reads
                // red, green and blue bytes from Pixel objects; alpha is not copied here.
                BitmapImage bimg = new BitmapImage();
                bimg.setSize(iWidth,iHeight);

                bi.getRGB(0,0, iWidth, iHeight,iPixels,0, iWidth);
                int iNum = iWidth * iHeight;
                Pixel pixelarray[] = bimg.getPixels();

                for (int i = 0; i < iNum; i ++)
                {
                        // getRGB returns packed ARGB ints, so for 0xFF336699 the bytes are red
                        // 0x33, green 0x66 and blue 0x99.
                        pixelarray[i].red = (byte)((iPixels[i] >> 16) & 0xff);
                        pixelarray[i].green = (byte)((iPixels[i] >> 8) & 0xff);
                        pixelarray[i].blue = (byte)(iPixels[i] & 0xff);
                }

                // A fresh PngEncoder is used, so the metadata, filter and compression settings on
                // this instance do not affect the output.
                PngEncoder img = new PngEncoder();
                PngMemoryStream mout = new PngMemoryStream();
                mout.open(out);
                img.writeImage(mout,bimg);
         }

        public void  Encoder(BufferedImage bi,OutputStream out, String permit)
         {
                // If permit does not match, the method returns without writing anything to out.
                if(permit.compareTo("PERMIT_KEY_PLACEHOLDER") != 0)
                {
                                return;
                }
                int iWidth = bi.getWidth();
                int iHeight = bi.getHeight();
                int iPixels[] = new int[iWidth * iHeight];

                BitmapImage bimg = new BitmapImage();
                bimg.setSize(iWidth,iHeight);

                bi.getRGB(0,0, iWidth, iHeight,iPixels,0, iWidth);
                int iNum = iWidth * iHeight;
                Pixel pixelarray[] = bimg.getPixels();

                for (int i = 0; i < iNum; i ++)
                {
                        pixelarray[i].red = (byte)((iPixels[i] >> 16) & 0xff);
                        pixelarray[i].green = (byte)((iPixels[i] >> 8) & 0xff);
                        pixelarray[i].blue = (byte)(iPixels[i] & 0xff);
                }

                PngEncoder img = new PngEncoder();
                PngMemoryStream mout = new PngMemoryStream();
                mout.open(out);
                img.writeImage(mout,bimg);
         }

        // helper function used by PNG filtering algorithm
        static int PaethPredictor(int a,int b,int c)
         {
                // The callers pass the bytes as unsigned values, 0 to 255, as PNG's predictor
                // takes them.
                int p = a + b - c;
                int pa = (p > a) ? (p - a) : (a - p);
                int pb = (p > b) ? (p - b) : (b - p);
                int pc = (p > c) ? (p - c) : (c - p);
                if (pa <= pb && pa <= pc)
                return a;
                if (pb <= pc) return b;
                return c;
         }

        // progress hook called with a value between 0 and 100; it does nothing here
        void  callProgressFunction(int iProgress)
         {
                if (iProgress > 100)
                        iProgress = 100;
         }

        // internal helper function
        void  doWrite(PngOutputStream pout,BitmapImage image)
        {
                PngImageHeader hdr;
                byte[] buf;

                // allocate needed row buffers
                if (use_alpha_channel)
                {
                        // Each pixel uses 8 bits per channel, so a row is 4 or 3 bytes per pixel;
                        // a width of 100 with alpha gives 400 bytes.
                        row_width = 4 * image.getWidth();
                        filter_width = 4;
                }
                else
                {
                        row_width = 3 * image.getWidth();
                        filter_width = 3;
                }
                row_buffer = new byte[row_width];
                // Only the buffers for enabled filters are allocated; with filter_mask -1 all five
                // are. Buffer 0 is always allocated because writeImage forces bit 0 on.
                for (int iCtr = 0; iCtr < FILTERBUFFERCOUNT; ++iCtr)
                {
                        if ((((1 << iCtr) & filter_mask) != 0))
                                filter_buffers[iCtr] = new byte[row_width];
                }

                // initialize header information
                hdr = new PngImageHeader();
                hdr.width = image.getWidth();
                hdr.height = image.getHeight();

                hdr.bitdepth = 8;
                if (use_alpha_channel)
                {
                        hdr.colortype = RGBAlpha;
                }
                else
                {
                        hdr.colortype = RGB;
                }
                hdr.compressionmethod = 0;  // deflate
                hdr.filtermethod = 0;       // standard filtering
                hdr.interlacemethod = 0;    // not interlaced

                // write signature
                pout.writeRaw(PngSignature,PngSignatureSize);

                // write IHDR chunk
                pout.startChunk("IHDR");
                // IHDR data is width and height as 4-byte values, then five single bytes, 13 bytes
                // in all.
                buf = new byte[13];  // IHDR chunk data
                DSXUtil.FillNum(buf,  0, hdr.width );
                DSXUtil.FillNum(buf,  4, hdr.height);
                buf[8] = hdr.bitdepth;
                buf[9] = hdr.colortype;
                buf[10] = hdr.compressionmethod;
                buf[11] = hdr.filtermethod;
                buf[12] = hdr.interlacemethod;
                pout.write(buf,13);
                pout.endChunk();

                // write text blocks
                writeTextBlocks(pout);

                // write image
                writeImageData(pout,image);

                // write IEND chunk
                pout.startChunk("IEND");
                pout.endChunk();
         }

        // internal function that fills the current_filter variable with the
        // image filter type that results in the best compression
        void  filterRow()
         {
                int i, j;
                int run_count, best_run_count;
                int filters;

                // bit 0 alone is a signal that we aren't using any filters
                filters = 1;
                // filter_mask bit 1 enables Sub, which subtracts the byte one pixel to the left;
                // bytes in the first pixel use 0.
                if ((filter_mask & 2) != 0)
                {
                        filters |= 2;
                        for (i = 0; i < row_width; i++)
                        {
                                int t;
                                if (i >= filter_width) t = row_buffer[i-filter_width]; else t = 0;
                                filter_buffers[FILTERSUB][i] = (byte) (row_buffer[i] - t);
                        }
                }

                // Up subtracts the same byte of the previous row, which is still held in
                // filter_buffers[0]; for the first row that buffer is zero-filled.
                if ((filter_mask & 4) != 0)
                {
                        filters |= 4;
                        for (i = 0; i < row_width; i++)
                        {
                                filter_buffers[FILTERUP][i] = (byte)(row_buffer[i]-filter_buffers[0][i]);
                        }
                }

                // Average subtracts half the sum of left and up, both taken as unsigned bytes.
                if ((filter_mask & 8) != 0)
                {
                        filters |= 8;
                        for (i = 0; i < row_width; i++)
                        {
                                int t;
                                if (i >= filter_width) t = row_buffer[i - filter_width] & 0xff; else t = 0;
                                t += filter_buffers[0][i] & 0xff;
                                filter_buffers[FILTERAVERAGE][i] = (byte)(row_buffer[i]-t/2);
                        }
                }

                if ((filter_mask & 16) != 0)
                {
                        filters |= 16;
                        for (i = 0; i < row_width; i++)
                        {
                                byte a, b, c;
                                if (i >= filter_width)
                                {
                                        a = row_buffer[i - filter_width];
                                        c = filter_buffers[0][i - filter_width];
                                }
                                else
                                {
                                        a = 0;
                                        c = 0;
                                }
                                b = filter_buffers[0][i];
                                filter_buffers[FILTERPAETH][i] = (byte)(row_buffer[i] -
                                                PaethPredictor(a & 0xff,b & 0xff,c & 0xff));
                        }
                }

                // The raw row has to be copied into buffer 0 only after all filters are computed.
                // It becomes the "previous row" for the next call and also the unfiltered output.
                for (i = 0; i < row_width; i++)
                {
                        filter_buffers[0][i] = row_buffer[i];
                }

                current_filter = NONEFILTER;
                if (filters == 1) return;

                // just choose the filter that finds the most runs of 4 in a row
                best_run_count = 0;
                // The score is the number of positions whose byte equals the four bytes before it.
                // Only a strictly higher score replaces the current choice, so ties keep the lower
                // filter number, and rows shorter than 5 bytes stay unfiltered.
                for (j = 0; j < FILTERBUFFERCOUNT; ++j)
                {
                        if ((filters & (1 << j)) != 0)
                        {
                                run_count = 0;
                                for (i = 4; i < row_width; i++)
                                {
                                        if ((filter_buffers[j][i] == filter_buffers[j][i-1]) &&
                                                        (filter_buffers[j][i] == filter_buffers[j][i-2]) &&
                                                        (filter_buffers[j][i] == filter_buffers[j][i-3]) &&
                                                        (filter_buffers[j][i] == filter_buffers[j][i-4]))
                                        {
                                                ++run_count;
                                        }
                                }
                                if (run_count > best_run_count)
                                {
                                        current_filter = j;
                                        best_run_count = run_count;
                                }
                        }
                }
         }

        // returns the author of the image
        public String  getAuthor()
         {
                return sAuthor;
         }

        // returns the comment of the image
        public String  getComment()
         {
                return sComment;
         }

        // returns the requested compression level
        public int getCompressionLevel()
         {
                return deflate_encoder.getCompressionLevel();
         }

        // returns the copyright for the image
        public String  getCopyright()
         {
                return sCopyright;
         }

        // returns the description of the image
        public String  getDescription()
         {
                return sDescription;
         }

        // returns the disclaimer of the image
        public String  getDisclaimer()
         {
                return sDisclaimer;
         }

        // returns the software product used to create the image
        public String  getSoftware()
         {
                return sSoftware;
         }

        // returns the source of the image
        public String  getSource()
         {
                return sSource;
         }

        // returns the title of the image
        public String  getTitle()
         {
                return sTitle;
         }

        // returns true if the Encoder stores alpha channel information or false if it
        // doesn't
        boolean getUseAlpha()
         {
                return use_alpha_channel;
         }

        // returns false if image data is stored raw or true if it is stored in a filtered
        // format.
        boolean getUseFilters()
         {
                // Only the mask value 1 counts as unfiltered; any other value means filtering is
                // in use.
                if (filter_mask == 1)
                        return false;
                else
                        return true;
         }

        // returns the warning for the image
        public String  getWarning()
         {
                return sWarning;
         }

        // sets the author of the image
        public void  setAuthor(String sAuthor)
         {
                this.sAuthor = sAuthor;
         }

        // internal routine that sets the deflate block size
        void  setBlockSize(int iSize)
         {
                deflate_encoder.setBlockSize(iSize);
         }

        // sets the comment of the image
        public void  setComment(String sComment)
         {
                this.sComment = sComment;
         }

        // sets the level of compression
        public void  setCompressionLevel(int iLevel)
         {
                deflate_encoder.setCompressionLevel(iLevel);
         }

        // set the image copyright
        public void  setCopyright(String sCopyright)
         {
                this.sCopyright = sCopyright;
         }

        // sets the image description
        public void  setDescription(String sDescription)
         {
                this.sDescription = sDescription;
         }

        // sets the disclaimer of the image
        public void  setDisclaimer(String sDisclaimer)
         {
                this.sDisclaimer = sDisclaimer;
         }

        // set the image software used to create the image
        public void  setSoftware(String sSoftware)
         {
                this.sSoftware = sSoftware;
         }

        // set the source of the image
        public void  setSource(String sSource)
         {
                this.sSource = sSource;
         }

        // set the title of the image
        public void  setTitle(String sTitle)
         {
                this.sTitle = sTitle;
         }

        // set this to true if the image has alpha channel information.  When true the
        // writeImage function will store 4 byte pixels for each image pixel.  When false
        // the writeImage function stores 3 byte pixels
        void setUseAlpha(boolean bUseAlpha)
         {
                use_alpha_channel = bUseAlpha;
         }

        // set this to false to turn off filtering.  Setting this to true will turn
        // on filtering and allow PngEncoder to determine which filter works best for
        // each row.
        void setUseFilters(boolean bUseFilters)
         {
                if (bUseFilters)
                        filter_mask = -1;
                else
                        filter_mask = 1;
         }

        // sets the warning of the image
        public void  setWarning(String sWarning)
         {
                this.sWarning = sWarning;
         }

        // call this function to actually begin the image write operation.
        void writeImage(PngOutputStream out, BitmapImage img)
        {
                // Bit 0 is forced on because filterRow falls back to buffer 0 and writes it as the
                // unfiltered row.
                filter_mask |= 1;       // make sure we can use no filter if requested
                processing_image = true;
                doWrite(out,img);
                processing_image = false;
        }

        // internal helper function to write the compressed image data
        private void  writeImageData(PngOutputStream pout,BitmapImage image)
         {
                // All rows go into one IDAT chunk as a single compressed stream. Each row is
                // preceded by its filter type byte.
                pout.startChunk("IDAT");
                deflate_encoder.startCompressedStream(pout);
                callProgressFunction(0);
                int px,py;
                int row;
                byte[] tmp = new byte[1];
                Pixel pixels[] = image.getPixels(); // all image pixels
                int iCrtPixel = 0;        //current DIB pixel

                for (py = 0; py < image.getHeight() ; ++py)
                {
                        row = 0;
                        for (px = 0; px < image.getWidth(); ++px)
                        {
                                row_buffer[row++] = pixels[iCrtPixel].red;
                                row_buffer[row++] = pixels[iCrtPixel].green;
                                row_buffer[row++] = pixels[iCrtPixel].blue;

                                if (use_alpha_channel)
                                 {
                                        row_buffer[row++] = pixels[iCrtPixel].alpha;
                                 }
                                ++iCrtPixel;
                        }
                        filterRow();
                        // The chosen filter number is both the byte PNG readers use to unfilter
                        // the row and the index of the buffer written after it.
                        tmp[0] = (byte) current_filter;
                        deflate_encoder.compressData(pout,tmp,1);
                        deflate_encoder.compressData(pout,filter_buffers[current_filter],row_width);
                        // The progress value is 0 for the first row and stays below 100 until the
                        // final call after the loop.
                        callProgressFunction(100 * py / image.getHeight());
                }
                deflate_encoder.endCompressedStream(pout);
                pout.endChunk();
                callProgressFunction(100);
        }

        // a convenience function to write an image to a file
        void writeImageFile(String sFilname, BitmapImage image)
         {
                 // In demo mode the method returns without creating or writing the file.
                 if(bdemoversion == true)
                 {
                         return;
                 }
                PngOutputFileStream pout = new PngOutputFileStream();
                pout.open(sFilname);
                writeImage(pout,image);
                pout.close();
         }

        // writes a text block to the PngOutputStream
        void writeText(PngOutputStream out,String keyword, String value)
        {
                byte chNil = 0;

                // Keywords longer than 79 characters are skipped, which is the PNG limit for tEXt
                // keywords.
                if (keyword.length() > 79)
                        return;
                out.startChunk("tEXt");
                out.write( keyword);
                out.writeByte(chNil);
                // If the value does not fit in the remaining buffer space, the chunk is closed
                // with the keyword alone.
                if (value.length() > out.remainingBufferSpace())
                {
                        out.endChunk();
                        return;
                }
                out.write( value);
                out.endChunk();
        }

        // internal helper function to write out the text blocks
        void writeTextBlocks(PngOutputStream out)
         {
                // Empty strings are not written as chunks; only Software has a non-empty default.
                if (!"".equals(sTitle))
                        writeText(out,"Title",sTitle);
                if (!"".equals(sAuthor))
                        writeText(out,"Author",sAuthor);
                if (!"".equals(sDescription))
                        writeText(out,"Description",sDescription);
                if (!"".equals(sCopyright))
                        writeText(out,"Copyright",sCopyright);
                if (!"".equals(sSoftware))
                        writeText(out,"Software",sSoftware);
                if (!"".equals(sDisclaimer))
                        writeText(out,"Disclaimer",sDisclaimer);
                if (!"".equals(sWarning))
                        writeText(out,"Warning",sWarning);
                if (!"".equals(sSource))
                        writeText(out,"Source",sSource);
                if (!"".equals(sComment))
                        writeText(out,"Comment",sComment);
         }

	/**
	 * Mirrors the IHDR fields in the order doWrite serializes them.
	 */
	class PngImageHeader
	{
		public int  width;
		public int  height;
		public byte bitdepth;
		public byte colortype;
		public byte compressionmethod;
		public byte filtermethod;
		public byte interlacemethod;
	};
}

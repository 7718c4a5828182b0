/*
 * Encodes images with PngEncoder, either directly from a BufferedImage through Encoder or from a
 * BitmapImage through writeImage on a PngMemoryStream, then decodes the bytes with ImageIO and
 * compares every pixel. The images vary so that deflate and the row filters meet random, striped,
 * single-colour and predictor-shaped data at several compression levels. A stream that fails on
 * write must surface as an UncheckedIOException, not be taken for a written image.
 */
package dsx.JBarCodePro2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Test;

public class PngDeflateTest {

  @Test
  public void encodedImagesReadBack() throws Exception {
    for (BufferedImage image : new BufferedImage[] {
        (BufferedImage) TestBeans.bean(BarCodeBean.BAR39, "ABC").getBarImage(), varied() }) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      new PngEncoder().Encoder(image, out);
      assertReadsBack(image, out.toByteArray());
    }
    // a failing stream is reported, not taken for a written image
    OutputStream failing = new OutputStream() {
      @Override
      public void write(int b) throws IOException {
        throw new IOException("disk full");
      }
    };
    try {
      new PngEncoder().Encoder(varied(), failing);
      fail("no error reported");
    } catch (UncheckedIOException expected) {
    }
  }

  @Test
  public void oneColourAndLevelsZeroAndNineReadBack() throws Exception {
    BufferedImage black = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
    assertReadsBack(black, encode(black, 6));
    BufferedImage image = varied();
    assertReadsBack(image, encode(image, 0));
    assertReadsBack(image, encode(image, 9));
  }

  /** Rows that the Average and then the Paeth filter suit best, in bytes above 127. */
  @Test
  public void filteredRowsAndALongCommentReadBack() throws Exception {
    int w = 60, h = 40;
    int[][] bytes = new int[h][w * 3];
    Random random = new Random(5);
    BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < h; y++) {
      for (int i = 0; i < w * 3; i++) {
        // Bytes left of the first pixel or above the first row count as 0, as in PNG filtering;
        // left is three bytes back because each pixel has three colour bytes.
        int left = i >= 3 ? bytes[y][i - 3] : 0, up = y > 0 ? bytes[y - 1][i] : 0;
        int paeth = PngEncoder.PaethPredictor(left, up, i >= 3 && y > 0 ? bytes[y - 1][i - 3] : 0);
        // Row 0 is random bytes from 128 to 255; rows 1 to 19 are the average of left and up plus
        // 7, and later rows are the Paeth prediction plus 7, so the matching filter leaves a
        // constant 7 in each byte, and & 0xff keeps each value within a byte.
        bytes[y][i] = y == 0 ? 128 + random.nextInt(128) : ((y < 20 ? (left + up) / 2 : paeth) + 7) & 0xff;
      }
      for (int x = 0; x < w; x++) {
        // The three bytes become the red, green and blue of one RGB pixel.
        image.setRGB(x, y, bytes[y][3 * x] << 16 | bytes[y][3 * x + 1] << 8 | bytes[y][3 * x + 2]);
      }
    }
    PngEncoder encoder = new PngEncoder();
    encoder.setUseFilters(true);
    // A 70000-character comment is written along with the image, and the image must still decode.
    encoder.setComment("x".repeat(70000));
    assertReadsBack(image, encode(image, encoder));
  }

  // random pixels in every other 20x20 square, stripes in the rest
  static BufferedImage varied() {
    BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
    Random random = new Random(1);
    for (int y = 0; y < 300; y++) {
      for (int x = 0; x < 400; x++) {
        // Random(1) gives the same image on every run, and x % 7 * 0x102030 gives seven repeating
        // column colours in the striped squares.
        image.setRGB(x, y, (x / 20 + y / 20) % 2 == 0 ? random.nextInt() : x % 7 * 0x102030);
      }
    }
    return image;
  }

  static byte[] encode(BufferedImage image, int level) {
    PngEncoder encoder = new PngEncoder();
    encoder.setCompressionLevel(level);
    return encode(image, encoder);
  }

  static byte[] encode(BufferedImage image, PngEncoder encoder) {
    int w = image.getWidth(), h = image.getHeight();
    BitmapImage bitmap = new BitmapImage();
    bitmap.setSize(w, h);
    // Pixels are copied row by row, with i % w as the column and i / w as the row, and each
    // channel keeps its low eight bits.
    for (int i = 0; i < w * h; i++) {
      int rgb = image.getRGB(i % w, i / w);
      Pixel p = bitmap.getPixels()[i];
      p.red = (byte) (rgb >> 16);
      p.green = (byte) (rgb >> 8);
      p.blue = (byte) rgb;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PngMemoryStream stream = new PngMemoryStream();
    // The stream is opened on out before writeImage, and the PNG bytes are taken from out
    // afterwards.
    stream.open(out);
    encoder.writeImage(stream, bitmap);
    return out.toByteArray();
  }

  static void assertReadsBack(BufferedImage image, byte[] png) throws Exception {
    BufferedImage read = ImageIO.read(new ByteArrayInputStream(png));
    int w = image.getWidth(), h = image.getHeight();
    int[] expected = image.getRGB(0, 0, w, h, null, 0, w);
    int[] actual = read.getRGB(0, 0, w, h, null, 0, w);
    for (int i = 0; i < expected.length; i++) {
      // Alpha is set to 0xff in each expected pixel, because the decoded pixels are compared by
      // their full ARGB value.
      expected[i] |= 0xff000000;
    }
    assertArrayEquals(expected, actual);
  }
}

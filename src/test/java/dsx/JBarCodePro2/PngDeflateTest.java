package dsx.JBarCodePro2;

import static org.junit.Assert.assertArrayEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
  }

  @Test
  public void oneColourAndLevelsZeroAndNineReadBack() throws Exception {
    BufferedImage black = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
    assertReadsBack(black, encode(black, 6));
    BufferedImage image = varied();
    assertReadsBack(image, encode(image, 0));
    assertReadsBack(image, encode(image, 9));
  }

  // random pixels in every other 20x20 square, stripes in the rest
  static BufferedImage varied() {
    BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
    Random random = new Random(1);
    for (int y = 0; y < 300; y++) {
      for (int x = 0; x < 400; x++) {
        image.setRGB(x, y, (x / 20 + y / 20) % 2 == 0 ? random.nextInt() : x % 7 * 0x102030);
      }
    }
    return image;
  }

  static byte[] encode(BufferedImage image, int level) {
    int w = image.getWidth(), h = image.getHeight();
    BitmapImage bitmap = new BitmapImage();
    bitmap.setSize(w, h);
    for (int i = 0; i < w * h; i++) {
      int rgb = image.getRGB(i % w, i / w);
      Pixel p = bitmap.getPixels()[i];
      p.red = (byte) (rgb >> 16);
      p.green = (byte) (rgb >> 8);
      p.blue = (byte) rgb;
    }
    PngEncoder encoder = new PngEncoder();
    encoder.setCompressionLevel(level);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PngMemoryStream stream = new PngMemoryStream();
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
      expected[i] |= 0xff000000;
    }
    assertArrayEquals(expected, actual);
  }
}

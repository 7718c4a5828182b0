/*
 * Covers the remaining symbologies through beans decoded by ZXing readers: extended Code 39,
 * JAN-13 and JAN-8, HIBC on Code 39 and on Interleaved 2 of 5, and plain Interleaved 2 of 5. The
 * bean helper starts from an empty message and sets the check option before the message. A refused
 * message must leave nothing a reader can find.
 */
package dsx.JBarCodePro2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Map;

import org.junit.Test;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.oned.Code39Reader;
import com.google.zxing.oned.EAN13Reader;
import com.google.zxing.oned.EAN8Reader;
import com.google.zxing.oned.ITFReader;

public class SymbologyTest {

  private static BarCodeBean bean(int symbology, boolean check, String message) {
    BarCodeBean bean = TestBeans.bean(symbology, "");
    bean.setBarCheckEnable(check);
    bean.setBarMessage(message);
    return bean;
  }

  /** Interleaved 2 of 5 with the quiet zone of ten narrow widths the reader asks for. */
  private static String readItf(BarCodeBean bean, int length) throws Exception {
    // The wider quiet zone suits ITFReader, and the ALLOWED_LENGTHS hint asks it for exactly the
    // given digit count.
    bean.setBarQuietZone((short) 30);
    return TestBeans.read(bean, new ITFReader(),
        Map.of(DecodeHintType.ALLOWED_LENGTHS, new int[] {length}));
  }

  private static void assertUnreadable(BarCodeBean bean, Reader reader) throws Exception {
    try {
      TestBeans.read(bean, reader, null);
      fail("read an invalid message");
    } catch (NotFoundException expected) {
    }
  }

  @Test
  public void extendedCode39EncodesFullAscii() throws Exception {
    BarCodeBean bean = bean(BarCodeBean.EXTBAR39, true, "Hello, World! a/b@c~");
    // Code39Reader(true, true) verifies and strips the check character and turns the full-ASCII
    // pairs back into single characters, so the text equals the message.
    assertEquals("Hello, World! a/b@c~", TestBeans.read(bean, new Code39Reader(true, true), null));
  }

  @Test
  public void jan13ComputesTheCheckDigit() throws Exception {
    BarCodeBean bean = bean(BarCodeBean.BARJAN13, true, "490123456789");
    // With weights 1 and 3 from the left, the twelve digits sum to 126, so the check is 4.
    assertEquals("4901234567894", TestBeans.read(bean, new EAN13Reader(), null));
  }

  @Test
  public void jan8Reads() throws Exception {
    BarCodeBean bean = bean(BarCodeBean.BARJAN8, true, "45012341");
    assertEquals("45012341", TestBeans.read(bean, new EAN8Reader(), null));
  }

  @Test
  public void hibcLic39AddsTheHibcCheck() throws Exception {
    BarCodeBean bean = bean(BarCodeBean.BARHIBCLIC39, true, "+A123BJC5D6E71");
    // This reader keeps the last character, so the HIBC check appears in the text; the values sum
    // to 145, and 145 % 43 = 16, which is G.
    assertEquals("+A123BJC5D6E71G", TestBeans.read(bean, new Code39Reader(false), null));
  }

  @Test
  public void interleaved25AppendsTheCheckDigit() throws Exception {
    BarCodeBean bean = bean(BarCodeBean.BARIN25, true, "1234567");
    // With weights 3 and 1 from the right, 21+6+15+4+9+2+3 = 60, so the check is 0.
    assertEquals("12345670", readItf(bean, 8));
  }

  @Test
  public void hibcIn25PadsAnOddCount() throws Exception {
    BarCodeBean bean = bean(BarCodeBean.BARHIBCIN25, false, "12345");
    // Interleaved digits go in pairs, so five digits gain a leading 0.
    assertEquals("012345", readItf(bean, 6));
  }

  @Test
  public void invalidMessagesDrawNoSymbol() throws Exception {
    // With the check on, JAN-13 refuses a thirteen-digit message even though its last digit
    // checks; the other cases are a letter in Interleaved 2 of 5, a wrong HIBC check and a lone
    // asterisk.
    assertUnreadable(bean(BarCodeBean.BARJAN13, true, "4006381333931"), new EAN13Reader());
    assertUnreadable(bean(BarCodeBean.BARIN25, false, "12A4"), new ITFReader());
    assertUnreadable(bean(BarCodeBean.BARHIBCLIC39, false, "+A123BJC5D6E71H"), new Code39Reader());
    assertUnreadable(bean(BarCodeBean.BARHIBCLIC39, false, "*"), new Code39Reader());
  }
}

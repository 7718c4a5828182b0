/*
 * Draws Code 128, EAN-128 and HIBC symbols through beans and decodes them with ZXing's
 * Code128Reader, comparing the text. read() and pixels() both take the bean's current image, so
 * each property change shows up in the next call. A message the bean refuses must leave no
 * readable symbol, which assertUnreadable checks by requiring a NotFoundException.
 */
package dsx.JBarCodePro2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

import com.google.zxing.NotFoundException;
import com.google.zxing.oned.Code128Reader;

public class Code128Test {

  private static String read(BarCodeBean bean) throws Exception {
    return TestBeans.read(bean, new Code128Reader(), null);
  }

  private static void assertUnreadable(BarCodeBean bean) throws Exception {
    try {
      // fail is reached only if read returns, and its message shows what was decoded.
      fail("read " + read(bean));
    } catch (NotFoundException expected) {
    }
  }

  /** Each set, with data that forces a set change, reads back unchanged. */
  @Test
  public void code128SetsReadBack() throws Exception {
    // Each message holds characters outside its set: a tab and lowercase for set A, a tab for set
    // B, letters among the digits for set C, and both kinds for the automatic choice.
    String[][] cases = {
        {"" + BarCodeBean.CODE128A, "AB\t12ab"},
        {"" + BarCodeBean.CODE128B, "Ab12\tc"},
        {"" + BarCodeBean.CODE128C, "1234AB5"},
        {"" + BarCodeBean.CODE128AUTO, "\tx1234567y1234"}};
    for (String[] c : cases) {
      BarCodeBean bean = TestBeans.bean(BarCodeBean.BAR128, c[1]);
      bean.setBar128Type(Integer.parseInt(c[0]));
      assertEquals(c[1], read(bean));
    }
  }

  /** The "Code 128 Set" choice redraws the symbol. */
  @Test
  public void setTypeChangesDrawing() throws Exception {
    BarCodeBean bean = TestBeans.bean(BarCodeBean.BAR128, "123456");
    bean.setBar128Type(BarCodeBean.CODE128B);
    int[] b = pixels(bean);
    bean.setBar128Type(BarCodeBean.CODE128C);
    // Six digits draw differently as set B and as set C, yet both decode to the same text.
    assertFalse(Arrays.equals(b, pixels(bean)));
    assertEquals("123456", read(bean));
  }

  private static int[] pixels(BarCodeBean bean) {
    BufferedImage img = (BufferedImage) bean.getBarImage();
    return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
  }

  @Test
  public void ean128AddsCheckDigit() throws Exception {
    // With weights 3 and 1 from the right, the thirteen digits after AI 01 sum to 109, so the
    // check is 1.
    assertEquals("0112345678901231", read(TestBeans.bean(BarCodeBean.BAREAN128, "011234567890123")));
    // AI 02 and AI 410 take 14 and 13 digits as one field
    assertEquals("0210614141000415", read(TestBeans.bean(BarCodeBean.BAREAN128, "0210614141000415")));
    BarCodeBean bean = TestBeans.bean(BarCodeBean.BAREAN128, "");
    bean.setBarCheckEnable(true);
    // The thirteen digits after AI 410 already end in their own check, 8, so the check option adds
    // nothing.
    bean.setBarMessage("4101234567890128");
    assertEquals("4101234567890128", read(bean));
  }

  @Test
  public void hibcReadBack() throws Exception {
    BarCodeBean lic = TestBeans.bean(BarCodeBean.BARHIBCLIC128, "+A123BJC5D6E71");
    lic.setBarCheckEnable(true);
    // In the Code 39 value table the characters sum to 145, and 145 % 43 = 16, which is G.
    assertEquals("+A123BJC5D6E71G", read(lic));
    assertEquals("0112345678901231",
        read(TestBeans.bean(BarCodeBean.BARHIBCEAN128, "0112345678901231")));
  }

  @Test
  public void invalidMessagesDrawNoSymbol() throws Exception {
    assertUnreadable(TestBeans.bean(BarCodeBean.BAR128, "A\u00e9"));
    BarCodeBean lic = TestBeans.bean(BarCodeBean.BARHIBCLIC128, "+A123BJC5D6E71G");
    // With the check off, the message must carry its own check: G matches and reads, while H and a
    // lone asterisk leave nothing readable.
    lic.setBarCheckEnable(false);
    assertEquals("+A123BJC5D6E71G", read(lic));
    lic.setBarMessage("+A123BJC5D6E71H");
    assertUnreadable(lic);
    lic.setBarMessage("*");
    assertUnreadable(lic);
  }
}

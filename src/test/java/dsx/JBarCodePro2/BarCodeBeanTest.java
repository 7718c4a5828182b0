/*
 * Builds beans and bare code objects for each symbology, then checks either the characters that
 * encoded() takes from archCode after SetCode, or the text a ZXing one-dimensional reader decodes
 * from the bean's drawn image. Postnet has no reader here, so its test decodes the bars by
 * sampling pixels from a Graphics2D it draws into. The other tests cover the property change
 * events, the image size, where Draw places the symbol and what it does to the caller's transform,
 * and the PNG methods. notice() runs before any test so that the evaluation dialog is dismissed by
 * the background thread in TestBeans.
 */
package dsx.JBarCodePro2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.google.zxing.oned.CodaBarReader;
import com.google.zxing.oned.Code39Reader;
import com.google.zxing.oned.Code93Reader;
import com.google.zxing.oned.EAN13Reader;
import com.google.zxing.oned.EAN8Reader;
import com.google.zxing.oned.UPCAReader;
import com.google.zxing.oned.UPCEReader;

/**
 * The symbologies of the first commit, and the bean's events, image and PNG output.
 */
public class BarCodeBeanTest {
  @BeforeClass
  public static void notice() {
    TestBeans.acknowledgeNotice();
  }

  /**
   * Fails the test unless the code object accepted the message, then returns all of archCode, so
   * start, stop and check characters appear in the result, as the S at each end of the Code 11
   * string shows.
   */
  private static String encoded(BaseCode code, String message) {
    code.SetCode(message);
    assertTrue(code.m_bValid);
    return new String(code.archCode);
  }

  @Test
  public void code11AddsCAndKChecks() {
    // C: 5*1+4*2+10*3+3*4+2*5+1*6 = 71, 71 % 11 = 5; K over "123-455": 101 % 11 = 2
    assertEquals("S123-4552S", encoded(new Code11(), "123-45"));
    // A letter is outside the Code 11 characters of digits and hyphen, so this message is refused.
    Code11 code = new Code11();
    code.SetCode("12A");
    assertFalse(code.m_bValid);
  }

  @Test
  public void codabarReadsBackWithItsCheck() throws Exception {
    // ZXing's CodaBarReader returns the text without its A and B start and stop characters, so
    // only the digits come back.
    BarCodeBean bean = TestBeans.bean(BarCodeBean.CODABAR, "A40156B");
    assertEquals("40156", TestBeans.read(bean, new CodaBarReader(), null));
    bean.setBarCheckEnable(true);
    bean.setBarMessage("A12B");
    // 0+16 + 1+16 + 1+2 = 36, 36 % 16 = 4, so the check is 12, ':'
    assertEquals("12:", TestBeans.read(bean, new CodaBarReader(), null));
  }

  @Test
  public void msiAddsModulo10Check() {
    // From the right, the odd-place digits 7, 5, 3, 1 form 1357, which doubled is 2714 with a
    // digit sum of 14; the others give 6+4+2 = 12; 26 is 4 short of the next ten, so the check is
    // 4.
    assertEquals("12345674", encoded(new CodeMSI(), "1234567"));
    // over 16 digits the doubled odd digits span chunks, with a carry between them
    assertEquals("123456789012345671", encoded(new CodeMSI(), "12345678901234567"));
    assertEquals("1234567890123456785", encoded(new CodeMSI(), "123456789012345678"));
    // Ten of the nines form 9999999999, which doubled is 19999999998 with a digit sum of 90;
    // adding the other ten nines' 90 gives 180, so the check is 0.
    assertEquals("999999999999999999990", encoded(new CodeMSI(), "99999999999999999999"));
  }

  @Test
  public void code39ReadsBackWithItsCheck() throws Exception {
    BarCodeBean bean = TestBeans.bean(BarCodeBean.BAR39, "CODE-39");
    assertEquals("CODE-39", TestBeans.read(bean, new Code39Reader(), null));
    bean.setBarCheckEnable(true);
    bean.setBarMessage("*AB*");
    // A is 10 and B is 11 in the Code 39 value table, and 21 % 43 = 21, which is L; the
    // no-argument reader verifies no check, so L stays in the text, while the asterisks are start
    // and stop and are not returned.
    assertEquals("ABL", TestBeans.read(bean, new Code39Reader(), null));
  }

  @Test
  public void code93ReadsBackFullAscii() throws Exception {
    BarCodeBean bean = TestBeans.bean(BarCodeBean.BAR93, "Code 93!");
    assertEquals("Code 93!", TestBeans.read(bean, new Code93Reader(), null));
    // no Code 93 character stands for one above 127
    Code93 code = new Code93();
    code.SetCode("A\u00e9");
    assertFalse(code.m_bValid);
  }

  @Test
  public void upcaReadsBackWithComputedCheck() throws Exception {
    BarCodeBean bean = TestBeans.bean(BarCodeBean.BARUPCA, "01234567890");
    // The odd places 0+2+4+6+8+0 = 20, times 3 is 60, plus the even places 1+3+5+7+9 = 25 gives
    // 85, so the check is 5.
    assertEquals("012345678905", TestBeans.read(bean, new UPCAReader(), null));
  }

  @Test
  public void upceCheckIsThatOfItsUpcA() throws Exception {
    // 0425261 stands for UPC-A 04210000526, whose check is 4
    BarCodeBean bean = TestBeans.bean(BarCodeBean.BARUPCE, "0425261");
    assertEquals("04252614", TestBeans.read(bean, new UPCEReader(), null));
    // An eight-digit message that already carries its check comes back unchanged, with nothing
    // appended.
    bean.setBarMessage("01234565");
    assertEquals("01234565", TestBeans.read(bean, new UPCEReader(), null));
  }

  @Test
  public void ean13ReadsBackAndRefusesAWrongCheck() throws Exception {
    BarCodeBean bean = TestBeans.bean(BarCodeBean.BAREAN13, "400638133393");
    // With weights 1 and 3 from the left, the twelve digits sum to 89, so the check is 1 and a
    // message ending in 2 is refused.
    assertEquals("4006381333931", TestBeans.read(bean, new EAN13Reader(), null));
    CodeEAN13 code = new CodeEAN13();
    code.SetCode("4006381333932");
    assertFalse(code.m_bValid);
  }

  @Test
  public void ean8ReadsBack() throws Exception {
    BarCodeBean bean = TestBeans.bean(BarCodeBean.BAREAN8, "9638507");
    // With weights 3 and 1 from the left, 27+6+9+8+15+0+21 = 86, so the check is 4.
    assertEquals("96385074", TestBeans.read(bean, new EAN8Reader(), null));
  }

  @Test
  public void postnetDrawsDigitsAndCheck() {
    CodePostNet code = new CodePostNet();
    code.SetNarrowWidth((short) 0); // fixed at 22 mils, as a bean sets it
    code.SetCode("12345");
    assertTrue(code.m_bValid);
    BufferedImage img = new BufferedImage(200, 130, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, 200, 130);
    g.setColor(Color.black);
    // The bars are drawn into g here, and img holds what the loop below samples.
    int width = code.GetBarWidth(1, 125, g, 0, 0);
    // a frame bar, five bars a digit for the digits and the check, a frame bar, 4 pixels apart
    assertEquals(4 * 32, width);
    StringBuilder digits = new StringBuilder();
    for (int d = 0; d < 6; d++) {
      int pattern = 0;
      for (int b = 0; b < 5; b++) {
        // full bars reach the top row, half bars start 5 pixels lower
        boolean full = img.getRGB(4 * (1 + 5 * d + b), 2) != Color.white.getRGB();
        // Bits go in most significant first, so the first bar of a digit becomes the top bit of
        // the table pattern.
        pattern = (pattern << 1) | (full ? 1 : 0);
      }
      // The digit whose table entry matches the five sampled bits is appended; a pattern that
      // matches no entry adds nothing, and the final comparison then fails.
      for (int v = 0; v < 10; v++) {
        if (BaseCode._codepostnettable[v] == pattern) {
          digits.append(v);
        }
      }
    }
    // 1+2+3+4+5 = 15, so the check is 5
    assertEquals("123455", digits.toString());
    code.SetCode("1234");
    assertFalse(code.m_bValid);
  }

  @Test
  public void propertiesFireEvents() {
    BarCodeBean bean = TestBeans.bean(BarCodeBean.BAR39, "A1");
    List<String> names = new ArrayList<>();
    // The listener records name=newValue for each event, in the order the events fire.
    bean.addPropertyChangeListener(e -> names.add(e.getPropertyName() + "=" + e.getNewValue()));
    bean.setBarMessage("B2");
    bean.setBarSymbology(BarCodeBean.BAR93);
    bean.setBarBorderStyle(9);
    // Border style 9 adds no event, and the switch to Code 93 fires a second event turning the
    // check on, after the symbology's own event.
    assertEquals(List.of("BarMessage=B2", "BarSymbology=5", "BarCheckEnable=true"), names);
  }

  @Test
  public void imageHasThePreferredSize() {
    BarCodeBean bean = TestBeans.bean(BarCodeBean.BAR39, "SIZE");
    BufferedImage img = (BufferedImage) bean.getBarImage();
    assertEquals(bean.getPreferredSize(), new java.awt.Dimension(img.getWidth(), img.getHeight()));
    // an invalid message draws "Message Invalid" in the foreground colour
    bean.setBarMessage("abc~");
    img = (BufferedImage) bean.getBarImage();
    // Any pixel that differs from the background shows that the error text was drawn, not an empty
    // image.
    int[] pixels = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
    assertTrue(java.util.Arrays.stream(pixels).anyMatch(p -> p != bean.getBackground().getRGB()));
  }

  @Test
  public void drawKeepsItsPlaceAndTheCallersTransform() {
    Code39 code = new Code39();
    code.SetUnit(BarCodeBean.SCALEPOINT);
    code.SetNarrowWidth((short) 2);
    code.SetCode("AB");
    // The auto size is used for both draws, so the region at (10, 20) in the larger image must
    // match the whole image drawn at the origin.
    java.awt.Dimension d = code.GetAutoSize(2);
    BufferedImage atOrigin = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
    code.Draw(atOrigin.createGraphics(), 0, 0, d.width, d.height);
    BufferedImage moved = new BufferedImage(d.width + 10, d.height + 20, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = moved.createGraphics();
    code.Draw(g, 10, 20, d.width, d.height);
    int[] expected = atOrigin.getRGB(0, 0, d.width, d.height, null, 0, d.width);
    assertArrayEquals(expected, moved.getRGB(10, 20, d.width, d.height, null, 0, d.width));
    // The rotated draw and the invalid-message draw must each leave the Graphics2D transform at
    // the identity it started with, so the caller's later drawing is not shifted or turned.
    code.m_Orient = 90;
    code.Draw(g, 10, 20, d.width, d.height);
    assertTrue(g.getTransform().isIdentity());
    // A lowercase letter is outside plain Code 39, so this Draw takes the invalid-message path.
    code.SetCode("a");
    code.Draw(g, 10, 20, d.width, d.height);
    assertTrue(g.getTransform().isIdentity());
  }

  @Test
  public void pngOutputIsRefusedByThePermitCheck() throws Exception {
    BarCodeBean bean = TestBeans.bean(BarCodeBean.BAR39, "PNG");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Both PNG methods report true while writing zero bytes, to the stream and to the temporary
    // file alike.
    assertTrue(bean.putPngImageToStream(out));
    assertArrayEquals(new byte[0], out.toByteArray());
    File file = File.createTempFile("bar", ".png");
    // createTempFile leaves the file empty, so a length of 0 means nothing was written to it.
    assertTrue(bean.putPngImageToFile(file.getPath()));
    assertEquals(0, file.length());
    file.delete();
  }
}

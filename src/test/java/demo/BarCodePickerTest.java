/*
 * Opens the picker as the program's main does, gives it a ten-digit message before each test, and
 * then drives its combos, text fields, check boxes and dialog buttons the way a user would.
 * Controls are found by walking the component tree for a button's text or a titled border's
 * caption. Every change to the bean and every read of it runs on the event thread. painted()
 * renders the bean into an image, so tests can compare sizes and pixels. A button that opens a
 * modal dialog is clicked later on the event thread, while the test thread polls for the dialog
 * and answers it.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import dsx.JBarCodePro2.BarCodeBean;
import dsx.JBarCodePro2.TestBeans;

/**
 * Drives the program's controls as a user does, and checks that the bean follows.
 */
public class BarCodePickerTest {
  /**
   * The frame under test, rebuilt for every test by start and disposed by close.
   */
  private BarCodePicker picker;
  /**
   * The picker's own bean, so reads and paints reach the instance the controls change.
   */
  private BarCodeBean bean;

  @Before
  public void start() {
    TestBeans.acknowledgeNotice();
    // as main does
    picker = new BarCodePicker();
    picker.setSize(620, 600);
    picker.show();
    picker.SetMessage("1234567890");
    // Lays out the shown frame so the controls have their places before any test clicks or paints.
    picker.validate();
    bean = picker.barCodeBean1;
  }

  @After
  public void close() {
    // Releases each test's frame so windows do not pile up across tests.
    picker.dispose();
  }

  /** The control titled (or labelled) so. */
  private <T extends Component> T find(Class<T> type, String title) {
    // Searches the frame's content pane only. The assertion message is the title, so a missing
    // control fails with its name.
    T found = find(picker.getContentPane(), type, title);
    assertTrue(title, found != null);
    return found;
  }

  private static <T extends Component> T find(Container c, Class<T> type, String title) {
    // Depth-first in component order, so the first match wins. A non-matching child is still
    // searched, so controls inside a titled panel can be found.
    for (Component child : c.getComponents()) {
      // A null title matches any component of the type, which is how inDialog finds the single
      // colour or file chooser.
      if (type.isInstance(child) && (title == null || title.equals(titleOf(child)))) {
        return type.cast(child);
      }
      if (child instanceof Container) {
        T found = find((Container) child, type, title);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static String titleOf(Component c) {
    if (c instanceof AbstractButton) {
      return ((AbstractButton) c).getText();
    }
    // Panels, combos and fields that have a TitledBorder are named by its caption.
    if (c instanceof JComponent && ((JComponent) c).getBorder() instanceof TitledBorder) {
      return ((TitledBorder) ((JComponent) c).getBorder()).getTitle();
    }
    // Otherwise the search climbs two levels at a time and takes the first name it finds, so a
    // control two, four or more levels below a named component takes that name. It returns null
    // once the grandparent is not a JComponent.
    if (c.getParent() != null && c.getParent().getParent() instanceof JComponent) {
      return titleOf(c.getParent().getParent());  // a text area in its scroll pane
    }
    return null;
  }

  private static void onEdt(Runnable r) throws Exception {
    // Blocks until the task has run, so an exception thrown there reaches the test, wrapped, and
    // fails it.
    SwingUtilities.invokeAndWait(r);
  }

  /** Reads on the event thread: a paint there changes the bean's sizes while it draws. */
  private static <T> T get(Supplier<T> read) throws Exception {
    // A list carries the value out of the lambda. invokeAndWait has returned before get(0), so the
    // list holds exactly one element.
    List<T> value = new ArrayList<>();
    onEdt(() -> value.add(read.get()));
    return value.get(0);
  }

  private static void select(JComboBox<?> combo, int index) throws Exception {
    // Fires the combo's listeners on the event thread, as a user's choice would.
    onEdt(() -> combo.setSelectedIndex(index));
  }

  /** Types text into a field: its text changes, then a key is released. */
  private static void type(JTextComponent field, String text) throws Exception {
    onEdt(() -> {
      // setText alone fires no key events, so the released event is built by hand.
      field.setText(text);
      // VK_UNDEFINED and CHAR_UNDEFINED name no particular key; only the event's source and type
      // matter.
      KeyEvent released = new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
          KeyEvent.VK_UNDEFINED, KeyEvent.CHAR_UNDEFINED);
      // Each listener is called directly rather than through the event queue, so only key
      // listeners see the event, and they see it at once within this task.
      for (KeyListener l : field.getKeyListeners()) {
        l.keyReleased(released);
      }
    });
  }

  /** Clicks a button whose action opens a modal dialog, and answers the dialog. */
  private static void answer(AbstractButton button, Consumer<JDialog> answer) throws Exception {
    // invokeLater, not invokeAndWait: the modal dialog keeps doClick from returning until the
    // dialog closes, so waiting on it would block the test thread.
    SwingUtilities.invokeLater(button::doClick);
    JDialog dialog = null;
    // Polls every 20 ms with no time limit, ending only once a JDialog is showing. If several
    // dialogs are showing, the last one in the window list is taken.
    while (dialog == null) {
      Thread.sleep(20);
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing()) {
          dialog = (JDialog) w;
        }
      }
    }
    JDialog shown = dialog;
    // The answer runs inside the dialog's modal loop. Clicking OK there ends that loop, after
    // which the button's action carries on.
    onEdt(() -> answer.accept(shown));
    // An empty task queued now runs only after that action has returned, so the bean already holds
    // the choice when the caller asserts.
    onEdt(() -> { });
  }

  private static <T extends Component> T inDialog(JDialog d, Class<T> type, String title) {
    // Looks only inside the dialog, so a control with the same title in the frame is never picked.
    return find(d.getContentPane(), type, title);
  }

  private BufferedImage painted() throws Exception {
    return get(() -> {
      // The image takes the bean's preferred size, so comparing widths compares the bean's own
      // layout for the current settings.
      Dimension d = bean.getPreferredSize();
      BufferedImage img = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = img.createGraphics();
      // The image is filled white first, so anything the bean paints in a dark colour stands out.
      g.setColor(Color.white);
      g.fillRect(0, 0, d.width, d.height);
      bean.setSize(d);
      bean.paint(g);
      g.dispose();
      return img;
    });
  }

  private static int[] pixels(BufferedImage img) {
    // All pixels as packed RGB ints, row by row, for Arrays.equals comparisons.
    return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
  }

  private static boolean hasDarkPixels(BufferedImage img) {
    for (int x = 0; x < img.getWidth(); x++) {
      for (int y = 0; y < img.getHeight(); y++) {
        // Only the low byte, the blue channel, is tested. Black bars on white pass, but a pure
        // blue pixel (0xff0000ff) has blue 0xff and counts as light.
        if ((img.getRGB(x, y) & 0xff) < 0x40) {
          return true;
        }
      }
    }
    return false;
  }

  @Test
  public void startShowsCode11WithTheMessage() throws Exception {
    assertTrue(picker.isShowing() && bean.isShowing());
    assertEquals(BarCodeBean.BAR11, (int) get(bean::getBarSymbology));
    assertEquals("1234567890", find(JTextComponent.class, "Message").getText());
    assertEquals("Top Comment", get(bean::getBarTopComment));
    assertTrue(hasDarkPixels(painted()));
  }

  @Test
  public void symbologyComboReencodesAndEnables128Set() throws Exception {
    JComboBox<?> symbols = find(JComboBox.class, "Symbology");
    JComboBox<?> set128 = find(JComboBox.class, "Code 128 Set");
    // Twenty symbologies, so the loop below visits indices 0 through 19.
    assertEquals(20, symbols.getItemCount());
    // the combo shows the bean's set: automatic at start and for each new symbol
    assertEquals(BarCodeBean.CODE128AUTO, set128.getSelectedIndex());
    // Code 128 set C is chosen. The switch to EAN 128 must then move the set combo to whatever set
    // the bean reports.
    select(symbols, BarCodeBean.BAR128);
    select(set128, BarCodeBean.CODE128C);
    assertEquals(BarCodeBean.CODE128C, (int) get(bean::getBar128Type));
    select(symbols, BarCodeBean.BAREAN128);
    assertEquals((int) get(bean::getBar128Type), set128.getSelectedIndex());
    BufferedImage before = painted();
    for (int i = 0; i < 20; i++) {
      select(symbols, i);
      assertEquals(i, (int) get(bean::getBarSymbology));
      // The Code 128 Set combo is enabled only at indices 6, 7, 15 and 16. The symbology's name
      // labels a failure.
      assertEquals(symbols.getItemAt(i).toString(), i == 6 || i == 7 || i == 15 || i == 16,
          set128.isEnabled());
    }
    select(symbols, BarCodeBean.BAR39);
    assertNotEquals(before.getWidth(), painted().getWidth());
  }

  @Test
  public void messageAndSupplementFieldsReencode() throws Exception {
    select(find(JComboBox.class, "Symbology"), BarCodeBean.BAREAN13);
    type(find(JTextComponent.class, "Message"), "400638133393");
    assertEquals("400638133393", get(bean::getBarMessage));
    int[] plain = pixels(painted());
    // A two-digit supplement must change at least one pixel of the drawing.
    type(find(JTextComponent.class, "Supplement"), "12");
    assertEquals("12", get(bean::getBarSupplement));
    assertFalse(Arrays.equals(plain, pixels(painted())));
    type(find(JTextComponent.class, "Message"), "");
    assertEquals("", get(bean::getBarMessage));
    // an invalid message reports the default size and draws "Message Invalid"
    assertEquals(new Dimension(100, 40), get(bean::getPreferredSize));
  }

  @Test
  public void sizeFieldsAndCombosLayOutAgain() throws Exception {
    Dimension start = get(bean::getPreferredSize);
    type(find(JTextComponent.class, "Narrow Width"), "20");
    // The getter returns Short; the cast unboxes it, so assertEquals compares both values as long.
    assertEquals(20, (short) get(bean::getBarNarrowWidth));
    Dimension wider = get(bean::getPreferredSize);
    // A wider narrow bar must widen the whole preferred size.
    assertTrue(wider.width > start.width);
    type(find(JTextComponent.class, "Quiet Zone"), "500");
    assertEquals(500, (short) get(bean::getBarQuietZone));
    type(find(JTextComponent.class, "Height"), "2000");
    assertEquals(2000, (short) get(bean::getBarHeight));
    // A height of 2000 must raise the preferred height above its value after narrow width 20.
    assertTrue(get(bean::getPreferredSize).height > wider.height);
    type(find(JTextComponent.class, "Ratio"), "2.5");
    assertEquals(2.5f, get(bean::getBarRatio), 0f);
    // Switching the unit to points converts the stored sizes, as the Height field check below
    // shows.
    select(find(JComboBox.class, "Unit"), BarCodeBean.SCALEPOINT);
    assertEquals(BarCodeBean.SCALEPOINT, (int) get(bean::getBarScaleMode));
    // the fields follow the converted values
    assertEquals(String.valueOf(get(bean::getBarHeight)), find(JTextComponent.class, "Height").getText());
    Dimension flat = get(bean::getPreferredSize);
    // Rotation index 1 is 90 degrees, and the turned bean swaps its width and height.
    select(find(JComboBox.class, "Rotation"), 1);
    assertEquals(90, (int) get(bean::getBarOrientation));
    assertEquals(new Dimension(flat.height, flat.width), get(bean::getPreferredSize));
  }

  @Test
  public void styleControlsChangeTheDrawing() throws Exception {
    select(find(JComboBox.class, "Symbology"), BarCodeBean.BAR39);
    BufferedImage before = painted();
    select(find(JComboBox.class, "Border"), BarCodeBean.BORDERWSOLIDLINE);
    assertEquals(BarCodeBean.BORDERWSOLIDLINE, (int) get(bean::getBarBorderStyle));
    select(find(JComboBox.class, "Comment Align"), BarCodeBean.ALIGNRIGHT);
    assertEquals(BarCodeBean.ALIGNRIGHT, (int) get(bean::getBarCommentAlignStyle));
    // The colour dialog's chooser is set and OK is pressed, as a user would do.
    answer(find(AbstractButton.class, "Foreground Color"), d -> {
      inDialog(d, JColorChooser.class, null).setColor(Color.blue);
      inDialog(d, AbstractButton.class, "OK").doClick();
    });
    assertEquals(Color.blue, get(bean::getForeground));
    answer(find(AbstractButton.class, "Background Color"), d -> {
      inDialog(d, JColorChooser.class, null).setColor(Color.yellow);
      inDialog(d, AbstractButton.class, "OK").doClick();
    });
    assertEquals(Color.yellow, get(bean::getBackground));
    // the dialog opens on the current colour, so OK alone keeps it
    answer(find(AbstractButton.class, "Background Color"),
        d -> inDialog(d, AbstractButton.class, "OK").doClick());
    assertEquals(Color.yellow, get(bean::getBackground));
    // Each box is clicked once, which flips its value, so the asserts below also fix each box's
    // starting state.
    for (String box : new String[] {"Transparent", "Bearer Mode", "Check Digits Enabled", "HR Display"}) {
      onEdt(find(AbstractButton.class, box)::doClick);
    }
    assertFalse(get(bean::getBarTransparent));
    assertTrue(get(bean::getBarBearerMode));
    assertTrue(get(bean::getBarCheckEnable));
    assertFalse(get(bean::getBarHRDisplay));
    BufferedImage after = painted();
    assertNotEquals(before.getWidth(), after.getWidth());
    // A pixel near the top centre shows the yellow background now that Transparent is off.
    assertEquals(Color.yellow.getRGB(), after.getRGB(after.getWidth() / 2, 4));
  }

  @Test
  public void commentAreasDrawOneLinePerTextLine() throws Exception {
    JTextComponent top = find(JTextComponent.class, "Top Comment");
    int height = get(bean::getPreferredSize).height;
    // A newline gives a second comment line, and the preferred height must grow to fit it.
    type(top, "Line 1\nLine 2");
    assertEquals("Line 1\nLine 2", get(bean::getBarTopComment));
    int twoLines = get(bean::getPreferredSize).height;
    assertTrue(twoLines > height);
    type(find(JTextComponent.class, "Bottom Comment"), "Bottom 1\nBottom 2\nBottom 3");
    assertEquals("Bottom 1\nBottom 2\nBottom 3", get(bean::getBarBottomComment));
    assertTrue(get(bean::getPreferredSize).height > twoLines);
  }

  @Test
  public void fontButtonsSetTheFontChosenInTheDialog() throws Exception {
    for (String button : new String[] {"HR Font", "Top Comment Font", "Bottom Comment Font"}) {
      // The font dialog's size box is reached by position: the third child of the content pane's
      // first component.
      answer(find(AbstractButton.class, button), d -> {
        // the third box holds the sizes
        ((JComboBox<?>) ((Container) d.getContentPane().getComponent(0)).getComponent(2))
            .setSelectedIndex(30);
        // Choosing index 30 in the size box must give each font size 30.
        inDialog(d, AbstractButton.class, "OK").doClick();
      });
    }
    assertEquals(30, get(bean::getBarHRFont).getSize());
    assertEquals(30, get(bean::getBarTopCommentFont).getSize());
    assertEquals(30, get(bean::getBarBottomCommentFont).getSize());
  }

  @Test
  public void printDrawsOnePage() throws Exception {
    // A white 600 by 800 page, so any dark pixels after printing come from the picker.
    BufferedImage page = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = page.createGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, 600, 800);
    PageFormat pf = new PageFormat();
    // Page 0 prints with the default page format; index 1 reports no such page.
    assertEquals(Printable.PAGE_EXISTS, picker.print(g, pf, 0));
    assertTrue(hasDarkPixels(page));
    assertEquals(Printable.NO_SUCH_PAGE, picker.print(g, pf, 1));
  }

  @Test
  public void saveAsPngLeavesAnEmptyFile() throws Exception {
    int unit = get(bean::getBarScaleMode);
    short narrow = get(bean::getBarNarrowWidth);
    // A free temporary name: the file is created and deleted at once, so the save in the chooser
    // creates it anew.
    File file = File.createTempFile("picker", ".png");
    file.delete();
    answer(find(AbstractButton.class, "Save As PNG file"), d -> {
      JFileChooser chooser = inDialog(d, JFileChooser.class, null);
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
    // the bar code keeps its unit and sizes
    assertEquals(unit, (int) get(bean::getBarScaleMode));
    assertEquals(narrow, (short) get(bean::getBarNarrowWidth));
    // The saved file exists but holds no bytes, and the test expects exactly that.
    assertTrue(file.exists());
    assertEquals(0, file.length());
    file.delete();
  }
}

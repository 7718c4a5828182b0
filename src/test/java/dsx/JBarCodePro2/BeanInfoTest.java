/*
 * Checks the bean the way a builder tool sees it: Introspector must pick up BarCodeBeanBeanInfo's
 * descriptors and its 16 by 16 colour icon, and each property editor's tags must convert to values
 * and back again. The Java initialization string for each tag has to name a public static field of
 * BarCodeBean that holds the editor's value, so generated code refers to real constants.
 */
package dsx.JBarCodePro2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import javax.swing.ImageIcon;
import org.junit.Test;

/** The bean as a builder tool sees it through Introspector and the property editors. */
public class BeanInfoTest {

  @Test
  public void introspectionGivesEveryPropertyAndTheIcon() throws Exception {
    BeanInfo info = Introspector.getBeanInfo(BarCodeBean.class);
    assertEquals(BarCodeBean.class, info.getBeanDescriptor().getBeanClass());
    Map<String, PropertyDescriptor> byName = new HashMap<>();
    for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
      byName.put(pd.getName(), pd);
    }
    // Plain introspection assigns no editor class, so the ABC editor on bar128Type shows that the
    // BeanInfo class was used.
    assertEquals(ABCPropertyEditor.class, byName.get("bar128Type").getPropertyEditorClass());
    assertNotNull(byName.get("barBearerMode"));
    // Each declared property needs both a read and a write method, or a builder could show it but
    // not set it.
    for (PropertyDescriptor pd : new BarCodeBeanBeanInfo().getPropertyDescriptors()) {
      assertNotNull(pd.getName(), pd.getReadMethod());
      assertNotNull(pd.getName(), pd.getWriteMethod());
    }
    ImageIcon icon = new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_16x16));
    assertEquals(16, icon.getIconWidth());
    assertEquals(16, icon.getIconHeight());
  }

  @Test
  public void everyTagRoundTripsAndNamesItsConstant() throws Exception {
    String pre = "dsx.JBarCodePro2.BarCodeBean.";
    assertTrue(Arrays.asList(new SymbolPropertyEditor().getTags()).contains("POSTNET"));
    for (PropertyEditor editor : new PropertyEditor[] {new SymbolPropertyEditor(),
        new UnitPropertyEditor(), new OrientPropertyEditor(), new BorderPropertyEditor(),
        new AlignPropertyEditor(), new ABCPropertyEditor()}) {
      for (String tag : editor.getTags()) {
        editor.setAsText(tag);
        assertEquals(tag, editor.getAsText());
        String init = editor.getJavaInitializationString();
        assertTrue(init, init.startsWith(pre));
        // The text after the class prefix is looked up by reflection as a static field, whose
        // value must equal what setAsText stored.
        assertEquals(init, BarCodeBean.class.getField(init.substring(pre.length())).get(null),
            editor.getValue());
      }
    }
  }
}

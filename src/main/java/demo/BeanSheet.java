package demo;

import dsx.JBarCodePro2.BarCodeBean;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

/**
 * Does what a builder tool's property sheet does with BarCodeBean: introspects it, applies each
 * name=text argument through the property's editor and prints every property as its editor shows it.
 */
public class BeanSheet {

    public static void main(String[] args) throws Exception {
        BeanInfo info = Introspector.getBeanInfo(BarCodeBean.class);
        PropertyDescriptor[] pds = info.getPropertyDescriptors();
        BarCodeBean bean = new BarCodeBean();
        for (String arg : args) {
            // Every argument needs an '='. Without one, eq is -1 and substring(0, -1) throws
            // StringIndexOutOfBoundsException.
            int eq = arg.indexOf('=');
            // A name that matches no property is skipped without any message.
            for (PropertyDescriptor pd : pds) {
                if (pd.getName().equals(arg.substring(0, eq))) {
                    PropertyEditor editor = editorFor(pd);
                    editor.setAsText(arg.substring(eq + 1));
                    // The editor turns the text into the property's own type before the write
                    // method receives it.
                    pd.getWriteMethod().invoke(bean, editor.getValue());
                }
            }
        }
        for (PropertyDescriptor pd : pds) {
            PropertyEditor editor = editorFor(pd);
            editor.setValue(pd.getReadMethod().invoke(bean));
            String line = pd.getName() + " = " + editor.getAsText();
            // A non-null tag list means the editor offers a fixed set of choices, so the
            // constant's Java form is printed next to the shown text.
            if (editor.getTags() != null) {
                line += " (" + editor.getJavaInitializationString() + ")";
            }
            System.out.println(line);
        }
        System.out.println("16x16 colour icon "
                + (info.getIcon(BeanInfo.ICON_COLOR_16x16) != null ? "loaded" : "not loaded"));
    }

    // The descriptor's own editor class if it names one, else the editor registered for the type.
    static PropertyEditor editorFor(PropertyDescriptor pd) throws Exception {
        if (pd.getPropertyEditorClass() != null) {
            // A new editor is built through the no-argument constructor on every call.
            return (PropertyEditor) pd.getPropertyEditorClass().getDeclaredConstructor().newInstance();
        }
        // Returns null when no editor is registered for the property type.
        return PropertyEditorManager.findEditor(pd.getPropertyType());
    }
}

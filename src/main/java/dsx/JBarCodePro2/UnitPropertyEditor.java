/*
 * Supplies the measurement unit choices (mils, millimeters or points) to a property editor as
 * values 0 to 2 with matching BarCodeBean scale constants.
 */
package dsx.JBarCodePro2;

public class UnitPropertyEditor extends TaggedIntPropertyEditor
{
    private static TaggedInt[] m_Tags = null;

    static {
        m_Tags = new TaggedInt[]{
            new TaggedInt("English Mils",0,
                    "dsx.JBarCodePro2.BarCodeBean.SCALEENGLISH"),
            new TaggedInt("Metric Millimeters",1,
                    "dsx.JBarCodePro2.BarCodeBean.SCALEMETRIC"),
            new TaggedInt("Point",2,
                    "dsx.JBarCodePro2.BarCodeBean.SCALEPOINT")
        };
    }
    
    public UnitPropertyEditor() {
      super(m_Tags);
    }
  
}

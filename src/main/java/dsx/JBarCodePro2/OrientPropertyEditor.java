/*
 * A property editor that offers four orientation choices, labelled 0, 90, 180 and 270, each
 * carrying that degree value and a constant name. The static block builds the tag array once, and
 * every editor instance passes that same array to its superclass.
 */
package dsx.JBarCodePro2;

public class OrientPropertyEditor extends TaggedIntPropertyEditor
    {
	private static  TaggedIntPropertyEditor.TaggedInt[] m_Tags = null;
 	static
    {
		m_Tags = new TaggedIntPropertyEditor.TaggedInt[4];
		m_Tags[0] =new TaggedIntPropertyEditor.TaggedInt("0",
                                                0, "dsx.JBarCodePro2.BarCodeBean.ORIENT0");
        m_Tags[1] =new TaggedIntPropertyEditor.TaggedInt("90",
                                                90, "dsx.JBarCodePro2.BarCodeBean.ORIENT90");
        m_Tags[2] =new TaggedIntPropertyEditor.TaggedInt("180",
                                                180, "dsx.JBarCodePro2.BarCodeBean.ORIENT180");
        m_Tags[3] =new TaggedIntPropertyEditor.TaggedInt("270",
                                                270, "dsx.JBarCodePro2.BarCodeBean.ORIENT270");
	}
 
  public   OrientPropertyEditor()
	{
		super(m_Tags);
	}
   }

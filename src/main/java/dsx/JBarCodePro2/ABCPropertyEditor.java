/*
 * Supplies a tag table to TaggedIntPropertyEditor: each TaggedInt pairs a display label with an
 * int from 0 to 3 and the text of the matching BarCodeBean constant, so Auto select carries 3.
 */
package dsx.JBarCodePro2;

public class ABCPropertyEditor extends TaggedIntPropertyEditor
{
    // Static data
    private static TaggedIntPropertyEditor.TaggedInt[] m_Tags =
            {
                    new TaggedIntPropertyEditor.TaggedInt("128A",0,"dsx.JBarCodePro2.BarCodeBean.CODE128A"),
                    new TaggedIntPropertyEditor.TaggedInt ("128B",1,"dsx.JBarCodePro2.BarCodeBean.CODE128B"),
                    new TaggedIntPropertyEditor.TaggedInt("128C",2,"dsx.JBarCodePro2.BarCodeBean.CODE128C"),
                   new TaggedIntPropertyEditor.TaggedInt("Auto select",3,"dsx.JBarCodePro2.BarCodeBean.CODE128AUTO")                 
            };
	
	public ABCPropertyEditor()
	{
		super(m_Tags);
	}
}

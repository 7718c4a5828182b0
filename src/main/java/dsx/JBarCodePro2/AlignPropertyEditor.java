/*
 * Passes TaggedIntPropertyEditor three alignment entries, each a label, an int from 0 to 2 and the
 * text of a BarCodeBean constant; Center has value 0.
 */
package dsx.JBarCodePro2;

public class AlignPropertyEditor extends TaggedIntPropertyEditor
{
    // Static data
    private static TaggedIntPropertyEditor.TaggedInt[] m_Tags =
            {
                    new TaggedIntPropertyEditor.TaggedInt("Center",0,"dsx.JBarCodePro2.BarCodeBean.ALIGNCENTER"),
                    new TaggedIntPropertyEditor.TaggedInt ("Left",1,"dsx.JBarCodePro2.BarCodeBean.ALIGNLEFT"),
                    new TaggedIntPropertyEditor.TaggedInt("Right",2,"dsx.JBarCodePro2.BarCodeBean.ALIGNRIGHT")
            };

	
	public AlignPropertyEditor()
	{
		super(m_Tags);
	}
}

/*
 * Supplies the choices for the border style editor: five labeled options mapped to int codes 0 to
 * 4, each paired with the text of the matching BarCodeBean constant name.
 */
package dsx.JBarCodePro2;

public class BorderPropertyEditor extends TaggedIntPropertyEditor
{

	private static TaggedIntPropertyEditor.TaggedInt m_Tags[] = null;
	/**
	 * Built once when the class loads and shared by every editor instance.
	 */
	static 
	{
		m_Tags = new TaggedIntPropertyEditor.TaggedInt[] {
				new TaggedIntPropertyEditor.TaggedInt("None", 0, "dsx.JBarCodePro2.BarCodeBean.BORDERNONE"),
				new TaggedIntPropertyEditor.TaggedInt("Narrow broken lines", 1, "dsx.JBarCodePro2.BarCodeBean.BORDERNBROKENLINE"),
				new TaggedIntPropertyEditor.TaggedInt("Wide broken lines", 2, "dsx.JBarCodePro2.BarCodeBean.BORDERWBROKENLINE"),
				new TaggedIntPropertyEditor.TaggedInt("Narrow solid lines", 3, "dsx.JBarCodePro2.BarCodeBean.BORDERNSOLIDLINE"),
				new TaggedIntPropertyEditor.TaggedInt("Wide solid lines", 4, "dsx.JBarCodePro2.BarCodeBean.BORDERWSOLIDLINE")
		};
	}

	public BorderPropertyEditor()
	{
		super(m_Tags);
	}

}

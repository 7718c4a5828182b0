/*
 * Offers the bar code symbol types as a bean property editor choice list. Each entry pairs a
 * display name with its index as value and a BarCodeBean constant name as initialization string.
 */
package dsx.JBarCodePro2;

public class SymbolPropertyEditor extends TaggedIntPropertyEditor
{
    private static final String[] SymbolName = 
    {
        "Code 11",
        "Codabar",
        "MSI Code",
        "Code 39",
        "Extended Code 39",
        "Code 93",
        "Code 128",
        "EAN 128",
        "UPC A",
        "UPC E",
        "EAN 13",
        "EAN 8",
        "JAN 13",
        "JAN 8",
        "HIBC LIC  39",
        "HIBC LIC 128",
        "HIBC EAN/UCC128",
        "HIBC EAN/UCC25",
        "Interleaved 2 of 5",
        "POSTNET"
    };

    /**
     * Entries line up by position with SymbolName; the static block reads SymbolName[i] for each
     * sid index, so both arrays must keep the same order and length.
     */
    private static final String[] sid = {
       "BAR11",
       "CODABAR",
       "BARMSI",
       "BAR39",
       "EXTBAR39",
       "BAR93",
       "BAR128",
       "BAREAN128",
       "BARUPCA",
       "BARUPCE",
       "BAREAN13",
       "BAREAN8",
       "BARJAN13",
       "BARJAN8",
       "BARHIBCLIC39",
       "BARHIBCLIC128",
       "BARHIBCEAN128",
       "BARHIBCIN25",
       "BARIN25",
       "BARPOSTNET"
    };
    
    private static TaggedInt[] m_Tags = null;
    
    static {
	m_Tags = new TaggedInt[sid.length];
        String pre = "dsx.JBarCodePro2.BarCodeBean.";
        for(int i=0; i < sid.length; i++)
        {
            // For example, index 3 gives tag "Code 39", value 3 and
            // "dsx.JBarCodePro2.BarCodeBean.BAR39".
            String ps = new StringBuffer(pre).append(sid[i]).toString();
            m_Tags[i] = new TaggedInt(SymbolName[i], i, ps);
        }
    }    
    
    public SymbolPropertyEditor() 
    {
	super(m_Tags);
    }
}

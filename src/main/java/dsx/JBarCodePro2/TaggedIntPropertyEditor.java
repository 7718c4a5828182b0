package dsx.JBarCodePro2;

import java.beans.PropertyEditorSupport;

public class TaggedIntPropertyEditor extends PropertyEditorSupport {

	public static class TaggedInt {
		protected String m_Tag;

		protected int m_Value;

		protected String m_InitializationString;

		public TaggedInt(final String tag, final int value, final String initializationString) {
			m_Tag = tag;
			m_Value = value;
			m_InitializationString = initializationString;
		}

		public String getInitializationString() {
			return m_InitializationString;
		}

		public String getTag() {
			return m_Tag;
		}

		public int getValue() {
			return m_Value;
		}

	}

	/**
	 * Tag lookups scan linearly; when two entries share a value or a display name, the first one
	 * found wins.
	 */
	protected TaggedInt[] m_Tags;

	private TaggedIntPropertyEditor() {
	}

	public TaggedIntPropertyEditor(final TaggedInt[] tags) {
		m_Tags = tags;
	}

	@Override
	public String getAsText() {
		return getValueAsString(true);
	}

	@Override
	public String getJavaInitializationString() {
		return getValueAsString(false);
	}

	@Override
	public String[] getTags() {
		final String[] result = new String[m_Tags.length];
		for (int i = 0; i < m_Tags.length; i++) {
			result[i] = m_Tags[i].getTag();
		}

		return result;
	}

	/**
	 * Return the tagged integer number of the property
	 * @return Integer value ... may be null
	 */
	protected Integer getValueAsInteger() {
		return (Integer) getValue();
	}
	/**
	 * Return the value of the property as a String either using the tag or the initialization string
	 * @param preferTag true for the tag, false for the initialization string
	 * @return the matching text, or an empty string if no tag matches
	 */
	protected String getValueAsString(final boolean preferTag) {
		// Getting the value as text gives an empty string for a null value or an integer with no
		// matching tag.
		final Integer value = getValueAsInteger();
		if(value != null){
			final int ival = value.intValue();
			for (int i = 0; i < m_Tags.length; i++) {
				final TaggedInt tt = m_Tags[i];
				if (tt.getValue() == ival) {
					
					return preferTag ? tt.getTag() : tt.getInitializationString();
				}
			}
		} 

		return "";
	}

	@Override
	public void setAsText(final String text) throws IllegalArgumentException {
		// Text that matches no tag is handed to PropertyEditorSupport.setAsText.
		for (int i = 0; i < m_Tags.length; i++) {
			final TaggedInt tt = m_Tags[i];
			if (tt.getTag().equals(text)) {
				setValueAsInteger(new Integer(tt.getValue()));

				return;
			}
		}
		
		super.setAsText(text);
	}

	/**
	 * Set the tagged integer number to the property
	 * @param value The new value ... may be null
	 */
	protected void setValueAsInteger(final Integer value)
	{
		setValue(value);
	}
}

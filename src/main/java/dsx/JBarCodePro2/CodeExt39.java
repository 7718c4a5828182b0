package dsx.JBarCodePro2;

/**
 * Full ASCII Code 39: each character 0..127 is replaced by its Code 39 character or by a pair
 * of '$', '%', '/' or '+' and a letter, and the result is encoded as Code 39.
 */
class CodeExt39 extends Code39
{
	/**
	 * Rewrites m_szSym into Code 39 characters, so the check character covers the pairs. The
	 * human-readable text stays as typed.
	 */
	public boolean Validate()
	{
		int iCount = m_szSym.length();
		StringBuffer sbCode = new StringBuffer();
		for (int i = 0; i < iCount; i++)
		{
			char ch = m_szSym.charAt(i);
			if (ch > 127)
			{
				// The previous encoding is cleared before a rejection.
				archCode = null;
				return false;
			}
			// Examples: NUL becomes "%U", 'a' becomes "+A", '!' becomes "/A", ';' becomes "%F",
			// and 127 becomes "%T". '$', '%' and '+' are also sent as pairs.
			if (ch == 0)
				sbCode.append("%U");
			else if (ch <= 26)
				sbCode.append('$').append((char)('A' + ch - 1));
			else if (ch <= 31)
				sbCode.append('%').append((char)('A' + ch - 27));
			else if ((ch == ' ') || (ch == '-') || (ch == '.') || ((ch >= '0') && (ch <= '9'))
					|| ((ch >= 'A') && (ch <= 'Z')))
				sbCode.append(ch);
			else if (ch <= ',')
				sbCode.append('/').append((char)('A' + ch - '!'));
			else if (ch == '/')
				sbCode.append("/O");
			else if (ch == ':')
				sbCode.append("/Z");
			else if (ch <= '?')
				sbCode.append('%').append((char)('F' + ch - ';'));
			else if (ch == '@')
				sbCode.append("%V");
			else if (ch <= '_')
				sbCode.append('%').append((char)('K' + ch - '['));
			else if (ch == '`')
				sbCode.append("%W");
			else if (ch <= 'z')
				sbCode.append('+').append((char)('A' + ch - 'a'));
			else
				sbCode.append('%').append((char)('P' + ch - '{'));
		}
		// From here on super.Validate sees only Code 39 characters, so its check character covers
		// the escape pairs.
		m_szSym = sbCode.toString();
		return super.Validate();
	}

}

/*
 * Validates and normalizes text for a symbol with a '+' flag and a modulo-43 check character.
 * CheckInput strips optional '*' delimiters and adds a missing '+'. It then verifies or appends
 * the check from GetCheck before filling arCode and m_szMessage.
 */
package dsx.JBarCodePro2;

public class HibcLic 
{
	/**
	 * Normalizes the input to "+data[check]" in arCode and "*...*" in m_szMessage. When bAppendCheck is
	 * true the check is appended; when false the last character must equal the check. Needs at
	 * least 2 characters.
	 */
	protected boolean CheckInput(String szInput, boolean bAppendCheck)
	{
		int n = szInput.length();
		char[] tmp = new char[n];
		szInput.getChars(0, n, tmp, 0);
		if (tmp[0] == '*' && tmp[1] != '+')
			return false;
		// One free slot in front lets a '+' be inserted without shifting, and the spare slots at
		// the end hold an appended check.
		char[] buf = new char[n+4];
		for (int i=0; i<n; i++)
			buf[1+i] = tmp[i];
		int ist = 0;
		if (buf[1] == '*')
			ist = 2;
		else
			ist = 1;
		// n now counts from ist to the input's end: "*+AB*" gives ist 2 and n 4, and the trailing
		// '*' cuts n to 3.
		n = 1 + n - ist;
		if (buf[ist+n-1] == '*')
			n--;
		if (buf[ist] != '+')		//control flag
		{
			ist--;
			buf[ist] = '+';
			n++;
		}
		char ch = 0xff;
		if (!bAppendCheck)
		{
			ch = GetCheck(new String(buf, ist, n-1), n-1);
			if (buf[ist+n-1] != ch)
				return false;
		}
		else
		{
			ch = GetCheck(new String(buf, ist, n), n);
		}
		// 0xffff from GetCheck marks a character outside the accepted set.
		if (ch == '\uffff')
			return false;
		if (bAppendCheck)
		{
			buf[n+ist] = ch;
			n++;
		}
		arCode = new char[n];
		int i;
		for (i=0; i<n; i++)
			arCode[i] = buf[i+ist];
		tmp = new char[n + 3];
		tmp[0] = '*';
		for (i=0; i<n; i++)
			tmp[i+1] = buf[i + ist];
		// Only the message shows a trailing space as '_'; arCode keeps the space.
		if (tmp[n] == ' ')
			tmp[n] = '_';
		tmp[n+1] = '*';
		m_szMessage = new String(tmp, 0, n+2);
		return true;
	}
	
	/**
	 * Sums the values of the first len characters: digits 0-9, letters A-Z 10-35 and the seven
	 * listed symbols 36-42 in order. The sum mod 43 maps back the same way: "+A" gives 41 + 10 =
	 * 51, 51 % 43 = 8, so '8'. Lowercase and other characters return 0xffff.
	 */
	protected char GetCheck(String szInput, int len)
	{
		int sumatable[] = 
		{
			0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 
			10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 
			20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 
			30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 
			40, 41, 42
		};
		char[] specialChars = 
		{
			'-', '.', ' ', '$', '/', '+', '%'
		};
		int n = szInput.length(), sum = 0;
		char[] tmp = new char[n];
		szInput.getChars(0, n, tmp, 0);
		for (int i=0; i<len; i++)
		{
			if (tmp[i] >= '0' && tmp[i] <= '9')
				sum += sumatable[tmp[i] - '0'];
			else if (tmp[i] >= 'A' && tmp[i] <= 'Z')
				sum += sumatable[tmp[i] - 'A' + 10];
			else 
			{
				int flag = 1;
				for (int j=0; j<7; j++)
				{
					if (tmp[i] == specialChars[j])
					{
						sum += sumatable[36+j];
						flag = 0;
						break;
					}
				}
				if (flag == 1)
					return 0xffff;
			}
		}
		
		int checksum;
		checksum = sum % 43;
		if (checksum >= 0 && checksum <= 9)
			checksum += '0';
		else if (checksum >= 10 && checksum <= 35)
			checksum = checksum - 10 + 'A';
		else if (checksum == 36)
			checksum = '-';
		else if (checksum == 37)
			checksum = '.';
		else if (checksum == 38)
			checksum = ' ';
		else if (checksum == 39)
			checksum = '$';
		else if (checksum == 40)
			checksum = '/';
		else if (checksum == 41)
			checksum = '+';
		else 
			checksum = '%';
		return (char)checksum;
	}
	
	public char[] arCode;
	public String m_szMessage;
	
}

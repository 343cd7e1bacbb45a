/*
 * Static string helpers for URL encoding, numeric checks and parsing, width-aware truncation,
 * random digit strings, camel-case splitting and full-width to half-width conversion. Several of
 * them weigh characters with four hex digits as two units, and parseInt relies on checkNum to
 * validate before parsing.
 */
package com.erp.common.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StringUtil {
	public static final String CHARSET_UTF8 = "UTF-8";

	public StringUtil() {
		// 永不执行，仅引用Hack类
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private static boolean IsDigit(char chr) {
		return ('0' <= chr) && (chr <= '9');
	}

	public static String URLDecode(String src) {
		if (isEmpty(src))
			return "";
		String str = src;
		try {
			// UTF-8 is always supported, and if the exception ever fired, src would be returned
			// unchanged.
			str = URLDecoder.decode(src, CHARSET_UTF8);
		} catch (UnsupportedEncodingException e) {
		}
		return str;
	}

	public static String URLEncode(String src) {
		if (isEmpty(src))
			return "";
		String str = src;
		try {
			str = URLEncoder.encode(src, CHARSET_UTF8);
		} catch (UnsupportedEncodingException e) {
		}
		return str;
	}

	private static int byteLength(String str) {
		int length = 0;
		for (int i = 0; i < str.length(); i++) {
			// A char at or above U+1000 counts 2, any other counts 1. Example: "a中" gives 3.
			if (Integer.toHexString(str.charAt(i)).length() == 4) {
				length += 2;
			} else {
				length++;
			}
		}
		return length;
	}

	/**
	 * 检查是否为数字
	 */
	public static boolean checkNum(String value) {
		boolean blnReturn = true;
		try {
			if (null == value)
				return false;
			if (value.equals(""))
				return false;
			if (value.equals("null"))
				return false;

			value = value.trim();
			String ss = "-0123456789";
			int i = 0;
			// Only the first character may be '-'. A bare "-" passes, and input that is blank
			// after trimming throws here and is caught as false.
			String strInt = value.substring(i, i + 1);
			i = ss.indexOf("" + strInt);

			if (i == -1)
				return blnReturn = false;
			ss = "0123456789";
			for (i = 1; i < value.length(); i++) {
				strInt = value.substring(i, i + 1);
				if (ss.indexOf("" + strInt) == -1)
					return blnReturn = blnReturn ? false : blnReturn;
			}
		} catch (Exception e) {
			blnReturn = false;
			e.printStackTrace();
		}

		return blnReturn;
	}

	/**
	 * 取字符串里面的数字的
	 */
	public static int getNumToInt(String str) {
		try {
			if (str == null || "".equals(str))
				str = "0";
			String numberStr = "";
			boolean isZero = false;
			for (int i = 0; i < str.length(); i++) {
				char charItem = str.charAt(i);
				// Only leading digits are read, and leading zeros are dropped. "007abc" gives 7
				// and "abc" gives 0, while a value too large for int fails parseInt and returns
				// -1.
				if (IsDigit(charItem)) {
					if (charItem != '0')
						isZero = true;
					if (charItem != '0' || isZero) {
						numberStr += String.valueOf(charItem);
					}
				} else
					break;
			}
			numberStr = ("".equals(numberStr)) ? "0" : numberStr;

			return Integer.parseInt(numberStr);
		} catch (Exception e) {
		}
		return -1;
	}

	public static boolean isEmpty(CharSequence str) {
		if (str == null || str.length() == 0)
			return true;
		return false;
	}

	public static boolean isNums(String val) {
		boolean blnReturn = false;
		try {
			// An empty string returns true. A null argument throws, which is caught as false.
			for (int i = 0; i < val.length(); i++) {
				char charItem = val.charAt(i);
				if (!IsDigit(charItem)) {

					return blnReturn;
				}
			}
			blnReturn = true;
		} catch (Exception e) {
			blnReturn = false;
			e.printStackTrace();
		}

		return blnReturn;
	}

	/**
	 * 截取字符串（字符串中有汉字）
	 */
	public static String omitString(String strS, int limit) {

		int count = 0;
		StringBuffer sb = new StringBuffer();
		// Example: limit 6 and "abcdefg" (7 units) keeps "abc", because count reaches 3, and then
		// appends "...". A wide character that jumps past limit-3 is replaced by a space.
		if (byteLength(strS) > limit) {
			for (int i = 0; i < strS.length(); i++) {
				char ch = strS.charAt(i);
				count++;
				if (Integer.toHexString(ch).length() == 4)
				{
					count++;
				}
				if (count < limit - 3) {
					sb.append(ch);
				}
				if (count == limit - 3) {
					sb.append(ch);
					break;
				}
				if (count > limit - 3) {
					sb.append(" ");
					break;
				}
			}

			sb.append("...");

		} else {
			sb.append(strS);
		}

		return sb.toString();
	}

	public static int parseInt(String source) {
		int numberInt = 0;
		try {
			// Text like "-" passes checkNum but fails Integer.parseInt, and the result stays 0.
			if (checkNum(source))
				numberInt = Integer.parseInt(source.trim());
		} catch (Exception e) {
		}
		return numberInt;
	}

	private static Random random = new Random();

	private static int rand() {
		return random.nextInt();
	}

	private static int rand(int h, int l) {
		if (h > l)
			swap(h, l);
		// With bounds 0x30..0x39 the remainder lies in -9..9, so abs gives 0..9 and the result is
		// an ASCII digit code.
		return Math.abs((rand() % (l - h + 1))) + h;
	}

	private static void swap(int h, int l) {
	}

	public static String randXXXnumber(int length) {
		StringBuffer des = new StringBuffer();
		// A length of zero or less gives "".
		if (length > 0) {
			for (int i = 0; i < length; i++) {
				int rd = rand(0x30, 0x39);
				des.append((char) rd);
			}
		}
		return des.toString();
	}

	private static String[] splitByCharacterType(String str, boolean camelCase) {
		if (str == null) {
			return null;
		}
		if (str.length() == 0) {
			return new String[0];
		}
		char[] c = str.toCharArray();
		List<String> list = new ArrayList<String>();
		int tokenStart = 0;
		int currentType = Character.getType(c[tokenStart]);
		for (int pos = tokenStart + 1; pos < c.length; pos++) {
			int type = Character.getType(c[pos]);
			if (type == currentType) {
				continue;
			}
			// Where an upper-case letter is followed by lower case, the split moves back one so
			// the capital starts the new token. "fooBarBAZ" gives foo, Bar, BAZ, and "ABCdef"
			// gives AB, Cdef.
			if (camelCase && type == Character.LOWERCASE_LETTER
					&& currentType == Character.UPPERCASE_LETTER) {
				int newTokenStart = pos - 1;
				if (newTokenStart != tokenStart) {
					list.add(new String(c, tokenStart, newTokenStart
							- tokenStart));
					tokenStart = newTokenStart;
				}
			} else {
				list.add(new String(c, tokenStart, pos - tokenStart));
				tokenStart = pos;
			}
			currentType = type;
		}
		list.add(new String(c, tokenStart, c.length - tokenStart));
		String[] returnArray = list.toArray(new String[list.size()]);
		return returnArray;
	}

	public static String[] splitByCharacterTypeCamelCase(String str) {
		return splitByCharacterType(str, true);
	}

	public static String substring(String src, int len, String tail) {
		String des = "";
		if (src == null)
			return des;
		char[] tmp = src.toCharArray();
		int totallen = 0;
		for (int i = 0; i < tmp.length; i++) {
			if (!(len > totallen)) {
				break;
			}

			String chr = String.valueOf(tmp[i]);
			// getBytes uses the platform default charset, so multibyte characters add more than 1
			// to totallen.
			byte[] bt = chr.getBytes();
			totallen += bt.length;

			des += tmp[i];
		}
		// The tail is added when the byte count lands on len or len+1. A source exactly len bytes
		// long also gets it.
		if (len == totallen || len == totallen - 1)
			des += tail;
		return des;
	}

	public static String toCommaStrings(ArrayList<String> rs) {

		StringBuilder sb = new StringBuilder();

		for (String str : rs) {
			// Commas are added only after the builder is non-empty, so a leading empty element is
			// merged. ["", "a"] gives "a".
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(str);
		}

		return sb.toString();
	}

	/**
	 * 全角转半角
	 * 
	 * @param input
	 *            String.
	 * @return 半角字符串
	 */
	public static String toDBC(String input) {
		if (input == null)
			return "";
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '　') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				// U+FF01..U+FF5E minus 65248 maps to ASCII 0x21..0x7E. For example 'Ａ' (U+FF21)
				// becomes 'A'.
				c[i] = (char) (c[i] - 65248);

			}
		}
		String returnString = new String(c);

		return returnString;
	}

	public static String underscore(String word) {
		// "fooBar" becomes "foo_bar".
		return TextUtils.join("_", splitByCharacterTypeCamelCase(word))
				.toLowerCase();
	}

}

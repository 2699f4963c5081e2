package com.lanrifen.utils;

/**
 * trim strips only characters up to U+0020, so a no-break space counts as content.
 */
public class CommonUtils {

	/**
	 * @return true when the string is null or holds only white space
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().isEmpty();
	}

	/**
	 * @return the trimmed string, or an empty string for null
	 */
	public static String getTrimStr(String str) {
		return str == null ? "" : str.trim();
	}

}

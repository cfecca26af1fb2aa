/* Stand-in for the utility library's text helpers (org.kymjs.kjframe.utils): isEmpty, as the
 * video screens use it to refuse empty login parameters. */
package org.kymjs.kjframe.utils;

public class StringUtils {
	/** True for null, "" and text of only blanks. */
	public static boolean isEmpty(CharSequence input) {
		return input == null || input.toString().trim().length() == 0;
	}
}

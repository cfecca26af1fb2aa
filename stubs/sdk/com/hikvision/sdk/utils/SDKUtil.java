/* Stand-in for the video platform SDK (com.hikvision.sdk.utils): analystVersionInfo parses the
 * platform version given at login ("V2.6.0" -> 2, 6, 0) and keeps it (getVersionNumbers()). */
package com.hikvision.sdk.utils;

import java.util.ArrayList;
import java.util.List;

public class SDKUtil {
	private static volatile int[] versionNumbers = new int[0];

	public static void analystVersionInfo(String version) {
		List<Integer> parts = new ArrayList<Integer>();
		if (version != null) {
			for (String part : version.replaceAll("[^0-9.]", "").split("\\.")) {
				if (part.length() > 0) {
					parts.add(Integer.valueOf(part));
				}
			}
		}
		int[] numbers = new int[parts.size()];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = parts.get(i);
		}
		versionNumbers = numbers;
	}

	public static int[] getVersionNumbers() {
		return versionNumbers.clone();
	}
}

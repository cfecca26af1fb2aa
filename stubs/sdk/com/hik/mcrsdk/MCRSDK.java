/* Stand-in for the video platform's media library (com.hik.mcrsdk): there is no native library
 * here; init records that it was called, setPrint (log level and log file) has nothing to set up.
 * Written from ZhgdApplication. */
package com.hik.mcrsdk;

public class MCRSDK {
	private static volatile boolean inited;

	public static void init() {
		inited = true;
	}

	public static void setPrint(int level, String logPath) {
	}

	public static boolean isInited() {
		return inited;
	}
}

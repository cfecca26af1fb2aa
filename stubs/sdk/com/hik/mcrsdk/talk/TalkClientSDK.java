/* Stand-in for the video platform's talk library (com.hik.mcrsdk.talk): no native library here;
 * initLib only records that it was called. */
package com.hik.mcrsdk.talk;

public class TalkClientSDK {
	private static volatile boolean inited;

	public static void initLib() {
		inited = true;
	}

	public static boolean isInited() {
		return inited;
	}
}

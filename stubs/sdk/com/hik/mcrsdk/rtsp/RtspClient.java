/* Stand-in for the video platform's RTSP library (com.hik.mcrsdk.rtsp): no native library here;
 * initLib only records that it was called. */
package com.hik.mcrsdk.rtsp;

public class RtspClient {
	private static volatile boolean inited;

	public static void initLib() {
		inited = true;
	}

	public static boolean isInited() {
		return inited;
	}
}

/* Stand-in for the video platform SDK (com.hikvision.sdk): the root control center of the
 * resource tree. Its node type is text (callers parse it as an int). */
package com.hikvision.sdk.net.bean;

public class RootCtrlCenter {
	private final int id;
	private final String name;
	private final String nodeType;

	public RootCtrlCenter(int id, String name, String nodeType) {
		this.id = id;
		this.name = name;
		this.nodeType = nodeType;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNodeType() {
		return nodeType;
	}
}

/* Stand-in for the video platform SDK (com.hikvision.sdk): one node below a tree node
 * (node type 2 = region, 3 = camera). */
package com.hikvision.sdk.net.bean;

public class SubResourceNodeBean {
	private final int id;
	private final String name;
	private final int nodeType;

	public SubResourceNodeBean(int id, String name, int nodeType) {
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

	public int getNodeType() {
		return nodeType;
	}
}

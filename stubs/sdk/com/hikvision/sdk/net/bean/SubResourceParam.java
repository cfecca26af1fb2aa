/* Stand-in for the video platform SDK (com.hikvision.sdk): one page of child nodes, as passed to
 * onSuccess by VMSNetSDK.getSubResourceList. */
package com.hikvision.sdk.net.bean;

import java.util.List;

public class SubResourceParam {
	private final List<SubResourceNodeBean> nodeList;

	public SubResourceParam(List<SubResourceNodeBean> nodeList) {
		this.nodeList = nodeList;
	}

	public List<SubResourceNodeBean> getNodeList() {
		return nodeList;
	}
}

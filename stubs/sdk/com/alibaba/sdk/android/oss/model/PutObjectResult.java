/* Stand-in for the object-storage SDK (com.alibaba.sdk.android.oss.model): result of a put; the
 * ETag is the hex MD5 of the stored bytes. */
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
	private final String eTag;
	private final String requestId;

	public PutObjectResult(String eTag, String requestId) {
		this.eTag = eTag;
		this.requestId = requestId;
	}

	public String getETag() {
		return eTag;
	}

	public String getRequestId() {
		return requestId;
	}
}

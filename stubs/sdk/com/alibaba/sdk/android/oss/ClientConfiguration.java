/* Stand-in for the object-storage SDK (com.alibaba.sdk.android.oss): client settings, only kept
 * (the local store has no network to time out or retry). */
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
	private int connectionTimeout;
	private int socketTimeout;
	private int maxConcurrentRequest;
	private int maxErrorRetry;

	public void setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}

	public void setSocketTimeout(int socketTimeout) {
		this.socketTimeout = socketTimeout;
	}

	public void setMaxConcurrentRequest(int maxConcurrentRequest) {
		this.maxConcurrentRequest = maxConcurrentRequest;
	}

	public void setMaxErrorRetry(int maxErrorRetry) {
		this.maxErrorRetry = maxErrorRetry;
	}

	public int getConnectionTimeout() {
		return connectionTimeout;
	}

	public int getSocketTimeout() {
		return socketTimeout;
	}

	public int getMaxConcurrentRequest() {
		return maxConcurrentRequest;
	}

	public int getMaxErrorRetry() {
		return maxErrorRetry;
	}
}

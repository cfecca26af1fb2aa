/* Stand-in for the object-storage SDK (com.alibaba.sdk.android.oss): a failure on the client
 * side (e.g. the file to upload cannot be read). */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
	public ClientException(String message, Throwable cause) {
		super(message, cause);
	}
}

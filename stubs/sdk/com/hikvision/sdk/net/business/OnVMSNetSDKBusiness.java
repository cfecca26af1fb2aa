/* Stand-in for the video platform SDK (com.hikvision.sdk): the result callback of its calls.
 * Callers override onSuccess(Object) and/or onFailure(); both default to doing nothing. */
package com.hikvision.sdk.net.business;

public abstract class OnVMSNetSDKBusiness {
	public void onFailure() {
	}

	public void onSuccess(Object obj) {
	}
}

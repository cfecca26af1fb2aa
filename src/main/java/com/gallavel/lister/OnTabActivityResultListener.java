/*
 * Declares a single callback that receives a request code, a result code and an Intent.
 */
package com.gallavel.lister;

import android.content.Intent;

public interface OnTabActivityResultListener {
	
	public void onTabActivityResult(int requestCode, int resultCode, Intent data);
}

/*
 * Holds only the callback a view gets with each switched position.
 */
package com.gallavel.plugins.viewflow;

import android.view.View;

/**
 * 横向切换的视图，指示器通过ViewSwitchListener得到切换
 */
public class ViewFlow {

	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}
}

/* Stand-in for the pull-to-refresh list (com.handmark.pulltorefresh.library): the texts of the
 * refresh header. */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
	void setLastUpdatedLabel(CharSequence label);

	CharSequence getLastUpdatedLabel();
}

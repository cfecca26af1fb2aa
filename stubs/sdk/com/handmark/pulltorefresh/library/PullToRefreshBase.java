/* Stand-in for the pull-to-refresh list (com.handmark.pulltorefresh.library): a vertical
 * LinearLayout holding a header text, the refreshable view and a footer text. A pull (a drag of
 * 48dp down while the view is at its top, or up while at its bottom, or pullDown()/pullUp())
 * is allowed by the Mode, shows the header/footer with the last-updated label and calls the
 * listener: OnRefreshListener2.onPullDownToRefresh/onPullUpToRefresh, or OnRefreshListener.onRefresh.
 * No new pull starts until onRefreshComplete(). Written from its caller SystemMessageFragment. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullDown() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullUp() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView header;
	private final TextView footer;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	private boolean refreshing;
	private CharSequence lastUpdatedLabel;
	private float downY;
	private boolean downAtTop, downAtBottom;

	private final ILoadingLayout loadingLayoutProxy = new ILoadingLayout() {
		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			lastUpdatedLabel = label;
			header.setText(statusText());
			footer.setText(statusText());
		}

		@Override
		public CharSequence getLastUpdatedLabel() {
			return lastUpdatedLabel;
		}
	};

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = newStatusView(context);
		footer = newStatusView(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	private TextView newStatusView(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setVisibility(GONE);
		return view;
	}

	private CharSequence statusText() {
		return lastUpdatedLabel == null ? "正在加载..." : "正在加载...\n" + lastUpdatedLabel;
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return loadingLayoutProxy;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/** Does what pulling the list down from its top does; false when the mode or a running refresh forbids it. */
	public final boolean pullDown() {
		if (refreshing || !mode.permitsPullDown()) {
			return false;
		}
		startRefresh(header);
		if (onRefreshListener2 != null) {
			onRefreshListener2.onPullDownToRefresh(this);
		} else if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		}
		return true;
	}

	/** Does what pulling the list up from its bottom does; false when the mode or a running refresh forbids it. */
	public final boolean pullUp() {
		if (refreshing || !mode.permitsPullUp()) {
			return false;
		}
		startRefresh(footer);
		if (onRefreshListener2 != null) {
			onRefreshListener2.onPullUpToRefresh(this);
		} else if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		}
		return true;
	}

	private void startRefresh(TextView status) {
		refreshing = true;
		status.setText(statusText());
		status.setVisibility(VISIBLE);
	}

	public final void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			downAtTop = !refreshableView.canScrollVertically(-1);
			downAtBottom = !refreshableView.canScrollVertically(1);
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			float pull = 48 * getResources().getDisplayMetrics().density;
			float dy = event.getY() - downY;
			if (downAtTop && dy > pull) {
				pullDown();
			} else if (downAtBottom && -dy > pull) {
				pullUp();
			}
		}
		return super.dispatchTouchEvent(event);
	}
}

package com.gallavel.plugins.viewflow;

/**
 * An indicator driven by a ViewFlow. It gets view switches through the inherited listener and
 * scroll offsets through onScrolled.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

  /**
   * Binds the indicator to the specified ViewFlow.
   * 
   * @param view the ViewFlow to set.
   */
  abstract public void setViewFlow(ViewFlow view);

  /**
   * Method triggered when the ViewFlow is scrolling.
   * 
   * @param h Current horizontal scroll origin.
   * @param v Current vertical scroll origin.
   * @param oldh Previous horizontal scroll origin.
   * @param oldv Previous vertical scroll origin.
   */
  abstract public void onScrolled(int h, int v, int oldh, int oldv);

}

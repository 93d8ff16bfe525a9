package com.selnelix.utils;

/**
 * Receives scroll position changes from an ObservableScrollView.
 */
public interface OnScrollChangedListener {
    /**
     * Called when the scroller is scrolling.
     */
    public void onScrollChanged(ObservableScrollView observableScrollView, int x, int y, int oldX, int oldY);
}

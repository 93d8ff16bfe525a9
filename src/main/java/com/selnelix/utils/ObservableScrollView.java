package com.selnelix.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports every scroll position change to its OnScrollChangedListener.
 */
public class ObservableScrollView extends HorizontalScrollView {
    /**
     * Only one listener; setting another replaces it, and null stops the reports.
     */
    private OnScrollChangedListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            // Called for every change, whether from touch, fling or scrollTo; x and oldX are
            // horizontal offsets in pixels.
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}

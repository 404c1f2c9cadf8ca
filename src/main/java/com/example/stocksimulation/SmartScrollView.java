/*
 * Extends ScrollView to report its edges. On every scroll change it compares the new top offset
 * with zero and with the content height, then calls the single registered listener's
 * onScrolledToTop or onScrolledToBottom. With no listener or no child, it does nothing.
 */
package com.example.stocksimulation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when it has been scrolled to the bottom or to the top.
 */
public class SmartScrollView extends ScrollView {
    private ISmartScrollChangedListener mSmartScrollChangedListener;

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener smartScrollChangedListener) {
        mSmartScrollChangedListener = smartScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mSmartScrollChangedListener == null || getChildCount() == 0) {
            return;
        }
        // Top is checked first, so content shorter than the view reports top, not bottom, at
        // offset 0.
        if (t == 0) {
            mSmartScrollChangedListener.onScrolledToTop();
        } else if (t + getHeight() >= getChildAt(0).getHeight()) {
            mSmartScrollChangedListener.onScrolledToBottom();
        }
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();
        void onScrolledToTop();
    }
}

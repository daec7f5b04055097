/*
 * Callback for scroll changes of a VerticalMarqueeTextView, with new and old offsets.
 */
package com.SyviVex.extra;

public interface ScrollViewListener {

    void onScrollChanged(VerticalMarqueeTextView scrollView,
            int x, int y, int oldx, int oldy);

}

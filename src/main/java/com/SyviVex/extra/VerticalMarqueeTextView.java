package com.SyviVex.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A scroll view holding one text view, whose text scrolls up through it.
 */
public class VerticalMarqueeTextView extends ScrollView {

	public static TextView textView;

	public interface OnScrollViewListener {
		void onScrollChanged(VerticalMarqueeTextView scrollView, int x, int y, int oldx, int oldy);
	}

	public VerticalMarqueeTextView(Context context) {
		this(context, null);
	}

	public VerticalMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textView = new TextView(context);
		addView(textView);
	}

}

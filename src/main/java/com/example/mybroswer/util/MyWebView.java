/*
 * WebView that reports each scroll change to one optional callback as horizontal and vertical
 * deltas rather than absolute positions.
 */
package com.example.mybroswer.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports each change of its scroll position to a callback.
 */
public class MyWebView extends WebView {

	private OnScrollChangedCallback onScrollChangedCallback;

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollChangedCallback != null) {
			// Scrolling from y 40 to y 100 passes t = 60, and scrolling back up gives a negative
			// t; with no callback set, nothing is reported.
			onScrollChangedCallback.onScroll(l - oldl, t - oldt);
		}
	}

	public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
		this.onScrollChangedCallback = onScrollChangedCallback;
	}

	public interface OnScrollChangedCallback {
		void onScroll(int l, int t);
	}
}

/*
 * Wraps one WebView, made in code with JavaScript on, as this layout's only child, filling it.
 * Callers navigate with setUrl, goBack and goForward and learn the results through the listener.
 * Back and forward states are sent only from onPageFinished, so after goBack or goForward they
 * change only once the new page has finished loading.
 */
package com.brinedor.helpr.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Holds a WebView and tells its listener, after each page, whether it can go back or forward,
 * and the title that the page gives.
 */
public class WebContainerView extends FrameLayout {

	public interface OnStateChangeListener {
		void onBackStateChanged(boolean canGoBack);
		void onForwardStateChanged(boolean canGoForward);
		void onTitleReceived(String title);
	}

	private final WebView webView;
	private OnStateChangeListener listener;

	public WebContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Both states are sent on every finished page, even when unchanged, so listeners
				// should simply apply them.
				if (listener != null) {
					listener.onBackStateChanged(view.canGoBack());
					listener.onForwardStateChanged(view.canGoForward());
				}
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (listener != null) {
					listener.onTitleReceived(title);
				}
			}
		});
		addView(webView);
	}

	public void setListener(OnStateChangeListener listener) {
		this.listener = listener;
	}

	public void setUrl(String url) {
		webView.loadUrl(url);
	}

	public void goBack() {
		webView.goBack();
	}

	public void goForward() {
		webView.goForward();
	}

	public void destroy() {
		webView.destroy();
	}
}

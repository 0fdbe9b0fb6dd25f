/*
 * Stand-in for AgentWeb (the library isn't served by any registry reached here): a WebView put into
 * the given parent with the given layout params, under a thin progress bar for the default
 * indicator. It loads the URL given to go(), opens links in itself, tells each page title to the
 * title hook, passes progress and titles on to the given WebChromeClient, and goes back on the back
 * key while it can.
 */
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
	public enum SecurityType {
		strict
	}

	private final Activity activity;
	private ViewGroup parent;
	private ViewGroup.LayoutParams layoutParams;
	private boolean indicator;
	private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;
	private WebChromeClient chromeClient;
	private WebView webView;

	private AgentWeb(Activity activity) {
		this.activity = activity;
	}

	public static AgentWeb with(Activity activity) {
		return new AgentWeb(activity);
	}

	public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
		this.parent = parent;
		this.layoutParams = layoutParams;
		return this;
	}

	public AgentWeb useDefaultIndicator() {
		indicator = true;
		return this;
	}

	/**
	 * This stub sets no color, so the bar keeps the look of the platform's horizontal progress
	 * style, unlike AgentWeb, which gives its default indicator a color of its own when this is
	 * called.
	 */
	public AgentWeb defaultProgressBarColor() {
		return this;
	}

	public AgentWeb setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback titleCallback) {
		this.titleCallback = titleCallback;
		return this;
	}

	public AgentWeb setWebChromeClient(WebChromeClient chromeClient) {
		this.chromeClient = chromeClient;
		return this;
	}

	public AgentWeb setSecutityType(SecurityType type) {
		return this;
	}

	public AgentWeb createAgentWeb() {
		FrameLayout frame = new FrameLayout(activity);
		webView = new WebView(activity);
		frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		final ProgressBar progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		progress.setVisibility(View.GONE);
		if (indicator) {
			int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
			frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (indicator) progress.setVisibility(View.VISIBLE);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progress.setProgress(newProgress);
				if (newProgress >= 100) progress.setVisibility(View.GONE);
				if (chromeClient != null) chromeClient.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (titleCallback != null) titleCallback.onReceivedTitle(view, title);
				if (chromeClient != null) chromeClient.onReceivedTitle(view, title);
			}
		});
		parent.addView(frame, layoutParams);
		return this;
	}

	public AgentWeb ready() {
		return this;
	}

	public AgentWeb go(String url) {
		webView.loadUrl(url);
		return this;
	}

	public WebLifeCycle getWebLifeCycle() {
		return new WebLifeCycle() {
			@Override
			public void onResume() {
				webView.onResume();
			}

			@Override
			public void onPause() {
				webView.onPause();
			}

			@Override
			public void onDestroy() {
				ViewGroup frame = (ViewGroup) webView.getParent();
				if (frame != null) frame.removeView(webView);
				webView.destroy();
			}
		};
	}

	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}
}

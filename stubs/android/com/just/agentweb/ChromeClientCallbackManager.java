/*
 * Stand-in for AgentWeb's ChromeClientCallbackManager (the library isn't served by any registry
 * reached here): holds the hook that AgentWeb tells each page title.
 */
package com.just.agentweb;

import android.webkit.WebView;

public class ChromeClientCallbackManager {
	public interface ReceivedTitleCallback {
		void onReceivedTitle(WebView view, String title);
	}
}

/*
 * Stand-in for AgentWeb's WebLifeCycle (the library isn't served by any registry reached here):
 * passes the activity's resume, pause and destroy on to the WebView.
 */
package com.just.agentweb;

public interface WebLifeCycle {
	void onResume();

	void onPause();

	void onDestroy();
}

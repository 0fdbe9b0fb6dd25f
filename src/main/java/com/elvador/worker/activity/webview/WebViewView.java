/*
 * View type for the web view screen; it adds nothing to BaseView.
 */
package com.elvador.worker.activity.webview;

import com.app.lib.base.BaseView;

public interface WebViewView extends BaseView {
}

/*
 * Presenter for the web view screen with nothing beyond the base Presenter; it only fixes the view
 * type to WebViewView.
 */
package com.elvador.worker.activity.webview;

import com.app.lib.base.Presenter;

public class WebViewPresenter extends Presenter<WebViewView>{
}

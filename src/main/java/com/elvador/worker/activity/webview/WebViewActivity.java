/*
 * Loads the page named by the intent extra "url" into an AgentWeb view placed inside the container
 * layout, and puts each page title into the action bar. initData sets the layout. initView then
 * reads the url, adds a scheme if needed and builds the web view. Pause, resume and destroy are
 * forwarded to AgentWeb, and key presses reach it first. Each forward checks agentWeb for null
 * because initView can finish the activity before agentWeb is created.
 */
package com.elvador.worker.activity.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.lib.base.BaseActivity;
import com.app.lib.base.Presenter;
import com.elvador.worker.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.ChromeClientCallbackManager;

public class WebViewActivity extends BaseActivity implements WebViewView {
    @BindView(R.id.actionbar_back)
    ImageView actionbarBack;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    /**
     * These two are not bound by ButterKnife; initView assigns them.
     */
    LinearLayout container;
    AgentWeb agentWeb;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

    };
    /**
     * Passed to the AgentWeb builder; its progress callback does nothing here.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }
    };

    private ChromeClientCallbackManager.ReceivedTitleCallback titleListener = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // unbind sets actionbarTitle to null, so a title arriving after that would otherwise
            // hit a null view.
            if (actionbarTitle != null) {
                actionbarTitle.setText(title);
            }
        }
    };


    @Override
    protected void initView() {
        actionbarTitle.setText("家维通工人");
        // With no extras there is no url to load, so the screen shows a toast and finishes before
        // agentWeb is assigned.
        if (null == getIntent().getExtras()) {
            showShortToast("数据异常,请联系管理员");
            finish();
            return;
        }
        String url = getIntent().getExtras().getString("url");
        if(!url.startsWith("http:") && !url.startsWith("https:")){
            url = "http://" + url;
        }
        // container exists only after initData's setContentView; AgentWeb attaches its web view
        // into it.
        container = findViewById(R.id.container);
        // The web view fills the container.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setReceivedTitleCallback(titleListener)
                .setWebChromeClient(chromeClient)
                .setSecutityType(AgentWeb.SecurityType.strict)
                .createAgentWeb()
                .ready()
                .go(url);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    public void showToast(String message) {
        showShortToast(message);
    }

    protected WebViewPresenter createPresenter() {
        return new WebViewPresenter();
    }

    @Override
    public void showLoading() {
        super.showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        super.hideLoadingDialog();
    }

    @Override
    protected Context getAppContext() {
        return this;
    }

    protected Presenter providePresenter() {
        return createPresenter();
    }

    @OnClick(R.id.actionbar_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // agentWeb stays null when initView finished early, hence the check.
        if (agentWeb != null) agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When agentWeb.handleKeyEvent consumes the key, the activity's own key handling is skipped.
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own onPause, and in onResume it is resumed
        // before super.onResume.
        if (agentWeb != null) agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (agentWeb != null) agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }
}

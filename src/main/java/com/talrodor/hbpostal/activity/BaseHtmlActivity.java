/*
 * Shows one page in a WebView, taking its title and address from the launching intent.
 */
package com.talrodor.hbpostal.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.util.DataUtil;

/**
 * A web page: the title bar shows the extra "title", the WebView loads the extra "url" (through
 * the server setting).
 */
public class BaseHtmlActivity extends BaseActivity {

    private WebView webView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_html;
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webView);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        // Set before loadUrl so that scripts on the first page already run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(DataUtil.serverUrl(context, getIntent().getStringExtra("url")));
    }

    @Override
    public void onClick(View v) {
        // Back only closes the screen; it does not step back through the WebView's history.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}

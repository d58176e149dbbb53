// Stand-in for xldutils (not published): shows the page of extra "url" under the title of extra
// "title".
package com.xilada.xldutils.activitys;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class WebViewActivity extends TitleBarActivity {

    private WebView webView;

    @Override
    protected int setContentLayout() {
        return 0;
    }

    @Override
    protected void onCreateContent(FrameLayout content) {
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        content.addView(webView);
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

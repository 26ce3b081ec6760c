/*
 * Shows a web page in a WebView: the title comes from the intent extra "tittle" and the page
 * address from the extra "url".
 */
package com.solvalia.exam.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvalia.exam.R;

/**
 * 网页：标题取自 tittle，打开 url
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        tvTittle.setText(getIntent().getStringExtra("tittle"));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}

/*
 * Shows one web page described by its intent: the "title" extra fills the title view, the "url"
 * extra is loaded in the WebView, and the back button just finishes the activity. Both extras come
 * from the router's startPrivacy or from the consent screen's links.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.cocos.compat.common.R;

public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        TextView title = findViewById(R.id.title_text);
        title.setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.webview);
        webView.loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
    }
}

package com.zalviria.db;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.telvato.dragonballz.uc.R;

/** Shows the page whose address comes in the extra "url". */
public class WebViewActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		WebView webView = findViewById(R.id.webview);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}

/*
 * Shows the HTML held in the about_content string resource in the layout's WebView, passing it as
 * UTF-8 text/html data.
 */
package com.vg.goodcharacter.lib.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.vg.goodcharacter.lib.R;

/**
 * Shows the about text.
 */
public class AboutActivity extends CustomTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		((WebView) findViewById(R.id.webview)).loadData(getString(R.string.about_content), "text/html", "utf-8");
	}
}

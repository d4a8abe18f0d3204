/*
 * Keeps the alarm-tips WebView on the page it loaded and, 1500 ms after each page finishes, sets
 * the activity's b_loading view to VISIBLE.
 */
package com.briroria.welverex.view;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briroria.welverex.R;

public class AlarmTipsWebViewClient extends WebViewClient {

	public final AlarmTipsActivity activity;

	public AlarmTipsWebViewClient(AlarmTipsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}

	@Override
	public void onPageFinished(WebView webView, String string) {
		super.onPageFinished(webView, string);
		activity.findViewById(R.id.b_loading).postDelayed(new Runnable() {
			
			@Override
			public void run() {
				activity.findViewById(R.id.b_loading).setVisibility(View.VISIBLE);
			}
		}, 1500);
	}
}

/*
 * Watches the weather WebView of ClockActivity. When the page finishes loading it starts a weather
 * read, and main-frame load or HTTP errors become onWeatherFailed calls with a detail string.
 * onPageFinished ignores callbacks from a WebView that is no longer current or that arrive after
 * weather loading stops. SSL errors cancel the load, and links with schemes other than http and
 * https are not loaded.
 */
package com.briroria.welverex.view;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ClockWebViewClient extends WebViewClient {
    public final ClockActivity activity;

    public ClockWebViewClient(ClockActivity clockActivity) {
        this.activity = clockActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        ClockActivity clockActivity = this.activity;
        // Both checks drop late callbacks from a replaced WebView or a stopped load, so a read
        // only starts for the current request id.
        if (clockActivity.isCurrentWebView(webView) && this.activity.weatherActive) {
            // A read starts only when the finished URL equals the view's current URL, so
            // intermediate pages in a redirect do not trigger one.
            if (str == null || !str.equals(webView.getUrl())) {
                webView.getUrl();
            } else {
                // page finished loading, read the weather from it
                this.activity.readWeather(webView, this.activity.weatherRequestId, true);
            }
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                                WebResourceError webResourceError) {
        // Failures of subresources such as images are ignored; only the main page decides whether
        // the weather load failed.
        if (webResourceRequest.isForMainFrame()) {
            String detailedError = "web_error:" + webResourceError.getErrorCode() + ", description=" +
                    ((Object) webResourceError.getDescription()) + ", url=" + webResourceRequest.getUrl();
            ClockActivity clockActivity = this.activity;
            clockActivity.onWeatherFailed(detailedError);
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        if (webResourceRequest.isForMainFrame()) {
            // Example detail: http_status:404, url= followed by the request URL.
            String detailedError = "http_status:" + webResourceResponse.getStatusCode() + ", url=" + webResourceRequest.getUrl();
            ClockActivity clockActivity = this.activity;
            clockActivity.onWeatherFailed(detailedError);
        }
    }

    @SuppressLint("WebViewClientOnReceivedSslError")
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslError.getPrimaryError();
        sslError.getUrl();
        // Cancelling aborts the request instead of proceeding past the certificate problem.
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Returning false lets the WebView load null, http and https URLs itself; true blocks
        // every other scheme, such as intent links, from loading.
        if (str == null || str.startsWith("http:") || str.startsWith("https:")) {
            return false;
        }
        return true;
    }
}

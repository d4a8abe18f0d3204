package app.dialog;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the customer-service chat's page loads inside the dialog's web view instead of handing
 * them to a browser.
 */
public class ChatWebViewClient extends WebViewClient {
    public final ChatWebDialog dialog;

    public ChatWebViewClient(ChatWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        view.loadUrl(request.getUrl().toString());
        return true;
    }
}

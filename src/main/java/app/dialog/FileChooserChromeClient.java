/*
 * Sends a WebView file-chooser request to an image picker started by the host dialog. The
 * WebView's callback is stored on the host so that the picked result can later be passed back
 * through it.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class FileChooserChromeClient extends WebChromeClient {
    public final ChatWebDialog host;

    public FileChooserChromeClient(ChatWebDialog host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // A callback still waiting from an earlier request is answered with null, so that request
        // completes before the new callback replaces it.
        if (host.filePathCallback != null) {
            host.filePathCallback.onReceiveValue(null);
        }
        host.filePathCallback = filePathCallback;
        String string = filePathCallback.toString();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The result comes back to the host under request code 1. Returning true tells the WebView
        // that this client has taken over the chooser.
        host.startActivityForResult(intent, 1);
        return true;
    }
}

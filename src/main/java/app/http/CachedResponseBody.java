package app.http;

import java.io.IOException;

import p8.b0_2;
import p8.c0;

public class CachedResponseBody {
    public b0_2 response;
    public int index;
    public int statusCode;
    public int contentLength;
    public String cachedText = null;

    public CachedResponseBody(b0_2 response, int index) {
        this.response = response;
        this.index = index;
        this.statusCode = response.c;
        c0 body = response.g;
        // A missing body counts as length 0.
        this.contentLength = body != null ? (int) body.contentLength() : 0;
    }

    /**
     * The body is read at most once and the text is cached. A missing body or null text gives an
     * empty string, never null.
     */
    public String readBody() throws IOException {
        if (cachedText == null) {
            c0 body = response.g;
            if (body != null) {
                cachedText = body.string();
            }
            if (cachedText == null) {
                cachedText = "";
            }
        }
        return cachedText;
    }
}

/*
 * Wraps an OkHttp response with its index, status code and declared body length, and reads the
 * body text once, caching it for later calls.
 */
package app.http;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class CachedResponseBody {
    public Response response;
    public int index;
    public int statusCode;
    public int contentLength;
    public String cachedText = null;

    public CachedResponseBody(Response response, int index) {
        this.response = response;
        this.index = index;
        this.statusCode = response.code();
        ResponseBody body = response.body();
        // A missing body gives 0, while OkHttp's -1 for an unknown length is kept as is.
        this.contentLength = body != null ? (int) body.contentLength() : 0;
    }

    public String readBody() throws IOException {
        if (cachedText == null) {
            ResponseBody body = response.body();
            if (body != null) {
                cachedText = body.string();
            }
            // Reached only when there is no body; the empty string marks the read as done, so
            // later calls skip it.
            if (cachedText == null) {
                cachedText = "";
            }
        }
        return cachedText;
    }
}

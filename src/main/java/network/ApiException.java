/*
 * IOException that SignInterceptor throws when a reply has success false, keeping the reply's
 * state value in code.
 */
package network;

import java.io.IOException;

public class ApiException extends IOException {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

}

/*
 * Turns an authorization code into a LoginUser marked with third-party type "weixin"; each call
 * builds a new LoginUser.
 */
package app.clock2;

import com.briroria.welverex.entity.LoginUser;

import java.util.concurrent.Callable;

public final class WeixinLoginTask implements Callable {
    public final String code;

    @Override
    public final Object call() {
        String code = this.code;
        LoginUser loginUser = new LoginUser();
        loginUser.setThirdType("weixin");
        loginUser.setCode(code);
        return loginUser;
    }

    public WeixinLoginTask(String code) {
        this.code = code;
    }
}

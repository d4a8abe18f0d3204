/*
 * Broadcast receiver that, for any intent it receives, registers the app with the WeChat SDK
 * through WxApiHolder.
 */
package app.clock2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WxRegisterReceiver extends BroadcastReceiver {


    public WxRegisterReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The field is read directly instead of through getApi, so an unset api raises
        // NullPointerException here.
        WxApiHolder.api.registerApp("YOUR_WEIXIN_APP_ID");
    }
}

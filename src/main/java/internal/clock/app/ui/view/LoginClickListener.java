/*
 * Starts HuaweiLoginActivity from the Context the listener was built with, each time its view is
 * clicked.
 */
package internal.clock.app.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.briroria.welverex.ui.activity.HuaweiLoginActivity;

/**
 * The Huawei ID button of HuaWeiLoginView: opens the Huawei sign-in screen.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final Context context;

    public LoginClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, HuaweiLoginActivity.class);
        // A context that is not an Activity, such as the application, has no task of its own, so
        // Android needs FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

/*
 * Dialog button handler that clears saved countdown data by writing an empty string under
 * key_countdown_time_data in shared preferences, whichever button was pressed.
 */
package com.briroria.welverex.view;

import android.content.DialogInterface;

import com.blankj.utilcode.util.SPUtils;

public class CountdownClearDialogListener implements DialogInterface.OnClickListener {
    public CountdownClearDialogListener(CountdownSceneActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SPUtils.getInstance().put("key_countdown_time_data", "");
    }
}

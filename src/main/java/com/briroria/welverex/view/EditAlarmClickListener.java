/*
 * Click handler for the alarm editor, chosen by option: 0 goes back, 1 opens the repeat dialog,
 * and any other value opens the ringtone picker. The dialog and the picker both start from the
 * alarm's current value. The repeat choice comes back through a CallbackDispatcher, and the
 * ringtone choice comes back as an activity result with request code 1002.
 */
package com.briroria.welverex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.dialog.RepeatDialogFragment;
import app.dispatch.CallbackDispatcher;

public final class EditAlarmClickListener implements View.OnClickListener {
    public final int option;
    public final EditAlarmActivity editAlarmActivity;

    public EditAlarmClickListener(EditAlarmActivity editAlarmActivity, int option) {
        this.option = option;
        this.editAlarmActivity = editAlarmActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (option) {
            case 0:
                editAlarmActivity.onBackPressed();
                break;
            case 1:
                // 选择重复方式
                RepeatDialogFragment repeatDialog = new RepeatDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("repeat", editAlarmActivity.alarm.getRepeat());
                repeatDialog.setArguments(bundle);
                // The listener is set after the arguments and before show, so it is in place by
                // the time the dialog can report a choice.
                repeatDialog.listener = new CallbackDispatcher(editAlarmActivity, 10);
                repeatDialog.show(editAlarmActivity.getSupportFragmentManager(), "AlarmRepeatDialog");
                break;
            default:
                // 选择铃声
                Intent intent = new Intent(editAlarmActivity, SelectRingtoneActivity.class);
                intent.putExtra("ringToneFileName", editAlarmActivity.alarm.getRingTong());
                // The activity must handle request code 1002 in its result callback to pick up the
                // chosen ringtone.
                editAlarmActivity.startActivityForResult(intent, 1002);
                break;
        }
    }
}

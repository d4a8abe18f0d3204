/*
 * Click handler for the alarm editor, chosen by option: 0 passes the alarm to the AlarmPresenter
 * and sends an Add_Clock report, and any other value opens the tag dialog. For option 0, editType
 * decides the flag given to enableAlarm. The report goes to the report API on an RxJava io thread,
 * and it carries a user id part only when someone is logged in.
 */
package com.briroria.welverex.view;

import android.os.Bundle;
import android.view.View;

import app.clock.UserSession;
import app.dialog.TagEditDialogFragment;
import app.dispatch.ActionConsumer;
import app.dispatch.AdDownloadConfirms;
import app.dispatch.CallbackHandler;
import network.ApiClients;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import app.clock.presenter.AlarmPresenter;
import io.reactivex.schedulers.Schedulers;

public final class EditAlarmTagClickListener implements View.OnClickListener {
    public final int option;
    public final EditAlarmActivity editAlarmActivity;

    public EditAlarmTagClickListener(EditAlarmActivity editAlarmActivity, int option) {
        this.option = option;
        this.editAlarmActivity = editAlarmActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (option) {
            case 0:
                // editType 0 calls enableAlarm with true and 1 calls it with false; any other
                // value skips the presenter but still sends the report.
                int state = editAlarmActivity.editType;
                if (state == 0) {
                    ((AlarmPresenter) editAlarmActivity.presenter).enableAlarm(editAlarmActivity.alarm, true);
                } else if (state == 1) {
                    ((AlarmPresenter) editAlarmActivity.presenter).enableAlarm(editAlarmActivity.alarm, false);
                }
                // Stays null when no user is logged in, so the report then carries no user id
                // part.
                RequestBody requestBody = null;
                // Any exception thrown while building or subscribing the report is caught and
                // ignored, so the click still finishes normally.
                try {
                    if (UserSession.getLoginUser() != null) {
                        Long userId = UserSession.getLoginUser().getId();
                        //上报数据
                        requestBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(userId));
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("text/plain"), "Add_Clock");
                    // The first three parts go as null, and fixed handlers receive success and
                    // error.
                    ApiClients.getReportApi().submitReport(null, null, null, body, requestBody)
                        .subscribeOn(Schedulers.io())
                        .subscribe(AdDownloadConfirms.ON_REPORTED, ActionConsumer.ON_REPORT_ERROR);
                } catch (Exception e) {
                }

                break;
            default:
                // 选择标签
                TagEditDialogFragment tagDialog = new TagEditDialogFragment();
                Bundle bundle = new Bundle();
                // Seeds the dialog with the alarm's current tag.
                bundle.putString("tag", editAlarmActivity.alarm.getTag());
                tagDialog.setArguments(bundle);
                // The chosen tag comes back through a CallbackHandler built on the activity.
                tagDialog.listener = new CallbackHandler(editAlarmActivity, 11);
                tagDialog.show(editAlarmActivity.getSupportFragmentManager(), "AlarmTagDialog");
                break;
        }
    }
}

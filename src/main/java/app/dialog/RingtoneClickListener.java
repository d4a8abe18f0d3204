/*
 * Handles two buttons of AddAlarmDialogFragment. Action 0 opens SelectRingtoneActivity with the
 * alarm's current ringtone file name under request code 1002, and the choice comes back to the
 * fragment's onActivityResult. Any other action dismisses the dialog.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import com.briroria.welverex.view.SelectRingtoneActivity;

public final class RingtoneClickListener implements View.OnClickListener {

    public final int action;
    public final AddAlarmDialogFragment fragment;

    public RingtoneClickListener(AddAlarmDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AddAlarmDialogFragment fragment = this.fragment;
                Intent intent = new Intent(fragment.getContext(), SelectRingtoneActivity.class);
                intent.putExtra("ringToneFileName", fragment.alarm.getRingTong());
                // Starting the activity through the fragment sends the result to the fragment's
                // own onActivityResult, where request code 1002 is checked.
                fragment.startActivityForResult(intent, 1002);
                break;
            }

            default: {
                fragment.dismiss();
                break;
            }
        }
    }
}

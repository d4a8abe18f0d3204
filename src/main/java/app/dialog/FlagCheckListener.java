/*
 * Copies a checkbox's checked state into a boolean array owned by the caller: listener index 0, 1
 * and 2 write slots 0, 2 and 4, and any other index writes slot 6, so the array needs at least
 * seven entries.
 */
package app.dialog;

import android.widget.CompoundButton;

public final class FlagCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final boolean[] flags; 

    public FlagCheckListener(boolean[] flags, int index) {
        this.index = index;
        this.flags = flags;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch(this.index) {
            case 0:
                flags[0] = isChecked;
                break;
            case 1:
                flags[2] = isChecked;
                break;
            case 2:
                flags[4] = isChecked;
                break;
            default:
                flags[6] = isChecked;
        }
    }
}

package app.dialog;

import android.widget.CompoundButton;

/**
 * The odd-slot partner of FlagCheckListener: writes checkbox states into the shared day array.
 * Indexes 0 and 1 map to slots 1 and 3, and any other index maps to slot 5.
 */
public final class CheckedFlagListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final boolean[] flags;

    public CheckedFlagListener(boolean[] flags, int index) {
        this.index = index;
        this.flags = flags;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.index) {
            case 0:
                flags[1] = isChecked;
                break;
            case 1:
                flags[3] = isChecked;
                break;
            default:
                flags[5] = isChecked;
        }
    }
}

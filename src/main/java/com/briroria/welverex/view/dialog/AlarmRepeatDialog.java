/*
 * Lets the user choose which of seven days an alarm repeats on, stored as a bit mask where day
 * index i owns bit 1 << i. The starting mask comes from the "repeat" argument in onCreate and is
 * unpacked into a boolean array in onCreateView, and each checkbox writes back into that array.
 * Only the confirm action packs the array into repeatFlags and reports it through
 * RepeatChangeListener. The other action closes without changing anything.
 */
package com.briroria.welverex.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.d.a.c_2;
import c.d.a.e_2;
import c.d.a.i.d_2;

import com.qq.e.R;

import java.util.Iterator;

public class AlarmRepeatDialog extends BaseDialog {

    public static final int DEFAULT_REPEAT = 0;

    /**
     * Set by the caller before showing and cleared in onDestroy, so the dialog holds no reference
     * to it afterwards.
     */
    public RepeatChangeListener listener;
    /**
     * Bit mask of repeat days, where 0 means no day is selected; it changes only when the confirm
     * action runs.
     */
    public int repeatFlags;

    public AlarmRepeatDialog() {
        repeatFlags = DEFAULT_REPEAT;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);

        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            // A bundle without the "repeat" key falls back to DEFAULT_REPEAT, that is, no days.
            repeatFlags = bundle.getInt("repeat", DEFAULT_REPEAT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(2131492929, container);

        // Unpacks bits 0 to 6; for example, flags 5 (binary 101) give true at indexes 0 and 2. Any
        // higher bits are ignored here and are lost when the mask is rebuilt on confirm.
        boolean[] repeats = new boolean[]{
                0 != (repeatFlags & (1)),
                0 != (repeatFlags & (1 << 1)),
                0 != (repeatFlags & (1 << 2)),
                0 != (repeatFlags & (1 << 3)),
                0 != (repeatFlags & (1 << 4)),
                0 != (repeatFlags & (1 << 5)),
                0 != (repeatFlags & (1 << 6))
        };

        for (int i = 0; i < 7; i++) {
            boolean repeat = repeats[i];
        }
        // index of the first checked day; the result is not used
        e_2 dayStream = e_2.F(0, 7);
        Iterator checkedDays = new d_2<>(dayStream.a, index -> repeats[(Integer) index]);
        c_2 firstChecked;
        if (checkedDays.hasNext()) {
            firstChecked = new c_2<>(checkedDays.next());
        } else {
            firstChecked = c_2.b;
        }
        Object firstDay = firstChecked.a;
        if (firstDay != null) {
            ((Integer) firstDay).intValue();
        }

        CheckBox monday = root.findViewById(2131296390);
        CheckBox tuesday = root.findViewById(2131296397);
        CheckBox wednesday = root.findViewById(2131296398);
        CheckBox thursday = root.findViewById(2131296396);
        CheckBox friday = root.findViewById(2131296388);
        CheckBox saturday = root.findViewById(2131296392);
        CheckBox sunday = root.findViewById(2131296395);

        // Index 0 drives the box held in monday and index 6 the one held in sunday, so the
        // checkboxes and the bit positions must keep this order.
        monday.setChecked(repeats[0]);
        tuesday.setChecked(repeats[1]);
        wednesday.setChecked(repeats[2]);
        thursday.setChecked(repeats[3]);
        friday.setChecked(repeats[4]);
        saturday.setChecked(repeats[5]);
        sunday.setChecked(repeats[6]);

        // Toggles only change the array the lambdas share, so closing without confirming discards
        // them.
        monday.setOnCheckedChangeListener((buttonView, isChecked) -> repeats[0] = isChecked);
        tuesday.setOnCheckedChangeListener((buttonView, isChecked) -> repeats[1] = isChecked);
        wednesday.setOnCheckedChangeListener((buttonView, isChecked) -> repeats[2] = isChecked);
        thursday.setOnCheckedChangeListener((buttonView, isChecked) -> repeats[3] = isChecked);
        friday.setOnCheckedChangeListener((buttonView, isChecked) -> repeats[4] = isChecked);
        saturday.setOnCheckedChangeListener((buttonView, isChecked) -> repeats[5] = isChecked);
        sunday.setOnCheckedChangeListener((buttonView, isChecked) -> repeats[6] = isChecked);

        root.findViewById(2131296943).setOnClickListener(v -> {
            // Day i sets bit 1 << i, as the flags were read above.
            int flags = 0;
            // For example, boxes at indexes 1 and 6 checked give 2 | 64 = 66.
            for (int i = 0; i < 7; i++) {
                if (repeats[i]) {
                    flags |= 1 << i;
                }
            }
            repeatFlags = flags;
            if (listener != null) {
                listener.onRepeatChanged(repeatFlags);
            }
            dismiss();
        });
        // Closes without touching repeatFlags or calling the listener.
        root.findViewById(2131296933).setOnClickListener(v -> dismiss());
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    public interface RepeatChangeListener {
        void onRepeatChanged(int repeatFlags);
    }
}

/*
 * Shows a full-screen dialog for choosing repeat days, stored as a seven-bit mask. onCreate reads
 * the mask from the "repeat" argument. onCreateView decodes it into one dayFlags array, which the
 * checkbox listeners and the confirm listener all share, so changes made through the checkboxes
 * are what confirming sees. The listener reference is cleared in onDestroy.
 */
package app.dialog;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import java.util.Iterator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import app.dispatch.CallbackDispatcher;
import com.briroria.welverex.view.ActionClickListener;
import com.qq.e.R;

public class RepeatDialogFragment extends BaseFullScreenDialog {
    /**
     * A mask of 0 has no day bit set.
     */
    public static final int DEFAULT_REPEAT = 0;

    /**
     * Bit value 1<<i maps to flag index i. For example, repeat 5 (1+4) sets indexes 0 and 2.
     */
    public int repeat = DEFAULT_REPEAT;
    public RepeatListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A no-title style with the full-screen dialog theme.
        setStyle(1, R.style.DialogFullScreen);

        Bundle arguments = getArguments();
        // A missing or empty argument bundle keeps the default, and a bundle without the key also
        // yields 0.
        if (arguments != null && !arguments.isEmpty()) {
            repeat = arguments.getInt("repeat", DEFAULT_REPEAT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131492928, container);

        int repeatValue = repeat;
        // Each entry tests one bit. For example, repeat 65 (64+1) sets dayFlags[0] and dayFlags[6]
        // and leaves the rest false.
        boolean[] dayFlags = {
                1 == (repeatValue & 1),
                2 == (repeatValue & 2),
                4 == (repeatValue & 4),
                8 == (repeatValue & 8),
                16 == (repeatValue & 16),
                32 == (repeatValue & 32),
                64 == (repeatValue & 64),
        };
        for (int i = 0; i < 7; i++) {
            boolean dayFlag = dayFlags[i];
        }

        // Find the first day index in 0..6 accepted by the dispatcher and hand it on
        Iterator matches = Stream.rangeClosed(0, 6).filter(new CallbackDispatcher(dayFlags, 14)).iterator();
        // The first value the filter accepts is wrapped in an Optional, and it stays empty when
        // nothing matches.
        Optional firstMatch;
        if (matches.hasNext()) {
            Object match = matches.next();
            firstMatch = Optional.of(match);
        } else {
            firstMatch = Optional.empty();
        }
        CallbackDispatcher consumer = new CallbackDispatcher(this, 15);
        // orElse(null) together with the null check means the consumer is called only when a match
        // exists.
        Object value = firstMatch.orElse(null);
        if (value != null) {
            consumer.accept(value);
        }

        CheckBox checkBoxMon = rootView.findViewById(2131296404);
        CheckBox checkBoxTue = rootView.findViewById(2131296411);
        CheckBox checkBoxWed = rootView.findViewById(2131296412);
        CheckBox checkBoxThu = rootView.findViewById(2131296410);
        CheckBox checkBoxFri = rootView.findViewById(2131296402);
        CheckBox checkBoxSat = rootView.findViewById(2131296406);
        CheckBox checkBoxSun = rootView.findViewById(2131296409);

        // The flags are applied in index order to the boxes named Mon through Sun, so bit 1 drives
        // the first box and bit 64 the last.
        checkBoxMon.setChecked(dayFlags[0]);
        checkBoxTue.setChecked(dayFlags[1]);
        checkBoxWed.setChecked(dayFlags[2]);
        checkBoxThu.setChecked(dayFlags[3]);
        checkBoxFri.setChecked(dayFlags[4]);
        checkBoxSat.setChecked(dayFlags[5]);
        checkBoxSun.setChecked(dayFlags[6]);

        // Every checkbox listener holds the same dayFlags array, so their changes are visible to
        // the confirm listener without copying.
        checkBoxMon.setOnCheckedChangeListener(new FlagCheckListener(dayFlags, 0));
        checkBoxTue.setOnCheckedChangeListener(new CheckedFlagListener(dayFlags, 0));
        checkBoxWed.setOnCheckedChangeListener(new FlagCheckListener(dayFlags, 1));
        checkBoxThu.setOnCheckedChangeListener(new CheckedFlagListener(dayFlags, 1));
        checkBoxFri.setOnCheckedChangeListener(new FlagCheckListener(dayFlags, 2));
        checkBoxSat.setOnCheckedChangeListener(new CheckedFlagListener(dayFlags, 2));
        checkBoxSun.setOnCheckedChangeListener(new FlagCheckListener(dayFlags, 3));

        // The confirm view gets DialogClickListener with this fragment and the shared flags
        // (action 1). The other view gets ActionClickListener action 7.
        rootView.findViewById(2131296971).setOnClickListener(new DialogClickListener(this, dayFlags, 1));
        rootView.findViewById(2131296961).setOnClickListener(new ActionClickListener(this, 7));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener on destroy stops the fragment from holding the caller after it is
        // gone.
        listener = null;
    }

    public interface RepeatListener {}
}

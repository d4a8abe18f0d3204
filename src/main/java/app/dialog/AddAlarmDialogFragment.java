/*
 * Builds a full-screen dialog for setting up a countdown scene: the user picks hours, minutes and
 * seconds on three digital wheels, names the scene, and chooses a ringtone and a white-noise
 * entry. onCreateView binds the views into an AddAlarmBinding, builds a default Alarm that holds
 * the ringtone, and attaches click handlers from RingtoneClickListener and SceneClickListener.
 * Those handlers read the public fields binding, alarm, musicVideoName and callback, so
 * onCreateView must have run before any of them fires. A ringtone choice comes back through
 * onActivityResult, which updates alarm and its label, and confirming hands the total seconds,
 * name, ringtone and white-noise name to callback.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.databinding.AddAlarmBinding;
import app.dispatch.DispatchRunnable;
import app.clock2.RingToneLoader;
import app.clock2.TypefaceCache;
import app.util.ViewFinder;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.entity.RingTone;
import com.briroria.welverex.view.custom.DigitalWheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddAlarmDialogFragment extends BaseFullScreenDialog {

    /**
     * View binding created in onCreateView. It is null until then, and every click listener that
     * takes this fragment dereferences it.
     */
    public AddAlarmBinding binding;
    /**
     * Default alarm built in onCreateView. Only its ringtone file name changes afterwards, in
     * onActivityResult, and that name is read when opening the picker and when confirming.
     */
    public Alarm alarm;
    /**
     * Receiver of a confirmed scene, set by the caller. When it is null, confirming still
     * validates the input and updates the name counter, but nothing is delivered.
     */
    public AlarmListener callback;
    /**
     * Name of the white-noise entry. It starts as a string resource, is shown in tvWhiteNoise, and
     * is passed both to the white-noise dialog and to the confirm callback.
     */
    public String musicVideoName;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background and zero dim mean only the layout's own drawing
                // is visible and the screen behind is not darkened.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setDimAmount(0f);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String ringName = data.getStringExtra("ringToneRingName");
            String ringFileName = data.getStringExtra("ringToneFileName");
            // The picker started by RingtoneClickListener uses request code 1002 and answers with
            // result code 1001. Only that pair changes state; null data or any other code pair
            // leaves the alarm and label untouched, even though both extras are read first.
            if (requestCode == 1002 && resultCode == 1001) {
                alarm.setRingTong(ringFileName);
                binding.tvRingtone.setText(ringName);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, combined with the theme resource passed
        // alongside it.
        setStyle(1, 2131886332);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131492936, container, false);
        // Bind every required child view; the id of the first missing one is reported
        int missingId = 2131296516;
        EditText etSceneName = (EditText) ViewFinder.findChildViewById(view, 2131296516);
        if (etSceneName != null) {
            missingId = 2131296549;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(view, 2131296549);
            if (frameLayout != null) {
                missingId = 2131296622;
                ImageView firstImageView = (ImageView) ViewFinder.findChildViewById(view, 2131296622);
                if (firstImageView != null) {
                    missingId = 2131296623;
                    ImageView secondImageView = (ImageView) ViewFinder.findChildViewById(view, 2131296623);
                    if (secondImageView != null) {
                        missingId = 2131296687;
                        RelativeLayout firstRelativeLayout = (RelativeLayout) ViewFinder.findChildViewById(view, 2131296687);
                        if (firstRelativeLayout != null) {
                            missingId = 2131296688;
                            RelativeLayout secondRelativeLayout = (RelativeLayout) ViewFinder.findChildViewById(view, 2131296688);
                            if (secondRelativeLayout != null) {
                                missingId = 2131296797;
                                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131296797);
                                if (linearLayout != null) {
                                    missingId = 2131296939;
                                    TextView firstTextView = (TextView) ViewFinder.findChildViewById(view, 2131296939);
                                    if (firstTextView != null) {
                                        missingId = 2131296940;
                                        TextView secondTextView = (TextView) ViewFinder.findChildViewById(view, 2131296940);
                                        if (secondTextView != null) {
                                            missingId = 2131296961;
                                            TextView thirdTextView = (TextView) ViewFinder.findChildViewById(view, 2131296961);
                                            if (thirdTextView != null) {
                                                missingId = 2131296965;
                                                TextView fourthTextView = (TextView) ViewFinder.findChildViewById(view, 2131296965);
                                                if (fourthTextView != null) {
                                                    missingId = 2131296966;
                                                    TextView fifthTextView = (TextView) ViewFinder.findChildViewById(view, 2131296966);
                                                    if (fifthTextView != null) {
                                                        missingId = 2131297054;
                                                        TextView sixthTextView = (TextView) ViewFinder.findChildViewById(view, 2131297054);
                                                        if (sixthTextView != null) {
                                                            missingId = 2131297162;
                                                            DigitalWheelView hourWheel = (DigitalWheelView) ViewFinder.findChildViewById(view, 2131297162);
                                                            if (hourWheel != null) {
                                                                missingId = 2131297163;
                                                                DigitalWheelView minuteWheel = (DigitalWheelView) ViewFinder.findChildViewById(view, 2131297163);
                                                                if (minuteWheel != null) {
                                                                    missingId = 2131297164;
                                                                    DigitalWheelView secondWheel = (DigitalWheelView) ViewFinder.findChildViewById(view, 2131297164);
                                                                    if (secondWheel != null) {
                                                                        // Reached only when all sixteen child lookups
                                                                        // succeeded. The root view itself is cast to
                                                                        // ConstraintLayout without a check.
                                                                        binding = new AddAlarmBinding((ConstraintLayout) view, etSceneName,
                                                                                frameLayout, firstImageView, secondImageView,
                                                                                firstRelativeLayout, secondRelativeLayout, linearLayout,
                                                                                firstTextView, secondTextView, thirdTextView,
                                                                                fourthTextView, fifthTextView, sixthTextView,
                                                                                hourWheel, minuteWheel, secondWheel);
                                                                        // Each wheel gets its tip text. The hour wheel is
                                                                        // reached through the local variable and the other
                                                                        // two through the binding, which hold the same
                                                                        // views.
                                                                        hourWheel.setTip(getString(2131820742));
                                                                        binding.wheelMinute.setTip(getString(2131820768));
                                                                        binding.wheelSecond.setTip(getString(2131820825));

                                                                        // Both digital readouts share one seven-segment
                                                                        // typeface, loaded by file name through
                                                                        // TypefaceCache.
                                                                        Typeface typeface = TypefaceCache.loadTypeface("DSEG7Classic-Regular.ttf");
                                                                        binding.tvDigitalPrimary.setTypeface(typeface);
                                                                        binding.tvDigitalSecondary.setTypeface(typeface);

                                                                        // The default alarm time is one minute ahead of now.
                                                                        // At 23:59, Calendar rolls over to 00:00 of the next
                                                                        // day, giving hour 0 and minute 0.
                                                                        Calendar calendar = Calendar.getInstance();
                                                                        calendar.add(Calendar.MINUTE, 1);
                                                                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                                                                        int minute = calendar.get(Calendar.MINUTE);
                                                                        // The local alarm shadows the field until it is
                                                                        // stored on the next line. It starts with repeat 0,
                                                                        // ringtone file "a0", remind-later and enabled set,
                                                                        // and a tag from a string resource.
                                                                        Alarm alarm = Alarm.builder()
                                                                                .hour(hour)
                                                                                .minute(minute).repeat(0)
                                                                                .tag(getString(2131820602)).ringTong("a0")
                                                                                .isRemindMeLater(true).isEnable(true).build();
                                                                        this.alarm = alarm;

                                                                        // The ringtone label comes from looking up the file
                                                                        // name in RingToneLoader. A failed lookup leaves the
                                                                        // label empty instead of throwing.
                                                                        RingTone ringTone = RingToneLoader.findRingTone(alarm.getRingTong());
                                                                        binding.tvRingtone.setText(ringTone != null ? ringTone.getRingName() : "");
                                                                        // Action codes: RingtoneClickListener 0 opens the
                                                                        // ringtone picker and 1 dismisses;
                                                                        // SceneClickListener 0 opens the white-noise dialog,
                                                                        // 1 confirms, and 2 hides the keyboard.
                                                                        binding.layoutRingtone.setOnClickListener(new RingtoneClickListener(this, 0));
                                                                        binding.layoutWhiteNoise.setOnClickListener(new SceneClickListener(this, 0));
                                                                        binding.btnCancel.setOnClickListener(new RingtoneClickListener(this, 1));
                                                                        binding.btnConfirm.setOnClickListener(new SceneClickListener(this, 1));
                                                                        // The hint is a formatted string that takes the
                                                                        // default_scene_name counter from SharedPreferences
                                                                        // (default 1). SceneClickListener increments this
                                                                        // counter whenever the hint is used as the name, so
                                                                        // unnamed scenes get 1, 2, 3 and so on.
                                                                        binding.etSceneName.setHint(getString(2131820735,
                                                                                SPUtils.getInstance().getInt("default_scene_name", 1)));

                                                                        // Posting defers DispatchRunnable action 13 to the
                                                                        // view's message queue instead of running it while
                                                                        // the view is still being created.
                                                                        binding.etSceneName.post(new DispatchRunnable(this, 13));

                                                                        // Tapping the background runs SceneClickListener
                                                                        // action 2, which hides the soft keyboard.
                                                                        binding.root.setOnClickListener(new SceneClickListener(this, 2));

                                                                        String musicVideoName = getString(2131820685);
                                                                        this.musicVideoName = musicVideoName;
                                                                        binding.tvWhiteNoise.setText(musicVideoName);
                                                                        Bundle arguments = getArguments();
                                                                        if (arguments != null) {
                                                                            arguments.getInt("Seconds");
                                                                        }

                                                                        // Hour labels run from 00 to 23, zero-padded: i=7
                                                                        // gives "07" and i=12 gives "12". The confirm
                                                                        // handler parses them with Integer.parseInt, which
                                                                        // accepts the leading zero.
                                                                        List<String> hours = new ArrayList<>();
                                                                        for (int i = 0; i < 24; i++) {
                                                                            if (i < 10) {
                                                                                hours.add("0" + i);
                                                                            } else {
                                                                                hours.add("" + i);
                                                                            }
                                                                        }
                                                                        binding.wheelHour.setWheelData(hours);
                                                                        // Second labels run from 00 to 59 with the same
                                                                        // padding.
                                                                        List<String> seconds = new ArrayList<>();
                                                                        for (int i = 0; i < 60; i++) {
                                                                            if (i < 10) {
                                                                                seconds.add("0" + i);
                                                                            } else {
                                                                                seconds.add("" + i);
                                                                            }
                                                                        }
                                                                        binding.wheelSecond.setWheelData(seconds);
                                                                        // Minute labels also run from 00 to 59. They are
                                                                        // filled after the second wheel, and order does not
                                                                        // matter because each wheel has its own list.
                                                                        List<String> minutes = new ArrayList<>();
                                                                        for (int i = 0; i < 60; ++i) {
                                                                            if (i < 10) minutes.add( "0" + i);
                                                                            else minutes.add( ""+i);
                                                                        }
                                                                        this.binding.wheelMinute.setWheelData(minutes);
                                                                        // Index 20 is the label "20", so the minute wheel
                                                                        // opens on twenty. No position is set here for the
                                                                        // hour or second wheel.
                                                                        binding.wheelMinute.setCurrentPosition(20);
                                                                        return binding.root;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns missingId into its
        // "package:type/entry" form for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The transaction is committed with commitAllowingStateLoss and not added to the back
        // stack, so showing the dialog after the host has saved its state does not throw. Any
        // IllegalStateException from the transaction is caught and dropped.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.toString();
        }
    }

    public interface AlarmListener {
        /**
         * Receives the scene name, the total countdown in seconds, the ringtone file name and the
         * white-noise name, in the order SceneClickListener passes them.
         */
        void onSceneConfirmed(String sceneName, int countdownSecond, String ringtoneName, String whiteNoise);
    }
}

/*
 * Decides whether to offer an app update and shows it in a full-screen dialog. showIfNewer reads
 * the stored config JSON and compares its version with the installed version name through
 * compareVersion. It skips a version the user postponed unless that update is forced. The dialog
 * keeps the AppUpdate in a field and saves it as JSON so a recreated instance can rebuild its
 * views. For an optional update it starts a ten-second timer that dismisses the dialog; a forced
 * update hides the later and close controls and leaves the timer unstarted.
 */
package app.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.entity.config.AppConfig;

import com.briroria.welverex.entity.config.AppUpdate;
import com.briroria.welverex.view.ViewClickHandler;
import com.qq.e.R;

import helper.StringHelper;

/**
 * Application update prompt.
 */
public class AppUpdateDialog extends BaseFullScreenDialog {

    public static final int DEFAULT_MODE = 0;

    public TextView countdownText;
    /**
     * Must be non-null before onCreateView, which reads it without a check; it comes from the
     * one-argument constructor or from the saved state.
     */
    public AppUpdate update;
    /**
     * Created on every onCreateView and cancelled in onDestroy, so it cannot dismiss the dialog
     * after it is gone.
     */
    public CountDownTimer dismissTimer;
    public TextView releaseNoteView;
    public TextView laterButton;
    public TextView versionView;
    public ImageView closeIcon;

    public AppUpdateDialog() {
    }

    public AppUpdateDialog(AppUpdate appUpdate) {
        this.update = appUpdate;
    }

    /**
     * The opener: shows the update that the stored config/get answer (APP_CONFIG) offers when it
     * is newer than this app, unless the user chose "later" for that version and it is not forced.
     */
    public static void showIfNewer(FragmentActivity activity) {
        AppConfig config = GsonUtils.fromJson(SPUtils.getInstance().getString("APP_CONFIG"), AppConfig.class);
        AppUpdate appUpdate = config == null ? null : config.getUpdate();
        if (appUpdate == null || appUpdate.getVersion() == null
                || compareVersion(appUpdate.getVersion(), AppUtils.getAppVersionName()) <= 0) {
            return;
        }
        // getIsForce may return null, which counts as not forced.
        boolean force = Boolean.TRUE.equals(appUpdate.getIsForce());
        // A postponed version is skipped only while it equals the stored string exactly; any newer
        // version shows the dialog again.
        if (!force && appUpdate.getVersion().equals(SPUtils.getInstance().getString("UPGRADE_JUMP_VERSION"))) {
            return;
        }
        // Writes the normalized flag back so onCreateView can unbox getIsForce without meeting
        // null.
        appUpdate.setIsForce(force);
        new AppUpdateDialog(appUpdate).show(activity.getSupportFragmentManager(), "UpgradeDialog");
    }

    /** Compares dotted version names part by part as numbers: "4.10" is newer than "4.9". */
    public static int compareVersion(String a, String b) {
        // Callers must pass a non-null a, which showIfNewer guarantees. A null b acts as an
        // all-zero version, and missing parts on either side count as 0, so "1.2" equals "1.2.0".
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parsePart(x[i]) : 0;
            int q = i < y.length ? parsePart(y[i]) : 0;
            if (p != q) {
                // The first differing part decides: "2.1.3" against "2.1.10" stops at the third
                // part, 3 against 10, and gives a negative result.
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        try {
            // Non-digits are stripped, so "3b" reads as 3. A part with no digits, or with too many
            // to fit an int, throws and counts as 0.
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
        // Recreation goes through the no-argument constructor, so the JSON saved in
        // onSaveInstanceState is the only way to get the update back.
        if (savedInstanceState != null) {
            update = GsonUtils.fromJson(savedInstanceState.getString("update"), AppUpdate.class);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("update", GsonUtils.toJson(update));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.app_update_dialog, container);
        rootView.findViewById(R.id.close_button)
                .setOnClickListener(new UpdateClickListener(this, 0));

        rootView.findViewById(R.id.btn_later).setOnClickListener(new ViewClickHandler(this, 22));

        rootView.findViewById(R.id.upgrade_button)
                .setOnClickListener(new UpdateClickListener(this, 1));

        countdownText = rootView.findViewById(R.id.countdown_view);
        releaseNoteView = rootView.findViewById(R.id.release_note_view);
        laterButton = rootView.findViewById(R.id.btn_later);
        versionView = rootView.findViewById(R.id.tv_version);
        closeIcon = rootView.findViewById(R.id.close_button);

        releaseNoteView.setMovementMethod(ScrollingMovementMethod.getInstance());
        releaseNoteView.setText(update.getReleaseNote());
        versionView.setText(StringHelper.prefix("v").append(update.getVersion()).toString());

        // Ten seconds with one-second ticks; it is built for every update but started only in the
        // optional branch below.
        dismissTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: at 9400 ms left, 9 plus 1 shows 10, so the first
                // tick does not show 9.
                int seconds = (int) millisUntilFinished / 1000;
                if (millisUntilFinished % 1000 > 0) {
                    seconds++;
                }
                countdownText.setText(AppUpdateDialog.this.getString(R.string.dialog_title_app_update_countdown, seconds));
            }

            @Override
            public void onFinish() {
                // Allows state loss because the timer can fire after the host has saved its state,
                // when a plain dismiss would throw.
                AppUpdateDialog.this.dismissAllowingStateLoss();
            }
        };
        if (!update.getIsForce()) {
            countdownText.setVisibility(View.VISIBLE);
            laterButton.setVisibility(View.VISIBLE);
            closeIcon.setVisibility(View.VISIBLE);
            if (dismissTimer != null) {
                dismissTimer.start();
            }
        } else {
            countdownText.setVisibility(View.INVISIBLE);
            laterButton.setVisibility(View.GONE);
            // No close button for a forced update.
            closeIcon.setVisibility(View.INVISIBLE);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dismissTimer != null) {
            dismissTimer.cancel();
        }
    }
}

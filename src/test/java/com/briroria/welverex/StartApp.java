package com.briroria.welverex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briroria.welverex.view.ClockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.clock.WeatherScripts;
import server.BackendServer;

/**
 * The start command (README): runs the program in Robolectric, its Android host, from the manifest:
 * BaseApplication as the manifest names it, then the MAIN/LAUNCHER activity, with the backend
 * stand-in running on this machine. For each screen it prints the activity, the dialogs showing and
 * their visible texts, and writes target/screens/NN-Name.png. On a first run it agrees to the
 * consent dialog and follows the program on to the next screen.
 * Not a test of its own: the name keeps it out of `mvn verify`; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private int screen;

    @Test
    public void start() throws Exception {
        // the stand-in and the package's signing certificate, which the app signs its requests with
        BackendServer server = TestServer.get();
        try {
            System.out.println("== Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launch, 0);
            if (launchers.isEmpty()) {
                System.out.println("== The manifest names no MAIN/LAUNCHER activity");
                return;
            }
            Class<? extends Activity> next = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
            Activity activity = null;
            for (int step = 0; step < 4 && next != null; step++) {
                activity = Robolectric.buildActivity(next).setup().get();
                settle();
                report(activity);
                if (agreeToConsent(activity)) {
                    settle();
                    report(activity);
                }
                System.out.println("   backend requests so far: " + server.requests());
                if (activity instanceof ClockActivity && ((ClockActivity) activity).weatherWebView != null) {
                    // Robolectric's WebView fetches nothing and runs no script: the page it was asked for, and the script
                    System.out.println("   weather WebView requested: " + ((ClockActivity) activity).weatherWebView.getUrl()
                            + ", script " + WeatherScripts.weatherScriptPath + ": " + new File(WeatherScripts.weatherScriptPath).length() + " bytes");
                }
                Intent started = shadowOf(activity).getNextStartedActivity();
                next = null;
                if (started != null && started.getComponent() != null) {
                    next = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                }
            }
        } finally {
            // TestServer keeps its one stand-in for the whole JVM; the JVM's end stops it
            System.out.println("== NTP synced with the stand-in: " + ntp.NtpClient.isSynced());
        }
    }

    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Clicks the consent dialog's agree button when it is showing (first run). */
    private static boolean agreeToConsent(Activity activity) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing() || dialog.getWindow() == null) {
                continue;
            }
            View agree = dialog.getWindow().getDecorView().findViewById(R.id.agree_button);
            if (agree != null) {
                System.out.println("== Agreeing to the consent dialog");
                agree.performClick();
                return true;
            }
        }
        return false;
    }

    private void report(Activity activity) throws Exception {
        screen++;
        System.out.println("== Screen " + screen + ": " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("   texts: " + texts);
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing() || dialog.getWindow() == null) {
                continue;
            }
            View dialogView = dialog.getWindow().getDecorView();
            List<String> dialogTexts = new ArrayList<>();
            collectTexts(dialogView, dialogTexts);
            System.out.println("   dialog " + dialog.getClass().getName() + ": " + dialogTexts);
            canvas.save();
            canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                String s = text.toString().replace('\n', ' ');
                texts.add(s.length() > 80 ? s.substring(0, 80) + "…" : s);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}

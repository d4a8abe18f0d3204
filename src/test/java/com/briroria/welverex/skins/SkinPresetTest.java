/*
 * Tests choosing a preset skin from the main screen, and holds the helpers the other skin tests
 * share. idle runs the paused main looper, openSkinList opens the list dialog, tapItem lays out
 * and taps one entry, and awaitReport polls the test server for a matching report. The test taps
 * entry 4 and checks the applied skin, its stored JSON, the new clock view and its parent, and the
 * Use_Skin report.
 */
package com.briroria.welverex.skins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.DialogSkinEnum;
import com.briroria.welverex.entity.Skin;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.custom.ClockPageTurningView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.dialog.SkinListDialog;
import server.BackendServer;

/** The main screen's skin button lists the preset skins; choosing one applies and reports it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinPresetTest {

    @After
    public void tearDown() {
        BaseApplication.currentSkin = null;
        SPUtils.getInstance("com.briroria.welverex").remove("current_skin");
    }

    /**
     * Three passes of 500 ms each move the looper clock 1.5 s in all, so work posted during an
     * earlier pass also gets to run.
     */
    static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** Opens the skin list from the main screen's skin button. */
    static SkinListDialog openSkinList(ClockActivity activity) {
        activity.binding.skinView.performClick();
        idle();
        SkinListDialog dialog = activity.skinDialog;
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    /** Taps the preview of the item at position, as a finger would. */
    static void tapItem(SkinListDialog dialog, int position) {
        // Scrolling first brings the target position into the adapter's bound range before layout.
        RecyclerView list = dialog.skinList;
        list.scrollToPosition(position);
        idle();
        // A wide 4000 by 200 size is forced so that later positions also get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 200);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position + " is laid out", holder);
        // The click goes to the R.id.skin child of the item, not to the item root.
        holder.itemView.findViewById(R.id.skin).performClick();
        idle();
    }

    /** The newest report of this type whose config names the text, waiting for the Rx io thread. */
    static BackendServer.Report awaitReport(BackendServer server, String type, String text) throws InterruptedException {
        // Up to 300 rounds of 10 ms, about three seconds; the reports arrive from another thread,
        // so a single look could miss them.
        for (int i = 0; i < 300; i++) {
            for (BackendServer.Report r : server.reports(type)) {
                // Reports with a null config are skipped, and the first match in the order the
                // server lists them is returned.
                if (r.resourceConfig() != null && r.resourceConfig().contains(text)) {
                    return r;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void choosingAPresetSkinAppliesStoresReportsAndRebuildsTheClock() throws Exception {
        BackendServer server = TestServer.get();
        ClockActivity activity = Robolectric.buildActivity(ClockActivity.class).setup().get();
        idle();
        SkinListDialog dialog = openSkinList(activity);
        // The list holds exactly one entry per DialogSkinEnum constant.
        assertEquals(DialogSkinEnum.values().length, dialog.skinAdapter.getData().size());

        // Index 4 is a free page-turning variant that inherits from skin_page_turning_green.
        tapItem(dialog, 4);

        Skin current = BaseApplication.loadCurrentSkin();
        assertEquals("page_turning_white", current.getName());
        // Type 2 and the parent bundle must survive storing, and the stored string is checked for
        // the quoted skin name.
        assertEquals(2, current.getType());
        assertEquals("page_turning_green", current.getParentBundle());
        String stored = SPUtils.getInstance("com.briroria.welverex").getString("current_skin");
        assertTrue(stored.contains("\"page_turning_white\""));
        // The clock view is rebuilt as the page-turning class and attached to the clock container.
        assertTrue(activity.clockView instanceof ClockPageTurningView);
        assertTrue(activity.clockView.getParent() == activity.binding.clockContainer);

        BackendServer.Report report = awaitReport(server, "Use_Skin", "page_turning_white");
        assertNotNull(report);
        // The report must carry an uploaded part under the key file.
        assertTrue(report.files.containsKey("file"));

        // Dismissing the dialog must reset the activity's skinDialogShowing flag.
        dialog.dismiss();
        idle();
        assertFalse(activity.skinDialogShowing);
    }
}

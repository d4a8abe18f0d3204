/*
 * Drives the custom skin picker end to end under Robolectric: each test opens the skin list from
 * ClockActivity, opens the picker from the list's footer, and taps items in its colour or
 * background lists. The colour test checks that one tap rewrites the stored skin and replaces the
 * clock view, and that confirm dismisses the picker. The album test registers a ContentProvider
 * under the MediaStore authority that answers with one PNG row. It then walks through a cancelled
 * pick, followed by a real pick, crop and save. It checks that the saved file becomes the
 * background and that closing the picker sends a Use_Custom_Skin report. tearDown clears both the
 * static skin and the stored one so the next test starts from the default.
 */
package com.briroria.welverex.skins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.ImageSelectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;

import app.dialog.PhotoPreviewDialog;
import app.dialog.SkinListDialog;
import app.dialog.SkinPickerDialog;
import common.Constants;

/** The custom skin picker changes colours or sets a cropped album photo as background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinCustomTest {

    /** The device's MediaStore holding the given image rows. */
    static final class MediaStoreStandIn extends ContentProvider {
        /**
         * Returned unchanged from every query, whatever the URI, projection or selection, so each
         * call hands out the same cursor object.
         */
        private final Cursor cursor;

        MediaStoreStandIn(Cursor cursor) {
            this.cursor = cursor;
        }

        /**
         * Returning true marks the provider ready; only query gives data, while the other methods
         * return null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return cursor; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Clears both the in-memory skin and the persisted key, so the next test does not see the
     * choice this test made.
     */
    @After
    public void tearDown() {
        BaseApplication.currentSkin = null;
        SPUtils.getInstance("com.briroria.welverex").remove("current_skin");
    }

    private static void click(RecyclerView list, int position) {
        // The list is measured and laid out at a fixed 2000 by 300 so its items get view holders;
        // a position that is not bound yet gives null and fails the assertion below.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 300);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position, holder);
        // The click goes to the whole item view, then the looper is run so the work the click
        // posts completes.
        holder.itemView.performClick();
        SkinPresetTest.idle();
    }

    /**
     * Opens the skin list, taps the first child of the adapter's footer layout, and returns the
     * picker the list holds after asserting that it is showing.
     */
    private SkinPickerDialog openPicker(ClockActivity activity) {
        SkinListDialog list = SkinPresetTest.openSkinList(activity);
        list.skinAdapter.getFooterLayout().getChildAt(0).performClick();
        SkinPresetTest.idle();
        SkinPickerDialog picker = list.picker;
        assertNotNull(picker);
        assertTrue(picker.getDialog().isShowing());
        return picker;
    }

    @Test
    public void fontColourAppliesToTheClock() {
        TestServer.get();
        ClockActivity activity = Robolectric.buildActivity(ClockActivity.class).setup().get();
        SkinPresetTest.idle();
        SkinPickerDialog picker = openPicker(activity);
        // Kept so the test can prove, by reference, that the colour change replaces the clock view
        // instead of updating it.
        View oldClock = activity.clockView;
        // Position 1 of the font colour list is the swatch that the assertions below expect as
        // #FFD54F.
        click(picker.binding.fontColorList, 1);
        assertEquals("#FFD54F", BaseApplication.loadCurrentSkin().getFontColor());
        // The stored skin string is only checked to contain the colour; it is not parsed.
        assertTrue(SPUtils.getInstance("com.briroria.welverex").getString("current_skin").contains("#FFD54F"));
        assertTrue(activity.clockView != oldClock);
        assertEquals("#FFD54F", activity.clockView.skin.getFontColor());
        // Confirm removes the picker fragment, and isAdded turns false once the looper runs.
        picker.binding.confirmButton.performClick();
        SkinPresetTest.idle();
        assertFalse(picker.isAdded());
    }

    @Test
    public void albumPhotoIsCroppedSavedAndShownAndACancelledPickChangesNothing() throws Exception {
        TestServer.get();
        // One photo on the device, in the MediaStore the album reads.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A 400 by 300 solid blue PNG in the cache directory is the only photo; its middle, (200,
        // 150), is the zoom centre used later.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The columns follow MediaStore's image columns; the row's id 7 later names the saved file
        // 7.webp and the CUSTOM_BG_ID extra.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "bucket_id", "bucket_display_name", "_size"});
        cursor.addRow(new Object[]{7L, photo.getPath(), "b1", "Camera", photo.length()});
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreStandIn(cursor));
        // Both image-read permissions are granted up front so no permission request interrupts the
        // pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);

        ClockActivity activity = Robolectric.buildActivity(ClockActivity.class).setup().get();
        SkinPresetTest.idle();
        SkinPickerDialog picker = openPicker(activity);
        // Snapshot of the stored skin, compared after the cancelled pick.
        String before = SPUtils.getInstance("com.briroria.welverex").getString("current_skin");

        // A cancelled pick leaves the skin as it was.
        click(picker.binding.backgroundList, 0);
        // Tapping background item 0 starts ImageSelectActivity; Robolectric records the intent
        // instead of launching it.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        // Delivering RESULT_CANCELED with no data must leave the stored skin string equal to the
        // snapshot.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        SkinPresetTest.idle();
        assertEquals(before, SPUtils.getInstance("com.briroria.welverex").getString("current_skin"));

        click(picker.binding.backgroundList, 0);
        pick = shadowOf(activity).getNextStartedActivity();
        // The recorded intent builds the album activity, so the album gets the same extras the
        // picker sent.
        ImageSelectActivity album = Robolectric.buildActivity(ImageSelectActivity.class, pick).setup().get();
        // The photo list fills off the main thread, so the loop polls up to 200 times, sleeping 10
        // ms and running the looper each time, for about two seconds at most before the size
        // check.
        for (int i = 0; i < 200 && album.photoAdapter.getData().isEmpty(); i++) {
            Thread.sleep(10);
            SkinPresetTest.idle();
        }
        assertEquals(1, album.photoAdapter.getData().size());
        click(album.binding.photoRecycler, 0);
        // The preview dialog is found by the tag it is added with.
        PhotoPreviewDialog crop = (PhotoPreviewDialog) album.getSupportFragmentManager().findFragmentByTag("ImageCutDialog");
        assertNotNull(crop);
        // The same bounded wait, this time for the crop dialog's bitmap to be decoded.
        for (int i = 0; i < 200 && crop.bitmap == null; i++) {
            Thread.sleep(10);
            SkinPresetTest.idle();
        }
        assertNotNull(crop.bitmap);
        // One frame drawn, as the screen would, so the crop view sizes its image.
        View decor = crop.getDialog().getWindow().getDecorView();
        // Width and height are clamped to at least 1 because Bitmap.createBitmap throws on a zero
        // dimension, which the decor view has until it is laid out.
        decor.draw(new android.graphics.Canvas(Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888)));
        SkinPresetTest.idle();
        // The user zooms the photo to fill the crop window.
        crop.binding.imageOriginView.setScaleAndCenter(1.5f, new android.graphics.PointF(200, 150));
        decor.draw(new android.graphics.Canvas(Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888)));
        SkinPresetTest.idle();
        // Tapping the title finishes the crop, and the album then sets result code 2021 with the
        // photo id.
        crop.binding.previewTitleName.performClick();
        SkinPresetTest.idle();

        assertEquals(2021, shadowOf(album).getResultCode());
        Intent result = shadowOf(album).getResultIntent();
        assertEquals("7", result.getStringExtra("CUSTOM_BG_ID"));
        File saved = new File(Constants.CUSTOM_BG_DIR + "7.webp");
        // A non-empty file under CUSTOM_BG_DIR shows that the crop was actually written, not only
        // reported.
        assertTrue(saved.length() > 0);

        // The album's result is handed back to the clock activity through the original pick
        // intent.
        shadowOf(activity).receiveResult(pick, 2021, result);
        SkinPresetTest.idle();
        assertEquals(saved.getPath(), BaseApplication.loadCurrentSkin().getBackgroundImage());
        assertEquals(saved.getPath(), activity.clockView.skin.getBackgroundImage());
        // Confirm keeps the photo as the background, in the stored skin and on the clock.
        picker.binding.confirmButton.performClick();
        SkinPresetTest.idle();
        assertFalse(picker.isAdded());
        assertEquals(saved.getPath(), BaseApplication.loadCurrentSkin().getBackgroundImage());
        // With a photo background, the stored background colour is the empty string.
        assertEquals("", BaseApplication.loadCurrentSkin().getBackgroundColor());
        assertEquals(saved.getPath(), activity.clockView.skin.getBackgroundImage());
        // Closing the picker reports the custom skin, with the saved photo as a photo background.
        picker = openPicker(activity);
        picker.binding.closeButton.performClick();
        SkinPresetTest.idle();
        // The report is matched by its type and a fragment of its config JSON; awaitReport returns
        // null after about three seconds if none arrives.
        assertNotNull(SkinPresetTest.awaitReport(TestServer.get(), "Use_Custom_Skin", "\"isUsePhoto\":true"));
        assertFalse(picker.isAdded());
    }
}

/*
 * Shows a horizontal, centred list of clock skins in a transparent full-screen dialog and applies
 * the one the user picks. onResume rebuilds the fixed skin list, locks entries for non-premium
 * users and posts a selection of the current skin. A skin click on the adapter leads to
 * selectSkin, and the footer opens SkinPickerDialog, whose changes go to SkinChangeForwarder.
 * selectSkin unlocks and highlights the entry, applies the skin through listener, scrolls to it,
 * and uploads the skin's preview image as a usage report.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.DialogSkinEnum;
import com.briroria.welverex.entity.Skin;
import com.briroria.welverex.view.SkinChangeListener;
import com.briroria.welverex.view.custom.CenterLayoutManager;
import com.qq.e.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.clock.UserSession;
import app.welverex.adapter.DialogSkinAdapter;
import app.dialog.databinding.SkinListBinding;
import network.ApiClients;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import app.rx.IoScheduler;
import app.util.ViewFinder;

public class SkinListDialog extends BaseFullScreenDialog {
    public SkinListBinding binding;
    public RecyclerView skinList;
    public DialogSkinAdapter skinAdapter;
    /**
     * Must be a SkinChangeListener, because dismiss and selectSkin cast it to that class to reach
     * its activity and applySkin. When it is null, selection still highlights and scrolls but
     * applies nothing.
     */
    public DismissListener listener;
    public SkinPickerDialog picker;
    /**
     * Last index passed to selectSkin; it is the target of the centring scroll.
     */
    public int selectedIndex = 0; 
    public CenterLayoutManager skinLayoutManager;

    public interface DismissListener {
        void applySkin(Skin skin);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        // A transparent window background with no dim leaves the screen behind the dialog fully
        // visible around the skin strip.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NO_TITLE, theme = R.style.DialogFullScreen;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2131492944, container, false);
        FrameLayout rootLayout = (FrameLayout) root;
        int id;
        // Each lookup stores its id before trying, so breaking out of this block leaves id naming
        // the first missing view for the exception below.
        missingView:
        {
            id = 2131296794;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(root, id);
            if (recyclerView == null) break missingView;
            id = 2131297093;
            TextView titleText = (TextView) ViewFinder.findChildViewById(root, id);
            if (titleText == null) break missingView;
            id = 2131297153;
            View divider = ViewFinder.findChildViewById(root, id);
            if (divider == null) break missingView;
            // The root frame is passed twice because it is both the binding root and its root
            // layout field.
            binding = new SkinListBinding(rootLayout, rootLayout, recyclerView, titleText, divider);
            skinList = binding.skinList;

            skinLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            skinList.setLayoutManager(skinLayoutManager);
            // Turning off change animations lets the notifyItemChanged calls in selectSkin redraw
            // the old and new selection without a cross-fade.
            androidx.recyclerview.widget.RecyclerView.ItemAnimator animator = skinList.getItemAnimator();
            if (animator instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
                ((androidx.recyclerview.widget.SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
            skinAdapter = new DialogSkinAdapter();
            skinList.setAdapter(skinAdapter);
            // Item taps go to CallbackDispatcher 21 (load, unlock or select the skin).
            skinAdapter.setOnItemChildClickListener(new app.dispatch.CallbackDispatcher(this, 21));

            // Tapping the root layout closes the dialog.
            binding.rootLayout.setOnClickListener(v -> {
                dismiss();
            });

            // The footer row opens SkinPickerDialog as a child fragment. Its listener is set right
            // after show, and that is early enough because the picker reads listener only from
            // click and activity-result handlers.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_footer, null);
            view.setOnClickListener(v -> {
                picker = new SkinPickerDialog();
                int style = DialogFragment.STYLE_NO_TITLE, theme = R.style.DialogFullScreen;
                picker.setStyle(style, theme);
                picker.show(getChildFragmentManager(), "SkinPickerDialog");
                picker.listener = new SkinChangeForwarder(this);
            });
            skinAdapter.addFooterView(view, -1, android.widget.LinearLayout.HORIZONTAL);

            // Maps the clicked skin back to an adapter row by prefix. For a name n, the first row
            // whose name starts with "skin_" + n wins, and -1 is passed on when no row matches.
            skinAdapter.onSkinClickListener = skin -> {
                String find = skin.getName();

                int neededIndex = -1;
                for (int i = 0; i < skinAdapter.getData().size(); i++) {
                    if (((DialogSkinEnum) skinAdapter.getItem(i)).getName().startsWith("skin_" + find)) {
                        neededIndex = i;
                        break;
                    }
                }

                selectSkin(neededIndex, skin, true);
            };

            return binding.getRoot();
        }
        // Reached only through a break; the exception names the view whose id was tried last.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void dismiss() {
        // After closing, tells the activity behind the listener that the skin dialog is no longer
        // showing.
        super.dismiss();
        if (listener != null) {
            SkinChangeListener skinChangeListener = (SkinChangeListener) listener;
            skinChangeListener.activity.skinDialogShowing = false;
            skinChangeListener.activity.handler.postDelayed(() -> {
            }, 10000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Order matters: the loop below keeps the first five entries free for everyone, so moving
        // an entry changes whether it is locked.
        List<DialogSkinEnum> skins = new ArrayList<>();
        skins.add(DialogSkinEnum.SKIN_DEFAULT);
        skins.add(DialogSkinEnum.SKIN_DEFAULT_WHITE_NEW);
        skins.add(DialogSkinEnum.SKIN_DIGITAL_NOW_HEADLINE);
        skins.add(DialogSkinEnum.SKIN_PAGE_TURNING_GREEN);
        skins.add(DialogSkinEnum.SKIN_PAGE_TURNING_WHITE);
        skins.add(DialogSkinEnum.SKIN_DIGITAL_SJ_HEI_ONE);
        skins.add(DialogSkinEnum.SKIN_DIGITAL_PIXEL_SECOND);
        skins.add(DialogSkinEnum.SKIN_DEFAULT_WHITE_SMALL);
        skins.add(DialogSkinEnum.SKIN_PAGE_TURNING_GREEN_LEAF);
        skins.add(DialogSkinEnum.SKIN_DIGITAL_THREE_BODY);
        skins.add(DialogSkinEnum.SKIN_DIGITAL_CHINESE_INK);
        skins.add(DialogSkinEnum.SKIN_ANALOG_ROME);
        skins.add(DialogSkinEnum.SKIN_ANALOG_BLUE_SKETCH);
        skins.add(DialogSkinEnum.SKIN_ANALOG_EUROPEAN);
        skins.add(DialogSkinEnum.SKIN_ANALOG_NEW_YEAR);

        skins.add(DialogSkinEnum.SKIN_PAGE_TURNING_BLACK);
        skins.add(DialogSkinEnum.SKIN_DIGITAL_GEOMETRY);
        skins.add(DialogSkinEnum.SKIN_DIGITAL_RED);
        skins.add(DialogSkinEnum.SKIN_PAGE_TURNING_BLACKBOARD);
        skins.add(DialogSkinEnum.SKIN_DIGITAL_BLUE);
        skins.add(DialogSkinEnum.SKIN_DIGITAL_SEASIDE);
        skins.add(DialogSkinEnum.SKIN_DIGITAL_PIXEL);
        skins.add(DialogSkinEnum.SKIN_PAGE_TURNING_YELLOW_1);
        skins.add(DialogSkinEnum.SKIN_DIGITAL_VIOLET_STAR);
        skins.add(DialogSkinEnum.SKIN_DIGITAL_BLUE_STAR);
        skins.add(DialogSkinEnum.SKIN_DIGITAL_OIL);
        skins.add(DialogSkinEnum.SKIN_ANALOG_METAL);
        skins.add(DialogSkinEnum.SKIN_ANALOG_FLOWER);

        skins.add(DialogSkinEnum.SKIN_PAGE_TURNING_CHRISTMAS);
        skins.add(DialogSkinEnum.SKIN_PAGE_TURNING_RED_1);
        skins.add(DialogSkinEnum.SKIN_PAGE_TURNING_LEAF);
        skins.add(DialogSkinEnum.SKIN_PAGE_TURNING_STAR);
        skins.add(DialogSkinEnum.SKIN_PAGE_TURNING_SUMMER_PINK_BEACH);
        skins.add(DialogSkinEnum.SKIN_DIGITAL_NEW_YEAR);
        skins.add(DialogSkinEnum.SKIN_ANALOG_WALL);
        skins.add(DialogSkinEnum.SKIN_ANALOG_RED);
        skins.add(DialogSkinEnum.SKIN_ANALOG_SNOW);

        skins.add(DialogSkinEnum.SKIN_TEXT_LAKE);

        skins.add(DialogSkinEnum.SKIN_ANALOG_WHITE);
        skins.add(DialogSkinEnum.SKIN_ANALOG_TECHNOLOGY);
        skins.add(DialogSkinEnum.SKIN_ANALOG_FUCHSIN);
        skins.add(DialogSkinEnum.SKIN_ANALOG_SKY);
        skins.add(DialogSkinEnum.SKIN_ANALOG_MULTICOLOUR);
        skins.add(DialogSkinEnum.SKIN_ANALOG_NEON);
        skins.add(DialogSkinEnum.SKIN_ANALOG_PIECE);
        skins.add(DialogSkinEnum.SKIN_ANALOG_GOLD);
        skins.add(DialogSkinEnum.SKIN_ANALOG_TECHNOLOGICAL);
        skins.add(DialogSkinEnum.SKIN_ANALOG_CELADON);
        skins.add(DialogSkinEnum.SKIN_ANALOG_GRADUAL_CHANGE);
        skins.add(DialogSkinEnum.SKIN_ANALOG_BLUE_ASH);
        skins.add(DialogSkinEnum.SKIN_ANALOG_ORANGE);

        // Text skins
        skins.add(DialogSkinEnum.SKIN_TEXT_BLACKWOOD);
        skins.add(DialogSkinEnum.SKIN_TEXT_WHITEWALL);

        // The entries are shared static constants, so every flag is first reset to unlocked.
        // Otherwise a lock from an earlier pass would remain after the user turns premium.
        for (int i = 0; i < skins.size(); i++) {
            skins.get(i).setVip(false);
            // For non-premium users, entries from index 5 onward are locked unless a stored
            // preference unlocks them. The key joins "skin_name", the current user key and the
            // name without "skin_": user key "u" and name "skin_x" give "skin_nameux".
            if (!UserSession.isPremiumUser() && i >= 5) {
                skins.get(i).setVip(true);
                if (SPUtils.getInstance().getBoolean("skin_name" + ViewFinder.currentUserKey() + skins.get(i).getName().replace("skin_", ""), false))
                    skins.get(i).setVip(false);
            }
        }

        // The adapter exists only once onCreateView has run.
        if (skinAdapter != null) skinAdapter.setNewData(skins);

        // Unlike the click path, the current skin is found by its exact name, "skin_" + name.
        Skin skin = BaseApplication.loadCurrentSkin();
        if (skin != null) {
            final String find = skin.getName();
            int found = -1;
            for (int i = 0; i < skins.size(); i++) {
                if (skins.get(i).getName().equals("skin_" + find)) {
                    found = i;
                    break;
                }
            }
            if (found != -1) {
                final int index = found;
                // Posted so that selectSkin runs after the list is laid out; selectSkin returns
                // without effect while the content view still has no size. The skin is loaded
                // again when the post runs.
                skinList.post(() -> selectSkin(index, BaseApplication.loadCurrentSkin(), false));
            }
        }
    }

    /**
     * Needs a live activity with a measured content view, because the skin's device layout is
     * computed from that view's width and height. Otherwise it returns before touching the list.
     */
    public void selectSkin(int index, Skin skin, boolean animated) {
        Activity skinActivity = getActivity();
        if (skinActivity == null || skinActivity.isFinishing() || skinActivity.isDestroyed())
            return;
        View contentView = skinActivity.findViewById(android.R.id.content);
        if (contentView == null || contentView.getWidth() <= 0 || contentView.getHeight() <= 0)
            return;
        skin.calcDeviceLayout(contentView.getWidth(), contentView.getHeight());
        contentView.getWidth();
        contentView.getHeight();

        ((DialogSkinEnum) skinAdapter.getItem(index)).setVip(false);
        this.selectedIndex = index;
        // The old selected row is refreshed before the index moves and the new row after it, so
        // both redraw: moving from 3 to 7 notifies row 3, then row 7.
        skinAdapter.notifyItemChanged(skinAdapter.selectedIndex);
        skinAdapter.selectedIndex = index;
        skinAdapter.notifyItemChanged(index);
        // The skin goes to BaseApplication.applySkin first, then to the listener's applySkin.
        if (listener != null) {
            BaseApplication.applySkin(skin);

            SkinChangeListener l = (SkinChangeListener) listener;
            l.applySkin(skin);
        }

        if (skinLayoutManager != null) {
            // A CenterSmoothScroller moves the selected row toward the centre of the strip.
            RecyclerView.SmoothScroller scroller =
                    new CenterLayoutManager.CenterSmoothScroller(binding.skinList.getContext());
            scroller.setTargetPosition(selectedIndex);
            skinLayoutManager.startSmoothScroll(scroller);
        }

        // Everything from here builds a usage report. Any exception while reading the asset or
        // building the request is caught and ignored, and the selection above is already done by
        // then.
        Context context = getContext();
        try {
            // Preview asset path: name "x" and preview image "p.png" give "skins/skin_x/p.png".
            java.lang.String fileName = "skins/skin_" + skin.getName() + "/" + skin.getPreviewImage();

            java.io.InputStream previewStream = context.getAssets().open(fileName);
            Bitmap previewBitmap;
            // The asset stream is closed in finally, even when decoding throws.
            try {
                previewBitmap = ImageUtils.getBitmap(previewStream);
            } finally {
                previewStream.close();
            }
            // The decoded preview is re-encoded as JPEG at quality 100 and sent as the multipart
            // "file" part under the asset's file name.
            byte[] image = ImageUtils.bitmap2Bytes(previewBitmap, Bitmap.CompressFormat.JPEG, 100);

            RequestBody requestBody = RequestBody
                    .create(MediaType.parse("image/*"), image);
            MultipartBody.Part part = MultipartBody.Part
                    .createFormData("file", FileUtils.getFileName(fileName), requestBody);

            // LinkedHashMap keeps skinName before isVip in the JSON text part.
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("skinName", skin.getName());
            data.put("isVip", UserSession.isPremiumUser());
            RequestBody rawData = RequestBody.create(MediaType.parse("text/plain"), GsonUtils.toJson(data));

            GsonUtils.toJson(data);

            // The user id part stays null when no user is logged in.
            RequestBody userParams = null;
            if (UserSession.getLoginUser() != null) {
                userParams = RequestBody.
                        create(MediaType.parse("text/plain"), String.valueOf(UserSession.getLoginUser().getId()));
            }
            RequestBody reportType = RequestBody.create(MediaType.parse("text/plain"), "Use_Skin");

            // The request runs on the IO scheduler; both success and error are dropped.
            ApiClients.getReportApi().submitReport(java.util.Collections.singletonList(part), rawData, null, reportType, userParams).subscribeOn(IoScheduler.IO)
                    .subscribe(() -> {
                    }, throwable -> {
                    });
        } catch (Exception e) {
        }
    }

    public static final int NO_FLAGS = 0;
}

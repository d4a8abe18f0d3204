/*
 * Edits the current skin's font color and background in a transparent full-screen dialog. Two
 * horizontal ColorAdapter lists are filled from string arrays. A pick stores the value in a field,
 * and applySkin then reloads the current skin, overlays the fields, applies it and passes it to
 * listener. The background list starts with an album entry, and a custom image chosen there comes
 * back through onActivityResult. Reset sends null to listener, and the more button hands over to
 * the activity's skinPicker.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.Skin;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.ImageSelectActivity;
import com.briroria.welverex.view.custom.CenterLayoutManager;
import com.qq.e.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.welverex.adapter.ColorAdapter;
import common.Constants;
import databinding.SkinPickerBinding;
import app.util.ViewFinder;

public class SkinPickerDialog extends BaseFullScreenDialog {
    /**
     * Both arrays stay empty until onCreateView loads them from resources.
     */
    public String[] backgroundNames = {};
    public String[] fontNames = {};
    /**
     * Working values that applySkin writes onto a freshly loaded skin; onCreateView seeds them
     * from the current skin.
     */
    public String fontColor, backgroundColor, backgroundImage;
    public String lastSkinName;
    public String previousSkinName;
    public String pendingSkinName;
    public String customBackgroundId;
    public String clockColor, iconColor;
    public String customBackgroundPath;
    /**
     * Receives each changed skin, or null from the reset button. It may be null, and changes are
     * still applied through BaseApplication.
     */
    public OnSkinChangedListener listener;

    public interface OnSkinChangedListener {
        void onSkinChanged(Skin skin);
    }

    public ColorAdapter fontAdapter;
    public ColorAdapter backgroundAdapter;
    public SkinPickerBinding binding;
    public CenterLayoutManager fontLayoutManager;
    public CenterLayoutManager backgroundLayoutManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2131492943, container, false);
        int id;
        missingView:
        {
            id = 2131296351;
            TextView closeButton = (TextView) ViewFinder.findChildViewById(root, id);
            if (closeButton == null) break missingView;
            FrameLayout rootLayout = (FrameLayout) root;
            id = 2131296556;
            TextView labelText = (TextView) ViewFinder.findChildViewById(root, id);
            if (labelText == null) break missingView;
            id = 2131296616;
            ImageView albumButton = (ImageView) ViewFinder.findChildViewById(root, id);
            if (albumButton == null) break missingView;
            id = 2131296666;
            ImageView resetButton = (ImageView) ViewFinder.findChildViewById(root, id);
            if (resetButton == null) break missingView;
            id = 2131296788;
            RecyclerView backgroundList = (RecyclerView) ViewFinder.findChildViewById(root, id);
            if (backgroundList == null) break missingView;
            id = 2131296790;
            RecyclerView fontColorList = (RecyclerView) ViewFinder.findChildViewById(root, id);
            if (fontColorList == null) break missingView;
            id = 2131296961;
            TextView moreButton = (TextView) ViewFinder.findChildViewById(root, id);
            if (moreButton == null) break missingView;
            id = 2131297078;
            TextView confirmButton = (TextView) ViewFinder.findChildViewById(root, id);
            if (confirmButton == null) break missingView;
            id = 2131297093;
            TextView titleText = (TextView) ViewFinder.findChildViewById(root, id);
            if (titleText == null) break missingView;
            id = 2131297153;
            View divider = ViewFinder.findChildViewById(root, id);
            if (divider == null) break missingView;
            // rootLayout fills two parameters because the root frame is also the binding root.
            binding = new SkinPickerBinding(rootLayout, closeButton, rootLayout, labelText, albumButton, resetButton,
                    backgroundList, fontColorList, moreButton, confirmButton, titleText, divider);

            fontNames = BaseApplication.instance.getResources().getStringArray(R.array.font);
            backgroundNames = BaseApplication.instance.getResources().getStringArray(R.array.background);

            backgroundLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            backgroundAdapter = new ColorAdapter(1);
            binding.backgroundList.setLayoutManager(backgroundLayoutManager);
            binding.backgroundList.setAdapter(backgroundAdapter);

            List<String> bgItems = new ArrayList<>();
            // The "__ALBUM__" sentinel takes position 0, so backgroundNames[i] sits at list
            // position i + 1.
            bgItems.add("__ALBUM__");
            bgItems.addAll(Arrays.asList(backgroundNames));
            backgroundAdapter.setNewData(bgItems);

            backgroundAdapter.onItemClickListener = (data, position) -> {
                // The album entry opens the album as the album button does.
                if ("__ALBUM__".equals(data)) {
                    binding.albumButton.performClick();
                    return;
                }
                // A color pick clears backgroundImage, and applySkin always writes both background
                // fields, so the color replaces any image.
                backgroundColor = data;
                backgroundImage = "";
                applySkin();
            };

            fontLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            fontAdapter = new ColorAdapter(0);
            binding.fontColorList.setLayoutManager(fontLayoutManager);
            binding.fontColorList.setAdapter(fontAdapter);
            fontAdapter.setNewData(Arrays.asList(fontNames));
            fontAdapter.onItemClickListener = (data, position) -> {
                // A font pick leaves the background fields as they are.
                fontColor = data;
                applySkin();
            };

            // Close and confirm share SkinClickListener and are told apart by its second argument.
            binding.closeButton.setOnClickListener(new SkinClickListener(this, 1));
            binding.albumButton.setOnClickListener(v -> {
                // The album opens only when StorageUtils reports the permissions as granted, and
                // the host must be a ClockActivity for the cast. The result arrives in
                // onActivityResult.
                if (StorageUtils.checkPermissions((ClockActivity) getActivity(), StorageUtils.getPermissions())) {
                    Intent intent = new Intent(getActivity(), ImageSelectActivity.class);
                    startActivityForResult(intent, Constants.ALBUM);
                }
            });
            binding.resetButton.setOnClickListener(v -> {
                // Reset passes null to the listener and closes without calling applySkin.
                if (listener != null) listener.onSkinChanged(null);
                dismiss();
            });
            binding.moreButton.setOnClickListener(v -> {
                // The activity takes over with the storage permissions, and this dialog closes.
                if (getActivity() != null) {
                    ((ClockActivity) getActivity()).skinPicker(StorageUtils.getPermissions());
                    dismiss();
                }
            });
            binding.confirmButton.setOnClickListener(new SkinClickListener(this, 0));

            // Initialize with current skin values
            Skin skin = BaseApplication.loadCurrentSkin();
            // The current skin must be non-null here; applySkin, by contrast, returns early on
            // null.
            fontColor = skin.getFontColor();
            backgroundColor = skin.getBackgroundColor();
            backgroundImage = skin.getBackgroundImage();
            clockColor = skin.getClockColor();
            iconColor = skin.getIconColor();

            // Looks for an exact match of the skin's font color. With no match, index stays -1 and
            // no font row is preselected or scrolled to.
            int index = -1;
            for (int i = 0; i < fontNames.length; i++) {
                if (fontNames[i].equals(fontColor)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                fontAdapter.setSelectedIndex(index);
                RecyclerView.SmoothScroller scroller =
                        new CenterLayoutManager.CenterSmoothScroller(binding.fontColorList.getContext());
                scroller.setTargetPosition(index);
                fontLayoutManager.startSmoothScroll(scroller);
            }

            // An empty backgroundImage means a color background: a match at backgroundNames[2]
            // selects and centres list position 3.
            if (StringUtils.isEmpty(backgroundImage)) {
                int pos = -1;
                for (int i = 0; i < backgroundNames.length; i++) {
                    if (backgroundNames[i].equals(backgroundColor)) {
                        pos = i;
                        break;
                    }
                }
                if (pos != -1) {
                    backgroundAdapter.setSelectedIndex(pos + 1); // +1 for the album button
                    RecyclerView.SmoothScroller scroller =
                            new CenterLayoutManager.CenterSmoothScroller(binding.backgroundList.getContext());
                    scroller.setTargetPosition(pos + 1);
                    backgroundLayoutManager.startSmoothScroll(scroller);
                }
            } else {
                backgroundAdapter.setSelectedIndex(0); // Select album button if custom image
            }

            return binding.getRoot();
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        // Transparent background and no dim, so the screen behind stays fully visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NO_TITLE, theme = R.style.DialogFullScreen;
        setStyle(style, theme);
    }

    /**
     * Only defers to the superclass; the views and their state are set up in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 2021 with data counts, and the request code is not checked. The path is
        // Constants.customBgDir + id + ".webp", so id "a1" gives customBgDir followed by
        // "a1.webp".
        if (resultCode == 2021 && data != null) {
            customBackgroundId = null;
            String imgId = data.getStringExtra("CUSTOM_BG_ID");
            customBackgroundPath = Constants.customBgDir + imgId + ".webp";
            // The image is applied directly rather than through applySkin, with the color cleared.
            // The fields mirror it, so a later font pick, which goes through applySkin, keeps the
            // image.
            Skin current = BaseApplication.loadCurrentSkin();
            current.setBackgroundImage(customBackgroundPath);
            current.setBackgroundColor("");
            backgroundImage = customBackgroundPath;
            backgroundColor = "";
            BaseApplication.applySkin(current);
            if (listener != null) listener.onSkinChanged(current);
            backgroundAdapter.setSelectedIndex(0);
        }
    }

    /**
     * Starts again from the loaded current skin on every call and returns without effect when
     * there is none. An empty fontColor, clockColor or iconColor leaves the skin's value, but both
     * background fields are always written, even when empty.
     */
    public final void applySkin() {
        Skin current = BaseApplication.loadCurrentSkin();
        if (current == null) return;
        
        if (!StringUtils.isEmpty(fontColor)) current.setFontColor(fontColor);
        if (!StringUtils.isEmpty(clockColor)) current.setClockColor(clockColor);
        if (!StringUtils.isEmpty(iconColor)) current.setIconColor(iconColor);
        current.setBackgroundColor(backgroundColor);
        current.setBackgroundImage(backgroundImage);
        
        // The skin is applied app-wide first, then reported to listener.
        BaseApplication.applySkin(current);
        if (listener != null) listener.onSkinChanged(current);
    }

    public static final int NO_FLAGS = 0;
}

/*
 * Shows a full-screen image cropping dialog. onCreate reads the photo path from the arguments.
 * onCreateView binds the views and sets up the zoomable cut view over a mask sized to the screen's
 * aspect ratio. onViewCreated then puts photoPath into a g_2 built for Bitmap.class and calls t
 * with an ImageCutBitmapTarget that holds this dialog. The cancel, confirm and reset controls each
 * get a listener object built with the dialog, so all of them reach the same public fields.
 * photoPath has to be set in onCreate before onViewCreated runs; without a "photoPath" argument it
 * stays null.
 */
package com.briroria.welverex.view.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.shapes.Shape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import c.e.a.b;
import c.e.a.g_2;
import c.e.a.h_2;
import app.clock.core.view.listener.ImageCutBitmapTarget;
import app.clock.core.view.listener.ImageCutCancelClickListener;
import app.clock.core.view.listener.ImageCutConfirmClickListener;
import app.clock.core.view.listener.ImageCutResetClickListener;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.briroria.welverex.databinding.DialogImageCutBinding;

public class ImageCutDialog extends BaseDialog {
    /**
     * This class never assigns it; it is public so other objects holding the dialog can read or
     * write it.
     */
    public Bitmap bitmap;
    /**
     * Static, so every ImageCutDialog instance shares one value; nothing in this class reads or
     * writes it.
     */
    public static float defaultScale;
    public CutResultListener listener;
    public String photoPath;
    public Paint paint;
    public DialogImageCutBinding binding;

    public interface CutResultListener {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, and the window tweaks
        // below are skipped in that case.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background and zero dim leave the screen around the layout
        // unchanged; only the layout's own mask covers it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.0f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a title-less dialog with the style resource given by its numeric id.
        setStyle(DialogFragment.STYLE_NO_TITLE, 2131886332);
        // Arguments are null when the dialog was created without setArguments, and photoPath then
        // stays null.
        if (getArguments() != null) {
            photoPath = getArguments().getString("photoPath");
            Shape shape = (Shape) getArguments().get("shape");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131492942, container, false);

        // requireView throws if a lookup fails, so the binding below is only ever built from
        // non-null views.
        ImageView mask = requireView(view, 2131296603);
        SubsamplingScaleImageView cutview = requireView(view, 2131296628);
        ImageView resetImage = requireView(view, 2131296632);
        ConstraintLayout cropLayout = requireView(view, 2131296669);
        RelativeLayout cancelLayout = requireView(view, 2131296774);
        TextView confirmText = requireView(view, 2131296933);
        TextView labelText = requireView(view, 2131296943);
        TextView titleText = requireView(view, 2131297061);
        binding = new DialogImageCutBinding((LinearLayout) view, mask, cutview, resetImage, cropLayout,
                cancelLayout, confirmText, labelText, titleText);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mask.getLayoutParams();
        int height = ScreenUtils.getScreenHeight();
        int width = ScreenUtils.getScreenWidth();
        // Puts the longer screen side first in the ratio string. A 1080×2400 screen gives
        // "2400:1080" in both portrait and landscape.
        if (ScreenUtils.getScreenHeight() >= ScreenUtils.getScreenWidth()) {
            layoutParams.dimensionRatio = ScreenUtils.getScreenHeight() + ":" + ScreenUtils.getScreenWidth();
        } else {
            layoutParams.dimensionRatio = ScreenUtils.getScreenWidth() + ":" + ScreenUtils.getScreenHeight();
        }

        binding.mask.setImageResource(2131231032);
        binding.mask.setLayoutParams(layoutParams);

        // Zoom is held between 0.2× and 5×. The minimum scale type and pan limit are passed as raw
        // library constants.
        binding.cutview.setMinimumScaleType(3);
        binding.cutview.setMinScale(0.2f);
        binding.cutview.setMaxScale(5.0f);
        binding.cutview.setPanLimit(3);

        binding.cancelText.setOnClickListener(new ImageCutCancelClickListener(this));

        // Debounced at 500 ms, so several taps within half a second reach the confirm listener
        // once.
        ClickUtils.applySingleDebouncing(binding.confirmText, 500, new ImageCutConfirmClickListener(this));

        binding.resetText.setOnClickListener(new ImageCutResetClickListener(this));

        return binding.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts from b.c(getContext()).g(this), scoped to this fragment. Its a_4 and b_3 go into
        // a g_2 typed to Bitmap, which is then configured with h_2.l.
        h_2 requestManager = b.c(getContext()).g(this);
        g_2 requestBuilder = new g_2(requestManager.a_4, requestManager, Bitmap.class, requestManager.b_3).a(h_2.l);
        requestBuilder.F = photoPath;
        requestBuilder.I = true;
        requestBuilder.t(new ImageCutBitmapTarget(this));
    }

    // 查找必需的子 View，缺失时抛出异常
    private static <T extends View> T requireView(View root, int id) {
        T child = root.findViewById(id);
        if (child == null) {
            // getResourceName puts the full resource name into the message; for an id that is not
            // a known resource it throws its own NotFoundException instead.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

}

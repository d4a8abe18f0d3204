/*
 * Full-screen transparent dialog that previews a photo from a file path passed in its arguments.
 * onCreate reads the path and onCreateView binds the layout and wires its buttons. onViewCreated
 * then has Glide decode the path into a Bitmap through BitmapLoadTarget, which stores it in the
 * bitmap field. ImageClickListener later rotates and replaces that bitmap. The bitmap and binding
 * fields are shared with those helpers, so binding must exist before the load finishes.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.briroria.welverex.R;
import com.briroria.welverex.view.ActionClickListener;

import java.util.Objects;

import app.databinding.PhotoPreviewBinding;
import app.util.ViewFinder;

public class PhotoPreviewDialog extends BaseFullScreenDialog {
    public static float scaleFactor;
    /**
     * Current preview image; null until Glide delivers it, then replaced on each rotation.
     */
    public Bitmap bitmap;
    /**
     * Set in onCreateView; BitmapLoadTarget and ImageClickListener reach the image view through
     * it.
     */
    public PhotoPreviewBinding binding;
    public photoPreviewListener listener;
    public Paint paint;
    public String photoPath;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background with no dimming lets content behind the dialog
                // show through.
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setDimAmount(0.0f);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is DialogFragment.STYLE_NO_TITLE, used together with the full-screen transparent
        // theme.
        setStyle(1, R.style.DialogFullScreenTransparent);
        if (getArguments() != null) {
            // Without arguments, photoPath stays null and that null is what Glide receives in
            // onViewCreated.
            this.photoPath = getArguments().getString("photoPath");
            Shape shape = (Shape) getArguments().get("shape");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_photo_preview, viewGroup, false);
        // Holds the ID currently being looked up, so the exception at the end names the first view
        // that is missing.
        int i = R.id.imageBackground;
        ImageView imageView = (ImageView) ViewFinder.findView(inflate, R.id.imageBackground);
        if (imageView != null) {
            i = R.id.imageOriginView;
            SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView) ViewFinder.findView(inflate, R.id.imageOriginView);
            if (subsamplingScaleImageView != null) {
                i = R.id.imgBack;
                ImageView imageView2 = (ImageView) ViewFinder.findView(inflate, R.id.imgBack);
                if (imageView2 != null) {
                    i = R.id.layoutRoot;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(inflate, R.id.layoutRoot);
                    if (constraintLayout != null) {
                        i = R.id.more_layout;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findView(inflate, R.id.more_layout);
                        if (relativeLayout != null) {
                            i = R.id.preview_title_name;
                            TextView textView = (TextView) ViewFinder.findView(inflate, R.id.preview_title_name);
                            if (textView != null) {
                                i = R.id.textTips;
                                TextView textView2 = (TextView) ViewFinder.findView(inflate, R.id.textTips);
                                if (textView2 != null) {
                                    i = R.id.txtRotate;
                                    TextView textView3 = (TextView) ViewFinder.findView(inflate, R.id.txtRotate);
                                    if (textView3 != null) {
                                        // Reached only when all eight views are found; the root is
                                        // the inflated LinearLayout.
                                        this.binding = new PhotoPreviewBinding((LinearLayout) inflate, imageView, subsamplingScaleImageView, imageView2, constraintLayout, relativeLayout, textView, textView2, textView3);
                                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                                        ScreenUtils.getScreenHeight();
                                        ScreenUtils.getScreenWidth();
                                        // the ratio always puts the longer screen side first
                                        if (ScreenUtils.getScreenHeight() >= ScreenUtils.getScreenWidth()) {
                                            // For a 1080 by 2340 portrait screen the ratio becomes
                                            // "2340:1080".
                                            layoutParams.dimensionRatio = ScreenUtils.getScreenHeight() + ":" + ScreenUtils.getScreenWidth();
                                        } else {
                                            layoutParams.dimensionRatio = ScreenUtils.getScreenWidth() + ":" + ScreenUtils.getScreenHeight();
                                        }
                                        this.binding.imageBackground.setImageResource(R.mipmap.img_slider_preview);
                                        this.binding.imageBackground.setLayoutParams(layoutParams);
                                        this.binding.imageOriginView.setMinimumScaleType(3);
                                        this.binding.imageOriginView.setMinScale(0.2f);
                                        this.binding.imageOriginView.setMaxScale(5.0f);
                                        this.binding.imageOriginView.setPanLimit(3);
                                        // Tapping the more layout closes the dialog
                                        // (ImageClickListener code 0).
                                        this.binding.moreLayout.setOnClickListener(new ImageClickListener(this, 0));
                                        // Single debouncing ignores repeat taps on the title
                                        // within 500 ms before passing the click to
                                        // ActionClickListener code 16.
                                        ClickUtils.applySingleDebouncing(this.binding.previewTitleName, 500L, new ActionClickListener(this, 16));
                                        // The back image carries the rotate action
                                        // (ImageClickListener code 1), not dismiss.
                                        this.binding.imgBack.setOnClickListener(new ImageClickListener(this, 1));
                                        return this.binding.root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the ID into its resource name so the failure message is readable.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        RequestManager requestManager = Glide.with(this);
        Objects.requireNonNull(requestManager);
        RequestBuilder requestBuilder = requestManager.asBitmap();
        requestBuilder = requestBuilder.load(this.photoPath);
        // Runs after onCreateView, so binding is already set when BitmapLoadTarget posts to
        // imageOriginView.
        requestBuilder.into(new BitmapLoadTarget(this));
    }

    public interface photoPreviewListener {
    }
}

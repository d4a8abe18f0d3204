/*
 * Shows a full-screen, undimmed dialog built from layout_dialog. newInstance stores a name in the
 * arguments, and onCreate sets the style. onCreateView looks up five required views, wraps them in
 * a DialogLayoutBinding and wires two click handlers; if any of those views is missing it throws
 * instead of returning a partial layout. onActivityCreated then makes the window background
 * transparent.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewFinder;

import com.briroria.welverex.R;
import com.briroria.welverex.view.ActionClickListener;
import com.briroria.welverex.view.ViewClickHandler;

import databinding.DialogLayoutBinding;

public class MusicVideoDialogFragment extends BaseFullScreenDialog {
    public static final int DEFAULT_VALUE = 0;

    public DialogLayoutBinding binding;

    /**
     * The name is stored under the key music_video_name, so it travels with the fragment's
     * arguments.
     */
    public static MusicVideoDialogFragment newInstance(final String name) {
        Bundle b = new Bundle();
        MusicVideoDialogFragment fragment = new MusicVideoDialogFragment();
        b.putString("music_video_name", name);
        fragment.setArguments(b);
        return fragment;
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // ColorDrawable(0) is fully transparent, and a dim amount of 0 leaves the content
                // behind the dialog undarkened.
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setDimAmount(0.0f);
            }
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 is DialogFragment.STYLE_NO_TITLE.
        this.setStyle(1, com.qq.e.R.style.DialogFullScreen);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            arguments.getString("music_video_name");
        }
    }

    public View onCreateView(
        final LayoutInflater inflater,
        final ViewGroup container, final Bundle bundle)
    {
        int id;
        String resName;

        View root = inflater.inflate(R.layout.layout_dialog,
            container, false);
        // Each lookup stores its ID in id before the null check. When a view is missing, id
        // therefore names the first absent view for the exception message below.
        id = R.id.bn_cancel;
        Button cancelButton = (Button) ViewFinder.find(root, id);
        if (cancelButton != null) {
            id = R.id.img_cover1;
            ImageView cover1 = (ImageView) ViewFinder.find(root, id);
            if (cover1 != null) {
                id = R.id.img_cover2;
                ImageView cover2 = (ImageView) ViewFinder.find(root, id);
                if (cover2 != null) {
                    id = R.id.tv_download;
                    TextView downloadTextv = (TextView) ViewFinder.find(root, id);
                    if (downloadTextv != null) {
                        id = R.id.view_line;
                        View lineView = ViewFinder.find(root, id);
                        if (lineView != null) {
                            // The binding is built only after all five views are found; its root
                            // is the inflated view cast to ConstraintLayout.
                            DialogLayoutBinding b =
                                new DialogLayoutBinding((ConstraintLayout) root,
                                cancelButton, cover1, cover2, downloadTextv, lineView);
                            this.binding = b;

                            cancelButton.setText(this.getString(R.string.action_cancel));

                            // binding.firstImage and binding.button are views from the binding
                            // just built, and each handler is given this fragment.
                            this.binding.firstImage.setOnClickListener(
                                new ViewClickHandler(this, 14));
                            this.binding.button.setOnClickListener(
                                new ActionClickListener(this, 15));

                            return this.binding.root;
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. For example, if img_cover2 is missing, id
        // holds R.id.img_cover2 and the message names that resource.
        resName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resName);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

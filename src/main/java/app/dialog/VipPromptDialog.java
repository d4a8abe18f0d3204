/*
 * Full-screen membership prompt built from a manually created view binding. onCreateView inflates
 * the layout, checks that five required child views exist, and throws if any is missing. It then
 * wires the close button, the title and the content text.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briroria.welverex.view.ViewClickHandler;
import com.qq.e.R;

import app.util.ViewFinder;
import databinding.DialogViewBinding;

public class VipPromptDialog extends BaseFullScreenDialog {
    public static final int DEFAULT_STATE = 0;
    /**
     * Created in onCreateView and null before the view exists.
     */
    public DialogViewBinding binding;
    /**
     * Set by the caller. DialogButtonClickHandler casts it to InPurchasingCallback when the
     * content text is tapped.
     */
    public VipPromptListener listener;

    public interface VipPromptListener {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();

        if (dialog == null) {
            return;
        }

        final Window window = dialog.getWindow();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the inflater and container parameters are
        // not used.
        View rootView = getLayoutInflater().inflate(R.layout.ppdd_layout_base, null, false);
        // id always holds the ID currently being looked up, so whenever a lookup fails it names
        // the first missing view.
        int id = R.id.closeTv;
        ImageView closeView = (ImageView) ViewFinder.findChildViewById(rootView, R.id.closeTv);
        if (closeView != null) {
            id = R.id.tvTitle;
            TextView titleView = (TextView) ViewFinder.findChildViewById(rootView, R.id.tvTitle);
            if (titleView != null) {
                id = R.id.tvContent;
                TextView contentView = (TextView) ViewFinder.findChildViewById(rootView, R.id.tvContent);
                if (contentView != null) {
                    id = R.id.tvPrimary;
                    TextView primaryView = (TextView) ViewFinder.findChildViewById(rootView, R.id.tvPrimary);
                    if (primaryView != null) {
                        id = R.id.tvSecondary;
                        TextView secondaryView = (TextView) ViewFinder.findChildViewById(rootView, R.id.tvSecondary);
                        if (secondaryView != null) {
                            // The root view must be a FrameLayout, or the cast throws. The primary
                            // and secondary views are stored in the binding but get no listener
                            // here.
                            this.binding = new DialogViewBinding((FrameLayout) rootView, closeView, titleView, contentView, primaryView, secondaryView);
                            closeView.setOnClickListener(new DialogButtonClickHandler(this, 0));
                            this.binding.tvTitle.setOnClickListener(new ViewClickHandler(this, 9));
                            // Type 1 opens PaymentDialog only when a listener is set, and type 0
                            // on the close view dismisses the dialog.
                            this.binding.tvContent.setOnClickListener(new DialogButtonClickHandler(this, 1));
                            return this.binding.rootView;
                        }
                    }
                }
            }
        }
        // For example, if tvContent is missing, id equals R.id.tvContent at this point and the
        // message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

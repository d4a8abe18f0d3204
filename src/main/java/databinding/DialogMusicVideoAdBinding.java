/*
 * Typed references to the views of dialog_select_unlock_method: a close image and two text views
 * with ids btn_watch_ad and btn_vip. inflate builds the layout and passes its root to bind. bind
 * looks each view up, throws a NullPointerException naming the first absent id, and builds the
 * binding.
 */
package databinding;


import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * View binding of layout dialog_select_unlock_method.
 */
public final class DialogMusicVideoAdBinding implements ViewBinding {

    public final FrameLayout root;
    public final ImageView btnClose;
    public final TextView btnWatchAd;
    public final TextView btnVip;

    public DialogMusicVideoAdBinding(FrameLayout root, ImageView btnClose, TextView btnWatchAd, TextView btnVip) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnWatchAd = btnWatchAd;
        this.btnVip = btnVip;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static DialogMusicVideoAdBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent, so the root stays detached and has no parent layout params.
        return inflate(inflater, null, false);
    }

    public static DialogMusicVideoAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; when attachToParent is true, addView attaches it, and parent must
        // then be non-null.
        View view = inflater.inflate(R.layout.dialog_select_unlock_method, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogMusicVideoAdBinding bind(View view) {
        // Checked in order: close, then watch-ad, then VIP.
        ImageView btnClose = view.findViewById(R.id.btn_close);
        if (btnClose == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btn_close));
        }
        TextView btnWatchAd = view.findViewById(R.id.btn_watch_ad);
        if (btnWatchAd == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btn_watch_ad));
        }
        TextView btnVip = view.findViewById(R.id.btn_vip);
        if (btnVip == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btn_vip));
        }
        // The layout's root must be a FrameLayout for this cast to succeed.
        return new DialogMusicVideoAdBinding((FrameLayout) view, btnClose, btnWatchAd, btnVip);
    }
}

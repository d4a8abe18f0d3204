/*
 * Binds the views of the countdown scene dialog layout to typed fields. inflate creates the view
 * tree and hands it to bind. bind looks up each required child by ID, fails on the first one
 * absent, and builds the binding from the results. getRoot returns the top view.
 */
package app.databinding;


import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.briroria.welverex.view.custom.DigitalWheelView;

import androidx.viewbinding.ViewBinding;

import com.briroria.welverex.R;

/**
 * View binding of layout dialog_add_countdown_scene.
 */
public final class AddAlarmBinding implements ViewBinding {

    /**
     * Top view of the layout; bind casts the view it is given to ConstraintLayout, so a layout
     * with another root type fails there with a ClassCastException.
     */
    public final ConstraintLayout root;
    public final EditText etSceneName;
    public final FrameLayout frameLayout;
    public final ImageView firstImageView;
    public final ImageView secondImageView;
    /**
     * Bound to first_relative_layout, and the next field to second_relative_layout; these field
     * names do not follow the IDs, so search by the IDs when changing the layout.
     */
    public final RelativeLayout layoutRingtone;
    public final RelativeLayout layoutWhiteNoise;
    public final LinearLayout linearLayout;
    /**
     * Bound to first_text_view; btnConfirm is second_text_view, and the four text fields after it
     * take third_text_view to sixth_text_view in declaration order.
     */
    public final TextView btnCancel;
    public final TextView btnConfirm;
    public final TextView tvDigitalPrimary;
    public final TextView tvDigitalSecondary;
    public final TextView tvRingtone;
    public final TextView tvWhiteNoise;
    /**
     * The three wheels are bound to hour_wheel, minute_wheel and second_wheel.
     */
    public final DigitalWheelView wheelHour;
    public final DigitalWheelView wheelMinute;
    public final DigitalWheelView wheelSecond;

    /**
     * Only stores the references and checks none of them; bind is the path that guarantees every
     * field is non-null.
     */
    public AddAlarmBinding(ConstraintLayout root, EditText etSceneName, FrameLayout frameLayout, ImageView firstImageView, ImageView secondImageView, RelativeLayout layoutRingtone, RelativeLayout layoutWhiteNoise, LinearLayout linearLayout, TextView btnCancel, TextView btnConfirm, TextView tvDigitalPrimary, TextView tvDigitalSecondary, TextView tvRingtone, TextView tvWhiteNoise, DigitalWheelView wheelHour, DigitalWheelView wheelMinute, DigitalWheelView wheelSecond) {
        this.root = root;
        this.etSceneName = etSceneName;
        this.frameLayout = frameLayout;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.layoutRingtone = layoutRingtone;
        this.layoutWhiteNoise = layoutWhiteNoise;
        this.linearLayout = linearLayout;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.tvDigitalPrimary = tvDigitalPrimary;
        this.tvDigitalSecondary = tvDigitalSecondary;
        this.tvRingtone = tvRingtone;
        this.tvWhiteNoise = tvWhiteNoise;
        this.wheelHour = wheelHour;
        this.wheelMinute = wheelMinute;
        this.wheelSecond = wheelSecond;
    }

    /**
     * Returns the same ConstraintLayout that bind received, with the return type narrowed so
     * callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with a null parent, so the root's layout_ attributes have no container to build
     * layout params from, and nothing is attached.
     */
    public static AddAlarmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflate call always passes attach as false and adds the view itself, because attaching
     * inside inflate would return the parent instead of the layout root that bind needs. When
     * attachToParent is true, parent must be non-null or addView throws a NullPointerException.
     */
    public static AddAlarmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_add_countdown_scene, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks the children in the order written, so when several IDs are missing, the first in that
     * order is the one reported; the message carries the full resource name from getResourceName.
     */
    public static AddAlarmBinding bind(View view) {
        // view must be the layout root itself: the lookups search only its subtree, and the final
        // cast needs it to be the ConstraintLayout.
        EditText etSceneName = view.findViewById(R.id.et_scene_name);
        if (etSceneName == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.et_scene_name));
        }
        FrameLayout frameLayout = view.findViewById(R.id.frame_layout);
        if (frameLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.frame_layout));
        }
        ImageView firstImageView = view.findViewById(R.id.first_image_view);
        if (firstImageView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.first_image_view));
        }
        ImageView secondImageView = view.findViewById(R.id.second_image_view);
        if (secondImageView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.second_image_view));
        }
        RelativeLayout layoutRingtone = view.findViewById(R.id.first_relative_layout);
        if (layoutRingtone == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.first_relative_layout));
        }
        RelativeLayout layoutWhiteNoise = view.findViewById(R.id.second_relative_layout);
        if (layoutWhiteNoise == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.second_relative_layout));
        }
        LinearLayout linearLayout = view.findViewById(R.id.linear_layout);
        if (linearLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.linear_layout));
        }
        TextView btnCancel = view.findViewById(R.id.first_text_view);
        if (btnCancel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.first_text_view));
        }
        TextView btnConfirm = view.findViewById(R.id.second_text_view);
        if (btnConfirm == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.second_text_view));
        }
        TextView tvDigitalPrimary = view.findViewById(R.id.third_text_view);
        if (tvDigitalPrimary == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.third_text_view));
        }
        TextView tvDigitalSecondary = view.findViewById(R.id.fourth_text_view);
        if (tvDigitalSecondary == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.fourth_text_view));
        }
        TextView tvRingtone = view.findViewById(R.id.fifth_text_view);
        if (tvRingtone == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.fifth_text_view));
        }
        TextView tvWhiteNoise = view.findViewById(R.id.sixth_text_view);
        if (tvWhiteNoise == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.sixth_text_view));
        }
        DigitalWheelView wheelHour = view.findViewById(R.id.hour_wheel);
        if (wheelHour == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.hour_wheel));
        }
        DigitalWheelView wheelMinute = view.findViewById(R.id.minute_wheel);
        if (wheelMinute == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.minute_wheel));
        }
        DigitalWheelView wheelSecond = view.findViewById(R.id.second_wheel);
        if (wheelSecond == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.second_wheel));
        }
        // Arguments follow the constructor's order exactly; swapping two of the same type, such as
        // the TextViews, would still compile but bind the wrong views.
        return new AddAlarmBinding((ConstraintLayout) view, etSceneName, frameLayout, firstImageView, secondImageView, layoutRingtone, layoutWhiteNoise, linearLayout, btnCancel, btnConfirm, tvDigitalPrimary, tvDigitalSecondary, tvRingtone, tvWhiteNoise, wheelHour, wheelMinute, wheelSecond);
    }
}

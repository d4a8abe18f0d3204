/*
 * Shows a full-screen dialog for entering a user name. It prefills the field from UserManager and
 * enables or disables the confirm button depending on whether a name is stored. Confirm clicks and
 * text changes go to listener objects built with the dialog, which reach it through the public
 * binding and listener fields. binding is only set in onCreateView, so those objects depend on the
 * view having been created.
 */
package com.briroria.welverex.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.clock.core.common.UserManager;
import app.clock.core.view.listener.IndividuationConfirmClickListener;
import app.clock.core.view.listener.IndividuationNameWatcher;

import com.blankj.utilcode.util.StringUtils;
import com.briroria.welverex.databinding.DialogIndividuationBinding;
import com.qq.e.R;

/**
 * 个性化设置弹窗
 */
public class IndividuationDialog extends BaseDialog {

    public IndividuationListener listener;

    public DialogIndividuationBinding binding;

    /**
     * Host callbacks for the entered name and for dismissal. They are reached through the public
     * listener field; this class itself never invokes them.
     */
    public interface IndividuationListener {
        void onNameInput(String name);
        void onDismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params of the layout's root are not applied.
        View view = getLayoutInflater().inflate(2131492943, null, false);

        EditText nameEdit = requireView(view, 2131296503);
        ImageView closeImage = requireView(view, 2131296593);
        TextView confirmText = requireView(view, 2131296939);
        TextView titleText = requireView(view, 2131297061);
        binding = new DialogIndividuationBinding((FrameLayout) view, nameEdit, closeImage, confirmText, titleText);

        // StringUtils.isEmpty is true for both null and "", so either case gives the unclickable
        // confirm button with the second background.
        if (!StringUtils.isEmpty(UserManager.getUserName())) {
            binding.nameEdit.setText(UserManager.getUserName());
            binding.confirmText.setBackgroundResource(2131231020);
            binding.confirmText.setClickable(true);
        } else {
            binding.confirmText.setBackgroundResource(2131231021);
            binding.confirmText.setClickable(false);
        }

        // The close icon only dismisses; listener is not told.
        binding.imageView.setOnClickListener(v -> dismiss());

        binding.confirmText.setOnClickListener(new IndividuationConfirmClickListener(this));

        // Each edit of the name goes to IndividuationNameWatcher, which is constructed with this
        // dialog.
        binding.nameEdit.addTextChangedListener(new IndividuationNameWatcher(this));

        return binding.rootView;

    }

    /**
     * Adds nothing to the superclass; listener keeps its reference after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 查找必需的子 View，缺失时抛出异常
    private static <T extends View> T requireView(View root, int id) {
        T child = root.findViewById(id);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }
}

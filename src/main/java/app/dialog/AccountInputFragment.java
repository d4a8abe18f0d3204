package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briroria.welverex.view.ActionClickListener;
import com.briroria.welverex.view.ViewClickHandler;
import com.qq.e.R;

import app.dialog.databinding.AccountInputBinding;

/**
 * Input for the personal text shown on the clock ("individuation_content"). Submit is clickable
 * only with non-blank text (ButtonStateWatcher); submitting stores the text and tells the listener
 * (ViewClickHandler 15); closing tells the listener it was dismissed (ActionClickListener 17).
 */
public class AccountInputFragment extends BaseFullScreenDialog {
    public OnInputListener listener;
    public AccountInputBinding binding;

    public interface OnInputListener {
        void onConfirm(String input);

        void onDismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AccountInputBinding.inflate(inflater, container, false);
        // Listeners first: setOnClickListener makes a view clickable again.
        binding.closeButton.setOnClickListener(new ActionClickListener(this, 17));
        binding.submitButton.setOnClickListener(new ViewClickHandler(this, 15));
        // A stored text is prefilled, and only then can it be submitted straight away.
        String content = SPUtils.getInstance().getString("individuation_content");
        if (!StringUtils.isEmpty(content)) {
            binding.inputField.setText(content);
            binding.submitButton.setBackgroundResource(R.drawable.shape_login_btn_selected);
            binding.submitButton.setClickable(true);
        } else {
            binding.submitButton.setBackgroundResource(R.drawable.shape_login_btn_normal);
            binding.submitButton.setClickable(false);
        }
        // Added after the prefill so setting the stored text does not run it.
        binding.inputField.addTextChangedListener(new ButtonStateWatcher(this));
        return binding.root;
    }
}

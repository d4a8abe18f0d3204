/*
 * Builds one of two guide panels, chosen by an integer guideType argument. Type 0 shows the
 * post-agreement panel, where two tip strings get a colored highlight and the current user id is
 * filled into a template. Any other value shows the VIP introduction panel instead. Both panels
 * attach a login click listener, and type 0 also attaches a next-step listener. When a guideType
 * argument is present, a shared-preference flag records that the guide was entered. Without that
 * argument the layout is returned unchanged, with no listeners and no flag.
 */
package com.briroria.welverex.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.clock.base.util.UserManager;
import app.clock.base.ui.fragment.GuideLoginClickListener;
import app.clock.base.ui.fragment.GuideNextClickListener;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.entity.LoginUser;
import com.qq.e.R;

public class GuideFragment extends Fragment {
    /**
     * Keeps its default of 0 unless the arguments carry guideType.
     */
    public int guideType;
    public View rootView;
    /**
     * Starts empty, so the template shows an empty id when no user is logged in.
     */
    public String userId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide, container, false);
        Bundle arguments = getArguments();
        // All three checks must pass, so both a null bundle and an empty bundle fall through to
        // the bare layout.
        if (arguments != null && !arguments.isEmpty() && arguments.containsKey("guideType")) {
            guideType = arguments.getInt("guideType");
            if (guideType == 0) {
                rootView.findViewById(R.id.cl_after_agree).setVisibility(View.VISIBLE);
                // Each branch sets both containers explicitly, so the result does not depend on
                // their visibility in the layout XML.
                rootView.findViewById(R.id.cl_first_vips).setVisibility(View.GONE);

                TextView tvMainGuideTips = rootView.findViewById(R.id.tv_main_guide_tips);
                TextView tvMainGuideSkip = rootView.findViewById(R.id.tv_main_guide_skip);
                String text = tvMainGuideTips.getText().toString();
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                // The offsets are fixed positions in the tips string and must be updated if that
                // resource text changes.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#78F3B5")), 6, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvMainGuideTips.setText(builder);

                text = tvMainGuideSkip.getText().toString();
                builder = new SpannableStringBuilder(text);
                // The skip label gets its own builder, because spans from the first builder would
                // otherwise carry offsets meant for a different string.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#78F3B5")), 9, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvMainGuideSkip.setText(builder);

                TextView userIdView = rootView.findViewById(R.id.tv_user_id);
                LoginUser loginUser = UserManager.getLoginUser();
                if (loginUser != null) {
                    // The id is turned into a string once and stored in the field, so it stays
                    // readable after this method returns.
                    userId = String.valueOf(loginUser.getId());
                    userIdView.setText(getString(R.string.user_id_template, userId));
                } else {
                    userIdView.setText(getString(R.string.user_id_template, userId));
                }

                rootView.findViewById(R.id.btn_after_agree).setOnClickListener(new GuideNextClickListener(this));
                // Receives the user looked up above, which may be null when nobody is logged in.
                rootView.findViewById(R.id.btn_first_vips).setOnClickListener(new GuideLoginClickListener(this, loginUser));
            } else {
                rootView.findViewById(R.id.cl_after_agree).setVisibility(View.GONE);
                rootView.findViewById(R.id.cl_first_vips).setVisibility(View.VISIBLE);

                TextView textView = rootView.findViewById(R.id.tv_vip_intro);
                String text = textView.getText().toString();
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#78F3B5")), 5, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                textView.setText(builder);

                // Looks up the login user again here, since this branch never fetched it.
                rootView.findViewById(R.id.btn_first_vips).setOnClickListener(new GuideLoginClickListener(this, UserManager.getLoginUser()));
            }
            // Written on every view creation that has a guideType, not only the first time.
            SPUtils.getInstance().put("enter_guide_fragment", true);
        }
        return rootView;
    }
}

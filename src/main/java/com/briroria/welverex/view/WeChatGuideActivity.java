/*
 * Shows a guide screen whose three instruction texts get a green highlight over fixed character
 * ranges, with buttons to close, copy the user id and go publish. Umeng page tracking starts in
 * onResume and ends in onPause.
 */
package com.briroria.welverex.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 微信引导页面
 */
public class WeChatGuideActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The span indices below assume the texts of this layout; if a text is shorter than an end
        // index, setSpan throws IndexOutOfBoundsException.
        setContentView(R.layout.activity_wechat_free_vip);

        findViewById(R.id.close).setOnClickListener(new WeChatGuideClickListener(this, DEFAULT_VALUE));

        //设置颜色
        TextView textView = findViewById(R.id.copyUserId);
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        // Colours characters 7 to 14 (end 15 is exclusive). EXCLUSIVE_INCLUSIVE means text typed
        // at the span's end would join the span but text at its start would not.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#78F3B5")), 7, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);

        TextView textView3 = findViewById(R.id.vipTime);
        SpannableStringBuilder builder3 = new SpannableStringBuilder(textView3.getText().toString());
        // Colours characters 2 to 7 of the VIP-time text.
        builder3.setSpan(new ForegroundColorSpan(Color.parseColor("#78F3B5")), 2, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView3.setText(builder3);

        TextView textView4 = findViewById(R.id.publishComment);
        SpannableStringBuilder builder4 = new SpannableStringBuilder(textView4.getText().toString());
        // Colours characters 10 to 13 of the comment text.
        builder4.setSpan(new ForegroundColorSpan(Color.parseColor("#78F3B5")), 10, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView4.setText(builder4);

        // ViewClickHandler kind 4 handles the copy button, while close and publish share
        // WeChatGuideClickListener with kinds 0 and 1.
        findViewById(R.id.copyUserIdBtn).setOnClickListener(new ViewClickHandler(this, 4));
        findViewById(R.id.toPublish).setOnClickListener(new WeChatGuideClickListener(this, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name matches the one ended in onPause, so Umeng can pair the two calls into one
        // page visit.
        MobclickAgent.onPageStart("free_vip_tutorial");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("free_vip_tutorial");
        MobclickAgent.onPause(this);
    }
}

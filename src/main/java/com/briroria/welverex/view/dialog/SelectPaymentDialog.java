/*
 * Lets the user pick a payment method in a full-screen dialog. The close icon dismisses it. The
 * two option rows hand their clicks to SelectPaymentWxClickListener and
 * SelectPaymentAliClickListener, each built with this dialog and so able to reach its public
 * listener field.
 */
package com.briroria.welverex.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.clock.core.view.listener.SelectPaymentAliClickListener;
import app.clock.core.view.listener.SelectPaymentWxClickListener;

import com.qq.e.R;

/**
 * 选择支付方式
 */
public class SelectPaymentDialog extends BaseDialog {

    public PaymentListener listener;

    public interface PaymentListener{
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         View view = inflater.inflate(2131492950, container);

        // None of these lookups is checked; a missing id gives a NullPointerException at the
        // matching setOnClickListener call.
        ImageView imageView = view.findViewById(2131296593);
        imageView.setOnClickListener(v -> dismiss());

        LinearLayout wxPayLayout = view.findViewById(2131296682);
        // The Wx row is matched to its listener by id here; swapping the ids would send each tap
        // to the other listener.
        wxPayLayout.setOnClickListener(new SelectPaymentWxClickListener(this));

        LinearLayout aliPayLayout = view.findViewById(2131296678);
        aliPayLayout.setOnClickListener(new SelectPaymentAliClickListener(this));

        return view;
    }
}

/*
 * Full-screen payment chooser. It wires three clickable areas: the close text and the diamond
 * option use PayClickListener with types 0 and 1, and the gold option uses ViewClickHandler with
 * type 18.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briroria.welverex.view.ViewClickHandler;
import com.qq.e.R;

public class PaymentDialog extends BaseFullScreenDialog {
    public static final int DEFAULT_STATE = 0;
    /**
     * Set by the caller after show. DialogButtonClickHandler assigns a PaymentSelectionHandler
     * here, and it stays null when the dialog is shown some other way.
     */
    public PaymentSelectionListener listener;

    /**
     * Has no methods, so it only marks which objects may be stored as the listener.
     */
    public interface PaymentSelectionListener {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_payment, container);
        view.findViewById(R.id.closeTv).setOnClickListener(new PayClickListener(this, 0));
        view.findViewById(R.id.goldLL).setOnClickListener(new ViewClickHandler(this, 18));
        view.findViewById(R.id.diamondLL).setOnClickListener(new PayClickListener(this, 1));
        return view;
    }
}

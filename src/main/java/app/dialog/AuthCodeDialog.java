/*
 * Collects a login code typed across six text fields and logs in as soon as every field holds
 * text. Each field's watcher moves focus on after one character, then rebuilds the code from all
 * fields in order and stops at the first empty one. When none is empty, it tells the presenter's
 * view to show loading and sends the code through the user API, with results routed back to the
 * presenter. The presenter is created in onCreate, so onCreateView and the watchers rely on that
 * order, and it is detached when the view is destroyed.
 */
package app.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.clock.presenter.SimplePresenter;
import app.clock2.RawQuery;
import app.clock2.Toaster;
import app.dispatch.CallbackDispatcher;
import app.dispatch.CallbackHandler;
import com.briroria.welverex.entity.AuthCodeLoginDTO;
import com.briroria.welverex.entity.EventMsg;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.view.ActionClickListener;
import com.qq.e.R;
import contract.AuthCodeView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;
import network.ApiClients;

public class AuthCodeDialog extends BaseFullScreenDialog implements AuthCodeView {
    public SimplePresenter presenter;
    /**
     * Filled in onCreateView in the order of the six field ids; the code is read from index 0
     * upward, so array order is the order of the code's characters.
     */
    public EditText[] codeFields = new EditText[6];

    @Override
    public void clearCodeFields() {
        // Only valid after onCreateView has filled the array. Setting empty text fires each
        // field's watcher, but the rebuild loop returns at the first empty field, so clearing
        // never sends a login.
        for (EditText car : codeFields) {
            car.setText("");
        }
    }

    @Override
    public void focusFirstField() {
        codeFields[START_INDEX].requestFocus();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading(String s) {

    }

    @Override
    public void onLoginSuccess(LoginUser loginUser) {
        // A null user ends here with no event, toast or dismiss, so the dialog stays open.
        if (loginUser == null) {
            return;
        }
        ((Subject) RawQuery.getInstance().args).onNext(new EventMsg("", 1));
        Toaster.showToast("登录成功");
        // Allowing state loss lets the dialog close even after the host has saved its state, where
        // a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void showMessage(String s, Integer integer, Boolean aBoolean) {
        Toaster.showToast(s);
    }

    @Override
    public void dismissOnError() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
        // Made here, before onCreateView, because the text watchers read this field; count starts
        // at 0.
        presenter = new SimplePresenter(this);
        presenter.count = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492931, container);

        final int[] codeFieldIds = {R.id.field1, R.id.field2, R.id.field3, R.id.field4, R.id.field5, R.id.field6};

        // The id array and codeFields both have six entries; adding a field means growing both.
        for (int i = START_INDEX; i < codeFieldIds.length; i++) {
            codeFields[i] = view.findViewById(codeFieldIds[i]);
            final int index = i;
            codeFields[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A field that now holds exactly one character passes focus to the next one;
                    // the last field has no next, so it keeps focus.
                    if (s.length() == 1 && index < codeFields.length - 1) {
                        codeFields[index + 1].requestFocus();
                    }

                    final StringBuilder authCode = new StringBuilder();

                    // Example: with the first five fields holding 1 to 5 and the sixth empty, the
                    // loop appends 12345, then returns at the sixth, and no request is sent.
                    for (final EditText editText : codeFields) {
                        if (editText.getText().length() == 0) {
                            return;
                        }
                        authCode.append(editText.getText().toString());
                    }

                    // all fields are filled: log in with the entered code
                    SimplePresenter loginPresenter = presenter;
                    ((AuthCodeView) loginPresenter.view).showLoading("");
                    AuthCodeLoginDTO dto = new AuthCodeLoginDTO();
                    dto.setAuthCode(authCode.toString());
                    // The request runs on the io scheduler and is observed on the main thread;
                    // success and error both go to handlers built with code 4 on the presenter,
                    // and the subscription is registered with the presenter.
                    loginPresenter.addDisposable(ApiClients.getClockUserApi().loginByAuthCode(dto).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher(loginPresenter, 4), new CallbackHandler(loginPresenter, 4)));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Every field, including the first, gets a key listener that knows its index; only the
            // fields after the first get the focus listener.
            codeFields[i].setOnKeyListener(new CodeKeyListener(this, i));
            if (i > START_INDEX) {
                codeFields[i].setOnFocusChangeListener(new CodeFocusListener(this));
            }
        }

        // The close view uses the shared action listener with code 10.
        view.findViewById(R.id.close).setOnClickListener(new ActionClickListener(this, 10));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is null only if onCreate never ran.
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * Index of the first code field, used both for initial focus and as the loop start.
     */
    static final int START_INDEX = 0;
}

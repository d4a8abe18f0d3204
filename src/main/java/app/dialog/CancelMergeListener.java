/*
 * When the dialog is cancelled, clears the bind presenter's merge state by dropping the pending
 * preview and the confirmed flag. It then shows a status text in the fragment saying the account
 * was not merged.
 */
package app.dialog;

import android.content.DialogInterface;

import app.clock.presenter.ClockBindPresenter;

public final class CancelMergeListener implements DialogInterface.OnCancelListener {
    public final AccountBindDialogFragment fragment;

    @Override
    public final void onCancel(DialogInterface dialog) {
        AccountBindDialogFragment fragment = this.fragment;
        ClockBindPresenter presenter = fragment.presenter;
        presenter.pendingPreview = null;
        presenter.mergeConfirmed = false;
        fragment.setStatusText("已取消，账号尚未合并");
    }

    public CancelMergeListener(final AccountBindDialogFragment fragment) {
        this.fragment = fragment;
    }
}

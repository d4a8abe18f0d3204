/*
 * Handles FeedbackDialog clicks. Action 0 leaves editing mode and opens the image picker. Any
 * other code checks that the text is non-empty, then submits it with the picked image paths
 * through the presenter.
 */
package app.dialog;

import android.view.View;

import java.util.List;

import app.clock.presenter.FeedbackPresenter;
import app.clock.presenter.FeedbackUploadTask;
import app.clock2.Toaster;
import app.contract.FeedbackContract;
import app.rx.IoScheduler;
import io.reactivex.Observable;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int action;
    public final FeedbackDialog dialog;

    public FeedbackClickListener(FeedbackDialog feedbackDialog, int i) {
        this.action = i;
        this.dialog = feedbackDialog;
    }

    @Override
    public final void onClick(View view) {
                switch (this.action) {
                    case 0:
                        FeedbackDialog feedbackDialog = this.dialog;
                        feedbackDialog.isEditing = false;
                        feedbackDialog.pickImage();
                        return;
                    default:
                        FeedbackDialog feedbackDialog2 = this.dialog;
                        String trim = feedbackDialog2.binding.contentInput.getText().toString().trim();
                        // The text is trimmed first, so whitespace-only input such as "   " counts
                        // as empty and only shows the toast.
                        if (trim.length() > 0) {
                            feedbackDialog2.binding.loadingView.setVisibility(View.VISIBLE);
                            FeedbackContract feedbackContract = feedbackDialog2.loadingPresenter;
                            List<String> list = feedbackDialog2.imagePaths;
                            // loadingPresenter must be a FeedbackPresenter; any other
                            // FeedbackContract implementation fails this cast.
                            FeedbackPresenter feedbackPresenter = (FeedbackPresenter) feedbackContract;
                            // The upload callable is wrapped in an Observable that subscribes on
                            // the IO scheduler, so the upload work stays off the main thread.
                            feedbackPresenter.submit(Observable.fromCallable(new FeedbackUploadTask(feedbackPresenter, trim, list)).subscribeOn(IoScheduler.IO));
                            return;
                        }
                        Toaster.showToast("问题/意见描述不能为空");
                        return;
                }
    }
}

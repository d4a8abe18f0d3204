/*
 * Runs when the user accepts the merge prompt. It confirms the merge only if the preview it was
 * built with is still the presenter's pendingPreview, compared by identity. A preview that was
 * replaced or cleared after the dialog opened is therefore ignored rather than submitted.
 */
package app.clock.presenter;

import com.briroria.welverex.entity.ClockBindPreviewVO;

public final class BindPreviewRunnable implements Runnable {
    public final ClockBindPreviewVO preview;
    public final ClockBindPresenter bindPresenter;

    public BindPreviewRunnable(ClockBindPresenter clockBindPresenter, ClockBindPreviewVO clockBindPreviewVO) {
        this.bindPresenter = clockBindPresenter;
        this.preview = clockBindPreviewVO;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ClockBindPresenter clockBindPresenter = this.bindPresenter;
        ClockBindPreviewVO clockBindPreviewVO = this.preview;
        if (clockBindPresenter.pendingPreview == clockBindPreviewVO) {
            clockBindPresenter.mergeConfirmed = true;
            clockBindPresenter.confirmMerge(clockBindPreviewVO);
        }
    }
}

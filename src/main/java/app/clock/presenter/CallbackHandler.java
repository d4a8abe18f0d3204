/*
 * Bundles three unrelated callbacks: kind picks between two accept branches, while run ignores
 * kind. Kind 0 handles a failed alarm operation, any other kind receives a MusicVideo and starts
 * white-noise playback in a StopWatchActivity, and run starts the resend countdown of an
 * AccountBindDialogFragment. target and argument must hold the types the chosen branch casts them
 * to.
 */
package app.clock.presenter;

import android.widget.Button;

import com.blankj.utilcode.util.FileUtils;
import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.entity.MusicVideo;
import com.briroria.welverex.view.StopWatchActivity;

import app.clock2.Toaster;
import app.dialog.AccountBindDialogFragment;
import app.dialog.ResendCodeTimer;
import app.dialog.PhotoPreviewDialog;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class CallbackHandler implements Consumer, PhotoPreviewDialog.photoPreviewListener, Action {
    public final int kind;
    public final Object target;
    public final Object argument;

    public CallbackHandler(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 0: {
                AlarmPresenter presenter = (AlarmPresenter) target;
                Alarm alarm = (Alarm) argument;
                Throwable error = (Throwable) obj;
                // The id is released before the error is shown, so the user can retry that alarm
                // as soon as the message appears.
                presenter.pendingAlarmIds.remove(alarm.getId());
                presenter.showAlarmError(error);
                break;
            }
            default: {
                StopWatchActivity activity = (StopWatchActivity) target;
                String noiseName = (String) argument;
                MusicVideo video = (MusicVideo) obj;
                String musicLocalUrl = video.getMusicLocalUrl();
                String videoLocalUrl = video.getVideoLocalUrl();
                // Playback starts only when both the music file and the video file exist locally;
                // if either is missing, a toast names the noise instead.
                if (FileUtils.isFileExists(musicLocalUrl) && FileUtils.isFileExists(videoLocalUrl)) {
                    activity.videoUrl = videoLocalUrl;
                    video.getMusicLocalUrl();
                    video.getVideoLocalUrl();
                    activity.videoEnabled = true;
                    activity.stopWatchService.isActive = true;
                    activity.playMusic(musicLocalUrl);
                    activity.playVideo(videoLocalUrl);
                } else {
                    Toaster.showToast(noiseName + "白噪音未下载");
                }
                break;
            }
        }
    }

    @Override
    public void run() {
        AccountBindDialogFragment fragment = (AccountBindDialogFragment) target;
        Button button = (Button) argument;
        // Counts down 60000 ms in 1000 ms steps, and the started timer is stored on the fragment.
        fragment.resendTimer = new ResendCodeTimer(fragment, 60000L, 1000L, button).start();
    }
}

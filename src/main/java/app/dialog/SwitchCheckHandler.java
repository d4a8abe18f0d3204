/*
 * Shared checked-change listener whose target class depends on type. Type 0 drives
 * FloatingClockPopup's floating stopwatch switch, which can only be turned on while the floating
 * clock is on. Any other type drives MusicVideoDialog3's animation switch: it stores the play
 * setting and either plays or unlocks the selected video, or notifies the callback and sends a
 * report when the switch is turned on.
 */
package app.dialog;

import io.reactivex.schedulers.Schedulers;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.briroria.welverex.entity.MusicVideo;

import java.util.LinkedHashMap;
import java.util.Objects;

import app.clock.HomePageStore;
import app.clock.UserSession;
import app.dispatch.ActionConsumer;
import app.dispatch.AdDownloadConfirms;
import network.ApiClients;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class SwitchCheckHandler
implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final Object target;

    public SwitchCheckHandler(Object object, int type) {
        this.type = type;
        this.target = object;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.type) {
            case 0: {
                FloatingClockPopup popup = (FloatingClockPopup) this.target;
                // Turning the stopwatch on while key_floating_clock is false is refused.
                if (isChecked && !popup.prefs.getBoolean("key_floating_clock")) {
                    // setChecked(false) calls this listener again with isChecked false, and that
                    // call takes the else branch and stores false. The put on the next line writes
                    // false again.
                    popup.stopWatchCheckBox.setChecked(false);
                    popup.prefs.put("key_floating_stop_watch", false);
                    ToastUtils.showShort("\u8bf7\u5148\u5f00\u542f\u60ac\u6d6e\u65f6\u949f");
                } else {
                    popup.prefs.put("key_floating_stop_watch", isChecked);
                }
                return;
            }
            default: {
                MusicVideoDialog3 musicVideoDialog3 = (MusicVideoDialog3) this.target;
                int index = musicVideoDialog3.selectedIndex;
                MusicVideo musicVideo = (MusicVideo) musicVideoDialog3.adapter.getItem(index);
                Objects.toString(musicVideo);
                // The switch is inverted: checked means no animation. For example, checked gives
                // playAnimation false, and that value is stored for the home page.
                boolean playAnimation = !isChecked;
                HomePageStore.setHomePlayVideo(playAnimation);
                // All three must hold: the local video file is missing, the switch is unchecked,
                // and the selected item's name differs from the string resource. Otherwise the
                // callback path below runs.
                if (!FileUtils.isFileExists(musicVideo.getVideoLocalUrl()) && !isChecked
                        && !musicVideoDialog3.getString(2131820685).equals(musicVideo.getVideoName())) {
                    int selectedIndex = musicVideoDialog3.selectedIndex;
                    String videoName = musicVideo.getVideoName();
                    if (!videoName.equals(musicVideoDialog3.getString(2131820685))) {
                        // A VIP video for a non-premium user gets the unlock prompt, with 0 as its
                        // second argument. Every other case plays the video straight away.
                        if (musicVideo.getIsVip() && !UserSession.isPremiumUser()) {
                            musicVideoDialog3.showUnlockDialog(videoName, 0);
                        } else {
                            musicVideoDialog3.selectedIndex = selectedIndex;
                            musicVideoDialog3.playVideo(musicVideo);
                        }
                    }
                    musicVideo.toString();
                } else {
                    // Reached whenever the condition above fails, for example when the switch is
                    // unchecked but the file exists. The callback receives the same inverted value
                    // that was stored above.
                    MusicVideoDialog3.PlayCallback callback = musicVideoDialog3.callback;
                    if (callback != null) {
                        callback.onAnimationChanged(playAnimation);
                    }
                    // A report is sent only when the switch is turned on, that is, when the
                    // animation is being closed.
                    if (isChecked) {
                        int openType = musicVideoDialog3.openType;
                        try {
                            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                            params.put("isVip", UserSession.isPremiumUser());
                            params.put("type", openType);
                            GsonUtils.toJson(params);
                            // The multipart parameters are a JSON object such as
                            // {"isVip":false,"type":2}, where type is the dialog's openType.
                            RequestBody paramsBody = RequestBody.create(MediaType.parse("text/plain"), GsonUtils.toJson(params));
                            RequestBody userIdBody = null;
                            // The user id part is sent only for a logged-in user, and it stays
                            // null otherwise.
                            if (UserSession.getLoginUser() != null) {
                                Long userId = UserSession.getLoginUser().getId();
                                userIdBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(userId));
                            }
                            RequestBody eventBody = RequestBody.create(MediaType.parse("text/plain"),
                                    "full_screen_closed_white_noise_animation");
                            // The request is subscribed on the io scheduler. Results and errors go
                            // to shared handlers, and any exception thrown while building the
                            // request is swallowed so the switch still works.
                            ApiClients.getReportApi().submitReport(null, paramsBody, null, eventBody, userIdBody)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(AdDownloadConfirms.ON_REPORT_RESULT, ActionConsumer.ON_REPORT_ERROR);
                        } catch (Exception exception) {}
                    }
                }
                return;
            }
        }
    }
}

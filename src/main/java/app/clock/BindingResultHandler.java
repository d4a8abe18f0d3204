/*
 * Serves as one of two callbacks, depending on which constructor built it. The three shared fields
 * hold either a user id, session id and delegate for the binding guard, or a presenter, video and
 * local path for the download-finished action. Each method casts the fields to the types of its
 * own constructor, so calling the other method throws ClassCastException.
 */
package app.clock;

import com.briroria.welverex.entity.ClockBindingDTO;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.entity.MusicVideo;

import app.clock.presenter.MusicVideoPresenter;
import app.contract.MusicVideoCallback;

import java.util.Objects;

import io.reactivex.functions.Action;

/**
 * 账号切换守卫——绑定回调。
 * <p>
 * 携带发起绑定时的 userId 与 sessionId；回调时与当前登录用户比对，
 * 账号已变化或已登出时不转交绑定结果，改为提示重新进入。
 * 同一个类也用作白噪音下载完成后的回调（见 {@link #run()}）。
 */
public final class BindingResultHandler implements ClockBindingSession.BindCallback, Action {
    public final Object owner;
    public final Object target;
    public final String text;

    @Override
    public void onResult(ClockBindingDTO binding, String message) {
        Long userId = (Long) owner;
        String sessionId = this.text;
        ClockBindingSession.BindCallback delegate = (ClockBindingSession.BindCallback) target;
        LoginUser current = UserSession.getLoginUser();
        // A missing login, a different user id or a different session id each route to the
        // re-enter message with a null binding, so the delegate never sees a result meant for
        // another login.
        if (current == null || !userId.equals(current.getId())
                || !Objects.equals(sessionId, current.getSessionId())) {
            delegate.onResult(null, "登录账号已变化，请重新进入");
            return;
        }
        delegate.onResult(binding, message);
    }

    // 下载完成：记录本地路径并通知界面
    @Override
    public void run() {
        MusicVideoPresenter presenter = (MusicVideoPresenter) owner;
        MusicVideo video = (MusicVideo) target;
        String localPath = this.text;
        video.setMusicLocalUrl(localPath);
        ((MusicVideoCallback) presenter.view).onMusicDownloaded(video);
        // The timer is cancelled only after the view has been notified.
        presenter.videoTimer.cancel();
    }

    public BindingResultHandler(MusicVideoPresenter presenter, MusicVideo video, String localPath) {
        this.owner = presenter;
        this.target = video;
        this.text = localPath;
    }

    public BindingResultHandler(Long userId, String sessionId, ClockBindingSession.BindCallback delegate) {
        this.owner = userId;
        this.text = sessionId;
        this.target = delegate;
    }
}

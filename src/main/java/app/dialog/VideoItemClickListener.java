/*
 * Handles taps on the player dialog's video list and also serves as the unlock dialog's selection
 * listener. onItemClick records the tapped position on the fragment, and onSelected later reads
 * that same position to show the unlocked item. Both therefore rely on fragment.position staying
 * the same between the two calls.
 */
package app.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import android.os.Bundle;
import android.view.View;

import com.briroria.welverex.entity.MusicVideo;

import app.clock.UserSession;
import app.core.DeviceInfo;

public final class VideoItemClickListener implements OnItemClickListener, MusicVideoDialog2.SelectionListener {
    public final MusicVideoPlayerDialog fragment;

    public VideoItemClickListener(MusicVideoPlayerDialog musicVideoPlayerFragment) {
        this.fragment = musicVideoPlayerFragment;
    }

    @Override
    public void onSelected() {
        MusicVideo musicVideo = (MusicVideo) this.fragment.adapter.getItem(this.fragment.position);
        if (musicVideo != null) {
            // Clears the VIP flag only on this item object, so it can be shown without a further
            // unlock.
            musicVideo.setIsVip(false);
            this.fragment.showVideo(musicVideo);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
        this.fragment.position = position;
        this.fragment.videoView.setBackgroundColor(-16777216);
        MusicVideo musicVideo = (MusicVideo) this.fragment.adapter.getItem(position);
        if (musicVideo != null) {
            String videoName = musicVideo.getVideoName();
            // A row whose name equals this string resource clears both music and video and records
            // the name instead of showing an item.
            if (videoName.equals(this.fragment.getString(2131820685))) {
                this.fragment.adapter.setSelectedPosition(position);
                this.fragment.playMusic(null);
                this.fragment.playVideo(null);
                this.fragment.musicVideoName = videoName;
            } else if (musicVideo.getIsVip().booleanValue() && !UserSession.isPremiumUser()) {
                if ("huawei".equals(DeviceInfo.getChannelId())) {
                    MusicVideoDialogFragment.newInstance(videoName)
                            .show(this.fragment.getChildFragmentManager(), "HuaWeiUnlockMethodDialog");
                    return;
                }
                Bundle bundle = new Bundle();
                MusicVideoDialog2 selectUnlockMethodDialog = new MusicVideoDialog2();
                bundle.putString("music_video_name", videoName);
                selectUnlockMethodDialog.setArguments(bundle);
                selectUnlockMethodDialog.show(this.fragment.getChildFragmentManager(), "SelectUnlockMethodDialog");
                selectUnlockMethodDialog.listener = new VideoItemClickListener(this.fragment);
            } else {
                this.fragment.showVideo(musicVideo);
            }
        }
    }
}

/*
 * Keeps the in-memory white-noise list and some home-page settings in SharedPreferences through
 * SPUtils. The selected home MusicVideo is stored as Gson JSON and read back as null when nothing
 * was saved. refreshVipStatus recomputes each non-free entry's VIP flag from per-user, per-track
 * preference flags.
 */
package app.clock;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.entity.MusicVideo;

import app.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomePageStore {

    /**
     * WhiteNoiseLoader replaces this list wholesale. The Arrays.asList form it may assign is
     * fixed-size, so only in-place edits such as refreshVipStatus work on it.
     */
    public static List<MusicVideo> musicVideos = new ArrayList<>();

    public static void saveHomeMusicVideo(MusicVideo musicVideo) {
        SPUtils.getInstance().put("home_page_music_video", GsonUtils.toJson(musicVideo));
        Objects.toString(musicVideo);
    }

    public static MusicVideo loadHomeMusicVideo() {
        String json = SPUtils.getInstance().getString("home_page_music_video");
        MusicVideo musicVideo = null;
        if (!TextUtils.isEmpty(json)) {
            musicVideo = GsonUtils.fromJson(json, MusicVideo.class);
        }
        return musicVideo;
    }

    public static void setHomePlayVideo(boolean b) {
        SPUtils.getInstance().put("home_page_play_video", b);
    }

    public static boolean isHomePlayVideo() {
        return SPUtils.getInstance().getBoolean("home_page_play_video");
    }

    public static List<MusicVideo> refreshVipStatus() {
        for (int i = 0; i < musicVideos.size(); i++) {
            if (musicVideos.get(i).isFree()) {
                continue;
            }
            String musicName = musicVideos.get(i).getMusicName();
            // The key joins "white_noise", the current user key and the track name with no
            // separator. A stored true clears the VIP requirement for that user.
            boolean isVip = SPUtils.getInstance().getBoolean("white_noise" + ViewFinder.currentUserKey() + musicName, false);
            if (isVip) {
                musicVideos.get(i).setIsVip(false);
            } else {
                musicVideos.get(i).setIsVip(true);
            }
            // 前四个始终不需要vip
            if (i <= 3) {
                musicVideos.get(i).setIsVip(false);
            }
        }
        return musicVideos;
    }

}

/*
 * Binds each MusicVideo into a row with a thumbnail, name, selected mark, vip badge, lock and
 * speaker icon, with one row marked by selectedPosition. The badge is worked out from the item's
 * vip flag and the user's premium status. The lock then follows from local file presence, the
 * adjust_myself entry and that badge. Any change to the selection goes through
 * setSelectedPosition, which rebinds the two affected rows.
 */
package app.welverex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.clock.UserSession;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.MusicVideo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MusicVideoAdapter extends BaseQuickAdapter {

    /**
     * Starts at 0, so the first row shows as selected before any call to setSelectedPosition.
     */
    public Integer selectedPosition = 0;

    public MusicVideoAdapter() {
        super(R.layout.item_music_video);
    }

    @Override
    public void convert(BaseViewHolder helper, Object object) {
        MusicVideo item = (MusicVideo) object;
        ImageView thumb = helper.getView(R.id.thumb);
        ImageView selected = helper.getView(R.id.selected);
        ImageView vip = helper.getView(R.id.vip);
        ImageView lock = helper.getView(R.id.lock);
        ImageView speaker = helper.getView(R.id.speaker);
        TextView musicName = helper.getView(R.id.music_name);

        // This match uses the video name, while the lock and speaker checks below use the music
        // name.
        if (BaseApplication.instance.getString(R.string.adjust_myself).equals(item.getVideoName())) {
            thumb.setImageResource(R.drawable.music_video_adjust_myself);
        } else {
            Glide.with(thumb)
                    .load(item.getThumbUrl())
                    .placeholder(R.drawable.music_video_default)
                    .into(thumb);
        }

        String name = item.getMusicName();
        musicName.setText(name);

        if (helper.getAdapterPosition() == selectedPosition) {
            selected.setVisibility(View.VISIBLE);
        } else {
            selected.setVisibility(View.GONE);
        }

        // The badge shows only for vip items when the current user is not premium; otherwise it
        // stays hidden.
        boolean userVipStatus = UserSession.isPremiumUser();
        if (!item.getIsVip()) {
            vip.setVisibility(View.GONE);
        } else if (userVipStatus) {
            vip.setVisibility(View.GONE);
        } else {
            vip.setVisibility(View.VISIBLE);
        }

        String musicLocalUrl = item.getMusicLocalUrl();
        String videoLocalUrl = item.getVideoLocalUrl();
        // Both local files being present hides the lock; this relies on vip visibility already
        // being set above.
        if (FileUtils.isFileExists(musicLocalUrl) && FileUtils.isFileExists(videoLocalUrl)) {
            lock.setVisibility(View.GONE);
        } else {
            // Without both files, the adjust_myself entry and any row with a visible badge skip
            // the lock. For example, a vip item seen by a non-premium user shows the badge but no
            // lock.
            if (name.equals(BaseApplication.instance.getString(R.string.adjust_myself))) {
                lock.setVisibility(View.GONE);
            } else {
                if (vip.getVisibility() == View.VISIBLE) {
                    lock.setVisibility(View.GONE);
                } else {
                    lock.setVisibility(View.VISIBLE);
                }
            }
        }

        // The speaker icon marks only the adjust_myself entry, by music name.
        if (name.equals(BaseApplication.instance.getString(R.string.adjust_myself))) {
            speaker.setVisibility(View.VISIBLE);
        } else {
            speaker.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds only the previous row and the new row. For example, moving from 0 to 4 refreshes
     * positions 0 and 4.
     */
    public void setSelectedPosition(int selectedPosition) {
        int lastPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(lastPosition);
        notifyItemRangeChanged(selectedPosition, 1);
    }
}

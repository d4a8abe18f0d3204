/*
 * Binds the music picker. Each MusicVideo row shows a thumbnail, its name and a tick when it is at
 * selectedPosition. It also shows VIP, download and delete icons, whose visibility depends on the
 * user's VIP status, on whether local files exist and on whether the entry is the localized
 * Skin_Random entry. setSelectedPosition refreshes the old and new rows so that only one tick is
 * visible.
 */
package com.briroria.welverex.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c.e.a.g_2;
import app.main.core.util.UserManager;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.MusicVideo;

public class SelectMusicAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public SelectMusicAdapter() {
        super(R.layout.item_dialog_select_music);
    }

    /**
     * Starts at 0, so the first row shows the tick before any call to setSelectedPosition.
     */
    public Integer selectedPosition = 0;
    @Override
    public void convert(BaseViewHolder helper, Object object) {
        MusicVideo musicVideo = (MusicVideo) object;
        ImageView imageIV = helper.getView(R.id.thumbIV);
        ImageView selectedIV = helper.getView(R.id.selectedIV);
        ImageView vipIV = helper.getView(R.id.vipIV);
        ImageView downIV=helper.getView(R.id.downIV);
        ImageView deleteIV=helper.getView(R.id.musicDeleteIV);
        TextView nameTV = helper.getView(R.id.nameTV);

        // The random entry is detected here by its video name and gets a fixed drawable instead of
        // a thumbnail, while the download and delete checks below compare the music name instead.
        if (BaseApplication.context.getString(R.string.Skin_Random).equals(musicVideo.getVideoName())){
            imageIV.setImageResource(R.drawable.skin_random);
        }else {
            ((g_2) c.e.a.b.e(imageIV)
                    .m(musicVideo.getThumbUrl())
                    .h(R.drawable.placeholder))
                    .v(imageIV);
        }

        String nameStr = musicVideo.getMusicName();
        nameTV.setText(nameStr);

        if (helper.getAdapterPosition() == selectedPosition) {
            selectedIV.setVisibility(View.VISIBLE);
        } else {
            selectedIV.setVisibility(View.GONE);
        }

        final boolean isVipUser = UserManager.isVip();
        // The VIP badge appears only for a VIP item when the user is not VIP; free items and VIP
        // users never see it.
        if (!musicVideo.getIsVip()) {
            vipIV.setVisibility(View.GONE);
        } else if (isVipUser) {
            vipIV.setVisibility(View.GONE);
        } else {
            vipIV.setVisibility(View.VISIBLE);
        }

        String musicPath = musicVideo.getMusicLocalUrl();
        String videoPath = musicVideo.getVideoLocalUrl();
        // One existing local file, music or video, is enough to hide the download icon. With
        // neither file, the random entry and a locked VIP item both hide it, and any other item
        // shows it. This check reads vipIV's visibility, so the VIP block above must run first.
        if (FileUtils.isFileExists(musicPath) || FileUtils.isFileExists(videoPath)) {
            downIV.setVisibility(View.GONE);
        } else {
            // getMusicName must not return null here, because equals is called on it.
            if (nameStr.equals(BaseApplication.context.getString(R.string.Skin_Random))){
                downIV.setVisibility(View.GONE);
            }else if (vipIV.getVisibility() == View.VISIBLE) {
                downIV.setVisibility(View.GONE);
            } else {
                downIV.setVisibility(View.VISIBLE);
            }
        }

        // Only the random entry gets a delete icon; the check compares the music name with
        // Skin_Random.
        if (nameStr.equals(BaseApplication.context.getString(R.string.Skin_Random))){
            deleteIV.setVisibility(View.VISIBLE);
        }else {
            deleteIV.setVisibility(View.GONE);
        }
    }

    /**
     * The int argument is autoboxed into the Integer field, and the old value is unboxed when the
     * previous row is refreshed.
     */
    public void setSelectedPosition(int selectedPosition) {
        int oldPosition=this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(oldPosition);//刷新被取消选中的item
        notifyItemChanged(selectedPosition);//刷新被选中的item
    }
}

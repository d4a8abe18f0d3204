/*
 * Binds the ringtone list: each RingTone row shows its name, passes a default flag for
 * defaultSelectRB, and gets a highlighted background when it sits at selectedPosition. Non-VIP
 * users also see a VIP badge on rows past position 5. Callers set selectedPosition directly and
 * must notify the adapter afterwards.
 */
package com.briroria.welverex.view.adapter;

import android.view.View;

import app.main.core.util.UserManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.RingTone;

public class SelectRingtoneAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * Starts at 0, so the first ringtone is highlighted until the caller changes it.
     */
    public int selectedPosition = 0;

    public SelectRingtoneAdapter() {
        super(R.layout.item_dialog_select_ringtone);
    }

    @Override
    public void convert(BaseViewHolder helper, Object object) {
        RingTone ringTone = (RingTone) object;
        helper.d(R.id.ringNameTV, ringTone.getRingName());
        //radioButton
        int position = helper.getAdapterPosition();
        if (position == 0) {
            // Only position 0 passes true for defaultSelectRB.
            helper.c(R.id.defaultSelectRB, true);
        } else {
            helper.c(R.id.defaultSelectRB, false);
        }
        //根据selectedPosition，修改背景图片
        if (position == selectedPosition) {
            // Both backgrounds are set explicitly so a recycled row drops the previous highlight.
            helper.getView(R.id.rootCL).setBackgroundResource(R.drawable.dialog_ringtone_select_bg);//背景
        } else {
            helper.getView(R.id.rootCL).setBackgroundResource(R.drawable.dialog_ringtone_uselect_bg);//背景
        }

        //是否vip
        if (!UserManager.isVip()) {
            // Positions 0 through 5, the first six ringtones, stay free; from position 6 on,
            // non-VIP users see ringVipIV.
            if (position>5) {
                helper.getView(R.id.ringVipIV).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ringVipIV).setVisibility(View.GONE);
            }

        } else {
            helper.getView(R.id.ringVipIV).setVisibility(View.GONE);
        }

    }

}

/*
 * Color picker for skin font colors, with a mode fixed at construction. Mode 0 tints every swatch
 * with its color string. Mode 1 shows a fixed picture at position 0 and, for other positions,
 * restores the view's original drawable before tinting it. In both modes setSelectedPosition
 * refreshes the old and new rows, so only the row at selectedPosition shows selectedIV.
 */
package com.briroria.welverex.view.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroria.welverex.R;

public class CustomSkinFontColorAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public int selectedPosition = -1;
    /**
     * convert handles only 0 and 1; any other value leaves the row's views exactly as a previous
     * bind left them.
     */
    public int skinMode = 0;

    public CustomSkinFontColorAdapter(int skinMode) {
        super(R.layout.item_dialog_custom_skin_font_color);
        this.skinMode = skinMode;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        String color = (String) item;
        ImageView colorIV = helper.getView(R.id.colorIV);
        ImageView selectedIV=helper.getView(R.id.selectedIV);
        if (skinMode==0){
            colorIV.setColorFilter(Color.parseColor(color));
            if (selectedPosition==helper.getAdapterPosition()){
                selectedIV.setVisibility(View.VISIBLE);
            }else {
                selectedIV.setVisibility(View.INVISIBLE);
            }
        }
        if (skinMode==1){
            // The filter is cleared first so that position 0's picture is not tinted by a filter
            // left on a recycled view.
            colorIV.clearColorFilter();
            // The first drawable the view ever had is stored in a tag keyed by R.id.colorIV. After
            // a recycled view has been switched to skin_font_pic at position 0, later rows can put
            // the original swatch back.
            if (colorIV.getTag(R.id.colorIV) == null) {
                colorIV.setTag(R.id.colorIV, new Drawable[]{colorIV.getDrawable()});
            }
            if (helper.getAdapterPosition()==0){
                colorIV.setImageResource(R.drawable.skin_font_pic);
            }else {
                colorIV.setImageDrawable(((Drawable[]) colorIV.getTag(R.id.colorIV))[0]);
                colorIV.setColorFilter(Color.parseColor(color));
            }

            if (selectedPosition==helper.getAdapterPosition()){
                selectedIV.setVisibility(View.VISIBLE);
            }else {
                selectedIV.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
    }
}

/*
 * Shows a palette of color strings in which each row tints two preview images with its color and
 * one row can be marked selected. setSelectedPosition stores the new index and refreshes the old
 * and new rows, and convert then redraws those two rows with their preview visibility swapped.
 */
package com.briroria.welverex.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroria.welverex.R;

public class CustomFontColorAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * -1 means no row is selected, because no adapter position equals it.
     */
    public int selectedPosition = -1;

    public CustomFontColorAdapter(int layoutResId) {
        super(R.layout.item_dialog_custom_font_color);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        String color = (String) item;
        ImageView previewIV = helper.getView(R.id.previewIV);
        ImageView previewRealIV = helper.getView(R.id.previewRealIV);
        ImageView selectedIV = helper.getView(R.id.selectedIV);

        helper.a(R.id.previewIV);
        previewIV.clearColorFilter();
        // Each item must be a string that Color.parseColor accepts, such as "#FF0000"; anything
        // else throws IllegalArgumentException while the row is bound.
        previewIV.setColorFilter(Color.parseColor(color));
        previewRealIV.clearColorFilter();
        previewRealIV.setColorFilter(Color.parseColor(color));
        // The selected row hides previewIV and shows previewRealIV together with the selectedIV
        // mark. Other rows do the reverse and use INVISIBLE for selectedIV, so the mark still
        // takes up its space.
        if (selectedPosition == helper.getAdapterPosition()) {
            selectedIV.setVisibility(View.VISIBLE);
            previewIV.setVisibility(View.GONE);
            previewRealIV.setVisibility(View.VISIBLE);
        } else {
            selectedIV.setVisibility(View.INVISIBLE);
            previewIV.setVisibility(View.VISIBLE);
            previewRealIV.setVisibility(View.GONE);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Both the previous and the new index are refreshed; if they are the same, that one row is
        // simply refreshed twice.
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
    }
}

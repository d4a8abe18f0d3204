/*
 * Renders a numbered question-and-answer list: each CommonProblem supplies the title and answer
 * text, and the row's adapter position sets both the number shown and the flag passed for
 * expandToggle.
 */
package com.briroria.welverex.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.CommonProblem;

public class CommonProblemAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public CommonProblemAdapter() {
        super(R.layout.item_dialog_common_problem);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        CommonProblem commonProblem = (CommonProblem) item;
        // Numbering is the adapter position plus one joined with "、", so the row at position 0
        // reads "1、" followed by the problem text.
        helper.d(R.id.titleTV, (helper.getAdapterPosition() + 1) + "、" + commonProblem.getProblem());
        helper.d(R.id.descTV, commonProblem.getAnswer());
        // Only position 0 passes true for expandToggle; every other row passes false explicitly,
        // so a recycled view never keeps the first row's value.
        if (helper.getAdapterPosition() == 0) {
            helper.c(R.id.expandToggle, true);
        } else {
            helper.c(R.id.expandToggle, false);
        }

        helper.a(R.id.expandToggle);
    }
}

/*
 * Serves two lists chosen by viewType, which fixes both the layout and the clickable child views
 * at construction. With 0, it binds numbered CommonProblem entries to the common-problem layout
 * with an answer panel and an exit item. With 1, it binds image URLs into the faq layout's photo
 * view. convert casts each item to suit viewType, so the data must match the type chosen.
 */
package app.welverex.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.CommonProblem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FaqAdapter extends BaseQuickAdapter {

    public final int viewType;

    public FaqAdapter(int viewType) {
        super(viewType == 1 ? R.layout.item_faq : R.layout.item_common_problem);
        this.viewType = viewType;
        if (viewType == 0) {
            // Clickable child ids per type: the answer panel and exit item for 0, and the photo
            // and back views otherwise.
            addChildClickViewIds(R.id.answer_layout, R.id.tv_exit_app);
        } else {
            addChildClickViewIds(R.id.photo, R.id.back);
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        switch (viewType) {
            default:
                String url = (String) item;
                ImageView faqImage = baseViewHolder.getView(R.id.photo);
                RequestBuilder requestBuilder = Glide.with(faqImage).asDrawable();
                requestBuilder = requestBuilder.load(url);
                requestBuilder.into(faqImage);
                break;
            case 0:
                CommonProblem commonProblem = (CommonProblem) item;
                // Questions are numbered from 1 by adapter position. For example, position 2 shows
                // "3、" before the question text.
                baseViewHolder.setText(R.id.problem, baseViewHolder.getAdapterPosition() + 1 + "、" + commonProblem.getProblem());
                baseViewHolder.setText(R.id.answer, commonProblem.getAnswer());
                // Only the first question's answer starts shown. The visibility is set on every
                // bind, so recycled rows do not keep another row's state.
                if (baseViewHolder.getAdapterPosition() == 0) {
                    baseViewHolder.setVisible(R.id.answer_layout, true);
                } else {
                    baseViewHolder.setVisible(R.id.answer_layout, false);
                }
                // The exit item shows under the last question only.
                baseViewHolder.setGone(R.id.tv_exit_app, baseViewHolder.getAdapterPosition() != getData().size() - 1);
        }
    }
}

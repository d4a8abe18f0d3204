package app.welverex.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.CommonProblem;

import e4.b_2;
import e4.d_2;

public class FaqAdapter extends b_2 {

    public final int viewType;

    /**
     * The same value picks layout and binding: 1 gives item_faq with image binding, 0 gives
     * item_common_problem with text, and any other value pairs item_common_problem with image
     * binding.
     */
    public FaqAdapter(int viewType) {
        super(viewType == 1 ? R.layout.item_faq : R.layout.item_common_problem);
        this.viewType = viewType;
    }

    @Override
    public void j(d_2 baseViewHolder, Object item) {
        switch (viewType) {
            default:
                // In this mode each item must be an image URL string.
                String url = (String) item;
                ImageView faqImage = baseViewHolder.x(R.id.photo);
                RequestBuilder requestBuilder = Glide.with(faqImage).j();
                requestBuilder.H = url;
                requestBuilder.J = true;
                requestBuilder.into(faqImage);
                baseViewHolder.w(R.id.photo);
                baseViewHolder.w(R.id.back);
                break;
            case 0:
                CommonProblem commonProblem = (CommonProblem) item;
                // The number shown is e() plus one, so 0 yields "1、" in front of the problem text.
                baseViewHolder.z(R.id.problem, baseViewHolder.e() + 1 + "、" + commonProblem.getProblem());
                baseViewHolder.z(R.id.answer, commonProblem.getAnswer());
                // Both branches set answer_layout, so a reused holder never keeps the previous
                // row's state; only the row where e() is 0 gets true.
                if (baseViewHolder.e() == 0) {
                    baseViewHolder.y(R.id.answer_layout, true);
                } else {
                    baseViewHolder.y(R.id.answer_layout, false);
                }
                baseViewHolder.w(R.id.answer_layout);
        }
    }
}

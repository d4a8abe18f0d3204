/*
 * Shows countdown scenes as rows. A scene with no icon is drawn as the create-new tile; any other
 * scene shows its icon, name and duration. In edit mode each real scene shows a checkbox, ticked
 * when selectedScenes contains that scene. The adapter only reads that list, so whoever changes it
 * or editMode must rebind the rows.
 */
package app.welverex.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.CountdownScene;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CountdownAdapter extends BaseQuickAdapter {
    public Boolean editMode = false;
    /**
     * Membership is tested with contains, so it depends on the scene's equals.
     */
    public List<CountdownScene> selectedScenes = new ArrayList<>(10);

    public CountdownAdapter() {
        super(R.layout.item_countdown_scence);
    }

    @Override
    public void convert(BaseViewHolder helper, Object object) {
        CountdownScene item = (CountdownScene) object;
        ImageView createNew = helper.getView(R.id.create_new);
        ConstraintLayout countdownData = helper.getView(R.id.countdown_data);
        ImageView sceneIcon = helper.getView(R.id.scene_icon);
        TextView sceneNameText = helper.getView(R.id.scene_name);
        TextView countDown = helper.getView(R.id.scene_countdown);
        CheckBox editCheck = helper.getView(R.id.edit_check);
        // An empty or null icon string marks the create-new placeholder, so every real scene needs
        // a non-empty icon.
        if (TextUtils.isEmpty(item.getSceneIcon())) {
            createNew.setVisibility(View.VISIBLE);
            countdownData.setVisibility(View.GONE);
        } else {
            createNew.setVisibility(View.GONE);
            countdownData.setVisibility(View.VISIBLE);

            // The cast happens before the multiply, so seconds become milliseconds in long
            // arithmetic. Formatting in GMT+0 makes the epoch offset read as a plain duration. For
            // example, 3725 s becomes 3725000 ms and shows as "01:02:05". HH runs only to 23, so
            // 90000 s shows as "01:00:00".
            long timestamp = (long) item.getCountdownSecond() * 1000;
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            String timeStr = TimeUtils.millis2String(timestamp, sdf);

            item.getSceneIcon();
            Glide.with(sceneIcon).load(item.getSceneIcon()).into(sceneIcon);
            sceneNameText.setText(item.getSceneName());
            countDown.setText(timeStr);

            // The checkbox is also set to false outside edit mode, so a recycled row never carries
            // a tick over.
            if (editMode) {
                editCheck.setVisibility(View.VISIBLE);
                if (selectedScenes.contains(item)) {
                    editCheck.setChecked(true);
                } else {
                    editCheck.setChecked(false);
                }
            } else {
                editCheck.setVisibility(View.GONE);
                editCheck.setChecked(false);
            }
        }
    }
}

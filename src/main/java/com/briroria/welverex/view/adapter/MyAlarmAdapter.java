/*
 * A plain RecyclerView adapter for the alarm list. The public alarms list is the data source, and
 * editMode swaps each row's enable switch for a delete icon. Per-row listener objects pass clicks,
 * long clicks, deletes and switch changes to the AlarmListener given at construction, together
 * with the alarm and its position. onCreateViewHolder inflates item_my_alarm into an
 * AlarmViewHolder, and onBindViewHolder fills it from alarms by position. Callers that change
 * alarms or editMode must notify the adapter themselves.
 */
package com.briroria.welverex.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.main.core.ui.v4.AlarmDeleteClickListener;
import app.main.core.ui.v4.AlarmEnableChangeListener;
import app.main.core.ui.v4.AlarmItemClickListener;
import app.main.core.ui.v4.AlarmItemLongClickListener;
import app.main.core.util.text.SkinHelper;

import com.blankj.utilcode.util.StringUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.Alarm;

import java.util.ArrayList;
import java.util.List;

public class MyAlarmAdapter extends RecyclerView.Adapter {
    public List<Alarm> alarms = new ArrayList<>();
    public boolean editMode = false;
    /**
     * Read once in the constructor from the Common_Name string, so BaseApplication.context must
     * already be set; it is shown for alarms whose tag is empty.
     */
    public String emptyTagText;
    public AlarmListener listener;

    public MyAlarmAdapter(AlarmListener listener) {
        this.emptyTagText = BaseApplication.context.getResources().getString(R.string.Common_Name);
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns an AlarmViewHolder.
        AlarmViewHolder viewHolder = (AlarmViewHolder) holder;

        Alarm alarm = alarms.get(position);
        viewHolder.timeText.setText(alarm.getDisplayTime());
        // StringUtils.isEmpty treats both null and "" as empty, so either falls back to
        // emptyTagText.
        if (StringUtils.isEmpty(alarm.getTag())) {
            viewHolder.tagText.setText(emptyTagText);
        } else {
            viewHolder.tagText.setText(alarm.getTag());
        }
        viewHolder.repeatText.setText(SkinHelper.getRepeatText(alarm.getRepeat()));
        viewHolder.enableCheck.setChecked(alarm.isEnable());
        // Each row shows exactly one of the two controls: the enable switch outside edit mode and
        // the delete icon inside it.
        viewHolder.enableCheck.setVisibility(editMode ? View.GONE : View.VISIBLE);
        viewHolder.deleteIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
        AlarmListener listener1 = listener;
        // New listener objects are created on every bind and capture the current alarm and
        // position, so a recycled view reports the item it was last bound to.
        viewHolder.itemView.setOnClickListener(new AlarmItemClickListener(viewHolder, listener1, alarm, position));
        viewHolder.itemView.setOnLongClickListener(new AlarmItemLongClickListener(listener1, alarm, position));
        viewHolder.deleteIcon.setOnClickListener(new AlarmDeleteClickListener(viewHolder, listener1, alarm, position));
        viewHolder.enableCheck.setOnCheckedChangeListener(new AlarmEnableChangeListener(viewHolder, listener1, alarm, position));
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    public class AlarmViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the inherited itemView field, assigned in the constructor.
         */
        public View itemView;
        public TextView timeText;
        public TextView tagText;
        public TextView repeatText;
        public CheckBox enableCheck;
        public ImageView deleteIcon;

        public AlarmViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.timeText = itemView.findViewById(R.id.timeText);
            this.tagText = itemView.findViewById(R.id.tagText);
            this.repeatText = itemView.findViewById(R.id.repeatText);
            this.enableCheck = itemView.findViewById(R.id.enableCheck);
            this.deleteIcon = itemView.findViewById(R.id.deleteIcon);
        }
    }

    @NonNull
    public AlarmViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false so RecyclerView adds the view itself, while the parent's layout
        // params still apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_alarm, parent, false);
        return new AlarmViewHolder(itemView);
    }

    /**
     * Passed unchanged into each of the four per-row listener objects.
     */
    public interface AlarmListener {
    }
}

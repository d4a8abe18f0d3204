/*
 * Shows alarms in a RecyclerView and wires each row's tap, long press, delete icon and enable
 * switch to separate listener objects. Those listeners read the public alarms list and the
 * editMode flag back through the holder's outer field, so the list must match what the adapter
 * last bound. Edit mode swaps the enable switch for the delete icon. Whoever changes editMode or
 * the list must notify the adapter before rows rebind.
 */
package app.welverex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.Alarm;

import java.util.ArrayList;
import java.util.List;

import common.AppHelper;

public class AlarmAdapter extends RecyclerView.Adapter {

    /**
     * Read by index in onBindViewHolder and by the listeners through the holder's adapter
     * position. Replacing or changing it needs a RecyclerView notify call.
     */
    public List<Alarm> alarms = new ArrayList<>();
    /**
     * When true, rows show the delete icon instead of the enable switch, and the listeners change
     * which action they run.
     */
    public boolean editMode = false;
    public AlarmActionListener listener;
    /**
     * Shown in place of an alarm's tag when that tag is empty. It is read once from resources at
     * construction.
     */
    public String defaultTag;

    public AlarmAdapter(AlarmActionListener listener) {
        this.listener = listener;
        this.defaultTag = BaseApplication.instance.getResources().getString(R.string.app_alarm);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_alarm, parent, false);
        return new AlarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AlarmViewHolder holder = (AlarmViewHolder) viewHolder;
        Alarm alarm = alarms.get(position);
        holder.timeText.setText(alarm.getDisplayTime());
        if (StringUtils.isEmpty(alarm.getTag())) {
            holder.tagText.setText(defaultTag);
        } else {
            holder.tagText.setText(alarm.getTag());
        }
        holder.repeatText.setText(AppHelper.getRepeatText(alarm.getRepeat()));
        // The old listener is detached before setChecked. Otherwise, restoring a recycled row's
        // state would fire a toggle for the alarm now bound to it.
        holder.enableCheck.setOnCheckedChangeListener(null);
        holder.enableCheck.setChecked(alarm.isEnable());
        holder.enableCheck.setVisibility(editMode ? View.GONE : View.VISIBLE);
        holder.deleteIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);

        // These listeners are created on each bind but find the row through getAdapterPosition at
        // event time, so they act on whatever alarm the row holds then. Type 0 on the row opens
        // the editor; type 1 on the delete icon deletes.
        holder.itemView.setOnClickListener(new AlarmClickListener(holder, listener, 0));
        holder.itemView.setOnLongClickListener(new AlarmLongClickListener(holder, listener));
        holder.deleteIcon.setOnClickListener(new AlarmClickListener(holder, listener, 1));
        holder.enableCheck.setOnCheckedChangeListener(new AlarmCheckListener(holder, listener));
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    public class AlarmViewHolder extends RecyclerView.ViewHolder {

        // 所属适配器，供监听器读取列表与编辑状态
        public final AlarmAdapter outer = AlarmAdapter.this;
        public View itemView;
        public TextView timeText;
        public TextView tagText;
        public TextView repeatText;
        public CheckBox enableCheck;
        public ImageView deleteIcon;

        public AlarmViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            timeText = itemView.findViewById(R.id.time);
            tagText = itemView.findViewById(R.id.tag);
            repeatText = itemView.findViewById(R.id.repeat);
            enableCheck = itemView.findViewById(R.id.alarm_enable);
            deleteIcon = itemView.findViewById(R.id.delete);
        }

        /**
         * Guards list access from the listeners. getAdapterPosition gives NO_POSITION while a row
         * is being removed or a layout is pending, and the size check keeps get() within the
         * current list.
         */
        public final boolean isValidPosition(int pos) {
            return pos != RecyclerView.NO_POSITION && pos >= 0 && pos < alarms.size();
        }
    }

    /**
     * Has no methods. The listeners cast the instance to MyAlarmActivity, so the object passed in
     * must be a MyAlarmActivity.
     */
    public interface AlarmActionListener {

    }
}

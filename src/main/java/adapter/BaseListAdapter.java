package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a plain list of items. Item views are inflated from layoutId, or
 * built by a subclass that overrides createItemHolder (layoutId 0).
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<ItemHolder> {
    public final int layoutId;
    public List items = new ArrayList();

    public BaseListAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void setItems(List items) {
        this.items = items == null ? new ArrayList() : items;
        notifyDataSetChanged();
    }

    public ItemHolder wrapView(View view) {
        return new ItemHolder(view);
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return wrapView(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public abstract void bindItem(ItemHolder holder, Object item);

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        bindItem(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

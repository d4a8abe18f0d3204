/*
 * A RecyclerView adapter for the skin gallery. The public skins list is the data source, and
 * onCreateViewHolder inflates item_skin_recycler_view into a SkinViewHolder. onBindViewHolder
 * passes an asset path for the preview through the c.e.a.b chain, attaches a click listener
 * carrying the skin and its position to the SkinListener, and shows or hides the VIP badge.
 * Callers that change skins must notify the adapter.
 */
package com.briroria.welverex.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.main.core.ui.v4.SkinItemClickListener;

import com.briroria.welverex.R;
import com.briroria.welverex.entity.Skin;

import java.util.ArrayList;
import java.util.List;

public class SkinAdapter extends RecyclerView.Adapter {
    public List<Skin> skins = new ArrayList<>();
    public SkinListener listener;

    public SkinAdapter(SkinListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a SkinViewHolder.
        SkinViewHolder viewHolder = (SkinViewHolder) holder;

        Skin skin = skins.get(position);

        String skinName = skin.getName();
        String previewImagePath = skin.getPreviewImage();
        c.e.a.b.e(viewHolder.previewImage)
                .m("file:///android_asset/skins/skin_" + skin.getName() + "/" + skin.getPreviewImage())
                .v(viewHolder.previewImage);

        // A new listener on every bind keeps a recycled row tied to the skin and position it
        // currently shows.
        viewHolder.itemView.setOnClickListener(new SkinItemClickListener(listener, skin, position));

        // Both branches set visibility explicitly so a recycled row drops a badge left over from a
        // VIP skin.
        if (skin.isVip()) {
            viewHolder.vipBadge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vipBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return skins.size();
    }

    public class SkinViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the inherited itemView field.
         */
        public View itemView;
        public ImageView previewImage;
        public RelativeLayout vipBadge;

        public SkinViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.previewImage = itemView.findViewById(R.id.iconIV);
            this.vipBadge = itemView.findViewById(R.id.vipBadge);
        }
    }

    @NonNull
    public SkinViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false so RecyclerView attaches the view itself while the parent's layout
        // params still apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_skin_recycler_view, parent, false);
        return new SkinViewHolder(itemView);
    }

    public interface SkinListener {
    }
}

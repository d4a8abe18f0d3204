/*
 * Sets up a two-pane photo picker: a vertical album list and a four-column photo grid, each with
 * its own adapter and click listener. It then starts a background thread, handed this activity, to
 * load the albums. selectType is read once from the intent and, when missing, falls back to the
 * skin value, so later code always finds it set.
 */
package com.briroria.welverex.view;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.briroria.welverex.base.BaseActivity;
import com.briroria.welverex.databinding.ActivityImageSelectBinding;

import app.dispatch.CallbackHandler;
import app.welverex.adapter.AlbumAdapter;
import app.welverex.adapter.PhotoItemAdapter;

/**
 * Picks a photo from the device albums: for a custom skin background ("CUSTOM_SKIN", the default)
 * or for feedback ("FEED_BACK" in extra select_picture_type).
 */
public class ImageSelectActivity extends BaseActivity {

    public ActivityImageSelectBinding binding;
    public AlbumAdapter albumAdapter;
    public PhotoItemAdapter photoAdapter;
    /**
     * Never null after onCreate, because of the fallback below.
     */
    public String selectType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityImageSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        selectType = getIntent().getStringExtra("select_picture_type");
        if (selectType == null) {
            selectType = "CUSTOM_SKIN";
        }
        albumAdapter = new AlbumAdapter();
        // CallbackHandler kind 0 handles album taps; photo taps go to ImageSelectItemClickListener
        // instead.
        albumAdapter.setOnItemClickListener(new CallbackHandler(this, 0));
        binding.albumRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.albumRecycler.setAdapter(albumAdapter);
        photoAdapter = new PhotoItemAdapter();
        photoAdapter.setOnItemClickListener(new ImageSelectItemClickListener(this));
        binding.photoRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        binding.photoRecycler.setAdapter(photoAdapter);
        // The back button uses kind 3 of ActionClickListener, and the title bar uses kind 3 of
        // ViewClickHandler.
        binding.backView.setOnClickListener(new ActionClickListener(this, 3));
        binding.titleLayout.setOnClickListener(new ViewClickHandler(this, 3));
        // the albums are read off the main thread
        new Thread(new AlbumLoader(this)).start();
    }
}

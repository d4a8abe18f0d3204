/*
 * Shows a transparent, full-screen picker of white-noise music videos in a horizontal list, with a
 * checkbox for the animation setting. newInstance puts the preselected name, the animation flag
 * and the open type into the arguments, and onCreate reads them back. onCreateView binds the
 * views, creates the presenter with this dialog as its view and calls refreshSelection, which
 * onResume calls again. The WhiteNoiseView callbacks pass a chosen video to applyVideo. applyVideo
 * asks the presenter for the missing music first, then for the missing video when the box is
 * unchecked, and notifies the listener only when the needed files exist.
 */
package com.briroria.welverex.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import core.module.app.contract.WhiteNoisePresenter;
import core.module.app.contract.WhiteNoiseView;
import core.module.app.presenter.WhiteNoisePresenterImpl;
import core.module.app.util.WhiteNoiseSettings;
import core.module.app.util.tools.DeviceRomHelper;
import core.module.app.util.tools.SkinHelper;
import core.module.app.view.filter.MusicVideoNamePredicate;
import core.module.app.view.listener.WhiteNoiseAnimationCheckedListener;
import core.module.app.view.listener.WhiteNoiseCloseClickListener;
import core.module.app.view.listener.WhiteNoiseItemClickListener;
import core.module.app.view.listener.WhiteNoiseUnlockListener;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.briroria.welverex.databinding.DialogHomePageSelectWhiteNoiseBinding;
import com.briroria.welverex.entity.MusicVideo;
import com.briroria.welverex.view.adapter.SelectMusicAdapter;
import com.briroria.welverex.view.custom.CenterLayoutManager;
import com.qq.e.R;

public class HomePageSelectWhiteNoiseDialog extends BaseDialog implements WhiteNoiseView {

    public DialogHomePageSelectWhiteNoiseBinding binding;
    /**
     * Receives the applied video. When it is null, applyVideo still finishes its work but tells no
     * one.
     */
    public WhiteNoiseListener listener;
    public WhiteNoisePresenter presenter;
    public String musicVideoName;
    /**
     * Starts as true and keeps that value when the dialog is created without arguments. It sets
     * the checkbox's initial state.
     */
    public Boolean openAnimation = true;
    public SelectMusicAdapter adapter;
    public CenterLayoutManager layoutManager;
    public long lastClickTime = 0;
    /**
     * Copied from the adapter at the end of refreshSelection. applyVideo redraws the row at this
     * position.
     */
    public int selectedPosition;
    public int openType;

    public static HomePageSelectWhiteNoiseDialog newInstance(String musicVideoName, Boolean openAnimation, int openType) {
        Bundle args = new Bundle();
        // A null name is stored as an empty string, so refreshSelection selects the first item for
        // it.
        args.putString("music_video_name", musicVideoName == null ? "" : musicVideoName);
        // The stored flag is true when openAnimation is null or false, and false when it is true.
        // For example, newInstance(name, true, 0) opens with the checkbox unchecked.
        args.putBoolean("open_animation", openAnimation == null || !openAnimation);
        args.putInt("open_type", openType);
        HomePageSelectWhiteNoiseDialog fragment = new HomePageSelectWhiteNoiseDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = this.getDialog();
        if (dialog == null) {
            return;
        }
        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A transparent background and no dimming keep the screen behind visible and at full
        // brightness. The method returns without changes when the dialog or its window is absent.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.0f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
        if (getArguments() != null) {
            musicVideoName = getArguments().getString("music_video_name");
            // The defaults of true and 0 apply only to keys missing from a non-null arguments
            // bundle.
            openAnimation = getArguments().getBoolean("open_animation", true);
            openType = getArguments().getInt("open_type", 0);
        }
    }

    @Override
    public void onMusicVideoSelected(MusicVideo musicVideo) {
        // A null video hides the noise layout and shows an error toast. onVideoReady handles its
        // argument the same way.
        if (musicVideo != null) {
            applyVideo(musicVideo);
        } else {
            binding.noiseLayout.setVisibility(View.GONE);
            SkinHelper.showToast(getString(2131820895));
        }
    }

    @Override
    public void dismiss() {
        // Sending dismiss to dismissAllowingStateLoss means closing after the host has saved its
        // state does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void showCount(int count) {
        // The title is filled from a format string with the count. showTotalCount does the same
        // with a different string resource.
        binding.titleText.setText(getString(2131820650, count));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(2131492941, container, false);
        // bind the layout's views, failing on the first one that is missing
        int missingId = 2131296389;
        final CheckBox checkBox = view.findViewById(2131296389);
        if (checkBox != null) {
            // The inflated root is a FrameLayout and is passed to the binding twice, both as the
            // root and as a second field.
            final FrameLayout rootLayout = (FrameLayout) view;
            missingId = 2131296670;
            final FrameLayout frameLayout = view.findViewById(2131296670);
            if (frameLayout != null) {
                missingId = 2131296772;
                final RecyclerView recyclerView = view.findViewById(2131296772);
                if (recyclerView != null) {
                    missingId = 2131296818;
                    final SpinKitView spinKitView = view.findViewById(2131296818);
                    if (spinKitView != null) {
                        missingId = 2131296920;
                        final TextView firstTextView = view.findViewById(2131296920);
                        if (firstTextView != null) {
                            missingId = 2131296992;
                            final TextView secondTextView = view.findViewById(2131296992);
                            if (secondTextView != null) {
                                missingId = 2131297061;
                                final TextView thirdTextView = view.findViewById(2131297061);
                                if (thirdTextView != null) {
                                    missingId = 2131297117;
                                    final View bottomView = view.findViewById(2131297117);
                                    if (bottomView != null) {
                                        binding = new DialogHomePageSelectWhiteNoiseBinding(rootLayout, checkBox,
                                                rootLayout, frameLayout, recyclerView, spinKitView, firstTextView,
                                                secondTextView, thirdTextView, bottomView);
                                        presenter = new WhiteNoisePresenterImpl(this);
                                        binding.frameLayout.setOnClickListener(new WhiteNoiseCloseClickListener(this));
                                        // The checked state is set before the listener is
                                        // attached, so the initial value does not fire the
                                        // listener.
                                        binding.checkBox.setChecked(openAnimation);
                                        binding.checkBox.setOnCheckedChangeListener(new WhiteNoiseAnimationCheckedListener(this));
                                        // refreshSelection uses this manager for its smooth
                                        // scroll, so it is kept in a field.
                                        layoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
                                        binding.noiseList.setLayoutManager(layoutManager);
                                        adapter = new SelectMusicAdapter();
                                        binding.noiseList.setAdapter(adapter);
                                        adapter.onItemSelectListener = new WhiteNoiseItemClickListener(this);
                                        // refreshSelection uses adapter, layoutManager and
                                        // binding, so it can run only after all three are
                                        // assigned.
                                        refreshSelection();
                                        return binding.rootLayout;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the video list from WhiteNoiseSettings and recomputes the selection each time
        // the dialog comes back to the front.
        refreshSelection();
    }

    @Override
    public void showTotalCount(int count) {
        binding.titleText.setText(getString(2131820701, count));
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Adds the fragment itself and commits with state loss allowed, so the call works after
        // the host has saved its state. An IllegalStateException is caught and not passed on to
        // the caller.
        try {
            final FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            String message = "show: " + e;
        }
    }

    @Override
    public void onVideoReady(MusicVideo musicVideo) {
        if (musicVideo != null) {
            applyVideo(musicVideo);
        } else {
            binding.noiseLayout.setVisibility(View.GONE);
            SkinHelper.showToast(getString(2131820895));
        }
    }

    public final void showUnlockMethod(String musicVideoName, int position) {
        // Only the ROM type "huawei" gets HuaWeiUnlockMethodDialog, which receives the name but no
        // listener. Every other ROM gets SelectUnlockMethodDialog.
        if ("huawei".equals(DeviceRomHelper.getRomType())) {
            HuaWeiUnlockMethodDialog unlockRingtoneFragment = HuaWeiUnlockMethodDialog.newInstance(musicVideoName);
            unlockRingtoneFragment.show(getChildFragmentManager(), "HuaWeiUnlockMethodDialog");
        } else {
            Bundle args = new Bundle();
            SelectUnlockMethodDialog selectUnlockMethodDialog = new SelectUnlockMethodDialog();
            args.putString("music_video_name", musicVideoName);
            selectUnlockMethodDialog.setArguments(args);
            selectUnlockMethodDialog.show(getChildFragmentManager(), "SelectUnlockMethodDialog");
            // The unlock listener carries the list position, and it is assigned after show has
            // been called.
            selectUnlockMethodDialog.unlockListener = new WhiteNoiseUnlockListener(this, position);
        }
    }

    public final void applyVideo(MusicVideo musicVideo) {
        binding.noiseLayout.setVisibility(View.VISIBLE);
        // The music file is checked first; if it is missing, its download is the only thing this
        // call does. The video file counts only when the box is unchecked, so music present, video
        // missing and box checked skips the download and applies at once.
        if (!FileUtils.isFileExists(musicVideo.getMusicLocalUrl())) {
            ((WhiteNoisePresenterImpl) presenter).downloadMusic(musicVideo);
        } else if (!FileUtils.isFileExists(musicVideo.getVideoLocalUrl()) && !binding.checkBox.isChecked()) {
            ((WhiteNoisePresenterImpl) presenter).downloadVideo(musicVideo);
        } else {
            // The needed files are present, so the noise layout is hidden, the selected row is
            // redrawn and the listener is called. The listener gets the animation flag from
            // WhiteNoiseSettings, not from the checkbox.
            binding.noiseLayout.setVisibility(View.GONE);
            adapter.notifyItemChanged(selectedPosition);
            if (listener != null) {
                listener.onVideoApplied(musicVideo, WhiteNoiseSettings.isAnimationEnabled());
            }
        }
    }

    public final void refreshSelection() {
        adapter.l(WhiteNoiseSettings.getMusicVideos());
        final String name = musicVideoName;
        // An empty name selects the first item, but the lookup below still runs.
        if (StringUtils.isEmpty(name)) {
            adapter.setSelectedPosition(0);
        }
        // select the video with the given name if it is fully downloaded
        final Object found = c.d.a.e_2.d(adapter.o).c(new MusicVideoNamePredicate(name)).a;
        // When the lookup yields nothing, this method makes no further change to the selection.
        if (found != null) {
            final int index = ((c.d.a.a) found).a_4;
            final MusicVideo item = (MusicVideo) adapter.getItem(index);
            if (item == null) {
                adapter.setSelectedPosition(0);
            } else if (!TextUtils.isEmpty(item.getVideoLocalUrl()) && !TextUtils.isEmpty(item.getMusicLocalUrl())) {
                adapter.setSelectedPosition(index);
            } else {
                adapter.setSelectedPosition(0);
            }
        }
        final Integer position = adapter.selectedPosition;
        // Position 0 needs no scroll; any later position is smooth-scrolled into view through
        // CenterLayoutManager.
        if (position > 0) {
            layoutManager.smoothScrollToPosition(binding.noiseList, new RecyclerView.State(), position);
        }
        selectedPosition = position;
    }

    /**
     * Callbacks to the host. applyVideo calls onVideoApplied once the needed files are on disk.
     */
    public interface WhiteNoiseListener {
        void onVideoApplied(MusicVideo musicVideo, boolean animation);
        void onAnimationToggled(boolean animation);
    }

}

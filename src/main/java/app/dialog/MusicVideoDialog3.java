/*
 * Lets the user pick a music video from a horizontal list, downloads the files that pick still
 * needs, and hands the playable choice to a host callback. onCreate reads the newInstance
 * arguments. onCreateView then builds the binding, presenter, layout manager and adapter and calls
 * refreshSelection, which onResume calls again to reload the list and re-centre the selection.
 * playVideo and the presenter's download callbacks form a loop: each finished download calls
 * playVideo again until every required file exists. Locked items open an unlock dialog, and which
 * one depends on the distribution channel.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.briroria.welverex.entity.MusicVideo;
import com.briroria.welverex.view.ViewClickHandler;
import com.briroria.welverex.view.custom.CenterLayoutManager;
import com.qq.e.R;

import app.clock.HomePageStore;
import app.clock2.Toaster;
import app.dialog.databinding.MusicVideoListBinding;
import com.annimon.stream.IntPair;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import app.dispatch.CallbackDispatcher;
import app.dispatch.CallbackHandler;
import app.core.DeviceInfo;
import app.welverex.adapter.MusicVideoAdapter;
import app.contract.MusicVideoPresenterApi;
import app.contract.MusicVideoCallback;
import app.clock.presenter.MusicVideoPresenter;
import app.util.ViewFinder;

public class MusicVideoDialog3 extends BaseFullScreenDialog implements MusicVideoCallback {
    public static final int DEFAULT_VALUE = 0;
    public int openType = DEFAULT_VALUE;
    public CenterLayoutManager layoutManager;
    public MusicVideoAdapter adapter;

    public MusicVideoListBinding binding;
    public String videoName;
    /**
     * Mirrors the checkbox; while the box is checked, playVideo skips the video download and needs
     * only the music file.
     */
    public Boolean openAnimation = true;
    public PlayCallback callback;
    public MusicVideoPresenterApi presenter;
    /**
     * Adapter position found by the last refreshSelection; playVideo redraws this row when
     * playback starts.
     */
    public int selectedIndex;
    public long lastClickTime = 0;

    public final void refreshSelection() {
        // Reloads the list from HomePageStore on every call, so the selection is always worked out
        // from fresh data.
        adapter.setNewData(HomePageStore.refreshVipStatus());
        MusicVideoAdapter musicVideoAdapter = adapter;
        String name = videoName;
        int index = 0;
        // An empty name selects the first row; the search below still runs afterwards.
        if (StringUtils.isEmpty(name)) {
            musicVideoAdapter.setSelectedPosition(0);
        }
        // find the first video with the requested name, together with its index
        Stream query = Stream.of(musicVideoAdapter.getData());
        Optional match;
        while (true) {
            // Each pass asks the stream for its iterator and reads one item, so the loop depends
            // on that being the same advancing iterator.
            if (!query.iterator().hasNext()) {
                match = Optional.empty();
                break;
            }
            Object item = query.iterator().next();
            // Stops at the first exact, case-sensitive match; with names A, B, C and videoName
            // "C", index reaches 2 and the pair (2, C) is built.
            if (((MusicVideo) item).getVideoName().equals(name)) {
                IntPair indexedValue = new IntPair<>(index, item);
                match = Optional.of(indexedValue);
                break;
            }
            index++;
        }
        // A found pair goes to a handler bound to the adapter; with no match nothing is passed on.
        CallbackHandler handler = new CallbackHandler(musicVideoAdapter, 17);
        Object value = match.orElse(null);
        if (value != null) {
            handler.accept(value);
        }
        Integer selectedPosition = adapter.selectedPosition;
        // Row 0 needs no scrolling; any later row first jumps into view and then smooth-scrolls to
        // the centre.
        if (selectedPosition > 0) {
            layoutManager.scrollToPosition(selectedPosition);
            RecyclerView.LayoutManager manager = layoutManager;
            ViewGroup recyclerView = binding.recyclerView;
            RecyclerView.SmoothScroller scroller =
                    new CenterLayoutManager.CenterSmoothScroller(recyclerView.getContext());
            scroller.setTargetPosition(selectedPosition);
            manager.startSmoothScroll(scroller);
        }
        selectedIndex = selectedPosition;
    }

    public static MusicVideoDialog3 newInstance(
            String musicVideoName, Boolean openAnimation, int openType) {
        MusicVideoDialog3 fragment = new MusicVideoDialog3();
        Bundle bundle = new Bundle();
        // A null name is stored as "", which refreshSelection treats as a request to select the
        // first row.
        bundle.putString("music_video_name", musicVideoName == null ? "" : musicVideoName);
        // The flag is stored inverted: true becomes false, while false and null both become true;
        // onCreate reads the stored value back unchanged.
        bundle.putBoolean("open_animation", openAnimation == null || !openAnimation);
        bundle.putInt("open_type", openType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void showUnlockDialog(String videoName, int position) {
        // Channel "huawei" gets its own unlock dialog with no selection listener; every other
        // channel gets MusicVideoDialog2, whose listener also receives the row position.
        if ("huawei".equals(DeviceInfo.getChannelId())) {
            MusicVideoDialogFragment.newInstance(videoName)
                    .show(getChildFragmentManager(), "HuaWeiUnlockMethodDialog");
        } else {
            Bundle bundle = new Bundle();
            MusicVideoDialog2 dialog = new MusicVideoDialog2();
            bundle.putString("music_video_name", videoName);
            dialog.setArguments(bundle);
            dialog.show(getChildFragmentManager(), "SelectUnlockMethodDialog");
            dialog.listener = new VideoSelectionCallback(this, position);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Commits with state loss allowed and discards any IllegalStateException, so the caller
        // never sees that exception from the transaction.
        try {
            @SuppressLint("CommitTransaction")
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.toString();
        }
    }

    @Override
    public void onMusicProgress(int progress) {
        binding.progressText.setText(getString(2131820653, progress));
    }

    @Override
    public void onVideoProgress(int total) {
        binding.progressText.setText(getString(2131820704, total));
    }

    @Override
    public void dismiss() {
        // Allows dismissal even after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onMusicDownloaded(MusicVideo video) {
        // A non-null video goes back through playVideo, which now finds the music file and moves
        // on to the video check; null means the download failed, so loading is hidden and a toast
        // is shown.
        if (video != null) {
            playVideo(video);
        } else {
            binding.loadingLayout.setVisibility(View.GONE);
            Toaster.showToast(getString(2131820909));
        }
    }

    @Override
    public void onVideoDownloaded(MusicVideo video) {
        // Same step for the video file; the next playVideo call finds every file it needs and
        // starts playback.
        if (video != null) {
            playVideo(video);
        } else {
            binding.loadingLayout.setVisibility(View.GONE);
            Toaster.showToast(getString(2131820909));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
        if (getArguments() != null) {
            videoName = getArguments().getString("music_video_name");
            // Keys that are missing fall back to animation on and DEFAULT_VALUE; with no arguments
            // at all, the field defaults stay in place.
            openAnimation = getArguments().getBoolean("open_animation", true);
            openType = getArguments().getInt("open_type", DEFAULT_VALUE);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492945, container, false);
        int id = 2131296403;
        CheckBox checkBox = (CheckBox) ViewFinder.findChildViewById(view, 2131296403);
        if (checkBox != null) {
            FrameLayout rootLayout = (FrameLayout) view;
            id = 2131296690;
            FrameLayout loadingLayout = (FrameLayout) ViewFinder.findChildViewById(view, 2131296690);
            if (loadingLayout != null) {
                id = 2131296796;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, 2131296796);
                if (recyclerView != null) {
                    id = 2131296842;
                    SpinKitView spinKitView = (SpinKitView) ViewFinder.findChildViewById(view, 2131296842);
                    if (spinKitView != null) {
                        id = 2131296950;
                        TextView textView = (TextView) ViewFinder.findChildViewById(view, 2131296950);
                        if (textView != null) {
                            id = 2131297022;
                            TextView secondTextView = (TextView) ViewFinder.findChildViewById(view, 2131297022);
                            if (secondTextView != null) {
                                id = 2131297093;
                                TextView thirdTextView = (TextView) ViewFinder.findChildViewById(view, 2131297093);
                                if (thirdTextView != null) {
                                    id = 2131297153;
                                    View lineView = ViewFinder.findChildViewById(view, 2131297153);
                                    if (lineView != null) {
                                        // rootLayout fills both the root and the container slots;
                                        // a tap on the container goes to this dialog's own
                                        // handler.
                                        binding = new MusicVideoListBinding(rootLayout,
                                                checkBox, rootLayout, loadingLayout, recyclerView, spinKitView,
                                                textView, secondTextView, thirdTextView, lineView);
                                        // The presenter gets this dialog as its
                                        // MusicVideoCallback, so progress and download results
                                        // arrive in the methods above.
                                        presenter = new MusicVideoPresenter(this);
                                        binding.container.setOnClickListener(new ViewClickHandler(this, 13));
                                        binding.checkBox.setChecked(openAnimation);
                                        // Checked means the animation is off (newInstance inverts it).
                                        binding.checkBox.setOnCheckedChangeListener(new SwitchCheckHandler(this, 1));
                                        layoutManager = new CenterLayoutManager(getContext(),
                                                RecyclerView.HORIZONTAL, false);
                                        binding.recyclerView.setLayoutManager(layoutManager);
                                        adapter = new MusicVideoAdapter();
                                        binding.recyclerView.setAdapter(adapter);
                                        adapter.setOnItemClickListener(new CallbackDispatcher(this, 20));
                                        // Must come last, because refreshSelection reads the
                                        // adapter, the layout manager and the binding's recycler
                                        // view.
                                        refreshSelection();
                                        return binding.root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void playVideo(MusicVideo video) {
        binding.loadingLayout.setVisibility(View.VISIBLE);
        // Music is fetched first, then the video only when it is missing and the box is unchecked.
        // For example, music present, video missing and box checked goes straight to playback.
        if (!FileUtils.isFileExists(video.getMusicLocalUrl())) {
            ((MusicVideoPresenter) presenter).downloadMusic(video);
        } else if (!FileUtils.isFileExists(video.getVideoLocalUrl()) && !binding.checkBox.isChecked()) {
            ((MusicVideoPresenter) presenter).downloadVideo(video);
        } else {
            // Every file needed is on disk: loading is hidden, the selected row is redrawn, and
            // the host gets the video along with HomePageStore.isHomePlayVideo().
            binding.loadingLayout.setVisibility(View.GONE);
            adapter.notifyItemChanged(selectedIndex);
            if (callback != null) {
                callback.onVideoChosen(video, HomePageStore.isHomePlayVideo());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list and the selection from current store data on every resume; on first
        // display it runs right after the call in onCreateView.
        refreshSelection();
    }

    /**
     * Supplied by the host; playVideo calls onVideoChosen once the required files exist.
     */
    public interface PlayCallback {
        void onVideoChosen(MusicVideo video, boolean homePlayVideo);

        void onAnimationChanged(boolean open);
    }

}

/*
 * Shows a full-screen feedback form with a horizontal image strip where the user can attach up to
 * three photos before submitting. onCreateView binds the layout and creates the presenter with
 * this dialog as its view. It also hands the toolbar, footer button, submit text and root layout
 * to listener objects that each receive this dialog. pickImage asks for storage permission and
 * opens the image picker, and the chosen path comes back through onActivityResult into the
 * adapter. The FeedBackView callbacks onSubmitFinished and onSubmitError both hide the overlay in
 * frameLayout, and only the first one closes the dialog.
 */
package com.briroria.welverex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.module.app.contract.FeedBackPresenter;
import core.module.app.contract.FeedBackView;
import core.module.app.presenter.FeedBackPresenterImpl;
import core.module.app.util.tools.SkinHelper;
import core.module.app.view.FeedBackDelayedTask;
import core.module.app.view.listener.FeedBackAddImageClickListener;
import core.module.app.view.listener.FeedBackCloseClickListener;
import core.module.app.view.listener.FeedBackNavigationClickListener;
import core.module.app.view.listener.FeedBackPermissionExplainer;
import core.module.app.view.listener.FeedBackPhotoClickListener;
import core.module.app.view.listener.FeedBackSubmitClickListener;

import com.blankj.utilcode.util.PermissionUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.briroria.welverex.databinding.DialogFeedBackBinding;
import com.briroria.welverex.databinding.IncludeToolbarBinding;
import com.briroria.welverex.view.ImageSelectActivity;
import com.briroria.welverex.view.adapter.FeedBackSelectImageAdapter;
import com.qq.e.R;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDialog extends BaseDialog implements FeedBackView {

    public String tag = "FeedBackDialog";

    public DialogFeedBackBinding binding;
    /**
     * Read only in onSubmitFinished, and only for a null check. SubmitListener declares no
     * methods, so setting a listener just turns on the delayed task there.
     */
    public SubmitListener listener;
    public FeedBackPresenter presenter;
    public FeedBackSelectImageAdapter adapter;
    /**
     * Passed to adapter.l at the end of onCreateView. The count label and the replace branch of
     * onActivityResult read this list, while a newly picked photo is added to adapter.o instead.
     */
    public List<String> photoPaths = new ArrayList<>();
    /**
     * Holds the add-image button and sits after the photos in the list. It is hidden once the
     * adapter holds three photos.
     */
    public View footerView;
    /**
     * When true, the next picked photo replaces the entry at replaceIndex instead of being
     * appended. replaceIndex keeps its value of -1 until it is assigned.
     */
    public boolean isReplacing = false;
    public int replaceIndex = -1;

    public interface SubmitListener {
    }

    //隐藏进度对话框
    @Override
    public void onSubmitFinished() {
        // The overlay is hidden first, so it is gone whether or not the listener branch runs.
        binding.frameLayout.setVisibility(View.GONE);
        if (listener != null) {
            // notify the listener side with a short delay
            new Handler().postDelayed(FeedBackDelayedTask.INSTANCE, 400L);
        }
        // dismiss runs at once and does not wait for the 400 ms task, so that task fires while the
        // dialog is already closing.
        dismiss();
    }

    public final void pickImage() {
        // Asks for the STORAGE permission group through PermissionUtils, with
        // FeedBackPermissionExplainer as the rationale handler. Exactly one of the two callbacks
        // below receives the outcome.
        PermissionUtils.permission("STORAGE")
            .explain(FeedBackPermissionExplainer.INSTANCE)
            .callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    // Opens the picker in feedback mode with request code 2021. onActivityResult
                    // does not check this request code; it acts only on result code 2022 when the
                    // path extra is present.
                    final Intent intent = new Intent(getContext(), ImageSelectActivity.class);
                    intent.putExtra("select_picture_type", "FEED_BACK");
                    startActivityForResult(intent, 2021);
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    // Any denial, whether permanent or not, shows the hint dialog telling the user
                    // to enable storage access to add images.
                    OpenPermissionHintDialog.newInstance("添加图片需要开启存储权限")
                        .show(FeedBackDialog.this.getFragmentManager(), "OpenPermissionHintDialog");
                }
            })
            .request();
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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with any other code, or with no data (for example a cancelled pick), leaves the
        // list and the footer untouched.
        if (resultCode == 2022 && data != null) {
            final String photoPath = data.getStringExtra("feed_back_photo_path");
            if (!isReplacing) {
                // append the photo to the adapter data
                adapter.o.add(photoPath);
                // The position is computed after the add, so one is subtracted for the new photo.
                adapter.notifyItemInserted(adapter.e() + adapter.o.size() - 1);
                final List<String> items = adapter.o;
                // The whole list is refreshed as well when this add left exactly one photo. Going
                // from zero photos to one sends both the insert and the full refresh, while going
                // from one to two sends only the insert, at position e() plus 1.
                if ((items == null ? 0 : items.size()) == 1) {
                    adapter.notifyDataSetChanged();
                }
                // The label shows photoPaths.size() against a limit of three, for example
                // 上传照片(2/3)：.
                binding.countText.setText("上传照片(" + photoPaths.size() + "/3)：");
            } else {
                // The swap happens only when replaceIndex falls inside photoPaths, so -1 or an
                // index past the end leaves the list as it is. The changed-item notice is sent in
                // either case.
                if (photoPaths.size() > replaceIndex) {
                    photoPaths.remove(replaceIndex);
                    photoPaths.add(replaceIndex, photoPath);
                }
                adapter.notifyItemChanged(replaceIndex);
            }
            // This check runs after both branches. Once the adapter list reaches three photos the
            // footer is hidden, so no more photos can be added, and nothing here shows the footer
            // again.
            if (adapter.o.size() >= 3) {
                footerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before DialogFragment builds the dialog, so that
        // the dialog opens titleless and full screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root view gets no layout params from a container.
        final View view = getLayoutInflater().inflate(2131492938, null, false);
        // bind the layout's views, failing on the first one that is missing
        int missingId = 2131296347;
        final View toolbarLayout = view.findViewById(2131296347);
        if (toolbarLayout != null) {
            final IncludeToolbarBinding toolbarBinding = IncludeToolbarBinding.bind(toolbarLayout);
            missingId = 2131296432;
            final ConstraintLayout firstConstraintLayout = view.findViewById(2131296432);
            if (firstConstraintLayout != null) {
                missingId = 2131296433;
                final ConstraintLayout secondConstraintLayout = view.findViewById(2131296433);
                if (secondConstraintLayout != null) {
                    missingId = 2131296435;
                    final ConstraintLayout thirdConstraintLayout = view.findViewById(2131296435);
                    if (thirdConstraintLayout != null) {
                        missingId = 2131296505;
                        final EditText inputText = view.findViewById(2131296505);
                        if (inputText != null) {
                            missingId = 2131296670;
                            final FrameLayout frameLayout = view.findViewById(2131296670);
                            if (frameLayout != null) {
                                missingId = 2131296765;
                                final RecyclerView recyclerView = view.findViewById(2131296765);
                                if (recyclerView != null) {
                                    missingId = 2131296818;
                                    final SpinKitView spinKitView = view.findViewById(2131296818);
                                    if (spinKitView != null) {
                                        missingId = 2131296901;
                                        final TextView firstTextView = view.findViewById(2131296901);
                                        if (firstTextView != null) {
                                            missingId = 2131296939;
                                            final TextView secondTextView = view.findViewById(2131296939);
                                            if (secondTextView != null) {
                                                missingId = 2131297061;
                                                final TextView thirdTextView = view.findViewById(2131297061);
                                                if (thirdTextView != null) {
                                                    // Every required view was found. The inflated root
                                                    // is cast to ConstraintLayout and becomes rootLayout
                                                    // in the binding.
                                                    final ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                    binding = new DialogFeedBackBinding(rootLayout, toolbarBinding,
                                                            firstConstraintLayout, secondConstraintLayout,
                                                            thirdConstraintLayout, inputText, frameLayout,
                                                            recyclerView, spinKitView, firstTextView,
                                                            secondTextView, thirdTextView);
                                                    // The presenter is created only after binding is
                                                    // assigned, because it gets this dialog as its view
                                                    // and the view callbacks use binding.
                                                    presenter = new FeedBackPresenterImpl(this);

                                                    //处理标题栏
                                                    final Toolbar toolbar = rootLayout.findViewById(2131296875);
                                                    toolbar.setNavigationOnClickListener(new FeedBackNavigationClickListener(this));
                                                    toolbar.setTitle("问题反馈");
                                                    toolbar.setTitleTextColor(Color.WHITE);
                                                    //处理Footer的点击事件
                                                    footerView = View.inflate(getContext(), 2131492974, null);
                                                    //点击添加图片
                                                    footerView.findViewById(R.id.addImageButton).setOnClickListener(new FeedBackAddImageClickListener(this));
                                                    //初始化图片列表
                                                    final Context context = getContext();
                                                    // Horizontal and not reversed, so photos run left to
                                                    // right with the footer container after them.
                                                    final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                                                    binding.imageList.setLayoutManager(layoutManager);
                                                    adapter = new FeedBackSelectImageAdapter();
                                                    // add the footer view to the adapter
                                                    final View footer = footerView;
                                                    // The adapter's footer container is created only on
                                                    // first use, as a vertical LinearLayout that spans
                                                    // the list's width. Any later footer would stack
                                                    // inside it.
                                                    if (adapter.j == null) {
                                                        adapter.j = new LinearLayout(footer.getContext());
                                                        adapter.j.setOrientation(LinearLayout.VERTICAL);
                                                        adapter.j.setLayoutParams(new RecyclerView.LayoutParams(
                                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                                ViewGroup.LayoutParams.WRAP_CONTENT));
                                                    }
                                                    adapter.j.addView(footer, adapter.j.getChildCount());
                                                    // Only the first footer makes the container a new
                                                    // row, so the insert is announced only then, at e()
                                                    // plus the photo count. With e() at 0 and no photos,
                                                    // that is position 0.
                                                    if (adapter.j.getChildCount() == 1) {
                                                        final int footerPosition = adapter.e() + adapter.o.size();
                                                        if (footerPosition != -1) {
                                                            adapter.notifyItemInserted(footerPosition);
                                                        }
                                                    }
                                                    // The adapter is attached after the footer is in
                                                    // place, so the first layout pass already contains
                                                    // the footer.
                                                    binding.imageList.setAdapter(adapter);
                                                    adapter.onPhotoClickListener = new FeedBackPhotoClickListener(this);

                                                    binding.submitText.setOnClickListener(new FeedBackSubmitClickListener(this));
                                                    // A tap anywhere on the root layout goes to the
                                                    // close listener, while the submit text has its own
                                                    // listener.
                                                    binding.rootLayout.setOnClickListener(new FeedBackCloseClickListener(this));
                                                    // photoPaths is handed to the adapter last, after
                                                    // the footer, the click listeners and the photo
                                                    // listener are set.
                                                    adapter.l(photoPaths);
                                                    return binding.rootLayout;
                                                }
                                            }
                                        }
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

    //隐藏进度对话框，显示错误信息
    @Override
    public void onSubmitError(String alert, Integer code, Boolean logout) {
        // code and logout are not read here; only the alert text reaches the toast.
        binding.frameLayout.setVisibility(View.GONE);
        SkinHelper.showToast(alert);
    }
}

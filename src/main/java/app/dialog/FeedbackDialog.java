/*
 * Shows a full-screen feedback form whose picked images sit in a horizontal list with an add-image
 * footer. onCreateView binds every required view, failing with the id of the missing one, then
 * wires the toolbar, footer, adapter and buttons and hands imagePaths to the adapter with
 * setNewData. Images come from ImageSelectActivity after a storage permission request. Each result
 * is appended, or replaces the entry at editIndex when isEditing is set, and the footer is hidden
 * once the adapter holds three. hideLoading ends a submission by notifying the listener and
 * dismissing, while showMessage only hides the spinner and shows a toast.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clock.presenter.AppCallbacks;
import app.clock.presenter.FeedbackPresenter;
import app.clock2.PermissionHelper;
import app.clock2.Toaster;
import app.dispatch.CallbackDispatcher;
import app.welverex.adapter.FaqAdapter;
import com.blankj.utilcode.util.PermissionUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.briroria.welverex.view.ImageSelectActivity;
import com.qq.e.R;
import contract.BasePresenter;
import contract.FeedbackView;
import databinding.FeedbackBinding;
import helper.StringHelper;
import layout.ToolbarBinding;
import app.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDialog extends BaseFullScreenDialog implements FeedbackView {
    /**
     * The FeedbackPresenter built in onCreateView, kept under its base type.
     */
    public BasePresenter loadingPresenter;
    public FeedbackListener listener;
    public FeedbackBinding binding;
    /**
     * The FaqAdapter in mode 1 that lists the picked images and carries the add-image footer.
     */
    public FaqAdapter presenter;
    /**
     * Paths of the picked images, handed to the adapter in onCreateView and changed in place by
     * onActivityResult.
     */
    public List<String> imagePaths = new ArrayList<>();
    public View footerView;
    /**
     * When true, the next picked image replaces the one at editIndex instead of being appended.
     */
    public boolean isEditing = false;
    /**
     * Index of the image to replace; starts at -1.
     */
    public int editIndex = -1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same full-screen, no-title style that AuthCodeDialog and LogoutDialog use.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(2131492942, null, false);
        // id of the view looked up last, reported when it is missing
        int missingId = 2131296348;
        // missingId is set just before each lookup, so the first lookup that returns null leaves
        // its own id for the exception at the end.
        View toolbarView = ViewFinder.findChildViewById(view, 2131296348);
        if (toolbarView != null) {
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
            missingId = 2131296445;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, 2131296445);
            if (constraintLayout != null) {
                missingId = 2131296446;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(view, 2131296446);
                if (constraintLayout2 != null) {
                    missingId = 2131296448;
                    ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewFinder.findChildViewById(view, 2131296448);
                    if (constraintLayout3 != null) {
                        missingId = 2131296517;
                        EditText editText = (EditText) ViewFinder.findChildViewById(view, 2131296517);
                        if (editText != null) {
                            missingId = 2131296690;
                            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(view, 2131296690);
                            if (frameLayout != null) {
                                missingId = 2131296789;
                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, 2131296789);
                                if (recyclerView != null) {
                                    missingId = 2131296842;
                                    SpinKitView spinKitView = (SpinKitView) ViewFinder.findChildViewById(view, 2131296842);
                                    if (spinKitView != null) {
                                        missingId = 2131296930;
                                        TextView textView = (TextView) ViewFinder.findChildViewById(view, 2131296930);
                                        if (textView != null) {
                                            missingId = 2131296967;
                                            TextView textView2 = (TextView) ViewFinder.findChildViewById(view, 2131296967);
                                            if (textView2 != null) {
                                                missingId = 2131297093;
                                                TextView textView3 = (TextView) ViewFinder.findChildViewById(view, 2131297093);
                                                if (textView3 != null) {
                                                    // Reached only when all eleven child views were
                                                    // found; the inflated root must be a
                                                    // ConstraintLayout.
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    binding = new FeedbackBinding(root, toolbarBinding, constraintLayout, constraintLayout2,
                                                            constraintLayout3, editText, frameLayout, recyclerView, spinKitView, textView,
                                                            textView2, textView3);

                                                    // Created here rather than in onCreate, so it exists
                                                    // only once the view is built.
                                                    loadingPresenter = new FeedbackPresenter(this);

                                                    Toolbar toolbar = binding.root.findViewById(R.id.toolbar);
                                                    // The navigation icon uses DialogClickListener2 code
                                                    // 0, and the root click further down uses code 1 of
                                                    // the same class.
                                                    toolbar.setNavigationOnClickListener(new DialogClickListener2(this, 0));
                                                    toolbar.setTitle("问题反馈");
                                                    toolbar.setTitleTextColor(Color.WHITE);
                                                    // The footer is inflated on its own. Its add icon
                                                    // and the addPhotoButton both use
                                                    // FeedbackClickListener, with codes 0 and 1.
                                                    footerView = View.inflate(getContext(), 2131492977, null);
                                                    View addBtn = footerView.findViewById(R.id.iv_add);
                                                    addBtn.setOnClickListener(new FeedbackClickListener(this, 0));

                                                    // Horizontal and not reversed, so images run left to
                                                    // right.
                                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
                                                    binding.recyclerView.setLayoutManager(layoutManager);
                                                    presenter = new FaqAdapter(1);

                                                    // add the "add image" view as footer below the images
                                                    View footer = footerView;
                                                    presenter.addFooterView(footer);

                                                    binding.recyclerView.setAdapter(presenter);
                                                    // Child clicks on image items go to a
                                                    // CallbackDispatcher built with code 19 on this
                                                    // dialog.
                                                    presenter.setOnItemChildClickListener(new CallbackDispatcher(this, 19));
                                                    binding.addPhotoButton.setOnClickListener(new FeedbackClickListener(this, 1));

                                                    binding.root.setOnClickListener(new DialogClickListener2(this, 1));

                                                    // Because imagePaths is a field, images picked
                                                    // before the view was rebuilt appear again here.
                                                    presenter.setNewData(imagePaths);
                                                    return binding.root;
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
        // Example: if the RecyclerView lookup fails, missingId holds that view's id and the
        // message ends with its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This checks the result code, not the request code 2021 that pickImage uses; a result
        // with another code or with no data is ignored.
        if (resultCode == 2022) {
            if (data != null) {
                String photoPath = data.getStringExtra("feed_back_photo_path");
                if (!isEditing) {
                    //历史点击添加按钮调用
                    FaqAdapter adapter = presenter;
                    adapter.addData(photoPath);
                    // The label shows the count out of 3; after a second image it reads 2/3.
                    binding.uploadCountText.setText(StringHelper.prefix("上传照片(").append(imagePaths.size()).append("/3)：").toString());
                } else {
                    //说明是有一条数据，点击的修改
                    if (imagePaths.size() > editIndex) {
                        imagePaths.remove(editIndex);
                        imagePaths.add(editIndex, photoPath);
                    }
                    presenter.notifyItemChanged(editIndex);
                }
                // Reads the adapter's data after the change; at three or more images the add
                // footer is hidden.
                if (presenter.getData().size() >= 3) {
                    footerView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showMessage(String message, Integer duration, Boolean needSvip) {
        // Ends the spinner but, unlike hideLoading, leaves the dialog open and does not call the
        // listener.
        binding.loadingView.setVisibility(View.GONE);
        Toaster.showToast(message);
    }

    @Override
    public void hideLoading() {
        // This ends the submit flow: the settings screen is notified when a listener is set, then
        // the dialog closes.
        binding.loadingView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onFeedbackSubmitted();
        }
        dismiss();
    }

    /**
     * Requests the storage permissions. On grant it opens ImageSelectActivity with type FEED_BACK
     * and request code 2021, and the chosen photo returns through onActivityResult; on denial it
     * shows a HintDialog.
     */
    public final void pickImage() {
        PermissionUtils.permission(PermissionHelper.storagePermission())
                .explain(AppCallbacks.photoPickHandler)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        Intent cameraIntent = new Intent(getContext(), ImageSelectActivity.class);
                        cameraIntent.putExtra("select_picture_type", "FEED_BACK");
                        // Started from the fragment rather than the activity, so the result comes
                        // back to this dialog's onActivityResult.
                        FeedbackDialog.this.startActivityForResult(cameraIntent, 2021);
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        // Shown in getFragmentManager, the manager that holds this dialog, not a
                        // child manager.
                        HintDialog.newInstance("添加图片需要开启存储权限").show(getFragmentManager(), "OpenPermissionHintDialog");
                    }
                })
                .request();
    }

    /**
     * Called only from hideLoading, just before the dialog dismisses.
     */
    public interface FeedbackListener {
        void onFeedbackSubmitted();
    }

    public static final int NO_FLAGS = 0;

}

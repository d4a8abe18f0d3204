/*
 * Shows a full-screen, undimmed horizontal skin picker, flags which skins need membership, and
 * applies the skin passed to selectSkin. onCreateView builds the binding, layout manager, adapter
 * and footer. onResume rebuilds the skin list, sets each entry's VIP flag, hands the list to the
 * adapter and highlights and scrolls to the current skin. selectSkin moves the highlight, stores
 * the skin globally, notifies the listener and asks SkinHelper to apply it. dismiss tells the
 * listener's activity the picker closed and schedules a DismissRunnable on that activity's handler
 * ten seconds later.
 */
package com.briroria.welverex.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.clock.main.logic.AccountState;
import app.clock.main.logic.skin.SkinHelper;
import app.clock.main.view.DismissRunnable;
import app.clock.main.view.SkinChangeListener;
import app.clock.main.view.dialog.SkinDialogFooterClickListener;
import app.clock.main.view.dialog.SkinDialogItemListener;
import app.clock.main.view.dialog.SkinDialogLayoutClickListener;

import com.alipay.sdk.app.PayResultActivity;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.databinding.DialogHomePageSelectSkinBinding;
import com.briroria.welverex.entity.DialogSkinEnum;
import com.briroria.welverex.entity.Skin;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.adapter.HomeSkinAdapter;
import com.briroria.welverex.view.custom.CenterLayoutManager;
import com.qq.e.R;

import java.util.ArrayList;
import java.util.List;

public class SkinDialog extends BaseDialog {

    public interface SkinListener {

    }

    public DialogHomePageSelectSkinBinding binding;

    /**
     * Kept equal to adapter.selectedPosition: selectSkin and onResume always set both together.
     * Starts at 0 until onResume finds the current skin.
     */
    public int selectedPosition = 0;
    public RecyclerView recyclerView;
    public HomeSkinAdapter adapter;
    public CenterLayoutManager layoutManager;
    public CustomSkinDialog customSkinDialog;
    /**
     * Declared as the empty SkinListener, but selectSkin and dismiss cast it to
     * SkinChangeListener, so any non-null value must be that type or the cast throws
     * ClassCastException.
     */
    public SkinListener listener;

    public SkinDialog() {
    }

    /**
     * The adapter's item at position must be a DialogSkinEnum, because of the cast below.
     * targetSkin is what gets stored and applied, while position only drives the highlight and the
     * scroll.
     */
    public void selectSkin(int position, Skin targetSkin) {
        DialogSkinEnum skinEnum = (DialogSkinEnum) adapter.getItem(position);
        // Enum constants are single shared instances, so this clears the flag on the constant
        // itself, for every list holding it, until the next onResume recomputes it.
        skinEnum.setVip(false);
        selectedPosition = position;
        // The old position is notified before it is overwritten, then the new one, so both rows
        // rebind: moving from 2 to 7 redraws row 2 without the highlight and row 7 with it.
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(adapter.selectedPosition);
        if (listener != null) {
            // The global current skin is only updated when a listener is attached, while
            // SkinHelper.updateSkin at the end runs either way.
            BaseApplication.setCurrentSkin(targetSkin);
            ((SkinChangeListener) listener).onSkinChanged(targetSkin);
        }
        if (layoutManager != null) {
            layoutManager.smoothScrollToPosition(binding.skinList, new RecyclerView.State(), selectedPosition);
        }
        SkinHelper.updateSkin(targetSkin, getContext());
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Without a listener, dismissing only closes the dialog. With one, the activity's
        // skinDialogShowing flag is cleared first and a delayed runnable is queued.
        if (listener != null) {
            ClockActivity activity = ((SkinChangeListener) listener).activity;
            activity.skinDialogShowing = false;
            Handler handler = activity.handler;
            SkinChangeListener clockActivity = (SkinChangeListener) listener;
            DismissRunnable runnable = new DismissRunnable(clockActivity);
            // 10 * 1000 = 10,000 ms, so the DismissRunnable runs ten seconds after the dialog
            // closes, through the activity's handler.
            handler.postDelayed(runnable, 10 * 1000);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Returns early when the fragment has no dialog or the dialog has no window yet, leaving
        // the default window look.
        Dialog dialog = this.getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // A transparent window background means only the layout's own views are drawn.
        Drawable transparent = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(transparent);
        //去除黑暗度
        window.setDimAmount(0.0f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen style without a title bar. Set in onCreate so it is in place before the
        // dialog is built.
        this.setStyle(
                DialogFragment.STYLE_NO_TITLE,
                R.style.DialogFullScreen
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view itself.
        View root = inflater.inflate(R.layout.dialog_home_page_select_skin, container, false);
        // missingId always holds the id of the next view about to be looked up. Each successful
        // lookup advances it, so if any lookup fails it names the first view that was missing.
        int missingId = R.id.skin_list;
        RecyclerView listView = root.findViewById(R.id.skin_list);
        if (listView != null) {
            missingId = R.id.title;
            TextView title = root.findViewById(R.id.title);
            if (title != null) {
                missingId = R.id.custom_skin_layout;
                View customerLayout = root.findViewById(R.id.custom_skin_layout);
                if (customerLayout != null) {
                    // root is passed for both FrameLayout arguments, so the layout's root view
                    // must be a FrameLayout or the cast throws.
                    binding = new DialogHomePageSelectSkinBinding((FrameLayout) root, (FrameLayout) root, listView, title, customerLayout);

                    recyclerView = listView;
                    layoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                    recyclerView.setLayoutManager(layoutManager);
                    RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                    // Change animations are turned off so the notifyItemChanged calls in
                    // selectSkin and onResume rebind rows in place without a cross-fade.
                    if (itemAnimator instanceof SimpleItemAnimator) {
                        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                    }
                    adapter = new HomeSkinAdapter();
                    recyclerView.setAdapter(adapter);

                    // The footer is inflated without a parent and given its own click listener
                    // before the adapter takes it.
                    View footView = View.inflate(getContext(), R.layout.item_home_page_skin_custom_footview, null);

                    binding.rootLayout.setOnClickListener(new SkinDialogLayoutClickListener(this));
                    footView.setOnClickListener(new SkinDialogFooterClickListener(this));
                    adapter.addFooterView(footView, -1, LinearLayout.HORIZONTAL);
                    adapter.listener = new SkinDialogItemListener(this);
                    return binding.root;
                }
            }
        }
        // Reached only when one of the three lookups returned null. The message carries the full
        // resource name, for example ending in "id/title" when the title view is absent.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();

        // List order is display order and decides pricing: positions 0 to 4 are free for
        // non-members.
        List<DialogSkinEnum> newList = new ArrayList<>();

        newList.add(DialogSkinEnum.SKIN_DEFAULT);
        newList.add(DialogSkinEnum.SKIN_DEFAULT_WHITE_NEW);
        newList.add(DialogSkinEnum.SKIN_DIGITAL_NOW_HEADLINE);
        newList.add(DialogSkinEnum.SKIN_PAGE_TURNING_GREEN);
        newList.add(DialogSkinEnum.SKIN_PAGE_TURNING_WHITE);
        newList.add(DialogSkinEnum.SKIN_DIGITAL_SJ_HEI_ONE);
        newList.add(DialogSkinEnum.SKIN_DIGITAL_PIXEL_SECOND);
        newList.add(DialogSkinEnum.SKIN_DEFAULT_WHITE_SMALL);
        newList.add(DialogSkinEnum.SKIN_PAGE_TURNING_GREEN_LEAF);
        newList.add(DialogSkinEnum.SKIN_DIGITAL_THREE_BODY);
        newList.add(DialogSkinEnum.SKIN_DIGITAL_CHINESE_INK);
        newList.add(DialogSkinEnum.SKIN_ANALOG_ROME);
        newList.add(DialogSkinEnum.SKIN_ANALOG_BLUE_SKETCH);
        newList.add(DialogSkinEnum.SKIN_ANALOG_EUROPEAN);
        newList.add(DialogSkinEnum.SKIN_ANALOG_NEW_YEAR);

        newList.add(DialogSkinEnum.SKIN_PAGE_TURNING_BLACK);
        newList.add(DialogSkinEnum.SKIN_DIGITAL_GEOMETRY);
        newList.add(DialogSkinEnum.SKIN_DIGITAL_RED);
        newList.add(DialogSkinEnum.SKIN_PAGE_TURNING_BLACKBOARD);
        newList.add(DialogSkinEnum.SKIN_DIGITAL_BLUE);
        newList.add(DialogSkinEnum.SKIN_DIGITAL_SEASIDE);
        newList.add(DialogSkinEnum.SKIN_DIGITAL_PIXEL);
        newList.add(DialogSkinEnum.SKIN_PAGE_TURNING_YELLOW_1);

        newList.add(DialogSkinEnum.SKIN_DIGITAL_VIOLET_STAR);
        newList.add(DialogSkinEnum.SKIN_DIGITAL_BLUE_STAR);
        newList.add(DialogSkinEnum.SKIN_DIGITAL_OIL);
        newList.add(DialogSkinEnum.SKIN_ANALOG_METAL);
        newList.add(DialogSkinEnum.SKIN_ANALOG_FLOWER);
        newList.add(DialogSkinEnum.SKIN_PAGE_TURNING_CHRISTMAS);
        newList.add(DialogSkinEnum.SKIN_PAGE_TURNING_RED_1);
        newList.add(DialogSkinEnum.SKIN_PAGE_TURNING_LEAF);
        newList.add(DialogSkinEnum.SKIN_PAGE_TURNING_STAR);
        newList.add(DialogSkinEnum.SKIN_PAGE_TURNING_SUMMER_PINK_BEACH);

        newList.add(DialogSkinEnum.SKIN_DIGITAL_NEW_YEAR);
        newList.add(DialogSkinEnum.SKIN_DIGITAL_GOLD);
        newList.add(DialogSkinEnum.SKIN_ANALOG_WALL);
        newList.add(DialogSkinEnum.SKIN_ANALOG_RED);
        newList.add(DialogSkinEnum.SKIN_ANALOG_SNOW);

        newList.add(DialogSkinEnum.SKIN_TEXT_LAKE);

        newList.add(DialogSkinEnum.SKIN_ANALOG_WHITE);
        newList.add(DialogSkinEnum.SKIN_ANALOG_TECHNOLOGY);
        newList.add(DialogSkinEnum.SKIN_ANALOG_FUCHSIN);
        newList.add(DialogSkinEnum.SKIN_ANALOG_SKY);
        newList.add(DialogSkinEnum.SKIN_ANALOG_MULTICOLOUR);
        newList.add(DialogSkinEnum.SKIN_ANALOG_NEON);
        newList.add(DialogSkinEnum.SKIN_ANALOG_PIECE);
        newList.add(DialogSkinEnum.SKIN_ANALOG_GOLD);
        newList.add(DialogSkinEnum.SKIN_ANALOG_TECHNOLOGICAL);
        newList.add(DialogSkinEnum.SKIN_ANALOG_CELADON);
        newList.add(DialogSkinEnum.SKIN_ANALOG_GRADUAL_CHANGE);
        newList.add(DialogSkinEnum.SKIN_ANALOG_BLUE_ASH);
        newList.add(DialogSkinEnum.SKIN_ANALOG_ORANGE);
        newList.add(DialogSkinEnum.SKIN_TEXT_BLACKWOOD);
        newList.add(DialogSkinEnum.SKIN_TEXT_WHITEWALL);

        for (int i = 0; i < newList.size(); i++) {
            // Each entry is reset first, so a flag left by an earlier pass or by selectSkin never
            // lingers. For members every entry stays false.
            newList.get(i).setVip(false);
            // 非会员：前5个皮肤免费，其余需要会员，除非已单独解锁
            if (!AccountState.isVip() && i >= 5) {
                newList.get(i).setVip(true);
                // The skin name is passed with "skin_" removed, for example "skin_abc" becomes
                // "abc". A true result clears the flag again.
                if (PayResultActivity.b.Q(newList.get(i).getName().replace("skin_", ""))) {
                    newList.get(i).setVip(false);
                }
            }
        }
        // The adapter is created in onCreateView, which runs before onResume in the normal
        // fragment lifecycle.
        if (adapter != null) {
            adapter.l(newList);
        }

        Skin targetSkin = BaseApplication.getCurrentSkin();
        if (targetSkin != null) {
            targetSkin.getName();
            DialogSkinEnum dialogSkinEnum = null;
            // Enum names carry a "skin_" prefix that Skin names lack, so the match compares
            // against the prefixed form. Because of the break, index ends up as the matched
            // position. With no match the loop runs to the end, dialogSkinEnum stays null and the
            // selection is left unchanged.
            int index = 0;
            for (DialogSkinEnum skinEnum : newList) {
                if (skinEnum.getName().equals("skin_" + targetSkin.getName())) {
                    dialogSkinEnum = skinEnum;
                    break;
                }
                index++;
            }

            // For example, a current skin "abc" matching "skin_abc" at position 3 sets both
            // selections to 3, redraws the old row and row 3, and scrolls there.
            if (dialogSkinEnum != null) {
                selectedPosition = index;
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.selectedPosition = index;
                adapter.notifyItemChanged(adapter.selectedPosition);
                if (layoutManager != null)
                    layoutManager.smoothScrollToPosition(binding.skinList, new RecyclerView.State(), index);
            }
        }
    }
}

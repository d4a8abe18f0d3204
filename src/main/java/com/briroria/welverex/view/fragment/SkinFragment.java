/*
 * Shows a two-column grid of clock skins for one skin type taken from the fragment arguments. It
 * creates the adapter and a presenter that receives this fragment as its view, then asks the
 * presenter to load skins. Lists come back through showSkins, which marks skins from the fifth
 * onward as restricted for users without VIP, hands the list to the adapter and scrolls to a saved
 * position. Page analytics start in onResume and end in onPause, named by the skin type. A tap on
 * a skin passes only its name on.
 */
package com.briroria.welverex.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clock.base.contract.SkinPresenter;
import app.clock.base.contract.SkinView;
import app.clock.base.util.UserManager;
import app.clock.base.util.helper.SkinHelper;
import app.clock.base.presenter.SkinPresenterImpl;

import com.alipay.sdk.app.PayResultActivity;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.entity.Skin;
import com.briroria.welverex.view.adapter.SkinAdapter;
import com.qq.e.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SkinFragment extends Fragment implements SkinView, SkinAdapter.SkinListener {
    /**
     * Only this value counts as digital. Every other skinType uses the analog preference key and
     * the "simulation" analytics page name.
     */
    public static final int TYPE_DIGITAL = 0;

    public int skinType;
    public View rootView;
    public RecyclerView recyclerView;
    public SkinAdapter adapter;
    public SkinPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_skin, container, false);
        Bundle arguments = getArguments();
        // The recycler view, adapter and presenter are created only when a skinType argument
        // exists.
        if (arguments != null && !arguments.isEmpty() && arguments.containsKey("skinType")) {
            skinType = arguments.getInt("skinType");
            recyclerView = rootView.findViewById(R.id.rv_skin_list);
            // Lays the skins out in two columns.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new SkinAdapter(this);
            recyclerView.setAdapter(adapter);
            presenter = new SkinPresenterImpl(this);
        }
        ((SkinPresenterImpl) presenter).loadSkins(skinType);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads when the fragment is shown again after a hide transaction, so VIP status changes
        // are picked up.
        if (!hidden) {
            ((SkinPresenterImpl) presenter).loadSkins(skinType);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (skinType == TYPE_DIGITAL) {
            // Uses the same page name as onResume, so each start call has a matching end call.
            MobclickAgent.onPageEnd("digital_clock_skin_select");
        } else {
            MobclickAgent.onPageEnd("simulation_clock_skin_select");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skinType == TYPE_DIGITAL) {
            MobclickAgent.onPageStart("digital_clock_skin_select");
        } else {
            MobclickAgent.onPageStart("simulation_clock_skin_select");
        }
        // Redraws the items already held whenever the fragment comes back to the foreground.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSkins(List<Skin> skins) {
        if (skins == null) {
            return;
        }

        // A null list is ignored, so the adapter keeps whatever it showed before.
        skins.size();
        boolean isVip = UserManager.isVip();
        // 如果不是VIP用户，则将第五个以上的资源全部设置受限
        if (!isVip) {
            for (int i = 0; i < skins.size(); i++) {
                // Indices 0 to 3 are left as they came. For example, with six skins only indices 4
                // and 5 become restricted.
                if (i >= 4) {
                    skins.get(i).setVip(true);
                    // When this check on the skin name returns true, the restriction set just
                    // above is lifted again.
                    if (PayResultActivity.b.Q(skins.get(i).getName())) {
                        skins.get(i).setVip(false);
                    }
                }
            }
        }
        // The adapter takes this same list object, including the flags changed above.
        adapter.skins = skins;
        adapter.notifyDataSetChanged();
        int lastPosition;
        if (skinType == TYPE_DIGITAL) {
            // Each skin type keeps its own saved position, defaulting to 0.
            lastPosition = SPUtils.getInstance().getInt("SKIN_TYPE_DIGITAL_POSITION", 0);
        } else {
            lastPosition = SPUtils.getInstance().getInt("SKIN_TYPE_ANALOG_POSITION", 0);
        }

        // Values from 0 up to the list size are kept, and anything else falls back to 0. For
        // example, a saved 9 with six skins scrolls to 0.
        if (lastPosition < 0 || lastPosition > skins.size()) {
            lastPosition = 0;
        }

        // The recycler view is null when the fragment had no skinType argument.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(lastPosition);
        }
        skins.size();
    }

    @Override
    public void onSkinClick(String skinName, Integer position, Boolean vip) {
        // The position and VIP flag are not used here. Only the name goes on.
        SkinHelper.onSkinSelected(skinName);
    }
}

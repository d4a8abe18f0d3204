/*
 * Builds the settings screen: the toolbar, the account and membership rows, links that open
 * dialogs and other screens, a two-column list of other apps, and display switches such as 24-hour
 * time, seconds and hourly chime. Each display switch writes a boolean into AppSetting.preferences
 * and reports the click to Analytics. Membership state comes from UserSession and decides which
 * upgrade and free-trial rows show; initVipView reruns on every resume and after log-out so these
 * rows follow that state. The scroll offset is zeroed on create, tracked while scrolling, saved on
 * pause and restored on resume. Account deletion goes out through the presenter, and
 * deleteAccountSuccess handles a boolean outcome by clearing stored login data on success.
 */
package com.briroria.welverex.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseActivity;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.entity.MoreAppInfoType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.welverex.adapter.MoreAppAdapter;
import network.ApiClients;
import contract.BasePresenter;
import contract.BaseView;
import app.dialog.AccountInputFragment;
import app.dialog.ActionDialog;
import app.dialog.ChatWebDialog;
import app.dialog.FeedbackDialog;
import app.dialog.VipDialog;
import app.dialog.OptionsDialogFragment;
import app.dialog.PrivacyPolicyDialog;
import app.dialog.ServiceAgreementDialog;
import app.dispatch.CallbackDispatcher;
import app.dispatch.CallbackHandler;
import app.clock.presenter.BasePresenterImpl;
import app.clock.UserSession;
import app.dialog.ConfirmDialogFragment;
import setting.AppSetting;
import app.clock2.Toaster;
import app.core.Analytics;
import app.core.DeviceInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements BaseView so the presenter created in onCreate can call back into it; only
 * deleteAccountSuccess does work, and the loading and message hooks are empty.
 */
public class SettingActivity extends BaseActivity implements BaseView {
    private static final String TAG = "SettingActivity";
    /**
     * Created in onCreate with this activity as its view; deleteAccount casts it to
     * BasePresenterImpl and registers the request's disposable with it.
     */
    private BasePresenter presenter;
    /**
     * Preference key under which the scroll offset is stored between pause and resume.
     */
    private String SCROLL_DISTANCE = "SCROLL_DISTANCE";
    /**
     * Last non-negative vertical offset seen by the scroll listener; it only reaches storage in
     * onPause.
     */
    private int scrollDistance = 0;
    /**
     * Assigned in initView; initVipView and log-out change its margin and text, so initView must
     * run before either of them.
     */
    TextView tvGetProVersion;
    /**
     * Set just before a more-app item or the share dialog opens; the scroll listener consumes it
     * by skipping one scroll event and clearing it.
     */
    private boolean isClickMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The presenter must exist before any click can reach deleteAccount.
        presenter = new BasePresenterImpl(this);
        initToolbar();
        // initView assigns tvGetProVersion, which initVipView in onResume needs, and wires every
        // link and account row.
        initView();
        initDisplayView();
        // Zeroing the stored offset here makes a newly created screen open at the top, while a
        // return from another screen restores the offset saved on pause.
        SPUtils.getInstance().put(SCROLL_DISTANCE, 0);

        findViewById(R.id.scrollView).setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(isClickMore) {
                    // 点击更多应用或分享后的这次滚动不记录
                    isClickMore = false;
                    return;
                }
                // Every offset is kept, including a return to the top, so the latest position is
                // saved on pause.
                if(scrollY >= 0) {
                    scrollDistance = scrollY;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("setting");
        MobclickAgent.onPause(this);
        // Saves the tracked offset so onResume can scroll back to it when this screen comes to the
        // front again.
        SPUtils.getInstance().put(SCROLL_DISTANCE, scrollDistance);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("setting");
        MobclickAgent.onResume(this);
        // Re-read on each resume so the free-trial and purchase rows reflect the current
        // UserSession state, not the state when the screen was built.
        initVipView();
        // Posted to the view's queue so the scroll runs after pending layout work instead of
        // inside onResume.
        findViewById(R.id.scrollView).post(new Runnable() {
            @Override
            public void run() {
                SPUtils.getInstance().getInt(SCROLL_DISTANCE);
                findViewById(R.id.scrollView).scrollTo(0, SPUtils.getInstance().getInt(SCROLL_DISTANCE));
            }
        });
    }

    /**
     * Decides two things from UserSession: whether the free-trial entry shows, and whether the
     * purchase row shows at all.
     */
    final void initVipView() {
        boolean isLifetime = UserSession.isLifetimeVip();
        boolean showFreeTrial = false;
        // Premium users never see the trial. Other users see it when there is no login user or the
        // user has not used the trial, and only while no account deletion is in progress. Example:
        // logged out and not deleting gives shown; logged in with the trial used gives hidden.
        if (!UserSession.isPremiumUser()) {
            LoginUser loginUser = UserSession.getLoginUser();
            showFreeTrial = (loginUser == null || !loginUser.isFreeTrialUsed()) && !UserSession.isAccountDeleting();
        }
        // Without the trial entry, the upgrade label moves to a 44dp left margin and the tip is
        // hidden but keeps its space; with the entry, the margin is 22dp and the tip is removed
        // from layout.
        if (!showFreeTrial) {
            findViewById(R.id.text_view_free_trial).setVisibility(View.GONE);
            findViewById(R.id.text_view_pro_tip).setVisibility(View.INVISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvGetProVersion.getLayoutParams();
            params.leftMargin = SizeUtils.dp2px(44);
            tvGetProVersion.setLayoutParams(params);
        } else {
            findViewById(R.id.text_view_free_trial).setVisibility(View.VISIBLE);
            findViewById(R.id.text_view_pro_tip).setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvGetProVersion.getLayoutParams();
            params.leftMargin = SizeUtils.dp2px(22);
            tvGetProVersion.setLayoutParams(params);
        }
        // Lifetime members get the whole purchase row removed; every other user, premium or not,
        // keeps it.
        if (isLifetime) {
            findViewById(R.id.constraint_layout_open_in_purchasing).setVisibility(View.GONE);
        } else {
            findViewById(R.id.constraint_layout_open_in_purchasing).setVisibility(View.VISIBLE);
        }
    }

    private void navigateBack() {
        finish();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's own title is blanked before it becomes the action bar, and then the action
        // bar title is set from the setting string.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The navigation icon closes this screen.
        toolbar.setNavigationOnClickListener(v -> navigateBack());
        getSupportActionBar().setTitle(getResources().getString(R.string.setting));
        ((ImageView) findViewById(R.id.image_view_menu_back)).setColorFilter(Color.parseColor("#E8E9E8"));
    }

    private void initView() {
        // 微信引导
        findViewById(R.id.text_view_free_trial).setOnClickListener(v -> openWeChatGuide());
        // For premium users only the label changes here; openInPurchasing ignores their taps.
        boolean isPremiumUser = UserSession.isPremiumUser();
        tvGetProVersion = findViewById(R.id.text_view_get_pro_version);
        ImageView layout_pro_tip_icon = findViewById(R.id.layout_pro_tip_icon);
        if (isPremiumUser) {
            tvGetProVersion.setText(getString(R.string.text_view_access_info_pro));
        }
        tvGetProVersion.setOnClickListener(v -> openInPurchasing());

        // 意见反馈
        findViewById(R.id.constraint_layout_wechat_contact_us).setOnClickListener(this::openFeedback);
        findViewById(R.id.constraint_layout_contact_us).setOnClickListener(this::openContactUs);

        // 已登录时显示账号管理
        TextView login = findViewById(R.id.text_view_login);
        TextView tv_log_out = findViewById(R.id.text_view_log_out);
        ConstraintLayout constraintLayoutAccountManager = findViewById(R.id.constraint_layout_account_manager);
        // The account section and its dot are made visible and wired only when a user is logged
        // in. Here the text_view_login view opens the delete-account dialog.
        if (UserSession.getLoginUser() != null) {
            constraintLayoutAccountManager.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_account_manage_dot).setVisibility(View.VISIBLE);
            login.setOnClickListener(this::openDeleteAccount);

            // Log-out gets the account section so it can hide that section after confirmation.
            tv_log_out.setOnClickListener(new LogOutClickListener(this, constraintLayoutAccountManager));
        }

        // 服务协议
        findViewById(R.id.text_view_service_agreement).setOnClickListener(this::openServiceAgreement);
        // 隐私政策
        findViewById(R.id.text_view_privacy_policy).setOnClickListener(this::openPrivacyPolicy);

        // 分享应用
        findViewById(R.id.text_view_share_app).setOnClickListener(this::openShareApp);

        // 更多信息
        initMoreAppInfo();

        // 常见问题
        findViewById(R.id.text_view_common_problem).setOnClickListener(this::openCommonProblem);

        // ICP备案
        TextView textViewICPRecord = findViewById(R.id.text_view_icp_record);
        String ICPRecord;
        // The record string depends on the channel id: one id gets the first value and all others
        // get the second, which is then inserted into the version text format.
        if ("oppo".equals(DeviceInfo.getChannelId())) {
            ICPRecord = "鄂ICP备12345678号-15A";
        } else {
            ICPRecord = "鄂ICP备12345678号-7A";
        }
        textViewICPRecord.setText(String.format(getString(R.string.text_view_current_version), ICPRecord));
        textViewICPRecord.setOnClickListener(this::openIcpRecord);
    }

    private void openWeChatGuide() {
        Intent intent = new Intent(this, WeChatGuideActivity.class);
        startActivity(intent);
    }

    /**
     * Fills a two-column grid with four fixed entries in the order they are added; each tap
     * launches that entry's package or opens its store page.
     */
    private void initMoreAppInfo() {
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.setting_recycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        final MoreAppAdapter settingMoreAppAdapter = new MoreAppAdapter();
        mRecyclerView.setAdapter(settingMoreAppAdapter);
        List<MoreAppInfoType> data = new ArrayList<>();
        data.add(MoreAppInfoType.WATERMARK);
        data.add(MoreAppInfoType.ID_PHOTO);
        data.add(MoreAppInfoType.MUSIC);
        data.add(MoreAppInfoType.LOGO_JUN);
        settingMoreAppAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Flagged before the jump so the scroll event that may follow is not recorded as
                // the user's position.
                isClickMore = true;
                MoreAppInfoType appInfo = (MoreAppInfoType) settingMoreAppAdapter.getItem(position);
                jumpAppOrShop(appInfo);
            }
        });
        settingMoreAppAdapter.setList(data);
    }

    private void jumpAppOrShop(MoreAppInfoType appInfo) {
        String packageName = appInfo.getApplication_id();
        if (AppUtils.isAppInstalled(packageName)) {
            AppUtils.launchApp(packageName);
        } else {
            try {
                String url = "market://details?id=" + packageName;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        uri);

                // For one channel id the intent is pinned to a single store package; for every
                // other channel the system picks any handler for the link.
                if ("huawei".equals(DeviceInfo.getChannelId())) {
                    intent.setPackage("com.huawei.appmarket");
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                // 没有可用的应用市场时忽略
            }
        }
    }

    /**
     * checkLogin returns true for logged-out users after showing the login dialog, so they never
     * reach the contact dialog.
     */
    private void openContactUs(View view) {
        if (checkLogin()) {
            return;
        }
        new ChatWebDialog().show(getSupportFragmentManager(), "ContactUsDialog");
    }

    /**
     * Shows the success toast 400 ms later through a Handler bound to the calling thread's looper,
     * so the caller must run on a looper thread such as the main one.
     */
    private static void runPostDelayed() {
        new Handler().postDelayed(SettingActivity::showSubmitSuccessToast, 400L);
    }

    private void openFeedback(View view) {
        FeedbackDialog feedbackDialog = new FeedbackDialog();
        feedbackDialog.show(getSupportFragmentManager(), "FeedBackDialog");
        // When the dialog calls its listener, the success toast appears 400 ms later.
        feedbackDialog.listener = () -> runPostDelayed();
    }

    private static void showSubmitSuccessToast() {
        Toaster.showToast("提交成功");
    }

    /**
     * Sends the delete request for the current user's id on the IO scheduler and observes on the
     * main thread, adding the subscription to the presenter. It is reached only from the account
     * section, which is shown only when a login user exists.
     */
    private void deleteAccount() {
        BasePresenterImpl settingPresenter = (BasePresenterImpl) this.presenter;
        Objects.requireNonNull(settingPresenter);
        Long id = UserSession.getLoginUser().getId();
        settingPresenter.addDisposable(ApiClients.getClockUserApi().deleteUser(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher(settingPresenter, 2), new CallbackHandler(settingPresenter, 3)));
    }

    /**
     * Returns true and shows the login dialog when no user is logged in, so callers return early
     * on true; false means a user is present.
     */
    private boolean checkLogin() {
        if (UserSession.getLoginUser() == null) {
            new VipDialog().show(getSupportFragmentManager(), "UserLoginDialog");
            return true;
        }
        return false;
    }

    private void openServiceAgreement(View view) {
        new ServiceAgreementDialog().show(getSupportFragmentManager(), "ServiceAgreementDialog");
    }

    private void openPrivacyPolicy(View view) {
        new PrivacyPolicyDialog().show(getSupportFragmentManager(), "PrivacyPolicyChineseDialog");
    }

    /**
     * Deletion runs only after the confirmation dialog calls its listener.
     */
    private void openDeleteAccount(View view) {
        ActionDialog deleteAccountDialog = new ActionDialog();
        deleteAccountDialog.show(getSupportFragmentManager(), "DeleteAccountDialog");
        deleteAccountDialog.listener = () -> deleteAccount();
    }

    private void openShareApp(View view) {
        // Marks the tap so the next scroll event is not recorded.
        isClickMore = true;
        new OptionsDialogFragment().show(getSupportFragmentManager(), "ShareAppDialog");
    }

    private void openCommonProblem(View view) {
        Intent intent = new Intent(SettingActivity.this, CommonProblemActivity.class);
        startActivity(intent);
    }

    /**
     * Premium users stay on this screen; only other users are taken to the purchase screen.
     */
    private void openInPurchasing() {
        if (!UserSession.isPremiumUser()) {
            Intent intent = new Intent(SettingActivity.this, InPurchasingActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Opens the public record lookup site through a VIEW intent, which is handled by whatever app
     * takes https links.
     */
    private void openIcpRecord(View view) {
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://beian.miit.gov.cn/");
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * The BaseView loading and message hooks have no UI on this screen.
     */
    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message, Integer id, Boolean pullToRefresh) {

    }

    @Override
    public void deleteAccountSuccess(boolean isSuccess) {
        // On success it records the account's third-party type, drops the in-memory and stored
        // login and premium state, resets two flags and closes the screen. On failure it only
        // shows a toast and leaves everything as it was.
        if (isSuccess) {
            Toaster.showToast(getString(R.string.text_view_del_account_success));
            LoginUser loginUser = UserSession.loginUser;
            if (loginUser != null) {
                // 记录已删除账号的第三方平台类型，以逗号分隔
                String thirdType = loginUser.getThirdType();
                String oldDeleteAccountString = SPUtils.getInstance().getString("delete_account");
                // Types are kept as a comma-separated list, and the new type is appended only when
                // the stored string does not already contain it as a substring. Example: stored
                // "a" with type "b" gives "a,b"; stored "a,b" with type "b" stays "a,b"; an empty
                // stored value gives just "b".
                if (!StringUtils.isEmpty(oldDeleteAccountString)) {
                    if (!oldDeleteAccountString.contains(thirdType)) {
                        thirdType = oldDeleteAccountString + "," + thirdType;
                    } else {
                        thirdType = oldDeleteAccountString;
                    }
                }
                SPUtils.getInstance().put("delete_account", thirdType);
            }
            // Both the static session fields and their stored copies are cleared.
            UserSession.isPremium = null;
            UserSession.loginUser = null;
            // 清除登录信息
            SPUtils.getInstance().remove("login_user");
            SPUtils.getInstance().remove("is_premium");
            // Log-out in LogOutClickListener resets the same two flags.
            SPUtils.getInstance().put("report_received_vip", false);
            SPUtils.getInstance().put("enter_guide_fragment", false);
            finish();
        } else {
            Toaster.showToast(getString(R.string.text_view_del_account_fail));
        }
    }

    /**
     * Binds each display switch. The row, not the checkbox, takes the click, and each checkbox
     * starts from the value stored in AppSetting.
     */
    private void initDisplayView() {
        AppSetting appSetting = AppSetting.getInstance();
        ConstraintLayout constraintLayout24Hour = findViewById(R.id.constraint_layout_24_hour);
        CheckBox checkBox24Hour = findViewById(R.id.check_box_24_hour);
        constraintLayout24Hour.setOnClickListener(view -> toggle24Hour(checkBox24Hour, view));
        checkBox24Hour.setChecked(appSetting.is24Hour());

        ConstraintLayout constraintLayoutShowEnglishWeek = findViewById(R.id.constraint_layout_show_english_week);
        CheckBox checkBoxShowEnglishWeek = findViewById(R.id.check_box_show_english_week);
        ConstraintLayout constraintLayoutShowChineseWeek = findViewById(R.id.constraint_layout_show_chinese_week);
        CheckBox checkBoxShowChineseWeek = findViewById(R.id.check_box_show_chinese_week);
        // Week language and date type work as pairs in which turning one on turns the other off;
        // see toggleEnglishWeek and toggleSolarDate.
        constraintLayoutShowEnglishWeek.setOnClickListener(view -> toggleEnglishWeek(checkBoxShowEnglishWeek, checkBoxShowChineseWeek, view));
        checkBoxShowEnglishWeek.setChecked(appSetting.isEnglishWeek());
        constraintLayoutShowChineseWeek.setOnClickListener(view -> toggleChineseWeek(checkBoxShowChineseWeek, checkBoxShowEnglishWeek, view));
        checkBoxShowChineseWeek.setChecked(appSetting.isChineseWeek());

        ConstraintLayout constraintLayoutShowSolarDate = findViewById(R.id.constraint_layout_show_solar_date);
        CheckBox checkBoxShowSolarDate = findViewById(R.id.check_box_show_solar_date);
        ConstraintLayout constraintLayoutShowLunarDate = findViewById(R.id.constraint_layout_show_lunar_date);
        CheckBox checkBoxShowLunarDate = findViewById(R.id.check_box_show_lunar_date);
        constraintLayoutShowSolarDate.setOnClickListener(view -> toggleSolarDate(checkBoxShowSolarDate, checkBoxShowLunarDate, view));
        checkBoxShowSolarDate.setChecked(appSetting.isSolarDate());
        constraintLayoutShowLunarDate.setOnClickListener(view -> toggleLunarDate(checkBoxShowLunarDate, checkBoxShowSolarDate, view));
        checkBoxShowLunarDate.setChecked(appSetting.isLunarDate());

        ConstraintLayout constraintLayoutShowSwipeFinger = findViewById(R.id.constraint_layout_swipe_finger);
        CheckBox checkBoxShowSwipeFinger = findViewById(R.id.check_box_swipe_finger);
        constraintLayoutShowSwipeFinger.setOnClickListener(view -> toggleSwipeFinger(checkBoxShowSwipeFinger, view));
        checkBoxShowSwipeFinger.setChecked(appSetting.isSwipeFinger());

        ConstraintLayout constraintLayoutHourlyChime = findViewById(R.id.constraint_layout_hourly_chime);
        CheckBox checkBoxHourlyChime = findViewById(R.id.check_box_hourly_chime);
        constraintLayoutHourlyChime.setOnClickListener(view -> toggleHourlyChime(checkBoxHourlyChime, view));
        // The chime switch defaults to on when its key has never been stored.
        checkBoxHourlyChime.setChecked(appSetting.getBoolean(R.string.setting_chimes, true));

        ConstraintLayout constraintLayoutFollowSystemTime = findViewById(R.id.constraint_layout_follow_system_time);
        CheckBox checkBoxFollowSystemTime = findViewById(R.id.check_box_follow_system_time);
        TextView textViewFollowSystemTimeDesc = findViewById(R.id.text_view_follow_system_time_desc);
        constraintLayoutFollowSystemTime.setOnClickListener(view -> toggleFollowSystemTime(checkBoxFollowSystemTime, textViewFollowSystemTimeDesc, view));
        checkBoxFollowSystemTime.setChecked(appSetting.isFollowSystemTime());
        // The description under follow-system-time is synced once here and again on each toggle.
        syncFollowSystemTimeDesc(textViewFollowSystemTimeDesc, appSetting.isFollowSystemTime());

        ConstraintLayout constraintLayoutDoNotDisturb = findViewById(R.id.constraint_layout_do_not_disturb);
        CheckBox checkBoxDoNotDisturb = findViewById(R.id.check_box_do_not_disturb);
        constraintLayoutDoNotDisturb.setOnClickListener(view -> toggleDoNotDisturb(checkBoxDoNotDisturb, view));
        // Do-not-disturb also defaults to on.
        checkBoxDoNotDisturb.setChecked(appSetting.getBoolean(R.string.setting_silence, true));

        ConstraintLayout constraintLayoutShowWeather = findViewById(R.id.constraint_layout_show_weather);
        CheckBox checkBoxShowWeather = findViewById(R.id.check_box_show_weather);
        constraintLayoutShowWeather.setOnClickListener(view -> toggleShowWeather(checkBoxShowWeather, view));
        checkBoxShowWeather.setChecked(appSetting.isShowWeather());

        ConstraintLayout constraintLayoutShowBattery = findViewById(R.id.constraint_layout_show_battery);
        CheckBox checkBoxShowBattery = findViewById(R.id.check_box_show_battery);
        constraintLayoutShowBattery.setOnClickListener(view -> toggleShowBattery(checkBoxShowBattery, view));
        checkBoxShowBattery.setChecked(appSetting.isShowBattery());

        ConstraintLayout constraintLayoutShowSecond = findViewById(R.id.constraint_layout_show_second);
        CheckBox checkBoxShowSecond = findViewById(R.id.check_box_show_second);
        CheckBox checkBoxDisplayBigSecond = findViewById(R.id.check_box_display_big_second);
        // Turning seconds off also forces the big-second switch and its stored key to false.
        // Turning seconds on leaves big seconds as they were.
        constraintLayoutShowSecond.setOnClickListener(view -> {
            setChecked(checkBoxShowSecond, R.string.setting_second);
            if (!checkBoxShowSecond.isChecked()) {
                // 关闭秒则关闭大秒
                checkBoxDisplayBigSecond.setChecked(false);
                String bigSecondKey = getString(R.string.setting_big_second);
                Objects.requireNonNull(appSetting);
                AppSetting.preferences.put(bigSecondKey, false);
            }
            Analytics.reportFunctionClick("显示秒", checkBoxShowSecond.isChecked());

        });
        checkBoxShowSecond.setChecked(appSetting.isShowSecond());

        ConstraintLayout constraintLayoutDisplayBigSecond = findViewById(R.id.constraint_layout_display_big_second);
        constraintLayoutDisplayBigSecond.setOnClickListener(view -> toggleBigSecond(appSetting, checkBoxDisplayBigSecond, view));
        // The big-second checkbox takes its first state from isShowMillisecond.
        checkBoxDisplayBigSecond.setChecked(appSetting.isShowMillisecond());

        ConstraintLayout constraintLayoutDisplayIndividuality = findViewById(R.id.constraint_layout_display_individuality);
        CheckBox checkBoxDisplayIndividuality = findViewById(R.id.check_box_display_individuality);
        constraintLayoutDisplayIndividuality.setOnClickListener(view -> toggleIndividuality(checkBoxDisplayIndividuality, view));
        // Individuality defaults to off.
        checkBoxDisplayIndividuality.setChecked(appSetting.getBoolean(R.string.setting_individuation, false));
    }

    private void toggle24Hour(CheckBox checkBox24Hour, View view) {
        setChecked(checkBox24Hour, R.string.setting_hour_24);
        Analytics.reportFunctionClick("24小时制", checkBox24Hour.isChecked());
    }

    /**
     * The check runs before the flip. If English is off, so this click turns it on, Chinese is
     * forced off first. Example: English off and Chinese on gives Chinese off and English on.
     * Turning English off leaves Chinese alone, so both can end up off.
     */
    private void toggleEnglishWeek(CheckBox checkBoxShowEnglishWeek, CheckBox checkBoxShowChineseWeek, View view) {
        if (!checkBoxShowEnglishWeek.isChecked()) {
            setCheckedClosed(checkBoxShowChineseWeek, R.string.setting_language_chinese);
        }
        setChecked(checkBoxShowEnglishWeek, R.string.setting_language_english);
        Analytics.reportFunctionClick("显示周(英文)", checkBoxShowEnglishWeek.isChecked());
    }

    /**
     * Mirror of toggleEnglishWeek with the two roles swapped.
     */
    private void toggleChineseWeek(CheckBox checkBoxShowChineseWeek, CheckBox checkBoxShowEnglishWeek, View view) {
        if (!checkBoxShowChineseWeek.isChecked()) {
            setCheckedClosed(checkBoxShowEnglishWeek, R.string.setting_language_english);
        }
        setChecked(checkBoxShowChineseWeek, R.string.setting_language_chinese);
        Analytics.reportFunctionClick("显示周(中文)", checkBoxShowChineseWeek.isChecked());

    }

    /**
     * Follows the same rule as the week pair: turning solar date on forces lunar off, and turning
     * it off changes nothing else.
     */
    private void toggleSolarDate(CheckBox checkBoxShowSolarDate, CheckBox checkBoxShowLunarDate, View view) {
        if (!checkBoxShowSolarDate.isChecked()) {
            setCheckedClosed(checkBoxShowLunarDate, R.string.setting_date_lunar);
        }
        setChecked(checkBoxShowSolarDate, R.string.setting_date_solar);
        Analytics.reportFunctionClick("显示公历日期", checkBoxShowSolarDate.isChecked());

    }

    /**
     * Mirror of toggleSolarDate.
     */
    private void toggleLunarDate(CheckBox checkBoxShowLunarDate, CheckBox checkBoxShowSolarDate, View view) {
        if (!checkBoxShowLunarDate.isChecked()) {
            setCheckedClosed(checkBoxShowSolarDate, R.string.setting_date_solar);
        }
        setChecked(checkBoxShowLunarDate, R.string.setting_date_lunar);
        Analytics.reportFunctionClick("显示农历日期", checkBoxShowLunarDate.isChecked());
    }


    private void toggleShowWeather(CheckBox checkBoxShowWeather, View view) {
        setChecked(checkBoxShowWeather, R.string.setting_show_day_weather);
        Analytics.reportFunctionClick("显示天气", checkBoxShowWeather.isChecked());
    }

    private void toggleHourlyChime(CheckBox checkBoxHourlyChime, View view) {
        setChecked(checkBoxHourlyChime, R.string.setting_chimes);
        Analytics.reportFunctionClick("整点报时", checkBoxHourlyChime.isChecked());
    }

    /**
     * The description follows the new checkbox state: hidden when following system time, shown
     * otherwise.
     */
    void toggleFollowSystemTime(CheckBox checkBoxFollowSystemTime, TextView textViewFollowSystemTimeDesc, View view) {
        setChecked(checkBoxFollowSystemTime, R.string.setting_follow_system_time);
        syncFollowSystemTimeDesc(textViewFollowSystemTimeDesc, checkBoxFollowSystemTime.isChecked());
        Analytics.reportFunctionClick("跟随手机时间", checkBoxFollowSystemTime.isChecked());

    }

    private void toggleDoNotDisturb(CheckBox checkBoxDoNotDisturb, View view) {
        setChecked(checkBoxDoNotDisturb, R.string.setting_silence);
        Analytics.reportFunctionClick("报时免打扰", checkBoxDoNotDisturb.isChecked());
    }

    private void toggleSwipeFinger(CheckBox checkBoxShowSwipeFinger, View view) {
        setChecked(checkBoxShowSwipeFinger, R.string.setting_slide_finger);
        Analytics.reportFunctionClick("滑动手指", checkBoxShowSwipeFinger.isChecked());
    }

    private void toggleShowBattery(CheckBox checkBoxShowBattery, View view) {
        setChecked(checkBoxShowBattery, R.string.setting_battery);
        Analytics.reportFunctionClick("显示电池", checkBoxShowBattery.isChecked());
    }

    /**
     * Checks the stored show-second setting, not the checkbox. When that setting is off the click
     * only shows a toast, and nothing is flipped or stored.
     */
    void toggleBigSecond(AppSetting appSetting, CheckBox checkBoxDisplayBigSecond, View view) {
        if (!appSetting.isShowSecond()) {
            ToastUtils.showShort("请先开启秒显示");
        } else {
            setChecked(checkBoxDisplayBigSecond, R.string.setting_big_second);
            Analytics.reportFunctionClick("显示豪秒", checkBoxDisplayBigSecond.isChecked());
        }
    }

    /**
     * Once the switch is on, this asks for content only when UserSession has none. Turning the
     * switch off, or turning it on with content already present, ends here.
     */
    private void toggleIndividuality(CheckBox checkBoxDisplayIndividuality, View view) {
        setChecked(checkBoxDisplayIndividuality, R.string.setting_individuation);
        Analytics.reportFunctionClick("显示个性化语录", checkBoxDisplayIndividuality.isChecked());

        if (!checkBoxDisplayIndividuality.isChecked()) {
            return;
        }
        if (!StringUtils.isEmpty(UserSession.getIndividuationContent())) {
            return;
        }
        AccountInputFragment inputFragment = new AccountInputFragment();
        inputFragment.show(getSupportFragmentManager(), "IndividuationDialog");
        // onConfirm does nothing here. onDismiss turns the switch and its stored value back off,
        // so a dismissed prompt leaves individuality disabled.
        inputFragment.listener = new AccountInputFragment.OnInputListener() {
            @Override
            public void onConfirm(String content) {

            }

            @Override
            public void onDismiss() {
                setCheckedClosed(checkBoxDisplayIndividuality, R.string.setting_individuation);
            }
        };
    }

    /**
     * Flips the checkbox and stores the new state, using the string resource's text as the key.
     * Every toggle above reads isChecked() for analytics only after this flip.
     */
    private void setChecked(CheckBox checkBox, int preferenceKey) {
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
        AppSetting appSetting = AppSetting.getInstance();
        String key = getString(preferenceKey);
        boolean checked = checkBox.isChecked();
        Objects.requireNonNull(appSetting);
        AppSetting.preferences.put(key, checked);
    }

    /**
     * Forces a switch and its stored value to false whatever their current state. It is used for
     * the partner in an exclusive pair and when the individuality prompt is dismissed.
     */
    private void setCheckedClosed(CheckBox checkBox, int preferenceKey) {
        checkBox.setChecked(false);
        AppSetting appSetting = AppSetting.getInstance();
        String key = getString(preferenceKey);
        Objects.requireNonNull(appSetting);
        AppSetting.preferences.put(key, false);
    }

    /**
     * 同步跟随手机时间描述的可见性
     *
     * @param description        跟随手机时间描述
     * @param isFollowSystemTime 是否跟随手机时间
     */
    private void syncFollowSystemTimeDesc(TextView description, boolean isFollowSystemTime) {
        // A null description is a no-op.
        if (description == null) {
            return;
        }
        if (isFollowSystemTime) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Click handler for the log-out text; it holds the activity and the account section so the
     * confirmation callback can update them later.
     */
    public static class LogOutClickListener implements View.OnClickListener {
        public LogOutClickListener(SettingActivity activity, ConstraintLayout layout) {
            this.settingActivity = activity;
            this.constraintLayoutAccountManager = layout;
        }

        /**
         * Clears the saved login user and premium flag, hides the account section and its dot, and
         * restores the default upgrade label. It then resets the same two flags as account
         * deletion and reruns initVipView so the trial and purchase rows match a logged-out user.
         */
        void performLogOut(ConstraintLayout constraintLayoutAccountManager) {
            UserSession.saveLoginUser(null);
            UserSession.clearPremium();
            constraintLayoutAccountManager.setVisibility(View.GONE);
            settingActivity.findViewById(R.id.layout_account_manage_dot).setVisibility(View.GONE);
            settingActivity.tvGetProVersion.setText(settingActivity.getString(R.string.text_view_get_pro_version));
            SPUtils.getInstance().put("report_received_vip", false);
            SPUtils.getInstance().put("enter_guide_fragment", false);
            settingActivity.initVipView();
            Toaster.showToast(settingActivity.getString(R.string.log_out_success));
        }

        @Override
        public void onClick(View view) {
            // Log-out happens only when the confirmation dialog calls its listener; the layout is
            // captured for that later call.
            ConfirmDialogFragment confirmLayoutFragment = new ConfirmDialogFragment();
            confirmLayoutFragment.show(settingActivity.getSupportFragmentManager(), "LoginOutDialog");
            ConstraintLayout layout = constraintLayoutAccountManager;
            confirmLayoutFragment.listener = () -> performLogOut(layout);
        }

        public final SettingActivity settingActivity;
        public final ConstraintLayout constraintLayoutAccountManager;
    }
}

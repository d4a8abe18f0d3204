/*
 * Implements ten callback interfaces in one class so that many call sites can share a single
 * object type, each instance carrying a target that the callback acts on, an optional argument and
 * an int kind. The methods shared by several call sites (accept, run, test and onItemChildClick)
 * switch on kind to pick a behaviour, and then cast target to the type that behaviour expects. A
 * kind paired with the wrong target type therefore fails with a ClassCastException. Methods with a
 * single behaviour (onTick, onItemClick, onSoftInputChanged and setTitleText) ignore kind and cast
 * target directly. Any kind a switch does not list falls into that switch's default branch.
 */
package app.dispatch;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.entity.DialogSkinEnum;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.entity.MusicVideo;
import com.briroria.welverex.entity.Skin;
import com.briroria.welverex.entity.config.AdConfig;
import com.briroria.welverex.entity.config.Platform;
import com.briroria.welverex.model.dao.AppDataBase;
import com.briroria.welverex.service.FloatClockService;
import com.briroria.welverex.service.HourlyAlarmService;
import com.briroria.welverex.view.AlarmNotifyActivity;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.QqEnterActivity;
import com.briroria.welverex.view.SplashActivity;
import com.briroria.welverex.view.custom.BaseWebView;
import com.briroria.welverex.view.custom.CenterLayoutManager;
import com.briroria.welverex.view.wxapi.WXEntryActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.clock.HomePageStore;
import app.clock.SkinLoader;
import app.clock.UserActionTracker;
import app.clock.UserSession;
import app.clock.presenter.AlarmPresenter;
import app.clock.presenter.BasePresenterImpl;
import app.clock.presenter.FeedbackPresenter;
import app.clock.presenter.SimplePresenter;
import app.clock2.AlarmScheduler;
import app.clock2.ClockTicker;
import app.clock2.Toaster;
import setting.AppSetting;
import common.Constants;
import json.GsonHolder;
import app.core.Analytics;
import app.core.DeviceInfo;
import app.dao.AlarmDao;
import app.dao.CountdownSceneDao;
import app.dialog.AddAlarmDialogFragment;
import app.dialog.ChatWebDialog;
import app.dialog.FeedbackDialog;
import app.dialog.MusicVideoDialog3;
import app.dialog.MusicVideoDialogFragment;
import app.dialog.RepeatDialogFragment;
import app.dialog.SkinChangeForwarder;
import app.dialog.MusicVideoDialog;
import app.dialog.SkinListDialog;
import app.dialog.SkinPickerDialog;
import app.dialog.VerifyCodeDialog;
import app.dialog.MusicVideoPlayerDialog;
import common.AppHelper;
import app.welverex.adapter.FaqAdapter;
import app.welverex.adapter.LocalMusicVideoAdapter;
import contract.AccountView;
import contract.FeedbackView;
import contract.LoginView;
import app.payment.VerifyResultHandler;
import network.ApiException;

/**
 * Shared callback implementation; {@code kind} selects the behaviour of the call site that created it.
 */
public final class CallbackDispatcher implements
        com.annimon.stream.function.Predicate,
        io.reactivex.functions.Action,
        io.reactivex.functions.Consumer,
        ClockTicker.CalendarListener,
        RepeatDialogFragment.RepeatListener,
        KeyboardUtils.OnSoftInputChangedListener,
        MusicVideoPlayerDialog.VideoSelectionListener,
        com.chad.library.adapter.base.listener.OnItemChildClickListener,
        com.chad.library.adapter.base.listener.OnItemClickListener,
        UserSession.Listener {

    /**
     * Picks the branch inside the switch-based methods, and its meaning differs per method: kind 1
     * deletes an alarm in run but matches an ad platform in test.
     */
    public final int kind;
    /**
     * The object the callback works on; its runtime type must match the cast made by the branch
     * that kind selects.
     */
    public final Object target;
    /**
     * Extra payload for the callback; only run with kind 1 reads it, as the Alarm whose id is
     * released.
     */
    public final Object argument;

    /**
     * For call sites that need no payload; argument stays null.
     */
    public CallbackDispatcher(Object target, int kind) {
        this(target, null, kind);
    }

    public CallbackDispatcher(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Redraws the floating clock on each tick by setting the time and then the formatted date. At
     * the exact start of an hour it also starts the announcement service, when that is enabled.
     */
    @Override
    public void onTick(Calendar calendar) {
        FloatClockService self = (FloatClockService) target;
        int second = calendar.get(Calendar.SECOND);
        int hour = 12;
        int minute = calendar.get(Calendar.MINUTE);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        // In 12-hour mode hours 13 to 23 become 1 to 11, e.g. 15 shows as 3, and hour 0 shows as
        // 12; every other hour is shown as is.
        if (!AppSetting.getInstance().is24HourFormat()) {
            int hour12 = hourOfDay % 12;
            if (hour12 != 0) {
                hour = hour12;
            }
        } else {
            hour = hourOfDay;
        }
        self.clockView.setTimeValues(hour, minute, second);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the first month becomes 1 here.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Takes the first locale of the app's current configuration; Configuration.getLocales
        // needs API 24 or later.
        Locale locale = BaseApplication.instance.getResources().getConfiguration().getLocales().get(0);
        List<String> yearFirstLanguages = Constants.YEAR_FIRST_LANGUAGES;
        // The language code is upper-cased before the lookup, so the list must hold upper-case
        // codes to match.
        String language = locale.getLanguage().toUpperCase();
        // Year-first languages get year, month, day order and all others get day, month, year.
        // %02d pads single digits, so month 3 prints as 03, while a four-digit year prints in
        // full. Locale.ENGLISH keeps the digits ASCII whatever the device language.
        String date = yearFirstLanguages.contains(language)
                ? String.format(Locale.ENGLISH, "%02d-%02d-%02d", year, month, day)
                : String.format(Locale.ENGLISH, "%02d-%02d-%02d", day, month, year);
        self.clockView.setDate(date);
        // Announce the hour at the top of every hour.
        if (second == 0 && minute == 0 && AppHelper.isHourlyAlarmEnabled()) {
            try {
                BaseApplication context = BaseApplication.instance;
                Intent intent = new Intent(context, HourlyAlarmService.class);
                // The service always receives the 24-hour value, whatever the display format; at
                // 15:00 it gets 15, not 3.
                intent.putExtra("speakHour", hourOfDay);
                // From Android O onward a service started while the app may be in the background
                // has to be a foreground service, so the start call differs by SDK level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    self.startForegroundService(intent);
                } else {
                    self.startService(intent);
                }
            } catch (Exception ignored) {
                // The announcement is skipped when the service cannot be started.
            }
        }
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 4: {
                SimplePresenter self = (SimplePresenter) target;
                LoginUser user = (LoginUser) o;
                // A successful login sets the presenter's count back to zero before the user is
                // saved.
                self.count = 0;
                UserSession.saveLoginUser(user);
                // Premium is granted locally only when the server marks the user with vip equal to
                // 1 and the session is not yet premium, so a repeat login grants nothing twice.
                if (!UserSession.isPremiumUser() && user.getIsVip() == 1) {
                    UserSession.grantPremium();
                }
                // Checked again because grantPremium may just have changed the state. Premium
                // users have their tracked actions reset and reporting switched on.
                if (UserSession.isPremiumUser()) {
                    UserActionTracker.resetActions();
                    UserActionTracker.setReportState(true);
                }
                ((LoginView) self.view).hideLoading();
                ((LoginView) self.view).onLoginSuccess(user);
                return;
            }
            case 6: {
                FeedbackPresenter self = (FeedbackPresenter) target;
                ((FeedbackView) self.view).showMessage("\u63d0\u4ea4\u5931\u8d25", 1000, Boolean.TRUE);
                return;
            }
            case 11: {
                QqEnterActivity self = (QqEnterActivity) target;
                Toaster.showToast("\u767b\u5f55\u5931\u8d25");
                // Opens ClockActivity with the CLOCK_LOGIN_FAIL action so that screen can react to
                // the failed login. Unlike the default branch, this activity is not finished.
                Intent intent = new Intent(self, ClockActivity.class);
                intent.setAction("CLOCK_LOGIN_FAIL");
                self.startActivity(intent);
                return;
            }
            case 12: {
                SplashActivity self = (SplashActivity) target;
                boolean result = (Boolean) o;
                self.onAdClosed(result);
                return;
            }
            case 13: {
                LocalMusicVideoAdapter self = (LocalMusicVideoAdapter) target;
                com.annimon.stream.IntPair result = (com.annimon.stream.IntPair) o;
                // Only the first value of the pair is used, as the adapter's new selected
                // position.
                self.setSelectedPosition(result.getFirst());
                return;
            }
            case 15: {
                Integer result = (Integer) o;
                result.intValue();
                return;
            }
            case 16: {
                VerifyCodeDialog self = (VerifyCodeDialog) target;
                Throwable ex = (Throwable) o;
                // The server's own text is shown only for an ApiException with a non-null message;
                // any other error shows the fixed text instead.
                Toaster.showToast(ex instanceof ApiException && ex.getMessage() != null ? ex.getMessage()
                        : "\u751f\u6210\u6388\u6743\u7801\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                // Dismissing while allowing state loss still works after the host has saved its
                // instance state.
                self.dismissAllowingStateLoss();
                return;
            }
            default: {
                WXEntryActivity self = (WXEntryActivity) target;
                Toaster.showToast("\u767b\u5f55\u5931\u8d25");
                Intent intent = new Intent(self, ClockActivity.class);
                intent.setAction("CLOCK_LOGIN_FAIL");
                self.startActivity(intent);
                // Finishing after startActivity takes this activity off the back stack once the
                // user is handed to the clock screen.
                self.finish();
                return;
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (kind) {
            case 19: {
                FeedbackDialog self = (FeedbackDialog) target;
                int id = view.getId();
                if (id == R.id.bt_del) {
                    // Remove the image and refresh the rows that follow it.
                    FaqAdapter imageAdapter = self.presenter;
                    // The backing list is changed before notifyItemRemoved, so the adapter's count
                    // already matches the removal it reports.
                    imageAdapter.getData().remove(position);
                    imageAdapter.notifyItemRemoved(position);
                    List<?> data = imageAdapter.getData();
                    // A list left empty, for example after removing the only image, gets a full
                    // refresh as well.
                    if ((data == null ? 0 : data.size()) == 0) {
                        imageAdapter.notifyDataSetChanged();
                    }
                    // Rows after the removed one each move up by one, so they are rebound. With
                    // three images and position 0 removed, two rows remain and rows 0 to 1 are
                    // rebound.
                    imageAdapter.notifyItemRangeChanged(position, imageAdapter.getData().size() - position);
                    // The footer becomes visible again when fewer than 3 items remain, for example
                    // after removing one of three.
                    if (self.presenter.getData().size() < 3) {
                        self.footerView.setVisibility(View.VISIBLE);
                    }
                } else if (id == R.id.iv_img) {
                    // isEditing and editIndex are set before pickImage, so they are already in
                    // place when it runs.
                    self.isEditing = true;
                    self.editIndex = position;
                    self.pickImage();
                }
                return;
            }
            default: {
                SkinListDialog self = (SkinListDialog) target;
                int id = view.getId();
                if (id == R.id.iv_preview) {
                    // The picker is created once and reused on later clicks. Its listener is
                    // reassigned after each show.
                    if (self.picker == null) {
                        self.picker = new SkinPickerDialog();
                    }
                    self.picker.show(self.getChildFragmentManager(), "CustomSkinDialog");
                    self.picker.listener = new SkinChangeForwarder(self);
                } else if (id == R.id.ll_skin || id == R.id.skin || id == R.id.use) {
                    // The chosen skin's config is read from assets at skins/<name>/config.json
                    // using the enum's name.
                    DialogSkinEnum skinEnum = (DialogSkinEnum) self.skinAdapter.getItem(position);
                    String mark = skinEnum.getName();
                    AssetManager assets = BaseApplication.instance.getResources().getAssets();
                    Skin skin = null;
                    try {
                        // The labelled block lets a missing parent bundle leave early with skin
                        // still null, while try-with-resources still closes the asset stream.
                        readSkin:
                        {
                            Skin loaded;
                            try (InputStream inputStream = assets.open("skins/" + mark + "/config.json")) {
                                Reader streamReader = new InputStreamReader(inputStream, "UTF-8");
                                loaded = GsonHolder.get().fromJson(streamReader, Skin.class);
                                if (loaded != null) {
                                    String parentBundle = loaded.getParentBundle();
                                    if (!StringUtils.isEmpty(parentBundle)) {
                                        // A skin with a parent bundle is built from the loaded
                                        // parent skin and then overlaid with the child's name,
                                        // type, preview, icon colour and font colour. Every
                                        // occurrence of skin_ is removed from the name and the
                                        // parent bundle, so skin_x becomes x.
                                        Skin loadSkin = SkinLoader.loadSkin(parentBundle);
                                        if (loadSkin == null) {
                                            // Without its parent bundle the skin stays unset.
                                            break readSkin;
                                        }
                                        loadSkin.setName(loaded.getName().replace("skin_", ""));
                                        loadSkin.setType(loaded.getType());
                                        loadSkin.setPreviewImage(loaded.getPreviewImage());
                                        loadSkin.setIconColor(loaded.getIconColor());
                                        loadSkin.setFontColor(loaded.getFontColor());
                                        loadSkin.setParentBundle(loaded.getParentBundle().replace("skin_", ""));
                                        loaded = loadSkin;
                                    }
                                }
                                streamReader.close();
                            }
                            skin = loaded;
                        }
                    } catch (IOException e) {
                        // An unreadable config leaves the skin unset.
                    }
                    // VIP skins open an unlock dialog, and one specific channel id gets a
                    // different dialog fragment. Both branches call skin.getName(), so they need
                    // the config to have loaded.
                    if (skinEnum.getVip()) {
                        if ("huawei".equals(DeviceInfo.getChannelId())) {
                            MusicVideoDialogFragment.newInstance(skin.getName())
                                    .show(self.getChildFragmentManager(), "HuaWeiUnlockMethodDialog");
                        } else {
                            String skinName = skin.getName();
                            Bundle bundle = new Bundle();
                            MusicVideoDialog dialogFragment = new MusicVideoDialog();
                            bundle.putString("music_video_name", skinName);
                            dialogFragment.setArguments(bundle);
                            dialogFragment.show(self.getChildFragmentManager(), "SkinSelectUnlockMethodDialog");
                            // The listener is attached after show and is given the dialog, the row
                            // position and the loaded skin.
                            dialogFragment.listener = new VerifyResultHandler(self, position, skin);
                        }
                    } else {
                        // Free skins at position 3 or later still record a vip action: position 4
                        // records one and position 2 does not.
                        if (position >= 3) {
                            UserActionTracker.recordAction(SkinListDialog.class.getSimpleName(), "vip");
                        }
                        self.selectSkin(position, skin, false);
                    }
                }
                return;
            }
        }
    }

    /**
     * Stores the chosen video name on the add-alarm dialog and shows it in the white-noise field.
     * It then reports the use with type 2.
     */
    public void setTitleText(String videoName) {
        AddAlarmDialogFragment self = (AddAlarmDialogFragment) target;
        self.musicVideoName = videoName;
        self.binding.tvWhiteNoise.setText(videoName);
        Analytics.reportWhiteNoiseUse(videoName, 2);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MusicVideoDialog3 self = (MusicVideoDialog3) target;
        if (System.currentTimeMillis() - self.lastClickTime < 500L) {
            ToastUtils.showShort("\u70b9\u51fb\u592a\u9891\u7e41");
        } else {
            self.lastClickTime = System.currentTimeMillis();
            // Scroll the clicked item to the centre of the list.
            RecyclerView.LayoutManager layoutManager = self.layoutManager;
            RecyclerView recyclerView = (RecyclerView) self.binding.recyclerView;
            RecyclerView.SmoothScroller smoothScroller =
                    new CenterLayoutManager.CenterSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            // The scroller is started on the dialog's stored layoutManager, while the recycler
            // view supplies only the context.
            layoutManager.startSmoothScroll(smoothScroller);
            MusicVideo musicVideo = (MusicVideo) self.adapter.getItem(position);
            if (musicVideo != null) {
                Analytics.reportWhiteNoiseUse(musicVideo.getMusicName(), self.openType);
                String videoName = musicVideo.getVideoName();
                // The local mp3 entry skips the VIP check and goes straight to the listener
                // instead of playVideo.
                if (videoName.equals(self.getString(R.string.local_mp3_video_name))) {
                    self.adapter.setSelectedPosition(position);
                    self.selectedIndex = position;
                    MusicVideoDialog3.PlayCallback listener = self.callback;
                    if (listener != null) {
                        listener.onVideoChosen(musicVideo, HomePageStore.isHomePlayVideo());
                    }
                } else if (musicVideo.getIsVip() && !UserSession.isPremiumUser()) {
                    self.showUnlockDialog(videoName, position);
                } else {
                    self.adapter.setSelectedPosition(position);
                    // This branch only sees a VIP video when the user is premium, and that choice
                    // is recorded as a vip action.
                    if (musicVideo.getIsVip()) {
                        UserActionTracker.recordAction(MusicVideoDialog3.class.getSimpleName(), "vip");
                    }
                    self.selectedIndex = position;
                    self.playVideo(musicVideo);
                }
            }
        }
    }

    @Override
    public void onSoftInputChanged(int height) {
        ChatWebDialog self = (ChatWebDialog) target;
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) ((BaseWebView) self.binding.webView).getLayoutParams();
        layoutParams.setMargins(0, 0, 0, height);
        ((BaseWebView) self.binding.webView).setLayoutParams(layoutParams);
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // An alarm was deleted: its id is free again and the list is read anew.
                AlarmPresenter presenter = (AlarmPresenter) target;
                // The id is released before loadAlarms runs, so the reload happens with the id no
                // longer pending.
                presenter.pendingAlarmIds.remove(((Alarm) argument).getId());
                presenter.loadAlarms();
                return;
            }
            case 2:
                ((AccountView) ((BasePresenterImpl) target).view).deleteAccountSuccess(true);
                return;
            case 3: {
                Alarm item = (Alarm) target;
                // The alarm is stored before it is scheduled, so the schedule is set from the same
                // object the database holds.
                AppDataBase.getInstance().getAlarmDao().save(item);
                AlarmScheduler.setAlarm(item);
                return;
            }
            case 5: {
                ArrayList scenes = (ArrayList) target;
                CountdownSceneDao dao = AppDataBase.getInstance().getCountdownSceneDao();
                // Replaces the whole table: deleteAll runs before insert, so the stored scenes
                // equal the given list, and an empty list leaves the table empty.
                dao.deleteAll();
                dao.insert(scenes);
                return;
            }
            default: {
                AlarmNotifyActivity self = (AlarmNotifyActivity) target;
                AlarmDao dao = AppDataBase.getInstance().getAlarmDao();
                // The in-memory alarm is disabled first, so the update writes it with enable set
                // to false.
                self.alarm.setEnable(false);
                dao.update(self.alarm);
                return;
            }
        }
    }

    @Override
    public boolean test(Object o) {
        switch (kind) {
            case 1: {
                Platform self = (Platform) target;
                AdConfig adConfig = (AdConfig) o;
                return adConfig.getPlatform() == self;
            }
            default: {
                boolean[] self = (boolean[]) target;
                Integer index = (Integer) o;
                return self[index.intValue()];
            }
        }
    }
}

/*
 * Presents the clock screen, pushing the login user and premium state, the formatted date and the
 * weekday name to a ClockView. It holds a ClockTicker that is stopped on detach, and loadWallpaper
 * sets that ticker's listener to a LoginCallback when the VIP setting is on. ClockTickHandler
 * calls showDate and showWeekday when the second is 0.
 */
package app.clock.presenter;

import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.LoginUser;

import java.util.Calendar;
import java.util.Locale;

import app.clock.UserSession;
import app.clock2.ClockTicker;
import app.contract.ClockPresenterApi;
import app.contract.ClockView;
import setting.AppSetting;
import common.Constants;

public class ClockPresenter extends MvpPresenter implements ClockPresenterApi {
    public ClockTicker vipBilling;
    public boolean loaded = false;

    public ClockPresenter(ClockView view) {
        super(view);
    }

    @Override
    public void detach() {
        super.detach();
        // The ticker may not have been set, so it is checked before stopping.
        if (vipBilling != null) {
            vipBilling.stop();
        }
    }

    /**
     * VIP刷新
     */
    public void refreshUser() {
        LoginUser loginUser = UserSession.getLoginUser();
        boolean isVip = UserSession.isPremiumUser();
        ((ClockView) view).showUserInfo(loginUser, isVip);
    }

    public void loadWallpaper() {
        if (vipBilling == null) {
            return;
        }
        // When the setting is off, the listener is set to null, which clears any LoginCallback set
        // earlier.
        vipBilling.setTickListener((ClockTicker.TickListener) (AppSetting.getInstance().isVipEnabled() ? new LoginCallback(this) : null));
    }

    public final void showDate(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1; %02d pads single digits, so month 3 prints
        // as 03, and Locale.ENGLISH keeps the digits ASCII.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String lang = BaseApplication.instance.getResources().getConfiguration().getLocales().get(0).getLanguage();
        String dateString;
        // Languages listed in YEAR_FIRST_LANGUAGES, matched in upper case, get year-month-day; all
        // others get day-month-year.
        if (Constants.YEAR_FIRST_LANGUAGES.contains(lang.toUpperCase())) {
            dateString = String.format(Locale.ENGLISH, "%02d-%02d-%02d", year, month, day);
        } else {
            dateString = String.format(Locale.ENGLISH, "%02d-%02d-%02d", day, month, year);
        }
        ((ClockView) view).showDateText(dateString);
    }

    public final void showWeekday(Calendar calendar) {
        String[] weekdays;
        if (AppSetting.getInstance().isChineseWeekday()) {
            weekdays = BaseApplication.instance.getResources().getStringArray(2130903042);
        } else {
            weekdays = BaseApplication.instance.getResources().getStringArray(2130903043);
        }
        int dayIndex = calendar.get(Calendar.DAY_OF_WEEK);
        String weekday = "";
        // Maps Calendar's Sunday-first numbering onto arrays that start at Monday, so SUNDAY goes
        // to index 6 and each array needs seven entries.
        switch (dayIndex) {
            case Calendar.MONDAY: weekday = weekdays[0]; break;
            case Calendar.TUESDAY: weekday = weekdays[1]; break;
            case Calendar.WEDNESDAY: weekday = weekdays[2]; break;
            case Calendar.THURSDAY: weekday = weekdays[3]; break;
            case Calendar.FRIDAY: weekday = weekdays[4]; break;
            case Calendar.SATURDAY: weekday = weekdays[5]; break;
            case Calendar.SUNDAY: weekday = weekdays[6]; break;
        }
        ((ClockView) view).showWeekdayText(weekday);
    }
}

/*
 * Screen calls for the clock: the time as separate hour, minute and second ints, an hour-change
 * signal, date, weekday and next-alarm text, and the user's info with a VIP flag.
 */
package app.contract;

import com.briroria.welverex.entity.LoginUser;

import app.runtime.LoadingView;

/**
 * The main clock screen, driven by ClockPresenter and its tick handlers.
 */
public interface ClockView extends LoadingView {
    void showLoading(String message);

    void hideLoading();

    void showMessage(String message, Integer duration, Boolean needFinish);

    void showTime(int hour, int minute, int second);

    void onHourChanged();

    void showNextAlarm(String text);

    void showDateText(String date);

    void showWeekdayText(String weekday);

    void showUserInfo(LoginUser loginUser, boolean isVip);

    void onLoginSuccess(LoginUser loginUser);

    void showLoginError(int processMillis);
}

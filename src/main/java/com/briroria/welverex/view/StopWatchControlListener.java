/*
 * Drives the stopwatch screen's controls by action: 0 closes the screen, 1 shows the toolbar
 * overlay with a colour fade, and any other value toggles the bound StopWatchService between
 * running and paused. In state 1, pausing turns the service's realtime anchors into stored
 * amounts, stops its timer and ticks, sets state 3 and tells the activity's callback. In state 3,
 * the service is started again with type 2 and state returns to 1. State 0 only shows a dialog,
 * and other states do nothing.
 */
package com.briroria.welverex.view;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.service.StopWatchService;

import java.util.Objects;

public final class StopWatchControlListener implements View.OnClickListener {
    public final int action;
    public final StopWatchActivity activity;

    public StopWatchControlListener(StopWatchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                StopWatchActivity activity1 = activity;
                activity1.finish();
                break;
            }

            case 1: {
                StopWatchActivity activity1 = activity;
                // Visibility 4 is INVISIBLE. When the toolbar is hidden, the toolbar, share,
                // background and settings views become VISIBLE (0), and both time texts fade from
                // white (-1) to the accent colour over 1000 ms; otherwise the activity's
                // animateTextColors runs.
                if (activity1.toolbar.getVisibility() == 4) {
                    activity1.toolbar.setVisibility(0);
                    activity1.shareView.setVisibility(0);
                    activity1.backgroundView.setVisibility(0);
                    activity1.settingsView.setVisibility(0);
                    ValueAnimator animator = ObjectAnimator.ofInt(activity1.timeText, "textColor", new int[]{-1, Color.parseColor("#07f7b0")});
                    animator.setDuration(1000);
                    // ArgbEvaluator makes the int animation blend colour channels rather than
                    // stepping through raw integer values.
                    animator.setEvaluator(new ArgbEvaluator());
                    animator.start();
                    ValueAnimator animator2 = ObjectAnimator.ofInt(activity1.millisecondText, "textColor", new int[]{-1, Color.parseColor("#07f7b0")});
                    animator2.setDuration(1000);
                    animator2.setEvaluator(new ArgbEvaluator());
                    animator2.start();
                    break;
                }
                activity1.animateTextColors();
                break;
            }

            default: {
                StopWatchActivity activity1 = activity;
                Objects.requireNonNull(activity1);
                // The countdown flag is cleared in preferences on every press, before the service
                // state is checked.
                SPUtils.getInstance("com.briroria.welverex").put("key_countdown_state", false);
                StopWatchService service = activity1.stopWatchService;
                int state = service.state;
                if (state != 0) {
                    if (state != 1) {
                        if (state == 3) {
                            try {
                                // The service sends itself an intent with type 2, using
                                // startForegroundService from API 26. state becomes 1 only after
                                // the start call returns, so an exception leaves state at 3 and is
                                // swallowed.
                                Intent intent = new Intent(service, StopWatchService.class);
                                intent.putExtra("type", 2);
                                if (Build.VERSION.SDK_INT >= 26) {
                                    service.startForegroundService(intent);
                                } else {
                                    service.startService(intent);
                                }

                                service.state = 1;
                                StopWatchService.StopWatchCallback callback = service.callback;
                                if (callback != null) {
                                	StopWatchActivity.ServiceTimeCallback serviceCallback = (StopWatchActivity.ServiceTimeCallback) (callback);
                                    serviceCallback.onBackgroundChanged(1);
                                }
                            } catch (Exception ex) {
                            }
                        }
                    } else {
                        long elapsed;
                        // Pausing timekeeping folds the time run so far into
                        // timekeepingBaseMillis. It then sets the start anchor to -1, which the
                        // check on this line reads as not running.
                        if ("timekeeping".equals(service.mode) && service.timekeepingStartRealtime >= 0) {
                            elapsed = service.getTimekeepingElapsed();
                            service.timekeepingBaseMillis = elapsed;
                            service.timekeepingStartRealtime = -1;
                        }

                        if ("countdown".equals(service.mode)) {
                            long endRealtime = service.countdownEndRealtime;
                            if (endRealtime >= 0) {
                                // Remaining time is recomputed from the end anchor and clamped at
                                // zero. An end at realtime 65,500 checked at 5,000 gives
                                // countdownMillis 60,500 and remainingSeconds 60, with the
                                // fraction truncated; the anchor is then cleared to -1.
                                service.countdownMillis = Math.max(0, endRealtime - SystemClock.elapsedRealtime());
                                service.remainingSeconds = (int) ((((long) service.countdownMillis) / 1000));
                                service.countdownEndRealtime = -1;
                            }
                        }

                        CountDownTimer countDownTimer = service.countDownTimer;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                        Handler tickHandler = service.tickHandler;
                        if (tickHandler != null) {
                            tickHandler.removeCallbacksAndMessages(null);
                            // The notification with id 1 is cancelled only when a tick handler
                            // exists.
                            service.notificationManager.cancel(1);
                        }

                        // State 3 is what the next press checks to resume; the callback is cast to
                        // the activity's ServiceTimeCallback and told of the change.
                        service.state = 3;
                        StopWatchService.StopWatchCallback callback = service.callback;
                        if (callback != null) {
                        	StopWatchActivity.ServiceTimeCallback serviceCallback = (StopWatchActivity.ServiceTimeCallback) (callback);
                      	    serviceCallback.onBackgroundChanged(3);
                        }
                    }
                } else {
                    // In state 0 the service is left untouched. Only a dialog is shown, and its
                    // button uses DialogClickListener action 0 on this activity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity1, 2131886091);
                    builder.setMessage("\u8ba1\u65f6\u5df2\u7ed3\u675f");
                    builder.setPositiveButton("\u597d\u7684", new DialogClickListener(activity1, 0));
                    builder.show();
                }
                break;
            }
        }
    }
}

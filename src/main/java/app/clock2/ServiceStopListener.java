/*
 * Once alarm playback completes, removes the foreground notification of the service held by the
 * given reference and stops that service.
 */
package app.clock2;

import android.media.MediaPlayer;

import com.briroria.welverex.service.HourlyAlarmService;

/**
 * 闹钟播放完成后停止服务的监听器
 */
public class ServiceStopListener implements MediaPlayer.OnCompletionListener {

    public final ServiceRef service;

    public ServiceStopListener(ServiceRef service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (service != null) {
            // The reference must be a HourlyAlarmService.StopCallback, since its service field is
            // the one that gets stopped.
            HourlyAlarmService.StopCallback callback = (HourlyAlarmService.StopCallback) service;
            callback.service.stopForeground(true);
            callback.service.stopSelf();
        }
    }
}

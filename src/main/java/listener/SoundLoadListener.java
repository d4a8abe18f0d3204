package listener;

import android.media.SoundPool;

import com.briroria.welverex.service.AlarmNotifyService;
import com.briroria.welverex.service.StopWatchService;

/**
 * Plays a ring as soon as the service's SoundPool has loaded it, looping until the service stops
 * the stream it keeps.
 */
public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    private AlarmNotifyService alarmService;
    private StopWatchService stopWatchService;

    public SoundLoadListener(AlarmNotifyService service) {
        this.alarmService = service;
    }

    public SoundLoadListener(StopWatchService service) {
        this.stopWatchService = service;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // A status other than 0 means the load failed
        if (status != 0) {
            return;
        }
        int streamId = soundPool.play(sampleId, 1.0f, 1.0f, 1, -1, 1.0f);
        if (alarmService != null) {
            alarmService.streamId = streamId;
        } else if (stopWatchService != null) {
            stopWatchService.soundStreamId = streamId;
        }
    }
}

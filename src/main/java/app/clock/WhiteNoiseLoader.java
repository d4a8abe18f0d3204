/*
 * Builds the white-noise track list when called and returns an empty string. At most once per
 * calendar day it requests the remote list into noise.json in the music directory, and the
 * download's completion marks that day's preference key. It then reads the list from that file if
 * it exists, or from the bundled asset otherwise, into HomePageStore.musicVideos. Each track with
 * a music or video URL then gets its expected local file path.
 */
package app.clock;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.MusicVideo;
import com.google.gson.Gson;

import app.clock2.DownloadManager;
import common.Constants;
import json.GsonHolder;
import app.dispatch.ActionConsumer;
import app.dispatch.AdDownloadConfirms;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public final class WhiteNoiseLoader implements Callable {
    public static final WhiteNoiseLoader INSTANCE = new WhiteNoiseLoader();

    public final Object call() {
        List<MusicVideo> musicVideoList = HomePageStore.musicVideos;
        Date d = new Date();
        // The key carries the local date as yyyyMMdd, so each new day starts with an unset key and
        // triggers one download.
        String KEY_UPDATE_WHITE_NOISE = "update_white_noise_" + new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(d);
        boolean isUpdateNoise = SPUtils.getInstance().getBoolean(KEY_UPDATE_WHITE_NOISE, false);
        String str = Constants.musicDir;
        FileUtils.createOrExistsDir(str);
        FileUtils.createOrExistsDir(Constants.videoDir);
        String noisePath = str + "/noise.json";

        // 每天只下载一次最新的列表
        if (!isUpdateNoise) {
            // The DigitBitmapLoader is the completion Action and writes true to the day key. A
            // download that errors never completes, so the key stays unset and the next call tries
            // again.
            DownloadManager.download(network.ApiClients.serverUrl("white_noise/noise.json", "https://assets.example/white_noise/noise.json"),
                    noisePath)
                    .subscribe(
                            AdDownloadConfirms.WHITE_NOISE_LIST_PROGRESS,
                            ActionConsumer.WHITE_NOISE_LIST_ERROR,
                            new DigitBitmapLoader(KEY_UPDATE_WHITE_NOISE));
        }
        InputStream is = null;
        InputStreamReader inputStreamReader = null;
        try {

            if (FileUtils.isFileExists(noisePath)) {
                byte[] fileBytes = FileIOUtils.readFile2BytesByStream(noisePath);
                String json = ConvertUtils.bytes2String(fileBytes, "UTF-8");
                // JSON that parses to null leaves the previous list in place.
                MusicVideo[] list = (MusicVideo[]) GsonHolder.getGson().fromJson(json, MusicVideo[].class);
                if (list != null) {
                    HomePageStore.musicVideos = Arrays.asList(list);
                }
            } else {
                is = BaseApplication.instance.getAssets().open("noise.json");
                inputStreamReader = new InputStreamReader(is, "UTF-8");
                Gson gson = GsonHolder.getGson();
                Type type = new MusicVideoListToken().getType();
                HomePageStore.musicVideos = gson.fromJson(inputStreamReader, type);
                inputStreamReader.close();
            }

        } catch (IOException e) {

        }

        for (MusicVideo video : HomePageStore.musicVideos) {
            if (video.getMusicUrl() != null && !"".equals(video.getMusicUrl())) {
                // Local names come from the track name, e.g. "rain" maps to musicDir + "rain.mp3";
                // videos use the separate video name.
                video.setMusicLocalUrl(Constants.musicDir + video.getMusicName() + ".mp3");
            }
            if (video.getVideoUrl() != null && !"".equals(video.getVideoUrl())) {
                video.setVideoLocalUrl(Constants.videoDir + video.getVideoName() + ".mp4");
            }
        }
        return "";
    }
}

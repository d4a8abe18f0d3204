/*
 * SelectionListener bound to one list position of a MusicVideoDialog3. On selection it marks that
 * position in the adapter, clears the item's VIP flag, records the index and plays the video.
 */
package app.dialog;

import com.briroria.welverex.entity.MusicVideo;

public final class VideoSelectionCallback implements MusicVideoDialog2.SelectionListener {
    public final int position;
    public final MusicVideoDialog3 host;

    public VideoSelectionCallback(MusicVideoDialog3 videoDialogFragment, int i) {
        this.host = videoDialogFragment;
        this.position = i;
    }

    @Override
    public final void onSelected() {
        MusicVideoDialog3 videoDialogFragment = host;
        int i = position;
        videoDialogFragment.adapter.setSelectedPosition(i);
        if (videoDialogFragment.adapter != null) {
            // If getItem returns null, only the adapter's selection changes, and selectedIndex and
            // playback stay as they were.
            MusicVideo videoModel = (MusicVideo) videoDialogFragment.adapter.getItem(i);
            if (videoModel != null) {
                videoModel.setIsVip(Boolean.FALSE);
                videoDialogFragment.selectedIndex = i;
                videoDialogFragment.playVideo(videoModel);
            }
        }
    }
}

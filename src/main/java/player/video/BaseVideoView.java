/*
 * Holder class whose only member is the listener interface for video playback events.
 */
package player.video;

/**
 * The ad video player's playback events.
 */
public class BaseVideoView {
    public interface PlaybackListener {
        void updateProgress(int position, int duration);

        void onVideoPrepared();

        void onPlayFinished();

        void onMuteChanged(boolean mute);

        void onVideoBuffering();

        void onAudioUnavailable();
    }
}

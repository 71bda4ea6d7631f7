/*
 * Plays one audio file at a time through a single static MediaPlayer. Each play call stops and
 * releases any previous player, then creates a fresh one and prepares it asynchronously. Playback
 * starts in the prepared callback, and completion or error releases the player and clears the
 * field.
 */
package meta.uemapp.gfy.appcode;

import android.media.MediaPlayer;

public class AudioPlayer {
    public static MediaPlayer mediaPlayer;

    /** 播放音频 */
    public static void play(String filePath) {
        try {
            // Releasing the old player first ensures two sources never play over each other.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                mediaPlayer.release();
                AudioPlayer.mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.release();
                    mediaPlayer.release();
                    AudioPlayer.mediaPlayer = null;

                    AppGlobal.showToast("播放音频错误");
                    // Returning false tells MediaPlayer the error was not handled here.
                    return false;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    mediaPlayer.release();
                    AudioPlayer.mediaPlayer = null;
                }
            });

            mediaPlayer.setDataSource(filePath);
            // prepareAsync returns at once; start happens later in onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
        }
        catch (Exception e) {
            // Failures such as an unreadable path are printed, and the new player stays in the
            // field unprepared.
            e.printStackTrace();
        }
    }
}

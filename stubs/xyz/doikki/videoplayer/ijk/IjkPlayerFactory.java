/*
 * Stand-in for DKVideoPlayer's Ijk module factory (xyz.doikki.videoplayer.ijk.IjkPlayerFactory),
 * whose artifact (and its native player) no registry here serves. It hands every video on to
 * dkplayer-java's own player on the framework MediaPlayer.
 */
package xyz.doikki.videoplayer.ijk;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory<AndroidMediaPlayer> {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }

    @Override
    public AndroidMediaPlayer createPlayer(Context context) {
        return new AndroidMediaPlayer(context);
    }
}

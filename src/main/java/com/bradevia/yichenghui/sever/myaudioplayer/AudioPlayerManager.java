/*
 * Keeps one AudioPlayer registered for the whole process. Registering a different player releases
 * the previous one, so only one view plays at a time.
 */
package com.bradevia.yichenghui.sever.myaudioplayer;

public class AudioPlayerManager {

    private static AudioPlayerManager instance;
    private AudioPlayer player;

    public static synchronized AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    public void setPlayer(AudioPlayer player) {
        if (this.player != player) {
            stopPlayer();
        }
        this.player = player;
    }

    public void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

// Stands in for GSYVideoPlayer's PlayerFactory: remembers the chosen decoder core.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<? extends IPlayerManager> playManager;

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
        // Only stored here; the real factory builds the player core from this class.
        PlayerFactory.playManager = playManager;
    }
}

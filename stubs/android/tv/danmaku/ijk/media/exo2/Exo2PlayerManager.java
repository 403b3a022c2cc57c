// Stands in for GSYVideoPlayer's Exo2 decoder core: a marker type only.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {
}

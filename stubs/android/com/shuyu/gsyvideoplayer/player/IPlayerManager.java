// Stands in for GSYVideoPlayer's decoder core type; the stand-in player uses none.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
}

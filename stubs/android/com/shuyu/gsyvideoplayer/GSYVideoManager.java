// Stands in for GSYVideoPlayer's manager: no decoder is ever opened, so there is nothing to release.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    public static void releaseAllVideos() {
    }
}

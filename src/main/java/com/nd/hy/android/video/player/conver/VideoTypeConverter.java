/*
 * Maps an integer video format code to Video.Type.
 */
package com.nd.hy.android.video.player.conver;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

public class VideoTypeConverter {

    public VideoTypeConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Video.Type convertIntToVideoType(int intType) {
        // unknown covers every code besides 1, 2 and 3, including 0, which VideoConverter passes
        // when "type" is absent; 1 gives f4v, 2 Mp4 and 3 mp3.
        Video.Type videoType = Video.Type.unknown;
        switch (intType) {
            case 2:
                videoType = Video.Type.Mp4;
                break;
            case 1:
                videoType = Video.Type.f4v;
                break;
            case 3:
                videoType = Video.Type.mp3;
                break;
        }
        return videoType;
    }

}

package com.nd.android.sdp.im.common.emotion.library.parser;

import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Parses a group's smiley.xml; the same format as the mall packages.
 */
public class DefaultEmotionParser extends MallEmotionParser {

    public DefaultEmotionParser(IFileStragedy fileStragedy) {
        super(fileStragedy);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

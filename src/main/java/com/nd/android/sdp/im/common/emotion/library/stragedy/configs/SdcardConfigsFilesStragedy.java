/*
 * Opens a group's smiley.xml on the sdcard as a stream, resolving it as <sdcard emotion
 * dir>/<groupId>/smiley.xml from the context and group id fixed at construction.
 */
package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.utils.FileUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 从Sdcard中获取表情或者EMOJI列表策略
 *
 */
public class SdcardConfigsFilesStragedy implements IConfigFileStragedy{
    private Context mContext;
    private String mGroupId;

    public SdcardConfigsFilesStragedy(Context context, String groupId) {
        this.mGroupId= groupId;
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public InputStream getConfig() throws IOException {
        File file = new File(FileUtils.getSdcardEmotionDir(mContext).getAbsolutePath() + "/" + mGroupId + "/" + "smiley.xml");
        // FileInputStream throws FileNotFoundException, an IOException, when the file is absent;
        // otherwise the caller receives the open stream and must close it.
        InputStream inputStream = new FileInputStream(file);
        return inputStream; 
    }
    
}

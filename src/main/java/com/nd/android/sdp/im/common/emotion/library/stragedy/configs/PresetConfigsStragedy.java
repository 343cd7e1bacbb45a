/*
 * Reads the bundled emotions/emotions.xml from assets with a pull parser and returns the groupId
 * attribute of every group element, in document order, as the list of preset emotion packages.
 * getConfigs stores the context first because the private helpers open the asset through it.
 */
package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;
import android.util.Xml;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 内置表情包获取的策略
 *
 */
public class PresetConfigsStragedy implements IConfigsStragedy {
    /**
     * Set by getConfigs; the helpers read assets through it, so they must not run before it is
     * assigned.
     */
    private Context mContext;

    public PresetConfigsStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private InputStream getPresetConfigInputStream () throws IOException {
        return mContext.getAssets().open("emotions/emotions.xml");
    }

    /**
     * Walks every parser event until END_DOCUMENT and acts only on START_TAG; for example <group
     * groupId="a"/> followed by <group/> yields ["a"], since groups without the attribute are
     * skipped.
     */
    private String[] getPresetEmotionFolderNames() {
        ArrayList<String> groupIdArraylist = new ArrayList<String>();
        try {
            InputStream inputStream = getPresetConfigInputStream();
            if(inputStream == null) {
                return null;
            }
            
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(inputStream, "UTF-8");//为Pull解释器设置要解析的XML数据
            int event = pullParser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {

                switch (event) {

                case XmlPullParser.START_TAG:

                    if (pullParser.getName().equals("group")) {
                        String groupId = pullParser.getAttributeValue(null, "groupId");
                        if(groupId != null) {
                            groupIdArraylist.add(groupId);
                        }
                    }

                    break;
                }
                event = pullParser.next();//进入下一个元素并触发相应事件
            }
            
            if(inputStream != null) {
                inputStream.close();
            }
        
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return groupIdArraylist.toArray(new String[groupIdArraylist.size()]);
    }

    @Override
    public String[] getConfigs(Context context) {
        mContext = context;
        return getPresetEmotionFolderNames();
    }

}

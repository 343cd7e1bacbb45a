package com.nd.module_im.im.widget.lift;

import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * The greetings that let petals fall over the chat when a text message carries them.
 */
public enum PetalManager {
    instance;

    static final int DEFAULT_COUNT = 24;

    private final List<PetalInfo> mPetals = new ArrayList<>();

    PetalManager() {
        mPetals.add(new PetalInfo("生日快乐", R.drawable.im_chat_petal_birthday, DEFAULT_COUNT));
        mPetals.add(new PetalInfo("新年快乐", R.drawable.im_chat_petal_new_year, DEFAULT_COUNT));
        mPetals.add(new PetalInfo("圣诞快乐", R.drawable.im_chat_petal_christmas, DEFAULT_COUNT));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return the effect whose words the text contains, or null
     */
    public PetalInfo getPetalInfo(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        for (PetalInfo info : mPetals) {
            if (text.contains(info.getKeyword())) {
                return info;
            }
        }
        return null;
    }
}

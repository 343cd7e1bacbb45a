/*
 * Enum singleton that lazily builds and caches one shared PetalInfo: one flower drawable, max
 * count 10, zoom 100. Every caller gets the same object, so changes made through its setters reach
 * every later caller.
 */
package com.nd.android.flower.lift;

import com.nd.android.flower.R;

public enum PetalInfoFactory
{
    instance;

    private PetalInfo mPetalInfo;

    public PetalInfo getTriggerPetalInfo()
    {
        if(mPetalInfo == null)
        {
            mPetalInfo = new PetalInfo();
            mPetalInfo.setMaxCount(10);
            mPetalInfo.setResIds(new int[]{R.drawable.social_flowerlevel_popup_levelup_injokes_flower2});
            mPetalInfo.setZoom(100);
        }
        return mPetalInfo;
    }

}

/*
 * TranslateAnimation that also carries an arbitrary object, so any code holding the animation can
 * read the attached value back with getObject. Each of the three constructors passes straight to
 * the matching TranslateAnimation constructor. The object starts null and is attached separately
 * with setObject.
 */
package com.nd.conference.bean;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;

import com.nd.sdp.imapp.fix.Hack;

public class TranslateWithObjectAnimation extends TranslateAnimation {


    private Object object;

    public TranslateWithObjectAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        super(fromXDelta, toXDelta, fromYDelta, toYDelta);
    }

    public TranslateWithObjectAnimation(int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue) {
        super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
    }

    public TranslateWithObjectAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}

/*
 * A FrameLayout that reveals its first child, a side menu, by sliding its second child, the
 * content, sideways. toggle() flips mOpened, shows or hides the menu and shifts the content by the
 * menu's width. setDirection and onFinishInflate both work through the same two-child layout.
 */
package com.nd.schoollife.ui.team.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Holds a side menu (first child) under the content (second child); toggle() opens or closes it.
 * The direction says from which side the menu comes (1 left, -1 right); 0 or 2 keeps it closed.
 */
public class SlideHolder extends FrameLayout {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;
    /**
     * Only ±1 can open the menu; the value is also the sign of the content shift.
     */
    private int mDirection = DIRECTION_LEFT;
    private boolean mOpened;

    public SlideHolder(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SlideHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setDirection(int direction) {
        mDirection = direction;
        // Switching to an unsupported direction while open closes the menu, because toggle on an
        // open holder always sets mOpened to false.
        if (direction != DIRECTION_LEFT && direction != DIRECTION_RIGHT && mOpened) {
            toggle();
        }
    }

    public boolean isOpened() {
        return mOpened;
    }

    public boolean toggle() {
        // Returns false without changing state when disabled or when menu and content are not both
        // present.
        if (!isEnabled() || getChildCount() < 2) {
            return false;
        }
        // An open holder always closes. A closed one opens only for direction ±1, so with
        // direction 0 the menu stays closed but the method still returns true.
        mOpened = !mOpened && (mDirection == DIRECTION_LEFT || mDirection == DIRECTION_RIGHT);
        View menu = getChildAt(0);
        View content = getChildAt(1);
        menu.setVisibility(mOpened ? VISIBLE : INVISIBLE);
        // Shifts the content by the menu's width: for a 300px menu, +300 with direction 1 and −300
        // with −1. Before layout the width is 0, so nothing moves.
        content.setTranslationX(mOpened ? mDirection * menu.getWidth() : 0);
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Starts the menu hidden, but only when both children are present.
        if (getChildCount() > 1) {
            getChildAt(0).setVisibility(INVISIBLE);
        }
    }
}

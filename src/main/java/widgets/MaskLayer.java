/*
 * Dims the screen below an anchor view with a translucent, full-size popup that callers show with
 * maskLayerBelow or maskLayoutBelow and close with hideLayer. The constructor builds the popup and
 * its single dark view once, and every showing reuses them. A click listener set on the view
 * therefore stays in place from one showing to the next.
 */
package widgets;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.nd.commonResource.R;
import com.nd.sdp.imapp.fix.Hack;

public class MaskLayer {
    private Context mContext;
    private View mV;
    private PopupWindow mPopWindow = null;

    public MaskLayer(Context context) {
        mContext = context;
        mPopWindow = new PopupWindow(mContext);
        mV = new View(context);
        // The 0x8A alpha (138 of 255, about 54%) darkens the content under the mask while leaving
        // it visible.
        mV.setBackgroundColor(0x8A000000);
        mPopWindow = new PopupWindow(mV, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mPopWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void hideLayer() {
        mPopWindow.dismiss();

    }

    public boolean isLayerShowing() {
        return mPopWindow.isShowing();
    }

    public void maskLayerBelow(View v) {
        // The popup is not shown only when the context is an activity that is already finishing;
        // any non-activity context always shows it.
        if (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing()) {
            mPopWindow.showAsDropDown(v);
        }
    }

    public void maskLayoutBelow(View v, int yOff) {
        if (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing()) {
            // The popup keeps the anchor's left edge and is shifted vertically by yOff pixels
            // below the anchor.
            mPopWindow.showAsDropDown(v, 0, yOff);
        }

    }

    public void setOnClickListener(View.OnClickListener li) {
        // The click goes to the dark view itself, so the listener fires for taps anywhere on the
        // mask.
        mV.setFocusable(true);
        mV.setClickable(true);
        mV.setOnClickListener(li);
    }
}

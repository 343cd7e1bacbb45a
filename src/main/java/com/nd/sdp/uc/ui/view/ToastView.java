package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.R;

public class ToastView extends Toast {

    private TextView mTvToast;

    public ToastView(Context context) {
        super(context);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without parent; the toast owns this layout as its view.
        View v = inflate.inflate(R.layout.uc_component_toast, null);
        mTvToast = (TextView) v.findViewById(R.id.tv_toast);
        setView(v);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Make a uc standard toast that just contains a text view.
     *
     * @param context  The context to use.  Usually your
     * <a href="{@docRoot}reference/android/app/Application.html">
     * <code>Application</code></a>
     * or
     * <a href="{@docRoot}reference/android/app/Activity.html">
     * <code>Activity</code></a>
     * object.
     * @param text     The text to show.  Can be formatted text.
     * @param duration How long to display the message.  Either {@link #LENGTH_SHORT} or {@link
     *                 #LENGTH_LONG}
     * @return A uc standard toast
     * @see #show
     */
    public static ToastView makeText(Context context, String text, int duration) {
        ToastView toast = new ToastView(context);
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }


    /**
     * Writes into the custom layout's text view, since the view replaced by setView has no
     * standard message view.
     */
    @Override
    public void setText(CharSequence s) {
        mTvToast.setText(s);
    }
}

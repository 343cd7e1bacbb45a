/*
 * Provides a dialog that shows the progress layout. Each constructor keeps the given context and
 * calls initDialog, which allows cancelling by touching outside the dialog. The layout is inflated
 * in onCreate with that stored context, so it is built when the dialog is first created, not in
 * the constructor.
 */
package com.nd.hy.android.share.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.eleshare.R;

public class EleShareCommonProgressDlg extends Dialog {

    public static final String TAG = EleShareCommonProgressDlg.class.getSimpleName();
    private View conentView;
    private Context context;
    public EleShareCommonProgressDlg(Context context) {
        super(context);
        this.context = context;
        initDialog();
    }

    /**
     * Returns true for a back-key press (ACTION_DOWN), consuming it, and false for every other key
     * and action so that default handling still runs.
     */
    private DialogInterface.OnKeyListener onKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN) {
                return true;
            }
            return false;
        }
    };

    public EleShareCommonProgressDlg(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initDialog();
    }

    protected EleShareCommonProgressDlg(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initDialog();
    }

    public void initDialog() {
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so it is sized by setContentView rather than by a parent
        // layout.
        conentView = mInflater.inflate(R.layout.ele_share_dialog_progress, null);
        setContentView(conentView);

    }

}

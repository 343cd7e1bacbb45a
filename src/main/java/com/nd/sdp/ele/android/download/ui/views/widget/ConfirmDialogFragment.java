/*
 * Shows a confirm dialog as a `DialogFragment` from a layout that must contain `tv_title`,
 * `tv_message`, `btn_positive` and `btn_negative`. `show` finds any existing instance by `TAG` and
 * does nothing if one is visible. If one is added but not visible, it replaces it, and it commits
 * with state loss allowed. Each button runs its listener and then dismisses the dialog. An
 * instance recreated from saved state dismisses itself in `onCreate`.
 */
package com.nd.sdp.ele.android.download.ui.views.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.sdp.ele.android.download.ui.R;
import com.nd.sdp.imapp.fix.Hack;

public class ConfirmDialogFragment extends DialogFragment {

    /**
     * Shared by every `show` call, so at most one instance is looked up and added under this tag.
     */
    public static final String TAG = "EleDlConfirmDialog";

    private static final String KEY_LAYOUT_ID = "layoutId";

    int mLayoutId;

    TextView mTvTitle;

    TextView mTvMessage;

    Button mBtnPositive;

    Button mBtnNegative;

    View.OnClickListener mOnPositiveClickListener;

    View.OnClickListener mOnNegativeClickListener;

    /**
     * The listeners live only in fields, so a fragment recreated through the no-argument
     * constructor has none and closes itself; its layout id is kept in the saved state so it still
     * inflates the same layout until then.
     */
    @SuppressLint("ValidFragment")
    public ConfirmDialogFragment(int layoutId, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        mLayoutId = layoutId;
        mOnPositiveClickListener = positiveListener;
        mOnNegativeClickListener = negativeListener;
    }

    public ConfirmDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 以Fragment的形式显示确认框
     *
     * @param fragmentManager fragment管理器
     * @param layoutId        弹出框的布局Id
     * @param positiveListener    点击肯定按钮
     * @param negativeListener    点击否定按钮
     */
    public static void show(FragmentManager fragmentManager, int layoutId, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        // The lookup happens before anything else so a second `show` while the dialog is on screen
        // is ignored.
        DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(ConfirmDialogFragment.TAG);
        if (dialogFragment == null) {
            dialogFragment = new ConfirmDialogFragment(layoutId, positiveListener, negativeListener);
        } else if (dialogFragment.isVisible()) {
            return;
        }

        // fragment已经被添加，而出现异常bug时，这时就新建对象再重新show
        if (dialogFragment.isAdded()) {
            dialogFragment.dismiss();
            dialogFragment = new ConfirmDialogFragment(layoutId, positiveListener, negativeListener);
        }

        // Any exception from beginning or committing the transaction is swallowed, so the dialog
        // simply does not appear.
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(dialogFragment, TAG);
            // Allowing state loss lets `show` run after the activity has saved its state, at the
            // cost of the transaction possibly being lost.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * 以Fragment的形式显示确认框
     *
     */
    public interface OnConfirmListener {
        void onConfirm(View view);
    }

    /**
     * The confirm listener is called without a null check, so it must be non-null by the time the
     * positive button is clicked.
     */
    public static void show(FragmentManager fragmentManager, final OnConfirmListener confirmListener) {
        show(fragmentManager, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onConfirm(v);
            }
        });
    }

    public static void show(FragmentManager fragmentManager, View.OnClickListener positiveListener) {
        // Uses the default layout with no negative listener, so the negative button only dismisses
        // the dialog.
        show(fragmentManager, R.layout.ele_dl_dialog_confirm, positiveListener, null);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Touches outside the dialog do not close it, but the back key still cancels it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(true);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is the screen width minus 60dp. For example, a 1080px-wide screen at density 3
        // gives 1080 − 180 = 900px.
        params.width = (int) (dm.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));

        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.EleDlDialogCustom);
        // A non-null bundle means the fragment was recreated, so its listeners are gone. It
        // restores the layout id for inflation and then dismisses itself.
        if (savedInstanceState != null) {
            mLayoutId = savedInstanceState.getInt(KEY_LAYOUT_ID, mLayoutId);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LAYOUT_ID, mLayoutId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because no parent is given, the layout params on the layout's root element are not
        // applied.
        return inflater.inflate(mLayoutId, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // None of these views are null-checked. If the layout lacks `btn_positive` or
        // `btn_negative`, the `setOnClickListener` calls below throw.
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvMessage = (TextView) view.findViewById(R.id.tv_message);
        mBtnPositive = (Button) view.findViewById(R.id.btn_positive);
        mBtnNegative = (Button) view.findViewById(R.id.btn_negative);

        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss, so it still sees the dialog attached.
                if (mOnPositiveClickListener != null) {
                    mOnPositiveClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });

        mBtnNegative.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (mOnNegativeClickListener != null) {
                    mOnNegativeClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });
    }

}

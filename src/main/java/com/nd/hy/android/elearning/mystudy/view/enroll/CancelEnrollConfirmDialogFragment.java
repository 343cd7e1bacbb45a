/*
 * Asks the user to confirm cancelling the registration for one unit. newInstance stores the unit
 * id under "unit_id", which the @Restore field reads back. afterCreate looks up the two buttons
 * and registers this fragment as their click listener. Either button dismisses the dialog, and
 * only the right button first starts the cancel request through PagerResultRegistrationsStore,
 * which then reports success or the error message.
 */
package com.nd.hy.android.elearning.mystudy.view.enroll;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.store.PagerResultRegistrationsStore;
import com.nd.hy.android.elearning.mystudy.view.base.BaseDialogFragment;

import rx.functions.Action1;

/**
 * 我的报名 取消报名DialogFragment
 *
 */
public class CancelEnrollConfirmDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Filled from the "unit_id" argument set in newInstance, so the key strings in both places
     * must match.
     */
    @Restore("unit_id")
    private String unitId;
    public static final String TAG = CancelEnrollConfirmDialogFragment.class.getSimpleName();

    private Button mBtnLeft;
    private Button mBtnRight;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.EleMyStudyCustomDlg);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleMyStudyDialogWindowAnimFade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_cancel_enroll_confirm_dialog_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        bindListener();
    }

    public void initView() {
        mBtnLeft = (Button) getViewWithoutButterKnife(R.id.btn_left);
        mBtnRight = (Button) getViewWithoutButterKnife(R.id.btn_right);
    }

    public void bindListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The request is started before dismiss, so its callbacks can arrive after the dialog has
        // closed; the left button only closes it.
        if (v.getId() == R.id.btn_right) {
            cancelEnroll();
        }
        dismiss();
    }

    private void cancelEnroll() {
        PagerResultRegistrationsStore.get().cancelRegister(unitId).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Skips the success message once the fragment is no longer attached, because
                // getString needs a host to resolve resources.
                if (isDetached() || !isAdded()) {
                    return;
                }
                showMessage(getString(R.string.ele_mystudy_mine_cancle_signup_success));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showMessage(throwable.getMessage());
            }
        });
    }

    /**
     * 工厂方法 返回CancelEnrollConfirmDialogFragment实例
     *
     * @param unitId
     * @return
     */
    public static CancelEnrollConfirmDialogFragment newInstance(String unitId) {
        CancelEnrollConfirmDialogFragment fragment = new CancelEnrollConfirmDialogFragment();
        Bundle args = new Bundle();
        // Stored as a Serializable under the same key the @Restore field reads.
        args.putSerializable("unit_id", unitId);
        fragment.setArguments(args);
        return fragment;
    }
}

/*
 * A cancelable dialog of actions for one enrollment: open the enrollment details page, an evidence
 * entry that only shows a message, and cancel the enrollment. newInstance writes the enroll
 * status, unit id and activity status into the arguments under the same keys that the @Restore
 * fields name. afterCreate finds the views, decides whether the cancel row is offered, and then
 * wires the clicks. onStart stretches the dialog window to the full display width.
 */
package com.nd.hy.android.elearning.mystudy.view.enroll;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.util.ViewUtil;
import com.nd.hy.android.elearning.mystudy.view.base.BaseDialogFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class EnrollOperationDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @Restore("enroll_status")
    private int enrollStatus;
    private TextView mTvMyEnrollInfo;
    private TextView mTvMyEnrollEvidence;
    private TextView mTvCancelEnroll;
    private TextView mTvCancel;
    /**
     * Clicks on this outside area match no branch in onClick, so they only dismiss the dialog.
     */
    private View mVOutside;
    @Restore("unit_id")
    private String unitId;
    @Restore("active_status")
    private int activieStatus;

    public EnrollOperationDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_enroll_operation_dialog_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: the views must be looked up before hideOrShowCancelBtn and initEvents use
        // them, or those calls would dereference null fields.
        initView();
        hideOrShowCancelBtn();
        initEvents();

    }

    /**
     * Cancel is offered only when the activity status is 1 and the enroll status is 0, 2 or 4. The
     * adapter's constants name these as under way, pending review, awaiting payment and enrolled.
     * For example, activity 1 with status 3 hides the row, and activity 0 with status 4 hides it
     * too.
     */
    private void hideOrShowCancelBtn() {
        if (activieStatus == 1
                && (enrollStatus == 0 || enrollStatus == 2 || enrollStatus == 4)
                ) {
            mTvCancelEnroll.setVisibility(View.VISIBLE);
        } else {
            mTvCancelEnroll.setVisibility(View.GONE);
        }
    }

    private void initEvents() {
        mTvMyEnrollInfo.setOnClickListener(this);
        mTvMyEnrollEvidence.setOnClickListener(this);
        mTvCancelEnroll.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mVOutside.setOnClickListener(this);
    }

    private void initView() {
        mTvMyEnrollInfo = (TextView) getViewWithoutButterKnife(R.id.tv_my_enroll_info);
        mTvMyEnrollEvidence = (TextView) getViewWithoutButterKnife(R.id.tv_my_enroll_evidence);
        mTvCancelEnroll = (TextView) getViewWithoutButterKnife(R.id.tv_cancel_enroll);
        mTvCancel = (TextView) getViewWithoutButterKnife(R.id.tv_cancel);
        mVOutside = getViewWithoutButterKnife(R.id.v_dialog_outside);
    }

    public static EnrollOperationDialogFragment newInstance(int enrollStatus, String mUnitId, int activieStatus) {
        EnrollOperationDialogFragment f = new EnrollOperationDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("enroll_status", enrollStatus);
        args.putSerializable("unit_id", mUnitId);
        args.putSerializable("active_status", activieStatus);
        f.setArguments(args);
        return f;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the back key close the dialog as well as the explicit cancel and outside views.
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        // Each click ends in dismiss below. The cancel branch first asks the fragment manager to
        // show the confirm dialog, so that dialog appears as this one closes.
        int id = v.getId();
        if (id == R.id.tv_my_enroll_info) {
            checkMyEnrollInfo();
        } else if (id == R.id.tv_my_enroll_evidence) {
            showMessage("功能开发中");
        } else if (id == R.id.tv_cancel_enroll) {
            showCancelEnrollConfirmDialog(unitId);
        }

        dismiss();
    }

    private void checkMyEnrollInfo() {
        // The unit id is appended to the query string as is, with no URL encoding.
        AppFactory.instance().goPage(getActivity(),
                "cmp://com.nd.sdp.component.elearn-enroll/enrollinfo?unit_id=" + unitId);
    }

    /**
     * The confirm dialog is created only when the builder's build is called, and it is tagged with
     * its simple class name.
     */
    private void showCancelEnrollConfirmDialog(final String unitId) {
        ViewUtil.safeShowDialogFragment(getFragmentManager(),
                new ViewUtil.IDialogBuilder<CancelEnrollConfirmDialogFragment>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public CancelEnrollConfirmDialogFragment build() {
                        return CancelEnrollConfirmDialogFragment.newInstance(unitId);
                    }
                }, CancelEnrollConfirmDialogFragment.class.getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // This must run in onStart, once the dialog's window exists. The width becomes the display
        // width in pixels, while the height keeps whatever the window attributes already hold.
        getDialog().getWindow().setLayout(dm.widthPixels,
                getDialog().getWindow().getAttributes().height);

    }
}

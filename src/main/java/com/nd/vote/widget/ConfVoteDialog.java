/*
 * A non-cancelable dialog fragment for casting and viewing a two-option vote (praise or tread). A
 * ViewSwitcher shows child 0 for choosing and child 1 for results. setCurrentObject drives the
 * views from a page state (TYPE_INITIAL, TYPE_LOADING, TYPE_RESULT), refreshing the content first
 * and the buttons second. A touch on one of the two choice rows stores 1 or -1 in currentChoice,
 * and getChoiceResult maps that to 1/2/0 for the presenter's doVote; the record's creator can also
 * end the vote through doEndVote. Data given to setVoteData before the view exists is applied in
 * onCreateView. showDialog requests portrait orientation and onDismiss releases it.
 */
package com.nd.vote.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.vote.bean.VoteRecord;
import com.nd.android.conf.vote.impl.VotePresenter;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

import java.util.ArrayList;

public class ConfVoteDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "ConfVoteDialog";
    /**
     * True between onAttach and onDetach.
     */
    boolean isAttach = false;
    // ------------------------------控件----------------------------
    private TextView tvDialogTitle;
    private TextView tvVoteContent;
    private ViewSwitcher vsStep;
    private RelativeLayout rlUnvoteChoosePraise;
    private ImageView ivUnvoteYourPraise;
    private RelativeLayout rlUnvoteChooseTread;
    private ImageView ivUnvoteYourTread;
    private TextView tvVoteYourChooseResult;
    private ImageView ivVoteYourPraise;
    private TextView tvVotePraisePercent;
    private ImageView ivVoteYourTread;
    private TextView tvVoteTreadPercent;
    private TextView tvVotePraiseSum;
    private TextView tvVoteTreadSum;
    private TextView tvVotePraiseList;
    private TextView tvVoteTreadList;
    private TextView tvClickCancle;
    private TextView tvClickConfirm;

    // ------------------------------参数----------------------------
    public static final String KEY_VOTERECORD = "KEY_VOTERECORD";
    /**
     * Page states: -1 means choosing, 0 means waiting for the vote to be sent, 1 means showing
     * results.
     */
    public static final int TYPE_INITIAL = -1;
    public static final int TYPE_LOADING = 0;
    public static final int TYPE_RESULT = 1;
    /**
     * 0 means nothing chosen, 1 means praise, -1 means tread; only setVoteResult writes it.
     */
    private int currentChoice = 0;
    /**
     * These match the 0 and 1 codes that showDialog returns.
     */
    public final static int SHOW_SUCCESS = 0;
    public final static int SHOW_FAIL = 1;
    private VotePresenter mVotePresenter;
    /**
     * The record being shown. setCurrentObject keeps it when passed null, so during TYPE_LOADING
     * the record id is still available to doVote.
     */
    private VoteRecord currentObject;

    private Activity mActivity; // activity
    /**
     * Stored by setVoteData and applied in onCreateView; the initial -1 equals TYPE_INITIAL.
     */
    private int mPageState = -1;

    public ConfVoteDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // -----------------------------构造------------------------------

    public static ConfVoteDialog newInstance(VoteRecord voteContent, VotePresenter mVotePresenter) {
        // The presenter is held as a field on this instance, while the record goes into the
        // arguments Bundle under KEY_VOTERECORD.
        ConfVoteDialog fragment = new ConfVoteDialog();
        fragment.setVotePresenter(mVotePresenter);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_VOTERECORD, voteContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only stores the state without touching any views, so it is usable before onCreateView. The
     * record must be non-null because its record_id is logged.
     */
    public void setVoteData(int mPageState, VoteRecord currentObject) {
        DebugUtils.loges(TAG, "setVoteData:" + currentObject.record_id);
        this.mPageState = mPageState;
        this.currentObject = currentObject;
    }

    /**
     * 1 shows the praise label and -1 the tread label, each in its own colour. Any other value
     * still updates currentChoice but leaves the label text unchanged.
     */
    private void setVoteResult(int result) {
        currentChoice = result;
        if (currentChoice == 1) {
            tvVoteYourChooseResult.setText(Html.fromHtml(
                    "<font color='#333333'>" + getResources().getString(R.string.conf_vote_dialog_tip_your_head)
                            + "</font>  " + "<font color='#ff6f6f'>" + getResources().getString(R.string.conf_vote_text_praise)
                            + "</font>"));
        } else if (result == -1) {
            tvVoteYourChooseResult.setText(Html.fromHtml("<font color='#333333'>"
                    + getResources().getString(R.string.conf_vote_dialog_tip_your_head) + "</font>" + "  "
                    + "<font color='#0090ff'>" + getResources().getString(R.string.conf_vote_text_tread) + "</font>"));
        }
    }

    /**
     * Scales the check icon from 1.3x down to its normal size over 200 ms, with the pivot at its
     * top-left corner. The icon does not keep the final transform afterwards.
     */
    private void startSelectAnimation(ImageView voteResultView) {
        ScaleAnimation animation2 = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        animation2.setDuration(200);
        animation2.setRepeatCount(0);
        animation2.setFillAfter(false);
        voteResultView.startAnimation(animation2);

    }

    /**
     * On ACTION_DOWN the pressed row is highlighted and its check icon pops in, while the other
     * icon is hidden. ACTION_MOVE and ACTION_UP record the choice and set the row's final colour.
     * For example, touching the praise row sets currentChoice to 1 on the first move or on
     * release. Returning true consumes the whole gesture.
     */
    private View.OnTouchListener voteButtonTouchListener = new View.OnTouchListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.rl_unvote_choose_praise) {
                    ivUnvoteYourPraise.setVisibility(View.VISIBLE);
                    rlUnvoteChoosePraise.setBackgroundColor(getResources().getColor(R.color.color26));
                    startSelectAnimation(ivUnvoteYourPraise);
                    ivUnvoteYourTread.setVisibility(View.INVISIBLE);
                    // Clearing the animation stops the hidden icon from carrying on with an
                    // earlier pop.
                    ivUnvoteYourTread.setAnimation(null);
                } else if (v.getId() == R.id.rl_unvote_choose_tread) {
                    ivUnvoteYourPraise.setVisibility(View.INVISIBLE);
                    ivUnvoteYourPraise.setAnimation(null);
                    ivUnvoteYourTread.setVisibility(View.VISIBLE);
                    rlUnvoteChooseTread.setBackgroundColor(getResources().getColor(R.color.color3));
                    startSelectAnimation(ivUnvoteYourTread);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (v.getId() == R.id.rl_unvote_choose_praise) {
                    setVoteResult(1);
                    rlUnvoteChoosePraise.setBackgroundColor(getResources().getColor(R.color.color16));
                } else if (v.getId() == R.id.rl_unvote_choose_tread) {
                    setVoteResult(-1);
                    rlUnvoteChooseTread.setBackgroundColor(getResources().getColor(R.color.color14));
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (v.getId() == R.id.rl_unvote_choose_praise) {
                    setVoteResult(1);
                    rlUnvoteChoosePraise.setBackgroundColor(getResources().getColor(R.color.color16));
                } else if (v.getId() == R.id.rl_unvote_choose_tread) {
                    setVoteResult(-1);
                    rlUnvoteChooseTread.setBackgroundColor(getResources().getColor(R.color.color14));
                }

                break;
            default:
                break;
            }
            return true;
        }
    };

    /**
     * 当前投票信息
     */
    public VoteRecord copyCurrenModel() {
        // Returns null when there is no record. Otherwise it copies the fields one by one and puts
        // results into a new list holding the same elements; results must be non-null, since the
        // ArrayList copy constructor throws on null.
        VoteRecord result = null;
        if (currentObject == null) {
        } else {
            result = new VoteRecord();
            result.record_id = currentObject.record_id;
            result.creator_uid = currentObject.creator_uid;
            result.creator_device = currentObject.creator_device;
            result.text = currentObject.text;
            result.valid = currentObject.valid;
            result.vote_time = currentObject.vote_time;
            result.results = new ArrayList<>(currentObject.results);
        }
        return result;
    }

    /**
     * 1赞同，2反对，0没有
     */
    public int getChoiceResult() {
        // Starts at 1, and the empty praise branch keeps it. Example: currentChoice -1 gives 2, 1
        // gives 1, and 0 gives 0.
        int result = 1;
        if (currentChoice == -1) {
            result = 2;
        } else if (currentChoice == 1) {
        } else {
            result = 0;
        }
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        DebugUtils.logd(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        // Paired with onDetach, which resets both fields.
        isAttach = true;
    }

    /**
     * TYPE_INITIAL shows submit and later. TYPE_LOADING shows only a voting label and removes both
     * listeners, so taps do nothing while waiting. TYPE_RESULT shows confirm, and also shows a
     * close-vote button when the user created the vote and it is still valid. It also marks which
     * option the user chose from getMyVote: 1 for praise, 2 for tread. The record must be non-null
     * for TYPE_RESULT.
     */
    public void onButtonLayoutRefresh(int pageState, final VoteRecord conferenceVode) {
        switch (pageState) {
        case TYPE_INITIAL:
            setVisibility(tvClickConfirm, View.VISIBLE);
            tvClickConfirm.setText(R.string.conf_common_submit);
            tvClickConfirm.setOnClickListener(this);

            setVisibility(tvClickCancle, View.VISIBLE);
            tvClickCancle.setText(R.string.conf_vote_dialog_later);
            tvClickCancle.setOnClickListener(this);
            break;

        case TYPE_LOADING:
            setVisibility(tvClickConfirm, View.VISIBLE);
            tvClickConfirm.setText(R.string.conf_vote_dialog_voting);
            tvClickConfirm.setOnClickListener(null);
            setVisibility(tvClickCancle, View.GONE);
            tvClickCancle.setOnClickListener(null);
            break;
        case TYPE_RESULT:
            if (conferenceVode.isMyCreate()) {
                setVisibility(tvClickConfirm, View.VISIBLE);
                tvClickConfirm.setText(R.string.conf_common_confirm);
                tvClickConfirm.setOnClickListener(this);

                if (conferenceVode.isValid()) {
                    setVisibility(tvClickCancle, View.VISIBLE);
                    tvClickCancle.setText(R.string.conf_vote_dialog_closeing);
                    tvClickCancle.setOnClickListener(this);
                } else {
                    setVisibility(tvClickCancle, View.GONE);
                }
            } else {
                setVisibility(tvClickCancle, View.GONE);
                setVisibility(tvClickConfirm, View.VISIBLE);
                tvClickConfirm.setOnClickListener(this);
                tvClickConfirm.setText(R.string.conf_common_confirm);
            }

            if (conferenceVode.getMyVote() == 1) {
                setVisibility(ivVoteYourPraise, View.VISIBLE);
                setVisibility(ivVoteYourTread, View.INVISIBLE);
            } else if (conferenceVode.getMyVote() == 2) {
                setVisibility(ivVoteYourPraise, View.INVISIBLE);
                setVisibility(ivVoteYourTread, View.VISIBLE);
            } else {
                setVisibility(ivVoteYourPraise, View.INVISIBLE);
                setVisibility(ivVoteYourTread, View.INVISIBLE);
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_click_confirm) {
            // Child 0 is the choosing page, so confirm there sends a vote; on the results page
            // confirm only closes the dialog.
            if (vsStep.getDisplayedChild() == 0) {
                if (getChoiceResult() == 0) { // 0没有选择
                    RemindUtils.instance.showMessage(mActivity, R.string.conf_vote_click_unchoice);
                    return;
                }
                if (mVotePresenter != null) {
                    // Passing null keeps currentObject. With a null record the content refresh
                    // skips the title, and the loading buttons never read the record.
                    setCurrentObject(TYPE_LOADING, null);
                }
                if (mVotePresenter != null) {
                    // 具体的消息发送
                    mVotePresenter.doVote(getActivity(), currentObject.record_id, getChoiceResult(), null);
                }

            } else {
                dismiss();
            }
        } else if (v.getId() == R.id.tv_click_cancle) {
            // On the choosing page the cancel button is the later button, so it just closes. On
            // the results page it only appears for the creator of a valid vote, and it ends that
            // vote.
            if (vsStep.getDisplayedChild() == 0) {
                dismiss();
            } else {
                if (mVotePresenter != null) {
                    // 发送结束投票
                    mVotePresenter.doEndVote(getActivity(), currentObject.record_id, null);
                    // The label is set and the dialog dismissed in the same step, whatever the
                    // outcome of the end request.
                    tvClickCancle.setText(R.string.conf_vote_dialog_closeing);
                    dismiss();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * The title is the creator's cached nickname plus a suffix, or empty when no nickname is
     * cached. Vote text that is blank falls back to a placeholder. Each page state then picks the
     * switcher child and the touch handling.
     */
    public void onContentLayoutRefresh(int pageState, final VoteRecord conferenceVode) {
        if (conferenceVode != null) {
            String userNickName = NameCache.instance.getUserNickName(conferenceVode.creator_uid);
            tvDialogTitle.setText(userNickName != null ? userNickName
                    + getResources().getString(R.string.conf_vote_dialog_open) : "");
            tvVoteContent.setText(conferenceVode.text != null && conferenceVode.text.trim().length() > 0 ? conferenceVode.text
                    : getString(R.string.conf_vote_no_content));
        }
        if (pageState == TYPE_INITIAL) {
            if (vsStep.getDisplayedChild() != 0) {
                vsStep.setDisplayedChild(0);
            }

            // The choice rows react to touch only in the choosing state; the loading state removes
            // the listeners, so the choice is frozen while the vote is sent.
            rlUnvoteChoosePraise.setOnTouchListener(voteButtonTouchListener);
            rlUnvoteChooseTread.setOnTouchListener(voteButtonTouchListener);

        } else if (pageState == TYPE_LOADING) {
            if (vsStep.getDisplayedChild() != 0) {
                vsStep.setDisplayedChild(0);
            }

            rlUnvoteChoosePraise.setOnTouchListener(null);
            rlUnvoteChooseTread.setOnTouchListener(null);

        } else if (pageState == TYPE_RESULT) {// 设置投票结果
            if (vsStep.getDisplayedChild() != 1) {
                vsStep.setDisplayedChild(1);
            }

            int praiseSum = conferenceVode != null ? conferenceVode.getPraiseSum() : 0;
            int treadSum = conferenceVode != null ? conferenceVode.getTreadSum() : 0;

            // Percentages are whole numbers, and tread is the complement of praise, so the two
            // always sum to 100 when any vote exists. Example: 2 praise and 1 tread give
            // (int)66.67 = 66 and 34. With no votes both are 0.
            int praisePercent = treadSum + praiseSum == 0 ? 0 : (int) (praiseSum * 1.0f / (treadSum + praiseSum) * 100);
            int treadPercent = treadSum + praiseSum == 0 ? 0 : (100 - praisePercent);
            tvVotePraisePercent.setText(String.valueOf(praisePercent));
            tvVoteTreadPercent.setText(String.valueOf(treadPercent));

            tvVotePraiseSum
                    .setText(String.valueOf(praiseSum) + mActivity.getResources().getString(R.string.conf_vote_text_ticket));
            tvVoteTreadSum
                    .setText(String.valueOf(treadSum) + mActivity.getResources().getString(R.string.conf_vote_text_ticket));

            tvVotePraiseList.setText(conferenceVode != null ? conferenceVode.getPraiseNameString(true) : "");
            tvVoteTreadList.setText(conferenceVode != null ? conferenceVode.getTreadNameString(true) : "");

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog style without a title bar, using the app's own dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.conf_base_fragmentdialog_sty);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.conf_vote_dialog_pop, container, false);
        tvDialogTitle = (TextView) result.findViewById(R.id.tv_dialog_title);
        tvVoteContent = (TextView) result.findViewById(R.id.tv_vote_content);
        vsStep = (ViewSwitcher) result.findViewById(R.id.vs_step);
        rlUnvoteChoosePraise = (RelativeLayout) result.findViewById(R.id.rl_unvote_choose_praise);
        ivUnvoteYourPraise = (ImageView) result.findViewById(R.id.iv_unvote_your_praise);
        rlUnvoteChooseTread = (RelativeLayout) result.findViewById(R.id.rl_unvote_choose_tread);
        ivUnvoteYourTread = (ImageView) result.findViewById(R.id.iv_unvote_your_tread);
        tvVoteYourChooseResult = (TextView) result.findViewById(R.id.tv_vote_your_choose_result);
        ivVoteYourPraise = (ImageView) result.findViewById(R.id.iv_vote_your_praise);
        tvVotePraisePercent = (TextView) result.findViewById(R.id.tv_vote_praise_percent);
        ivVoteYourTread = (ImageView) result.findViewById(R.id.iv_vote_your_tread);
        tvVoteTreadPercent = (TextView) result.findViewById(R.id.tv_vote_tread_percent);
        tvVotePraiseSum = (TextView) result.findViewById(R.id.tv_vote_praise_sum);
        tvVoteTreadSum = (TextView) result.findViewById(R.id.tv_vote_tread_sum);
        tvVotePraiseList = (TextView) result.findViewById(R.id.tv_vote_praise_list);
        tvVoteTreadList = (TextView) result.findViewById(R.id.tv_vote_tread_list);
        tvClickCancle = (TextView) result.findViewById(R.id.tv_click_cancle);
        tvClickConfirm = (TextView) result.findViewById(R.id.tv_click_confirm);
        // Applies data stored by setVoteData before the views existed; the view fields are
        // assigned just above, so this must come after them.
        if (currentObject != null) {
            setCurrentObject(mPageState, currentObject);
        }
        // Back presses and outside touches do not close the dialog; only the buttons do.
        this.setCancelable(false);
        return result;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttach = false;
        // Clearing the activity makes onDismiss and setActivityPortrait skip their orientation
        // changes after detach.
        mActivity = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releases the portrait lock requested in showDialog by returning the activity to an
        // unspecified orientation.
        if (mActivity != null && !isDetached()) {
            int current = mActivity.getRequestedOrientation();
            if (current != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }

    @Override
    public void onResume() {
        DebugUtils.logd(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        DebugUtils.logd(TAG, "onStart");
        super.onStart();
    }

    /**
     * Requests portrait only when attached and not already portrait, which avoids a needless
     * orientation request.
     */
    public void setActivityPortrait() {
        if (mActivity != null && !isDetached()) {
            int current = mActivity.getRequestedOrientation();
            if (current != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * While detached it only logs, which needs a non-null record. Otherwise a null record keeps
     * the stored one, but the refreshes below receive the argument as given, not the stored field.
     */
    public void setCurrentObject(int pageState, VoteRecord currentObject) {
        if (isDetached()) {
            DebugUtils.logd(TAG, "setCurrentObject:" + currentObject.record_id);
        } else {
            if (currentObject != null) {
                this.currentObject = currentObject;
            }
            onContentLayoutRefresh(pageState, currentObject);
            onButtonLayoutRefresh(pageState, currentObject);
        }
    }

    public void setVisibility(View v, int state) {
        // Skips views that are still null before onCreateView, and states that are already set.
        if (v != null && v.getVisibility() != state)
            v.setVisibility(state);
    }

    public void setVotePresenter(VotePresenter mVotePresenter) {
        this.mVotePresenter = mVotePresenter;
    }

    /**
     * Returns 0 when the dialog is shown and 1 when show throws IllegalStateException, for example
     * when committing after the activity has saved its state. Portrait is requested before the
     * transaction is shown.
     */
    public int showDialog(FragmentTransaction ft, String tag) {
        int result = 0;
        ft.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        try {
            setActivityPortrait();
            super.show(ft, tag);
        } catch (IllegalStateException e) {
            DebugUtils.loges(TAG, e);
            result = 1;
        }
        return result;
    }

}

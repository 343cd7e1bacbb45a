/*
 * A dialog for writing an evaluation of one target: the user taps stars on a RatingBarView and may
 * type up to 300 characters. Each tap's listener swaps a summary label to match the rating. On
 * submit, doSubmit packs the target id, text, star count and any configured custom id and type
 * into a CreateEvaulationContent and sends it through the evaluation service. Success dismisses
 * the dialog and posts an event, while failure brings back the send button and shows the error.
 * bindListener dereferences rbvEvaluation, so findViews must have run first.
 */
package com.nd.hy.android.ele.evaluation.view.evaluation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.evaluation.R;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.config.IConfig;
import com.nd.hy.android.ele.evaluation.model.CreateEvaulationContent;
import com.nd.hy.android.ele.evaluation.view.common.CommonReplyDialogFragment;
import com.nd.hy.android.ele.evaluation.view.widget.RatingBarView;

import rx.functions.Action1;

public class WriteEvaluationDialogFragment extends CommonReplyDialogFragment {

    public WriteEvaluationDialogFragment() {
    }

    public static final String TAG = WriteEvaluationDialogFragment.class.getSimpleName();
    private static final int MAX_LENGTH = 300;

    private TextView   tvRatingText;
    private RatingBarView   rbvEvaluation;

    @Restore("target_id")
    private String targetId;

    public static WriteEvaluationDialogFragment newInstance(String targetId) {
        final WriteEvaluationDialogFragment wddf = new WriteEvaluationDialogFragment();
        final Bundle args = new Bundle();
        args.putString("target_id", targetId);
        wddf.setArguments(args);
        return wddf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_evaluation_dialog_write_evaluation;
    }

    @Override
    protected void bindListener() {
        super.bindListener();

        rbvEvaluation.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object o, int count) {
                // count arrives as the tapped star's position plus one, e.g. the third star gives
                // 3 and the "good" text; any count outside 1 to 5 leaves the label unchanged.
                if (count == 5) {
                    tvRatingText.setText(getString(R.string.ele_evaluation_great));
                } else if (count == 4) {
                    tvRatingText.setText(getString(R.string.ele_evaluation_very_good));
                } else if (count == 3) {
                    tvRatingText.setText(getString(R.string.ele_evaluation_good));
                } else if (count == 2) {
                    tvRatingText.setText(getString(R.string.ele_evaluation_ok));
                } else if (count == 1) {
                    tvRatingText.setText(getString(R.string.ele_evaluation_no_good));
                }
            }
        });

    }

    @Override
    protected int getMaxLength() {
        return MAX_LENGTH;
    }

    @Override
    protected boolean canContentEmpty() {
        // Returning true tells the base dialog that empty text is acceptable for this form.
        return true;
    }

    @Override
    protected int getStringResourceId() {
        return R.string.ele_evaluation_evaluation;
    }

    @Override
    protected void doSubmit(String errorContent) {

        final CreateEvaulationContent content = new CreateEvaulationContent();
        content.setTargetId(targetId);
        content.setContent(errorContent);
        // Reads the bar's last tapped or default rating, so it is 0 when nothing was tapped and
        // the layout sets no default.
        content.setStar(rbvEvaluation.getStarCount());

        final IConfig config = EleEvaluationConfig.getInstance().getConfig();

        String customId = null;
        String customType = null;

        // Without a config both custom fields are sent as null rather than skipped.
        if (config != null) {
            customId = config.getCustomId();
            customType = config.getCustomType();
        }
        content.setCustomId(customId);
        content.setCustomType(customType);
        bindLifecycle(getDataLayer().getEvaluationService().createEvaluation(content)).subscribe(new Action1<Void>() {
            @Override
            public void call(Void void1) {
                // The dialog closes before the event is posted, so whatever reacts to
                // "submit_evaluation_success" runs after it is gone.
                onDismiss(false);

                EventBus.postEvent("submit_evaluation_success");

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Hides the progress indicator and shows the send control again so the user can
                // retry, then shows the throwable's message.
                mPbSending.setVisibility(View.GONE);
                mTvSend.setVisibility(View.VISIBLE);

                showMessage(throwable.getMessage());
            }
        });
    }

    @Override
    protected void findViews() {
        super.findViews();
        tvRatingText = getViewWithoutButterKnife(R.id.ele_training_rating_add_rating_rating_summary);
        rbvEvaluation = getViewWithoutButterKnife(R.id.rbv_evaluation);

    }
}

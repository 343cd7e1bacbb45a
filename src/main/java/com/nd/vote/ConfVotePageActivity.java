/*
 * Start page for meeting votes: it shows the number of existing votes, publishes a new vote from
 * the text box, and opens the history list. initComponent asks the presenter for the first page
 * only to show the count from getCount. Vote text is limited to 100 characters by an input filter.
 * While a publish request runs, the button's listener is detached to block repeat taps; it is
 * reattached only if publishing fails.
 */
package com.nd.vote;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.vote.bean.VoteRecord;
import com.nd.android.conf.vote.impl.VoteListPresenter;
import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;
import com.nd.common.android.BaseFragmentActivity;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 投票首页
 */
public class ConfVotePageActivity extends BaseFragmentActivity implements View.OnClickListener {

    private VoteListPresenter mPresenter;

    private Button btnVotePublish;
    private TextView tvVoteCount;

    public ConfVotePageActivity() {
	if (Boolean.FALSE) {
	    System.out.println(Hack.class);
	}
    }

    /**
     * Reads the text box on each call, so the text published is whatever it holds when the button
     * is tapped.
     */
    private String getEtVoteContent(){
	return ((EditText) findViewById(R.id.et_vote_content)).getText().toString();
    }

    public static void startThisActivity(Activity activity) {
	Intent intent = new Intent(activity, ConfVotePageActivity.class);
	activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
	return R.layout.conf_vote_activity_publish_page;
    }

    @Override
    public String getThisActivityName() {
	return null;
    }

    @Override
    public boolean hasInnerPart() {
	return false;
    }

    @Override
    public void initComponent() {

	findViewById(R.id.btn_left).setOnClickListener(this);
	TextView title = (TextView) findViewById(R.id.tv_title);
	title.setText(R.string.conf_vote);
	findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);

	btnVotePublish = (Button) findViewById(R.id.btn_vote_publish);
	btnVotePublish.setOnClickListener(this);
	findViewById(R.id.ll_vote_query_history).setOnClickListener(this);

	mPresenter = new VoteListPresenter(ConfVotePageActivity.this);
	tvVoteCount = (TextView) findViewById(R.id.tv_vote_count);

	((EditText) findViewById(R.id.et_vote_content)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

	// Only the count callback is used here; the records and errors from this request are ignored,
	// so a failed request leaves the count text unchanged.
	mPresenter.doGetVoteList(0, new VoteListPresenter.IGetDataCallback(){
	    {
		if (Boolean.FALSE) {
		    System.out.println(Hack.class);
		}
	    }

	    @Override
	    public void update(ArrayList<VoteRecord> rRecords) {

	    }

	    @Override
	    public void reportError(String des) {

	    }

	    @Override
	    public void getCount(int count) {
		tvVoteCount.setText(String.valueOf(count));
	    }
	});
    }

    @Override
    public void onClick(View view) {

	int itemID = view.getId();
	if (itemID == R.id.btn_left) {
	    onBackPressed();
	} else if (itemID == R.id.btn_vote_publish) {

	    // Detaching the listener keeps a second tap from sending a duplicate vote before the reply
	    // arrives.
	    btnVotePublish.setOnClickListener(null);
	    mPresenter.doNewVote(getEtVoteContent(), new ConfHttpListener() {
		{
		    if (Boolean.FALSE) {
			System.out.println(Hack.class);
		    }
		}

		@Override
		public void onResponse(ConfHttpResponse response) {

		    //已提交
		    if (response.getCode() == ConfHttpResponse.RESULT.OK) {
			// On success the page shows a confirmation and closes itself, so the button never
			// needs re-enabling.
			RemindUtils.instance.showMessage(ConfVotePageActivity.this, R.string.conf_vote_publish_success);
			ConfVotePageActivity.this.onBackPressed();
		    } else {
			RemindUtils.instance.showMessage(ConfVotePageActivity.this, R.string.conf_vote_publish_fail);
			// On any non-OK reply the listener is restored so the user can try publishing again.
			btnVotePublish.setOnClickListener(ConfVotePageActivity.this);
		    }

		}
	    });
	} else if (itemID == R.id.ll_vote_query_history) {
	    // Opens the history list on top of this page.
	    ConfVoteListActivity.startThisActivity(this);
	}
    }
}

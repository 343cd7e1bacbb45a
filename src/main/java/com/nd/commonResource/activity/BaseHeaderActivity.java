/*
 * Base activity for screens that share a common header bar: one title text view and five header
 * icons. initComponent looks the six header views up by id, and initEvent makes this activity the
 * click listener of the five icons. initComponent must therefore run before initEvent and before
 * either setActivityTitle overload, or they dereference null fields. Only the back icon does
 * anything by default: it finishes the activity.
 */
package com.nd.commonResource.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commonResource.R;
import com.nd.sdp.imapp.fix.Hack;

public class BaseHeaderActivity extends BaseActivity implements View.OnClickListener {

    protected TextView mTvTitle;
    protected ImageView mIvHeaderBack;
    protected ImageView mIvHeaderAdd;
    protected ImageView mIvHeaderBlacklist;
    protected ImageView mIvHeaderSearch;
    protected ImageView mIvHeaderSetting;

    public BaseHeaderActivity() {
        // The body never executes, since Boolean.FALSE unboxes to false; the statement only keeps
        // a reference to the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	@SuppressWarnings({})
	protected void initComponent() {

		// Each lookup yields null if the inflated layout lacks that id, which would make the
		// matching call in initEvent throw.
		mIvHeaderBack = (ImageView) super.findViewById(R.id.common_iv_header_back);

		mTvTitle = (TextView) super.findViewById(R.id.common_tv_header_title);

		mIvHeaderAdd = (ImageView) super.findViewById(R.id.common_iv_header_add);
		mIvHeaderBlacklist = (ImageView) super.findViewById(R.id.common_iv_header_blacklist);
		mIvHeaderSearch = (ImageView) super.findViewById(R.id.common_iv_header_search);
		mIvHeaderSetting = (ImageView) super.findViewById(R.id.common_iv_header_setting);
	}

	protected void initComponentValue() {

	}

	protected void initEvent() {

		mIvHeaderBack.setOnClickListener(this);
		mIvHeaderAdd.setOnClickListener(this);
		mIvHeaderBlacklist.setOnClickListener(this);
		mIvHeaderSearch.setOnClickListener(this);
		mIvHeaderSetting.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		// Clicks on the add, blacklist, search and setting icons fall through with no action here,
		// so subclasses must override onClick to handle them.
		if (R.id.common_iv_header_back == v.getId()) {
			finish();
		}
	}

    protected void setActivityTitle(int titleResId) {
        mTvTitle.setText(titleResId);
    }
    
    protected void setActivityTitle(String title) {
    	mTvTitle.setText(title);
    }
}

/*
 * Lists the user's conferences in a pull-to-refresh list with paging, and lets the user create a
 * conference or join one by typed text. requestData asks MyConferenceActivityPresenter for a page
 * at an offset. Its callback either replaces data (updateAll) or appends to it (addMore), passes
 * it to the adapter, and then ends the refresh and hides the footer. onResume and pull-to-refresh
 * load from offset 0, and reaching the last item loads from data.size().
 */
package com.nd.conference.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.justalk.cloud.sample.android.R;
import com.nd.common.android.BaseFragmentActivity;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.adapter.ConfMyConferenceListAdapter;
import com.nd.conference.bean.MyConferenceBean;
import com.nd.conference.bean.MyConferenceDatas;
import com.nd.conference.presenter.impl.MyConferenceActivityPresenter;
import com.nd.conference.views.PullRefreshListViewFooter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

import java.util.ArrayList;
import java.util.List;

public class MyConferenceActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private TextView btnRight;
	private EditText etInput;
	private Button btnQuery;
	private PullToRefreshListView pullRefreshList;
	private ConfMyConferenceListAdapter mAdapter;
	private PullRefreshListViewFooter mPullRefreshListViewFooter;
	/**
	 * Every list request and both navigation actions go through this presenter.
	 */
	private MyConferenceActivityPresenter mMyConferenceActivityPresenter = new MyConferenceActivityPresenter();
	/**
	 * Items loaded so far. Its size is the offset for the next page, and updateAll replaces this
	 * reference with the response's list.
	 */
	private List<MyConferenceBean> data = new ArrayList<MyConferenceBean>();

	public MyConferenceActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Only an Activity context starts the screen, with a fade transition; any other context does
	 * nothing.
	 */
	public static void startThisActivity(Context context) {
		if (context instanceof Activity) {
			context.startActivity(new Intent(context,
					MyConferenceActivity.class));
			((Activity) context).overridePendingTransition(
					android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	@Override
	public int getLayoutResID() {
		return R.layout.conf_activity_my_conference;
	}

	@Override
	public String getThisActivityName() {
		return " 我的会议主页";
	}

	@Override
	public boolean hasInnerPart() {
		return false;
	}

	@Override
	public void initComponent() {

		findViewById(R.id.btn_left).setOnClickListener(this);
		btnRight = (TextView) findViewById(R.id.btn_right);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		etInput = (EditText) findViewById(R.id.et_input);
		btnQuery = (Button) findViewById(R.id.btn_query);
		findViewById(R.id.ll_root_view).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.conf_my_conference);
		mPullRefreshListViewFooter = new PullRefreshListViewFooter(this);
		btnRight.setText(R.string.conf_create_conference);
		btnRight.setOnClickListener(this);
		btnRight.setTextColor(getResources().getColor(R.color.color4));
		btnQuery.setOnClickListener(this);

		mAdapter = new ConfMyConferenceListAdapter(this, data);

		etInput.addTextChangedListener(new TextWatcher() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only the query button's colour follows whether there is input; the click handler
				// does not check it.
				if (s.length() > 0) {
					btnQuery.setTextColor(getResources().getColor(R.color.color3));
				} else {
					btnQuery.setTextColor(getResources().getColor(R.color.color2));
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


		pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-to-refresh reloads the first page, which replaces the list.
				requestData(MyConferenceActivity.this, 0);
			}
		});


		pullRefreshList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onLastItemVisible() {
				// Shows the footer, then loads the next page at the current count. Example: with
				// 20 items loaded, the offset is 20.
				mPullRefreshListViewFooter.show();
				requestData(MyConferenceActivity.this, data.size());
			}
		});

		ListView lv = pullRefreshList.getRefreshableView();
		lv.addFooterView(mPullRefreshListViewFooter);
		lv.setOnItemClickListener(onItemClickListener);
		registerForContextMenu(lv);
		lv.setAdapter(mAdapter);
	}

	

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i,
				long l) {
			// Tapping an item only hides the keyboard.
			collapseSoftInputMethod();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen reloads from offset 0, so pages loaded earlier are replaced.
		requestData(this, 0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_left) {
			onBackPressed();
		} else if (id == R.id.btn_right) {
			if (mMyConferenceActivityPresenter != null) {
				mMyConferenceActivityPresenter.jump2CreateConferencePage(this);
			}
		} else if (id == R.id.btn_query) {
			if (mMyConferenceActivityPresenter != null) {
				// Passes the typed text to the presenter to join; the field is cleared afterwards
				// whatever the outcome.
				mMyConferenceActivityPresenter.goJoinConference(this, etInput
						.getText().toString());
			}
			etInput.setText("");
		} else if (id == R.id.ll_root_view) {
			collapseSoftInputMethod();
		}
	}

	public void requestData(Context context, int offset) {
		mMyConferenceActivityPresenter.requestNetData(context, "", offset,
				new MyConferenceActivityPresenter.ICallback() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void reportError(String msg) {
						DebugUtils.loges("MyConferenceActivity", msg);
						// A null message is shown as an empty string.
						RemindUtils.instance.showMessage(MyConferenceActivity.this, msg == null ? "" : msg);
						onFinish();
					}

					@Override
					public void updateAll(MyConferenceDatas datas) {
						// Later addMore calls append to this list taken from the response.
						data = datas.getMyConfList();
						mAdapter.update(data);
						onFinish();
					}

					@Override
					public void addMore(MyConferenceDatas datas) {
						data.addAll(datas.getMyConfList());
						mAdapter.update(data);
						onFinish();
					}

					// Every callback path ends here, stopping the pull indicator and hiding the
					// footer.
					public void onFinish() {
						pullRefreshList.onRefreshComplete();
						mPullRefreshListViewFooter.hide();
					}
				});
	}

}

/*
 * Grid cell showing an official account's avatar, name, verified badge and cancelled label, filled
 * by setData; tapping it opens PspInfoActivity for that account.
 */
package com.nd.module_im.psp.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class PspItemView extends LinearLayout {
	Context		    context;
	private ImageView	icon;
	private ImageView	authIcon;
	private TextView	nameText;
	private TextView	dismissedText;
	OfficialAccountDetail		data;
	
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, com.nd.module_im.psp.ui.activity.PspInfoActivity.class);
			// data is read at tap time, so setData must have run before the cell is clicked; the
			// extra is 'pubnum_' plus the numeric id, e.g. 'pubnum_42'.
			long psp_id = data.getPsp_id();
			intent.putExtra("id", "pubnum_" + psp_id);
			context.startActivity(intent);
		}

	};

	public PspItemView(Context context) {
		super(context);
		this.initView(context);
	}

	public PspItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
		this.context = context;
	}

	private void initView(Context context) {
		this.context     = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.im_psp_gridlist_item, this, true);
		icon     = (ImageView)view.findViewById(R.id.psp_icon);
		authIcon = (ImageView)view.findViewById(R.id.psp_auth_public);
		nameText = (TextView)view.findViewById(R.id.psp_name);
		dismissedText = (TextView)view.findViewById(R.id.tvDismissed);
		view.setOnClickListener(clickListener);
	}

	public OfficialAccountDetail getData() {
		return data;
	}

	public void setData(OfficialAccountDetail data) {
		this.data = data;
		// With no name the numeric id is shown instead, and the colour and cancelled label stay as
		// the previous binding left them.
		if (TextUtils.isEmpty(data.getPsp_name())) {
			nameText.setText("" + data.getPsp_id()) ;
		} else {
			// A CANCELLED account is greyed out with its label shown; otherwise the label is
			// INVISIBLE, so it still keeps its space.
			if ("CANCELLED".equals(this.data.getStatus())) {
				nameText.setTextColor(0xFFBABABA);
				dismissedText.setVisibility(View.VISIBLE);
			} else {
				nameText.setTextColor(0xFF000000);
				dismissedText.setVisibility(View.INVISIBLE);
			}
			nameText.setText(data.getPsp_name());
		}
		nameText.setVisibility(VISIBLE);
		// Only the value 1 shows the badge; any other value removes it with GONE.
		if(data.getIs_auth() == 1){
			authIcon.setVisibility(VISIBLE);
		}
		else{
			authIcon.setVisibility(GONE);
		}
		// The avatar is looked up as a public-number entity, keyed by the uri turned into a String
		// through concatenation.
		AvatarManger.instance.displayAvatar(MessageEntity.PUBLIC_NUMBER, data.getUri() + "", icon, true);
	}

}

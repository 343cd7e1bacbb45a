/*
 * Dialog that asks for a single name and leaves the result in the public groupName field. onCreate
 * inflates the layout, looks up the views and binds the two buttons, so setTexts may only be
 * called once the dialog has been created. Cancel clears groupName and closes. OK trims the input
 * and closes, unless the input is empty and empty input is not allowed; in that case a toast is
 * shown and the dialog stays open.
 */
package com.nd.module_im.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_im.R;

/**
 * 添加组名的对话框
 */
public class EditNameDialog extends Dialog implements OnClickListener
{
	private EditText nameInput;
	/**
	 * Read this after dismissal: it is null after cancel and holds the trimmed input after OK.
	 */
	public String groupName;

	private TextView okButton;
	private TextView cancelButton;
	private TextView titleView;

	/**
	 * Kept for showing toasts and resolving their strings.
	 */
	private Context context;
	private boolean allowEmpty = false;
	/** 若输入为空且不允许输入为空，则使用该Resource id对应的字符串 */
	private int emptyMessageRes = 0;

	public EditNameDialog(Context context){
		super(context);
		this.context = context;
	}
	public EditNameDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	private void findViews() {
		nameInput = (EditText) findViewById(R.id.et_friend_group_name);
		okButton = (TextView) findViewById(R.id.tv_dialog_ok);
		cancelButton = (TextView) findViewById(R.id.tv_dialog_cancle);
		titleView = (TextView) findViewById(R.id.tv_dialog_title);
	}

	private void prepareState() {
	}
	
	public void setTexts(String title, String hintText, String defaultText)
	{
		titleView.setText(title);
		// With a default text, the field is filled and the cursor is moved to its end; for
		// example, "Friends" puts the caret at position 7. The hint is set in both branches.
		if (TextUtils.isEmpty(defaultText))
		{
			nameInput.setHint(hintText);
		}else{
			nameInput.setText(defaultText);
			nameInput.setSelection(nameInput.getText().length());
			nameInput.setHint(hintText);
		}
	}
	/**
	 * 
	 * @param allowEmpty 是否允许为空	
	 */
	public void setAllowEmpty(boolean allowEmpty) {
		this.allowEmpty = allowEmpty;
	}

	private void bindListeners() {
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_dialog_cancle)
		{
			groupName = null;
			dismiss();
		}else if (v.getId() == R.id.tv_dialog_ok) {
			String name = nameInput.getText().toString().trim();
			if (allowEmpty || !TextUtils.isEmpty(name))
			{
				groupName = name;
				dismiss();
			}else {
				// A resource id of 0 means no custom message was chosen, so the default resource
				// is used. Example: input "   " trims to "", and with allowEmpty false this branch
				// runs and the dialog stays open.
				if (emptyMessageRes == 0) {
					Toast.makeText(context, context.getString(R.string.im_chat_friend_group_name_is_null), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, context.getString(emptyMessageRes), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_chat_add_name_dialog);
		findViews();
		prepareState();
		bindListeners();
	}
}

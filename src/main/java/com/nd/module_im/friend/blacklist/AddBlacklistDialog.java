/*
 * Dialog that collects a name from an edit field and stores it in enteredName when OK is pressed.
 * Cancel closes the dialog. OK with blank text shows a toast and keeps the dialog open. Any other
 * input closes the dialog and, if the text is not all digits or is longer than 11 characters, also
 * shows a notice.
 */
package com.nd.module_im.friend.blacklist;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.StringUtils;

public class AddBlacklistDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private EditText nameEdit;
    private TextView cancelView;
    private TextView okView;
    private TextView titleView;
    /**
     * Stays null until OK is pressed with non-blank text, so callers read it after the dialog
     * closes.
     */
    public String enteredName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById searches the inflated
        // content.
        this.setContentView(R.layout.im_chat_add_blacklist_dialog);

        initViews();
        initData();
        bindListeners();
    }

    public AddBlacklistDialog(Context context) {
        super(context);
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AddBlacklistDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.et_blacklist_name);
        okView = (TextView) findViewById(R.id.tv_dialog_ok);
        cancelView = (TextView) findViewById(R.id.tv_dialog_cancle);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
    }

    private void initData() {

    }
    
    private void bindListeners(){
    	okView.setOnClickListener(this);
    	cancelView.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_dialog_cancle) {
			dismiss();
		} else if (v.getId() == R.id.tv_dialog_ok) {
			String newName = nameEdit.getText().toString().trim();
			// The input is trimmed first, so "   " counts as empty: a toast is shown and the
			// dialog stays open.
			if (TextUtils.isEmpty(newName)) {
				Toast.makeText(context,
						R.string.im_chat_friend_group_name_is_null,
						Toast.LENGTH_SHORT).show();
			} else {
				dismiss();
                // For example "123456789012" (12 digits) or "alice" shows the notice, and
                // "13800000000" (11 digits) does not. The name is stored in both cases.
                if(!StringUtils.isNumeric(newName) || newName.length() > 11) {
                    Toast.makeText(context,
                            R.string.im_chat_add_blacklist_notify,
                            Toast.LENGTH_SHORT).show();
                }
				enteredName = newName;
			}
		}
	}
}

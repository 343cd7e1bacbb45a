/*
 * Keeps an EditText's integer value between minValue and maxValue while the user types. The
 * constructor registers the watcher on the field, so creating it is enough. After each change,
 * out-of-range text is replaced by the nearest bound and the cursor moves to the end.
 */
package com.nd.android.backpacksystem.widget2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;

public class InputRangeWatcher implements TextWatcher {

	private int minValue = 0;
	private int maxValue = 0;
	private EditText editText;
	
	public InputRangeWatcher(int minValue, int maxValue, EditText editText) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.editText = editText;
		this.editText.addTextChangedListener(this);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// An empty field is left alone so the user can clear it before typing a new number.
		if(TextUtils.isEmpty(s))
			return;
			
		int value = StringUtils.parseStringToInt(s.toString(), 0);
		if(value > maxValue) {
			// With min 1 and max 99, typing "150" becomes "99". setText fires this method again,
			// but "99" is in range, so it stops there.
			editText.setText(String.valueOf(maxValue));
			editText.setSelection(editText.getText().length());
		} else if(value < minValue) {
			editText.setText(String.valueOf(minValue));
			editText.setSelection(editText.getText().length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}

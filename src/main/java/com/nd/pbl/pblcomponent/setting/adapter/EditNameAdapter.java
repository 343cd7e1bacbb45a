/*
 * Backs a list of editable name rows, each showing a NameField's label, hint and current value in
 * an EditText with a clear icon. setDatas loads the rows by position and resets any typed text.
 * Each row's ItemListener filters input against a pattern from a string resource and records the
 * accepted text by position in a side map. getFields later copies that text back into the
 * NameField objects. The index field remembers the last touched row, and getView builds a new view
 * on every call, so focus and caret are restored to that row after a redraw.
 */
package com.nd.pbl.pblcomponent.setting.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.setting.domain.NameField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditNameAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Position of the EditText touched last; -1 means no row has been touched, so no row requests
     * focus in getView.
     */
    private int index = -1;

    public EditNameAdapter(Context context) {
        super();
        mContext = context;
    }

    /**
     * Keyed 0..n-1 by setDatas, so getCount and a position lookup always refer to the same row.
     */
    private Map<Integer, NameField> datas = new HashMap<Integer, NameField>();

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Latest accepted text per position, written only by ItemListener; a row whose watcher never
     * stored a value has no entry and reads as null.
     */
    private Map<Integer, String> fields = new HashMap<Integer, String>();

    /**
     * Writes each row's stored text into its NameField, which changes the caller's objects, and
     * returns them in position order. It returns null when every row is null or empty. Example:
     * three rows with only row 1 filled give flag 2, which is not 3, so all three fields come back
     * with rows 0 and 2 set to null or "". With zero rows, flag 0 equals count 0, so the result is
     * also null.
     */
    public NameField[] getFields() {
        List<NameField> items = new ArrayList<NameField>();
        int flag = 0;
        for (int i = 0; i < getCount(); i++) {
            NameField field = datas.get(i);
            String value = fields.get(i);
            if (value == null || "".equals(value)) {
                flag++;
            }
            field.setValue(value);
            items.add(field);
        }
        if (flag == getCount()) {
            return null;
        }
        return items.toArray(new NameField[items.size()]);
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The recycled view is not reused, so each row carries exactly one TextWatcher; reusing it
        // would stack watchers from earlier positions on the same EditText.
        view = LayoutInflater.from(mContext).inflate(R.layout.starapp_life_activity_edit_name_item, parent, false);
        TextView tvField = (TextView) view.findViewById(R.id.tv_edit_name_language_field);
        final EditText etValue = (EditText) view.findViewById(R.id.ev_edit_name_language_value);
        ImageView  ivClear = (ImageView)view.findViewById(R.id.iv_edit_name_language_clear);
        ItemListener listener = new ItemListener(ivClear,position);
        etValue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                index = position;
                // Returning false leaves the touch unconsumed, so the EditText still gets focus
                // and places the caret normally.
                return false;
            }
        });
        // The watcher is attached before setText below, so the initial value also passes through
        // the filter and lands in fields; getFields then sees prefilled values that the user never
        // edited.
        etValue.addTextChangedListener(listener);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher, which hides the icon and stores "" for this
                // position.
                etValue.setText("");
            }
        });
        // Only the last row gets the underline background.
        if (position == getCount() - 1) {
            view.setBackgroundResource(R.drawable.starapp_life_underline_color9);
        }
        NameField field = datas.get(position);
        tvField.setText(field.getField());
        etValue.setHint(field.getMessage());
        etValue.setText(field.getValue());
        
        // Restores focus to the row that was touched last and moves the caret to the end of its
        // text.
        if(index != -1 && index == position){
            etValue.requestFocus();
            Editable text = etValue.getText();
            etValue.setSelection(text.toString().length());
        }
        return view;
    }

    public void setDatas(List<NameField> items) {
        datas.clear();
        fields.clear();
        // fields was cleared above, so text typed for a previous list cannot leak into getFields
        // for this one.
        for (int i = 0; i < items.size(); i++) {
            datas.put(i, items.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Per-row watcher, bound to one position and one clear icon; it toggles the icon and stores
     * the filtered text under that position.
     */
    class ItemListener implements TextWatcher {
        private ImageView curIvClear;
        private int position;
        public ItemListener(ImageView ivClear, int position) {
            this.curIvClear = ivClear;
            this.position = position;
        }

        @Override
        public void afterTextChanged(Editable edit) {
            if (edit.length() > 0) {
                curIvClear.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's layout space, so the EditText does not shift when the
                // icon hides.
                curIvClear.setVisibility(View.INVISIBLE);
            }
            // The pattern is read from a string resource and compiled again on every text change.
            Pattern p = Pattern.compile(mContext.getString(R.string.starapp_life_setting_text_activity_text_filter_nick_name));
            Matcher matcher = p.matcher(edit);
            // Only the first match is deleted. delete() edits the Editable and re-enters this
            // method, which checks again, so fields is written only once no match remains.
            if(matcher.find()){
                edit.delete(matcher.start(), matcher.end());
            }else{
                fields.put(position, edit.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence cha, int start, int count, int after) {
            
        }

        @Override
        public void onTextChanged(CharSequence cha, int start, int before, int count) {
            
        }
    }
    
}

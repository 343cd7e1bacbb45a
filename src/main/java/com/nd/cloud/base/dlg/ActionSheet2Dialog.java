/*
 * Shows a titled list of strings as a bottom sheet whose rows can each get their own text colour,
 * and forwards the tapped row to the caller's AdapterView.OnItemClickListener. The three
 * constructors differ only in which colour source they store: none, plain colour ints, or
 * ColorStateList objects. onCreate builds the list with an ArrayAdapter whose getView applies the
 * stored colours by position. It sizes the window to full width and at most three quarters of the
 * screen height. Item taps forward to the listener and then dismiss, the cancel button only
 * dismisses, and show installs the co_base_dialog_anim window animation before the window appears.
 */
package com.nd.cloud.base.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.cloud.base.R;

import java.util.ArrayList;
import java.util.List;

public class ActionSheet2Dialog extends AlertDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final List<String> mDataSource;
    private final AdapterView.OnItemClickListener mOnItemClickListener;
    private final String mTitle;
    /**
     * Per-row colours indexed by list position; each constructor sets at most one of these two
     * arrays.
     */
    private int[] mTextColors;
    private ColorStateList[] mTextColorStateList;


    public ActionSheet2Dialog(Context context, String title, List<String> dataSource, AdapterView.OnItemClickListener onItemClickListener) {
        super(context);
        mTitle = title;
        // Each constructor turns a null list into an empty one, so the adapter always has a list;
        // a non-null list is used as passed.
        mDataSource = dataSource == null ? new ArrayList<String>() : dataSource;
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * When textColors is given, it needs an entry for every row position the list shows, since
     * getView indexes it directly by position.
     */
    public ActionSheet2Dialog(Context context, String title, List<String> dataSource, int[] textColors, AdapterView.OnItemClickListener onItemClickListener) {
        super(context);
        mTitle = title;
        mDataSource = dataSource == null ? new ArrayList<String>() : dataSource;
        mOnItemClickListener = onItemClickListener;
        mTextColors = textColors;
    }

    public ActionSheet2Dialog(Context context, String title, List<String> dataSource, ColorStateList[] textColorStateList, AdapterView.OnItemClickListener onItemClickListener) {
        super(context);
        mTitle = title;
        mDataSource = dataSource == null ? new ArrayList<String>() : dataSource;
        mOnItemClickListener = onItemClickListener;
        mTextColorStateList = textColorStateList;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_action_sheet2, null);

        Button btnCancel = (Button) contentView.findViewById(R.id.tv_cancel);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        ListView lvList = (ListView) contentView.findViewById(R.id.lv_list);
        btnCancel.setOnClickListener(this);
        tvTitle.setText(mTitle);
        lvList.setOnItemClickListener(this);
        lvList.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.co_base_item_list, mDataSource) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The row layout's root is cast to TextView; an ArrayAdapter given only a layout
                // id also needs that root to be a TextView.
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Sets the row background to colour 0 (transparent) on every bind, recycled rows
                // included.
                view.setBackgroundColor(0);
                // The state-list array is checked first; with neither array set, the row keeps the
                // layout's own text colour.
                if (mTextColorStateList != null) {
                    view.setTextColor(mTextColorStateList[position]);
                } else if (mTextColors != null) {
                    view.setTextColor(mTextColors[position]);
                }
                return view;
            }
        });

        contentView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screenHeight * 3 / 4, View.MeasureSpec.AT_MOST));

        WindowManager.LayoutParams window = getWindow().getAttributes();
        window.gravity = Gravity.BOTTOM;
        window.width = screenWidth;
        window.height = Math.min(screenHeight * 3 / 4, contentView.getMeasuredHeight());
        getWindow().setAttributes(window);
        setContentView(contentView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener runs before dismiss and gets the ListView's position and id passed through
        // unchanged.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(parent, view, position, id);
        }
        dismiss();
    }

    @Override
    public void show() {
        // The animation has to be set on the window before super.show() so that it plays when the
        // dialog opens.
        getWindow().setWindowAnimations(R.style.co_base_dialog_anim);
        super.show();
    }
}

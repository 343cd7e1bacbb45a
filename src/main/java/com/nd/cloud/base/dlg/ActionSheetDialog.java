/*
 * Shows a titled bottom sheet listing strings and passes the tapped row on to the caller's
 * AdapterView.OnItemClickListener. The constructor only stores the title, the items and the
 * listener. onCreate inflates the layout, binds the items with a plain ArrayAdapter on
 * co_base_item_list, and sizes the window to the full screen width and no more than three quarters
 * of the screen height. A row tap forwards the event and then dismisses; the cancel button only
 * dismisses.
 */
package com.nd.cloud.base.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.cloud.base.R;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog extends AlertDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final List<String> mDataSource;
    private final AdapterView.OnItemClickListener mOnItemClickListener;
    private final String mTitle;


    public ActionSheetDialog(Context context, String title, List<String> dataSource, AdapterView.OnItemClickListener onItemClickListener) {
        super(context);
        mTitle = title;
        // Null data becomes an empty list, so the sheet then shows only the title and the cancel
        // button.
        mDataSource = dataSource == null ? new ArrayList<String>() : dataSource;
        mOnItemClickListener = onItemClickListener;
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

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_action_sheet, null);

        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        ListView lvList = (ListView) contentView.findViewById(R.id.lv_list);
        btnCancel.setOnClickListener(this);
        tvTitle.setText(mTitle);
        lvList.setOnItemClickListener(this);
        // The raw ArrayAdapter shows each string via toString in the row layout, which must be a
        // TextView since no field id is given.
        lvList.setAdapter(new ArrayAdapter(getContext(), R.layout.co_base_item_list, mDataSource));

        // Exact width and a height of at most three quarters of the screen; the measured height
        // then sets the window height below, e.g. min(1440, 500) = 500 on a 1920 px screen.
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
        // The caller's listener runs before dismiss, with the ListView's position and id passed
        // through unchanged.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(parent, view, position, id);
        }
        dismiss();
    }
}

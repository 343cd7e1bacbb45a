/*
 * Single-choice list of period types, shown largest type first. tickId holds the chosen row and
 * starts at 0, so the first row is preselected. A tap on a row or its checkbox moves tickId,
 * redraws so only that row is checked, and reports the row's type value to OnChooseListener.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;

public class HistoryAdapter extends BaseAdapter {

    private Context mContext;

    private int[] listTypes = new int[]{};

    private int tickId = 0;

    private OnChooseListener onChooseListener;

    public HistoryAdapter(Context context, int[] typeArr) {
        this.mContext = context;
        // invert sorts the caller's array in place, so that array is left in ascending order.
        this.listTypes = invert(typeArr);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * <p>
     * 对数据进行倒转
     * </p>
     */
    private int[] invert(int[] typeArr) {
        // A null input yields an empty list.
        int[] returnArr = new int[0];
        if (typeArr != null) {
            Arrays.sort(typeArr);
            returnArr = new int[typeArr.length];
            for (int i = 0; i < typeArr.length; i++) {
                // Example: {2, 0, 5} sorts to {0, 2, 5} and becomes {5, 2, 0}.
                returnArr[i] = typeArr[typeArr.length - 1 - i];
            }
        }

        return returnArr;
    }

    @Override
    public int getCount() {
        return listTypes.length;
    }

    /**
     * <p>
     * 获取当前选择的时间文字
     * </p>
     */
    public String getCurrentChooseTimeText() {
        // Needs at least one type; with an empty list, listTypes[0] throws.
        return DateUtils.getLastTimeTextByType(mContext, listTypes[tickId]);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on each call, and convertView is not reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.weibo_list_item_history_select, null);

        TextView nameTV = (TextView) view.findViewById(R.id.name_tv);

        CheckBox chooseCheckBox = (CheckBox) view.findViewById(R.id.choose_cb);

        // Types 0, 1, 2, 3 and 5 get the day, week, month, quarter and year labels; any other
        // value leaves the text as the layout set it.
        switch (listTypes[position]) {
            case 0:
                nameTV.setText(R.string.weibo_day_list);
                break;
            case 1:
                nameTV.setText(R.string.weibo_week_list);
                break;
            case 2:
                nameTV.setText(R.string.weibo_month_list);
                break;
            case 3:
                nameTV.setText(R.string.weibo_quarter_list);
                break;
            case 5:
                nameTV.setText(R.string.weibo_year_list);
                break;
        }

        if (position == tickId) {
            chooseCheckBox.setChecked(true);
        } else {
            chooseCheckBox.setChecked(false);
        }

        View.OnClickListener onclickListener = new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // position is captured as final for each row, so each listener remembers its own
                // row.
                tickId = position;
                notifyDataSetChanged();
                if (onChooseListener != null) {
                    // Passes the type value, not the row position.
                    onChooseListener.onChoose(listTypes[position]);
                }
            }
        };
        
        chooseCheckBox.setOnClickListener(onclickListener);
        view.setOnClickListener(onclickListener);

        return view;
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.onChooseListener = listener;
    }

    public interface OnChooseListener {
        void onChoose(int type);
    }

}

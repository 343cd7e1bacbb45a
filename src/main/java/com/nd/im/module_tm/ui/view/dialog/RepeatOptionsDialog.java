/*
 * Builds a dialog that lists one entry per RepeatMode and reports the tapped mode to a
 * RepeatOptionListener. The constructor inflates a custom layout, then fills its ListView through
 * a private adapter that colours the currently selected mode differently. A tap calls the listener
 * and then cancels the dialog stored by show(), so the dialog needs to be shown through this
 * builder's show() for that cancel to reach it. setSelectedOption only changes the highlight and
 * works once the adapter exists.
 */
package com.nd.im.module_tm.ui.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.im.module_tm.R;
import com.nd.im.module_tm.sdk.model.RepeatMode;
import com.nd.im.module_tm.ui.view.adapter.BaseListAdapter;
import com.nd.sdp.android.common.res.utils.CommonResUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 备忘录重复类型选择窗口
 */
public class RepeatOptionsDialog extends BaseDialogBuilder {

    /**
     * Assigned only in show(); the item click handler cancels this instance.
     */
    private MaterialDialog dialog;

    private RepeatOptionsAdapter adapter;

    private RepeatOptionListener listener;

    /**
     * Type option
     */
    private class RepeatOption {
        /**
         * Mode handed to the listener when this row is tapped; text holds its label from the
         * options array.
         */
        public RepeatMode type;
        public String text;

        private RepeatOption() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public interface RepeatOptionListener {
        /**
         * Called when an option is selected.
         *
         * @param type the selected repeat mode
         */
        void onOptionSelected(RepeatMode type);
    }

    /**
     * Create a new RepeatOptionsDialog.
     *
     * @param context  the context
     * @param listener receives the selected option
     */
    public RepeatOptionsDialog(Context context, RepeatOptionListener listener) {
        super(context);
        this.listener = listener;

        // initView has to run before populateOptions, which looks up the list inside the custom
        // view that initView installs.
        initView();
        populateOptions();

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tm_repeat_options_dialog, null, false);

        customView(view, false);
        autoDismiss(true);
    }

    private void populateOptions() {
        List<RepeatOption> options = new ArrayList<>();

        // Labels are read by index, so the array needs at least as many entries as RepeatMode has
        // values; position i pairs values[i] with RepeatMode.fromCode(i).
        String[] values = getContext().getResources().getStringArray(R.array.tm_repeat_options_array);

        int totalTypes = RepeatMode.values().length;
        for (int i = 0; i < totalTypes; i++) {
            RepeatOption option = new RepeatOption();

            option.text = values[i];
            option.type = RepeatMode.fromCode(i);

            options.add(option);
        }

        // customView is the view installed in initView; if it has no lv_items list, no rows are
        // shown and setSelectedOption does nothing because the adapter stays null.
        ListView listView = (ListView) customView.findViewById(R.id.lv_items);
        if (listView != null) {

            if (adapter == null) {
                adapter = new RepeatOptionsAdapter(getContext());
            }
            listView.setAdapter(adapter);

            adapter.setItems(options);

            // Tapping row 2, for example, reports the mode built for index 2 and then closes the
            // dialog.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                RepeatOption option = adapter.getItem(position);

                listener.onOptionSelected(option.type);

                dialog.cancel();
            });
        }
    }

    private TextView createOptionView() {
        TextView tv = new TextView(getContext());

        AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(itemParams);

        // Horizontal padding is twice the vertical one, e.g. a 16px dimension gives 32px left and
        // right and 16px top and bottom.
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.tm_windows_left_right_padding);
        tv.setPadding(padding * 2, padding, padding * 2, padding);

        tv.setTextSize(CommonResUtils.getDimenDipValue(getContext(), R.dimen.fontsize13));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setBackgroundResource(R.drawable.bg_white_ripple);

        return tv;
    }

    /**
     * Ignores null; otherwise the adapter redraws so rows with this mode use the selected colour.
     */
    public void setSelectedOption(RepeatMode type) {
        if (type != null && adapter != null) {
            adapter.setSelectedType(type);
        }
    }

    @Override
    public MaterialDialog show() {
        dialog = super.show();
        return dialog;
    }

    /**
     * Adapter for repeat options.
     */
    private class RepeatOptionsAdapter extends BaseListAdapter<RepeatOption> {

        /**
         * Starts as NONE, so that row is highlighted until a selection is set.
         */
        private RepeatMode selectedType;

        public RepeatOptionsAdapter(@NonNull Context context) {
            super(context);
            selectedType = RepeatMode.NONE;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setSelectedType(RepeatMode type) {
            // null falls back to NONE, so some mode is always the highlighted one.
            if (type == null) {
                type = RepeatMode.NONE;
            }
            selectedType = type;

            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A non-null convertView is a TextView this adapter made earlier, so it is reused and
            // only its colour and text are reset.
            TextView tv = (TextView) convertView;

            if (tv == null) {
                tv = createOptionView();
            }

            RepeatOption item = getItem(position);
            if (item.type == selectedType) {
                tv.setTextColor(RepeatOptionsDialog.this.getContext().getResources()
                        .getColor(R.color.tm_dlg_repeat_option_item_selected));
            } else {
                tv.setTextColor(RepeatOptionsDialog.this.getContext().getResources()
                        .getColor(R.color.tm_dlg_repeat_option_item_normal));
            }
            tv.setText(item.text);

            return tv;
        }
    }
}

/*
 * Dialog for writing a comment of at most 140 characters. A live counter shows the typed length,
 * orange within the limit and red beyond it. Send checks the trimmed text for length and emptiness
 * and shows a toast if either check fails; otherwise it hands the text to the listener set through
 * setListener. Text comes from the arguments, and saved state takes precedence over it on
 * recreation.
 */
package com.nd.sdf.activityui.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.ent.EntNetworkUtil;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.util.ToastUtil;

public class ActCommentDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String PARAM_CONTENT = "ActCommentDialogFragment.param.content";
    public static final String SAVE_PARAM_CONTENT = "ActCommentDialogFragment.content";

    /**
     * Maximum comment length, used by both the counter color and the send check.
     */
    private static final int countTotal = 140;
    private View mView;
    private EditText mTvContent;
    private TextView mTvSend;
    private TextView mTvShow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = inflater.inflate(R.layout.act_comment_dialog_send, container, false);
        initView();
        initEvent();

        // Argument text is set first, so non-empty saved text read next replaces it after
        // recreation.
        Bundle args = getArguments();
        if (args != null) {
            mTvContent.setText(args.getString(PARAM_CONTENT, ""));
        }

        if (savedInstanceState != null) {
            String content = savedInstanceState.getString(SAVE_PARAM_CONTENT, "");
            if (!TextUtils.isEmpty(content)) {
                mTvContent.setText(content);
            }
        }

        return mView;
    }

    private void initEvent() {
        mTvSend.setOnClickListener(this);
    }

    /**
     * Looks up the views and sets the counter to zero; it must run after mView is inflated.
     */
    private void initView() {
        mTvSend = (TextView) mView.findViewById(R.id.tv_act_comment_dialog_send);
        mTvContent = (EditText) mView.findViewById(R.id.tv_act_comment_dialog_send_content);
        mTvShow = (TextView) mView.findViewById(R.id.tv_act_comment_dialog_show_counts);

        //初始化显示

        String initStr = String.format(getActivity().getString(R.string.act_str_comment_count_show),
                                       0);
        SpannableString ss = new SpannableString(initStr);
        // Colors only the first character of the formatted counter text.
        ss.setSpan(new ForegroundColorSpan(
                           getActivity().getResources().getColor(R.color.holo_orange_light)), 0, 1,
                   Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvShow.setText(ss);
        mTvContent.addTextChangedListener(new TextWatcher() {
            // Holds the sequence passed to beforeTextChanged; its length is the count shown.
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Holds the count as text so the span covers its digits, for example length 123
                // gives "123" and a span over characters 0 to 3.
                String empty = temp.length() + "";
                String str = String.format(
                        getActivity().getString(R.string.act_str_comment_count_show), temp.length());

                SpannableString spannableString = new SpannableString(str);
                // Up to 140 characters the count is orange; from 141 on it turns red.
                if (temp.length() <= countTotal) {
                    spannableString.setSpan(new ForegroundColorSpan(
                                                    getActivity().getResources()
                                                            .getColor(R.color.holo_orange_light)),
                                            0, empty.length(),
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(
                            new ForegroundColorSpan(
                                    getActivity().getResources().getColor(R.color.holo_red_dark)), 0,
                            empty.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                mTvShow.setText(spannableString);

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_act_comment_dialog_send) {
            // Checks use trimmed text, so whitespace-only input counts as empty.
            String content = mTvContent.getText().toString().trim();
            // Over-limit text is rejected with a toast and never reaches the listener.
            if (content.length() > countTotal) { //超过140字
                //直接判断
                ToastUtil.showSingleToast(getActivity().getApplicationContext(), Toast.LENGTH_SHORT,
                                          R.string.act_str_send_comment_is_over);
            } else {
                if (TextUtils.isEmpty(content)) { //内容为空
                    ToastUtil.showSingleToast(getActivity().getApplicationContext(), Toast.LENGTH_SHORT,
                                              R.string.act_str_send_comment_is_empty);
                } else { //回调之前判断网络
                    if (EntNetworkUtil.isNetworkAvaiable(this.getContext())) {
                        // The send button is disabled only when a network is available.
                        mTvSend.setClickable(false);
                    }
                    if (EntNetworkUtil.isNetworkAvaiable(this.getContext())) {
                        mTvSend.setClickable(false);
                    }
                    // Without a listener the click does nothing more; the untrimmed text is what
                    // is passed on.
                    if (mListener != null) {
                        mListener.onClickSend(mTvContent.getText().toString());
                    }

                }

            }
        }
    }

    /**
     * Must be set again after the fragment is recreated, because onDestroy clears it.
     */
    public void setListener(OnMyDialogClickListener listener) {
        this.mListener = listener;
    }

    private OnMyDialogClickListener mListener;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-empty text is saved, so an empty field falls back to the argument text on
        // restore.
        if ((mTvContent != null) && !TextUtils.isEmpty(mTvContent.getText())) {
            outState.putString(SAVE_PARAM_CONTENT, mTvContent.getText().toString());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener keeps the dialog from calling into its host after destruction.
        mListener = null;
    }

    public interface OnMyDialogClickListener {
        void onClickSend(String content);
    }
}

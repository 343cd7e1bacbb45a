/*
 * Builds the editor for a question-and-answer parameter: ParamTextView edits the question, and a
 * second EditText added below it edits the answer. Both fields write into the same ParamQA on
 * every change.
 */
package com.nd.module_im.group.views.groupJoin.param.factory;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.module_im.group.views.groupJoin.param.ParamTextView;
import com.nd.module_im.group.views.groupJoin.param.paramfactory;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQA;

/**
 * A question and the answer that lets a joining user in.
 */
public class ParamQAViewFactory implements paramfactory {

    public ParamQAViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ParamBaseView createView(Context context, IParam param, Object data) {
        final ParamQA qa = (ParamQA) param;
        ParamTextView view = new ParamTextView(context, param, data, null,
                context.getString(R.string.im_chat_group_join_question_hint), qa.getQuestion(),
                InputType.TYPE_CLASS_TEXT, 0) {
            @Override
            protected void onInput(String text) {
                qa.setQuestion(text);
            }
        };
        // Appended to the vertical layout of the question view, so the answer field sits under the
        // question.
        EditText answer = new EditText(context);
        answer.setInputType(InputType.TYPE_CLASS_TEXT);
        answer.setHint(R.string.im_chat_group_join_answer_hint);
        // The stored answer is filled in before the watcher is attached, so showing it does not
        // write it back.
        if (qa.getAnswer() != null) {
            answer.setText(qa.getAnswer());
        }
        answer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                qa.setAnswer(s.toString());
            }
        });
        view.addView(answer);
        return view;
    }
}

/*
 * Binds question replies to rows of a header/footer RecyclerView adapter, working on its own copy
 * of the reply list, which is replaced only through setDatas. For each row, populateViewHolder
 * fills in the reply's HTML content, the circular avatar, the nickname and the date. It shows the
 * edit and delete icons only on the current user's own replies. Taps on those icons post edit or
 * delete-confirm events on the EventBus instead of changing the list here. Whole-row taps go to
 * the OnItemClickListener, which ViewHolder picks up when it is built.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.exception.NullException;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.model.DeleteReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.FromHtmlUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

public class QaDetailIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QaDetailIntermediary.ViewHolder> {

    private com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener onItemClickListener;

    /**
     * Owned copy of the replies; changes the caller later makes to its own list are not seen until
     * setDatas is called again.
     */
    private List<QuestionReplyList.ReplyItem> mDatas;
    private static final String TAG = QaDetailIntermediary.class.getSimpleName();
    private Context context;

    /**
     * datas must be non-null, because the ArrayList copy constructor throws NullPointerException
     * on null.
     */
    public QaDetailIntermediary(Context context, List<QuestionReplyList.ReplyItem> datas) {
        this.mDatas = new ArrayList<>(datas);
        this.context = context;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so the viewType handed to getViewHolder is always 0.
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.ele_qa_list_item_qa_detail, null);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void populateViewHolder(final ViewHolder viewHolder, final int position) {
        final QuestionReplyList.ReplyItem replyItem = mDatas.get(position);
        viewHolder.tvContent.setText(FromHtmlUtil.fromHtml(replyItem.getContent()));

        String nickName = null;
        QuestionReplyList.UserInfo userInfo = replyItem.getUserInfo();
        // Stays empty when the reply has no user info, so Glide is given an empty URL and the
        // default avatar drawable serves as placeholder.
        String avatarUrl = "";
        if (userInfo != null) {
            avatarUrl = UCManagerUtil.getAvatarWithUid(userInfo.getUid(),80);
            nickName = userInfo.getNickName();
        }

        Glide.with(context)
                .load(FixedEbpUrl.from(avatarUrl))
                .placeholder(R.drawable.ele_qa_default_user_avatar)
                .transform(new GlideCircleTransform(context))
                .into(viewHolder.sdvAvatar);

        // A null or empty nickname, including the no-user-info case, falls back to the
        // unknown-user string.
        if (TextUtils.isEmpty(nickName)) {
            viewHolder.tvNickName.setText(context.getString(R.string.ele_qa_unknown_user));
        } else {
            viewHolder.tvNickName.setText(nickName);
        }

        // The reply's numeric uid is turned into a string to compare with the logged-in user id;
        // the else branch hides both icons again, since a recycled holder may have shown them for
        // another reply.
        if (UCManagerUtil.getUserId().equals(String.valueOf(replyItem.getUid()))) {
            viewHolder.ivDeleteReply.setVisibility(View.VISIBLE);
            viewHolder.ivEditReply.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivDeleteReply.setVisibility(View.GONE);
            viewHolder.ivEditReply.setVisibility(View.GONE);
        }

        // If the date is missing, transferDate throws NullException and tvDate keeps whatever text
        // the holder last had.
        try {
            viewHolder.tvDate.setText(DateUtil.transferDate(replyItem.getDate()));
        } catch (NullException e) {
            Log.e(TAG, "date is null");
        }

        viewHolder.ivEditReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditReplyVo editReplyVo = new EditReplyVo();
                // position is the bind-time position captured by this listener, so the index
                // posted is where the reply sat when the row was last bound.
                editReplyVo.setIndex(position);
                editReplyVo.setReplyId(replyItem.getReplyId());
                editReplyVo.setContent(replyItem.getContent());
                editReplyVo.setQuestionId(replyItem.getQuestionId());
                EventBus.postEvent("operation_edit_reply", editReplyVo);
            }
        });

        viewHolder.ivDeleteReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting only posts a confirmation request with the index and reply id; mDatas
                // is unchanged until a new list arrives through setDatas.
                DeleteReplyVo deleteReplyVo = new DeleteReplyVo();
                deleteReplyVo.setIndex(position);
                deleteReplyVo.setReplyId(replyItem.getReplyId());
                EventBus.postEvent("delete_reply_confirm", deleteReplyVo);
            }
        });
    }

    /**
     * Only swaps the data; the caller must notify the adapter for the rows to redraw.
     */
    public void setDatas(List<QuestionReplyList.ReplyItem> datas) {
        this.mDatas = new ArrayList<>(datas);
    }

    public void setOnItemClickListener(com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView sdvAvatar;
        private TextView tvContent;
        private TextView tvNickName;
        private TextView tvDate;
        private ImageView ivEditReply;
        private ImageView ivDeleteReply;

        public ViewHolder(View view, int viewType) {
            super(view);
            findViews(view);

            // The listener is read once, when the holder is built, so setOnItemClickListener must
            // run before holders are created or those rows get no row-click handler.
            if (onItemClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition is read at click time, so it reflects the row's
                        // current adapter position rather than the one at creation.
                        onItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                });
            }
        }

        private void findViews(View view) {
            sdvAvatar = (ImageView) view.findViewById(R.id.ele_qa_sdv_user_avatar);
            tvNickName = (TextView) view.findViewById(R.id.ele_qa_tv_user_name);
            tvDate = (TextView) view.findViewById(R.id.ele_qa_tv_date);
            ivEditReply = (ImageView) view.findViewById(R.id.ele_qa_iv_edit_reply);
            ivDeleteReply = (ImageView) view.findViewById(R.id.ele_qa_iv_delete_reply);
            tvContent = (TextView) view.findViewById(R.id.ele_qa_tv_reply_content);
        }
    }
}

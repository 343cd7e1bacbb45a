/*
 * Adapter that binds one row per comment from a list it holds by reference. Each bind writes the
 * text with emoticons and the formatted time at once, clears the name, then starts an Rx lookup of
 * the comment's author on an I/O thread and hands the result to an action on the main thread that
 * fills in the holder. Long presses are forwarded with the row position when a listener is set.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The comments of a photo: author (loaded from the user centre), text and time.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    final Context context;
    /**
     * The caller's list itself, not a copy, so changes to it show only after a notify call.
     */
    private final List<Comment> comments;
    OnCommentLongClickListener commentLongClickListener;

    public CommentAdapter(Context context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCommentLongClickListener(OnCommentLongClickListener listener) {
        this.commentLongClickListener = listener;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        Comment comment = comments.get(position);
        // Cleared so a recycled row does not show the previous author until the lookup returns.
        holder.nameView.setText("");
        CommonUtil2.setEmotionText(holder.contentView, comment.getDescription());
        // The create time is parsed as a date, then T, then a time with milliseconds and a numeric
        // zone offset.
        holder.timeView.setText(CommonUtil2.formatDateString(context, comment.getCreateTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        // A failed lookup goes to the error action instead of surfacing as an unhandled Rx error.
        Observable.create(new CommentAuthorFetcher(this, comment))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentUserAction(this, holder, comment), new CommentErrorAction(this));
        // Attached only if the listener exists when the row is bound; a row bound without one
        // keeps any handler it was given earlier.
        if (commentLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new CommentLongClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return comments == null ? 0 : comments.size();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatarView;
        final TextView nameView;
        final TextView contentView;
        final TextView timeView;

        CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_comment_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_comment_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_comment_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_comment_time);
        }
    }

    public interface OnCommentLongClickListener {
        void onCommentLongClick(int position, View view);
    }
}

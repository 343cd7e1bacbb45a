/*
 * Supplies a sticky-header grid for an answer card, with one header per section and one numbered
 * cell per quiz index in that section. Cells use a flat position that runs across all sections,
 * and the cell count is the sum of the section sizes. Each cell's background level and text color
 * depend on the user's answer state from the problem context and on whether the cell is the
 * current position. Every cell hands clicks to one shared listener and stores its flat position in
 * its tag.
 */
package com.nd.hy.android.problem.extras.view.card;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hy.android.problem.assist.html.HtmlTextHelper;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.R;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

import java.util.List;

/**
 * <p/>
 * 答题卡Adapter
 */
public class AnswerCardAdapter extends BaseAdapter implements StickyGridHeadersBaseAdapter {
    protected Context mContext;
    protected ProblemContext mProblemContext;
    protected List<AnswerCardInfo> mAnswerCardInfo;
    /**
     * Flat position of the question being viewed. The cell whose position equals it gets the first
     * level of its background pair.
     */
    protected int mCurrentPosition;
    protected LayoutInflater mInflater;
    /**
     * One listener is shared by every cell. It receives the clicked TextView, whose tag holds that
     * cell's flat position.
     */
    protected View.OnClickListener mItemClickListener;

    /**
     * @param context         上下文
     * @param problemContext  答卷
     * @param currentPosition 当前题目
     * @param answerCardInfo  答题卡显示信息
     */
    public AnswerCardAdapter(Context context, ProblemContext problemContext, int currentPosition, List<AnswerCardInfo> answerCardInfo, View.OnClickListener itemListener) {
        this.mContext = context;
        this.mCurrentPosition = currentPosition;
        this.mProblemContext = problemContext;
        this.mAnswerCardInfo = answerCardInfo;
        this.mItemClickListener = itemListener;
        this.mInflater = LayoutInflater.from(this.mContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取状态
     */
    protected int getAnswerResult(int position) {
        // A missing answer leaves the result at 0 for both kinds of question.
        Answer answer = mProblemContext.getUserAnswer(position);
        int result = 0;
        // 主观题只区分已做(16)和未做(0)
        if (mProblemContext.isResponseType(position)) {
            if (answer != null && answer.isDone()) {
                result = 16;
            }
            return result;
        }
        // For questions that are not response-type, results 0, 3 and 16 are all folded into 2, so
        // these questions return 2 or any other result the answer holds; for example, a stored 3
        // becomes 2.
        result = null == answer ? 0 : answer.getResult();
        return result == 0 || result == 16 || result == 3
                ? 2 : result;
    }

    @Override
    public int getCount() {
        int homeworkCount = 0;
        // A null section list counts as zero cells. Otherwise the sizes of all quiz index lists
        // are added up, so sections of 5 and 3 give 8 cells.
        if (mAnswerCardInfo != null) {
            for (AnswerCardInfo info : mAnswerCardInfo) {
                homeworkCount += info.getQuizIndexes().size();
            }
        }
        return homeworkCount;
    }

    @Override
    public int getCountForHeader(final int header) {
        // The number of cells under a header comes from the same quiz index list that getCount
        // sums.
        return mAnswerCardInfo.get(header).getQuizIndexes().size();
    }

    @Override
    public View getHeaderView(final int position, final View convertView, final ViewGroup parent) {
        View itemView = convertView;
        HeaderViewHolder holder;
        // A recycled header view brings its holder in its tag, and only a fresh inflate builds a
        // new holder.
        if (itemView == null) {
            itemView = mInflater.inflate(R.layout.hy_pbm_list_item_answer_card_title, null);
            holder = new HeaderViewHolder(itemView);
            itemView.setTag(holder);

        } else {
            holder = (HeaderViewHolder) itemView.getTag();
        }
        holder.populateView(position);
        return itemView;
    }

    @Override
    public Integer getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getNumHeaders() {
        return mAnswerCardInfo.size();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View itemView = convertView;
        ViewHolder holder;
        // The same recycling pattern as the header: the holder lives in the view's tag.
        if (itemView == null) {
            itemView = mInflater.inflate(R.layout.hy_pbm_list_item_answer_card_num, null);
            holder = new ViewHolder(itemView);
            itemView.setTag(holder);

        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        holder.populateView(position);
        return itemView;

    }

    protected class ViewHolder {
        public TextView mTvItem;

        public ViewHolder(View root) {
            this.mTvItem = (TextView) root.findViewById(R.id.tv_answer_card_item);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void populateView(int position) {
            // The label is the quiz index for this flat position plus one, so index 0 is shown as
            // 1.
            mTvItem.setText(String.valueOf(mProblemContext.getQuizIndexByPosition(position) + 1));
            mTvItem.setOnClickListener(mItemClickListener);
            // The tag carries the flat position, so the shared click listener can tell which cell
            // was tapped.
            mTvItem.setTag(position);
            int result = getAnswerResult(position);
            int background = 0;
            // Each result selects a pair of drawable levels, using the first of the pair when this
            // cell is the current question. For example, result 2 gives level 6 when current and 7
            // otherwise. A result outside the listed cases keeps level 0.
            switch (result) {
                case 0:
                    background = mCurrentPosition == position ? 0 : 1;
                    break;
                case 1:
                    background = mCurrentPosition == position ? 4 : 5;
                    break;
                case 2:
                    background = mCurrentPosition == position ? 6 : 7;
                    break;
                case 3:
                    background = mCurrentPosition == position ? 8 : 9;
                    break;
                case 16:
                    background = mCurrentPosition == position ? 2 : 3;
                    break;
            }
            mTvItem.getBackground().setLevel(background);
            // Only a result of 0 gets the undone color; every other result uses the done color.
            mTvItem.setTextColor(mContext.getResources().getColor(result == 0 ? R.color.hy_pbm_answer_card_num_undo : R.color.hy_pbm_answer_card_num_done));
        }

    }

    protected class HeaderViewHolder {
        public TextView mTvItemTitle;

        public HeaderViewHolder(final View root) {

            this.mTvItemTitle = (TextView) root.findViewById(R.id.tv_answer_card_item_title);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void populateView(final int position) {
            String content = mAnswerCardInfo.get(position).getTitle();
            // A null or empty title skips the update, so the view keeps whatever text it already
            // had, including a recycled header's old title.
            if (!TextUtils.isEmpty(content)) {
                // The title is treated as HTML: it goes through the line-feed cleanup helper and
                // is then parsed into spans.
                content = HtmlTextHelper.cleanHtmlLineFeed(content);
                Spanned spanned = Html.fromHtml(content);
                mTvItemTitle.setText(spanned);
            }
        }
    }

}

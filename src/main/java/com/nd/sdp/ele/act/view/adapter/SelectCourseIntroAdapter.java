/*
 * Provides the item rows for the activity's header/footer RecyclerView wrapper. It inflates one
 * row layout per item and fills its two TextViews with an item's question and answer as plain
 * strings. The data list is the reference the activity passes in, or the one passed later to
 * setmDatas, and positions index directly into it. setTextViewtoShowRichText is another binding
 * path: it parses both fields as HTML with images on an IO thread and sends each result to the
 * main thread. Each result carries a one-character prefix that tells the subscriber which TextView
 * it belongs to.
 */
package com.nd.sdp.ele.act.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.ele.act.R;
import com.nd.sdp.ele.act.model.CourseIntroQaItem;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 选课入门说明适配器
 */
public class SelectCourseIntroAdapter implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<SelectCourseIntroAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Shared with the activity, which adds and clears items in place; getItemCount allows null,
     * but getItem and populateViewHolder index into the list without a null check.
     */
    private List<CourseIntroQaItem> mDatas;

    public SelectCourseIntroAdapter(Context context, List<CourseIntroQaItem> mDatas) {
        mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public SelectCourseIntroAdapter.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the row's root element are ignored when it
        // is inflated.
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_course_intro_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void populateViewHolder(final ViewHolder viewHolder, final int position) {

        // Sets the raw strings with no HTML parsing; the rich-text path below would parse them
        // instead.
        viewHolder.tvCourseIntroQuestion.setText(mDatas.get(position).getQuestionName());
        viewHolder.tvCourseIntroAnswer.setText(mDatas.get(position).getQuestionAnswer());

    }

    //处理带有<img></img>标签的字符串的方法
    private void setTextViewtoShowRichText(final ViewHolder viewHolder, final int position) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Downloads each img source URL synchronously and sizes the drawable to its
                // intrinsic size; it returns null if the URL is malformed or reading fails.
                Html.ImageGetter imgGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable = null;
                        if (source != null && !TextUtils.isEmpty(source)) {
                            URL url;
                            try {
                                url = new URL(source);
                                drawable = Drawable.createFromStream(url.openStream(),
                                        null);
                                drawable.setBounds(0, 0,
                                        drawable.getIntrinsicWidth(),
                                        drawable.getIntrinsicHeight());
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        return drawable;
                    }
                };

                // The prefix "1" marks the question and "2" the answer, so one subscriber can
                // route both results to the right view.
                subscriber.onNext("1" + Html.fromHtml(mDatas.get(position).getQuestionName(),
                        imgGetter, null));
                subscriber.onNext("2" + Html.fromHtml(mDatas.get(position).getQuestionAnswer(),
                        imgGetter, null));

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {

                        if (s != null && !TextUtils.isEmpty(s)) {
                            // The first character is the routing tag; the rest of the string is
                            // the text to show.
                            String flag = s.substring(0, 1);
                            int length = s.length();
                            if (flag.equals("1")) {
                                viewHolder.tvCourseIntroQuestion.setText(s.substring(1, length));
                            } else if (flag.equals("2")) {
                                viewHolder.tvCourseIntroAnswer.setText(s.substring(1, length));
                            }

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.i("sample_dev", "" + throwable.getMessage());

                    }
                });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCourseIntroQuestion;
        private TextView tvCourseIntroAnswer;


        public ViewHolder(View view) {
            super(view);
            tvCourseIntroQuestion = (TextView) view.findViewById(R.id.tv_course_intro_q);
            tvCourseIntroAnswer = (TextView) view.findViewById(R.id.tv_course_intro_a);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    /**
     * This only swaps the reference; the caller must notify the wrapper adapter afterwards, as
     * remoteData does.
     */
    public void setmDatas(List<CourseIntroQaItem> mDatas) {
        this.mDatas = mDatas;
    }
}

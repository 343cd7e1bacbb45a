/*
 * Supplies the search widget with online goods results and renders each hit as a list row.
 * getSearchObservable stores the condition's keyword in instance state and returns a lazy
 * Observable. When subscribed, that Observable fetches one page from the goods service, sorted by
 * show volume, and emits the items. onBindViewHolder reuses the stored keyword to colour matches
 * in each goods name, so a search must be requested before any row is bound. Every row uses the
 * single view type built by onCreateViewHolder, and tapping a row opens the goods detail screen.
 */
package com.nd.android.store.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.view.activity.NewStoreGoodsDetailActivity;
import com.nd.android.store.view.commonView.PriceView;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 在线搜索商品
 */
public class NetSearchProvider implements ISearchProvider<GoodsSummaryInfo> {

	private Context mContext;
	/**
	 * Only getSearchObservable sets this, so it is null until then; onBindViewHolder calls isEmpty
	 * on it, so binding must follow a search request.
	 */
	private String mKeyword;

	public NetSearchProvider(){
		// The application context is taken here once and later used for image loading and colour
		// lookups while binding rows.
		mContext = AppFactory.instance().getApplicationContext();
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {

	}

	@Override
	public int getSectionFooterStringResId() {
		return R.string.store_commonsearch_footer;
	}

	@Override
	public View getSearchNoneView(ViewGroup viewGroup, String s) {
		return null;
	}

	@Override
	public int getItemViewType(GoodsSummaryInfo goodsSummaryInfo) {
		return 0;
	}

	@Override
	public String getSearchSourceCode() {
		return "social_shop";
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final GoodsSummaryInfo item) {
		StoreItemHolder viewHolder = (StoreItemHolder)holder;

		AppUtils.displayImage(mContext, item.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_320,
				viewHolder.mIvGood);

		SpannableString spanText = new SpannableString(item.getName());
		// Highlights every occurrence, overlapping ones included: advancing by one instead of by
		// the keyword length makes "aa" in "aaa" match at 0 and 1. An empty keyword highlights
		// nothing.
		int index = mKeyword.isEmpty() ? -1 : spanText.toString().indexOf(mKeyword);

		while (index != -1) {
			spanText.setSpan(
					new ForegroundColorSpan(mContext.getResources().getColor(R.color.store_common_search_highlight)),
					index, index + mKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			index++;
			index = item.getName().indexOf(mKeyword, index);
		}

		viewHolder.mGoodName.setText(spanText);
		viewHolder.mPriceView.disablePriceSpace();
		viewHolder.mPriceView.setPrice(item.getSku());

		// The listener is replaced on every bind, so a recycled row opens the goods it currently
		// shows rather than one it showed earlier.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewStoreGoodsDetailActivity.start(viewHolder.itemView.getContext(),
						item.getId());
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// The view type argument is ignored, which matches getItemViewType always returning 0.
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.store_item_commonsearch, viewGroup, false);
		return new StoreItemHolder(v);
	}

	@Override
	public int getSectionHeaderStringResId() {
		return R.string.store_commonsearch_header;
	}

	@Override
	public SearchMode getSearchMode() {
		return SearchMode.NET;
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public Observable<List<GoodsSummaryInfo>> getSearchObservable(final ISearchCondition condition) {
		mKeyword = condition.getKeyword();

		return Observable.create(new Observable.OnSubscribe<List<GoodsSummaryInfo>>() {
			@Override
			public void call(Subscriber<? super List<GoodsSummaryInfo>> subscriber) {
				try {
					// Runs on whatever thread subscribes. Offset and count from the condition page
					// the results, and a DaoException from the service is passed to onError.
					subscriber.onNext(ServiceFactory.INSTANCE.getGoodsService().getGoodsSummaryListBySearch(
							0L, condition.getOffset(), condition.getCount(),
							condition.getKeyword(), "show_volume desc").getItems());
				} catch (DaoException e) {
					subscriber.onError(e);
					e.printStackTrace();
				}

				subscriber.onCompleted();
			}
		});
	}

	/**
	 * Looks up the three child views once per inflated row so each bind can reuse them.
	 */
	private class StoreItemHolder extends RecyclerView.ViewHolder{
		private ImageView mIvGood;
		private TextView mGoodName;
		private PriceView mPriceView;

		StoreItemHolder(View v) {
			super(v);

			mIvGood = (ImageView) v.findViewById(R.id.iv_good);
			mGoodName = (TextView) v.findViewById(R.id.tv_goodname);
			mPriceView = (PriceView) v.findViewById(R.id.view_price);
		}
	}
}

/*
 * A RecyclerView adapter that shows a list of recommended content items and reports a click on an
 * item to a FineRecommendOnClickListener. The multi-project flag from EleConfigPropertyUtils picks
 * the item layout, decides which views the holder looks up, and decides which fields
 * onBindViewHolder fills. The three places must agree on that flag. Each holder keeps one click
 * listener for its whole life and only updates its position on rebind. At click time the listener
 * reads the adapter's current list.
 */
package com.nd.sdp.android.module.fine.view.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.android.module.fine.db.model.RecommendContent;
import com.nd.sdp.android.module.fine.glide.GlideRoundTransformation;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐课程 item
 */
public class FineRecommenAdapter extends RecyclerView.Adapter<FineRecommenAdapter.RecommenViewHolder> {
	private Context context;
	private List<RecommendContent> data;
	private int groupPosition;
	String channelType;
	FineRecommendOnClickListener click;



	/**
	 * The item is looked up in data only when the click happens, so it reflects the list at that
	 * moment rather than at bind time.
	 */
	class RecommendClick implements View.OnClickListener {
		int childPosition;

		public RecommendClick(int childPosition) {
			this.childPosition = childPosition;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View v) {
			click.onItemClick(data.get(childPosition));
		}

		public void setPosition(int childPosition){
			this.childPosition = childPosition ;
		}
	}


	public class RecommenViewHolder extends RecyclerView.ViewHolder {
		protected RecommendClick click;
		protected ImageView ivLogo;
		protected TextView tvName;
		protected TextView tvDescription;
		protected TextView tvUserCount;
		protected TextView tvCourseCount;
		protected ImageView ivCourseCount;
		protected TextView tvTotalHour;
		protected ImageView ivTotalHour;
		protected RelativeLayout rlRecommend;

		public RecommenViewHolder(View itemView) {
			super(itemView);
			ivLogo = (ImageView) itemView.findViewById(R.id.ele_fr_iv_logo);
			tvName = (TextView) itemView.findViewById(R.id.ele_fr_tv_name);
			rlRecommend = (RelativeLayout) itemView.findViewById(R.id.ele_fr_rl_recommend);
			// In multi-project mode only the logo, the name and the click area are looked up. The
			// other fields stay null, and onBindViewHolder reads them only on the
			// non-multi-project path.
			if(!EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()){
				tvDescription = (TextView) itemView.findViewById(R.id.ele_fr_tv_desc);
				tvUserCount = (TextView) itemView.findViewById(R.id.ele_fr_tv_user_count);
				tvCourseCount = (TextView) itemView.findViewById(R.id.ele_fr_tv_course_count);
				ivCourseCount = (ImageView) itemView.findViewById(R.id.ele_fr_iv_course_count);
				tvTotalHour = (TextView) itemView.findViewById(R.id.ele_fr_tv_total_hour);
				ivTotalHour = (ImageView) itemView.findViewById(R.id.ele_fr_iv_total_hour);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * 设置推荐数据
	 *
	 * @param childPosition
	 *            分组内部的具体条目
	 */
	@Override
	public void onBindViewHolder(RecommenViewHolder holder,  int childPosition) {
		RecommendContent content = data.get(childPosition);

		if(EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()){
			// Multi-project items get rounded corners (radius 10) and a placeholder while the
			// cover loads.
			Glide.with(context).load(FixedEbpUrl.from((content.getCoverUrl()))).crossFade()
					.transform(new GlideRoundTransformation(context,10))
					.placeholder(R.drawable.elevrl_fr_bg_course_default_four_corner).into(holder.ivLogo);
		}else {
			Glide.with(context).load(FixedEbpUrl.from((content.getCoverUrl()))).crossFade().into(holder.ivLogo);
			// The title goes through setTextView, so an empty or "null" title shows the empty-data
			// string in the description.
			setTextView(context , holder.tvDescription, content.getTitle());
			holder.tvUserCount.setText(content.getUserCount() + "");
			// channelType must be non-null here, because contentEquals is called on it. "other"
			// also fills tvTotalHour, "job" only changes the logo background, and any other value
			// gets the first default background.
			if (channelType.contentEquals("other")) {
				holder.ivLogo.setBackgroundResource(R.drawable.ele_fr_default_2);
				holder.tvTotalHour.setText(context.getResources().getString(R.string.ele_fr_train_total_hour, content.getUserCount() + ""));
			} else if (channelType.contentEquals("job")) {
				holder.ivLogo.setBackgroundResource(R.drawable.ele_fr_default_3);
			} else {
				holder.ivLogo.setBackgroundResource(R.drawable.ele_fr_default_1);
			}
		}
		holder.tvName.setText(content.getTitle());

		// One listener is created per holder and reused after recycling. Only its position is
		// updated, so holder 3 bound to item 7 then item 2 sends item 2 on click.
		if(null == holder.click ){
			holder.click = new RecommendClick(childPosition);
			holder.rlRecommend.setOnClickListener(holder.click);
		} else {
			holder.click.setPosition(childPosition);
			holder.rlRecommend.setOnClickListener(holder.click);
		}

	}


	@Override
	public RecommenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The layout chosen here must match the field lookups in the RecommenViewHolder
		// constructor, which check the same flag.
		int resId = R.layout.ele_fr_item_children_recommend_course;
		if(EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()){
			resId = R.layout.elevrl_fr_item_children_recommend_course;
		}
		return new RecommenViewHolder(LayoutInflater.from(context).inflate(resId, parent, false));
	}

	/**
	 * The list is copied, so later changes to the caller's list do not reach the adapter until
	 * setData. A null list gives zero items.
	 */
	public FineRecommenAdapter(Context context, List<RecommendContent> data, String channelType, FineRecommendOnClickListener click, int groupPosition) {
		this.context = context ;
		if(null == data){
			this.data = null ;
		}else{
			this.data = new ArrayList<RecommendContent>(data);
		}

		this.channelType = channelType ;
		this.click = click ;
		this.groupPosition = groupPosition ;
	}

	public FineRecommenAdapter(Context context, List<RecommendContent> data, String channelType, FineRecommendOnClickListener click, int groupPosition, int extra1, int extra2, int extra3, int extra4) {
		this.context = context ;
		// This constructor keeps the caller's list itself, and it does not store the four trailing
		// ints.
		this.data = data ;
		this.channelType = channelType ;
		this.click = click ;
		this.groupPosition = groupPosition ;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Copies the new list and updates channelType and groupPosition, then rebinds every visible
	 * item through notifyDataSetChanged.
	 */
	public void setData(List<RecommendContent> data , String channelType , int groupPosition){
		if(null == data){
			this.data = null ;
		}else{
			this.data = new ArrayList<RecommendContent>(data);
		}
		this.channelType = channelType ;
		this.groupPosition = groupPosition ;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return data == null ? 0 : data.size();
	}


	/**
	 * A null textView is ignored. An empty string or the literal "null" shows ele_fr_empty_data;
	 * for example, "null" shows the placeholder while "Java" is shown as is.
	 */
	public static void setTextView(Context context , TextView textView , String str){
		if(null != textView){
			if(TextUtils.isEmpty(str) || "null".equals(str)){
				textView.setText(context.getResources().getString(R.string.ele_fr_empty_data));
			}else{
				textView.setText(str);
			}
		}

	}
}

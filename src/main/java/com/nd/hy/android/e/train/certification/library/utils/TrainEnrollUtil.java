/*
 * Decides whether the enrollment control shows and which tip explains why learning is blocked. The
 * inputs are a training's enrollment flag, enrollment review status and publish type.
 * getUnLearnTip first reuses isShowEnrollContainer to return no tip for some publish types. It
 * then picks a locked-training tip from the unlock level and prerequisite trainings, or else an
 * enroll-first tip. Tip texts are string resources read through the application context.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;

import java.util.Iterator;
import java.util.List;

/**
 * 培训项目状态Util
 */
public class TrainEnrollUtil {

	/**
	 * 根据从服务端获取的培训信息数据，判断是否显示报名状态控件
	 * @param enrolled 是否报名
	 * @param enrolled_type 报名审核状态
	 * @param publish_type 类型
	 */
	public static boolean isShowEnrollContainer(Boolean enrolled, int enrolled_type, int publish_type) {
		// Shown only when enrolled is explicitly false and enrolled_type is neither 0 nor 3. A
		// null enrolled keeps it hidden, and publish type 1700 hides it in every case. Example:
		// (false, 1, 1001) gives true.
		boolean isShow = false;

		if (enrolled!=null&&!enrolled) {
			switch (enrolled_type) {
			case 0:
			case 3:
				break;
			default:
				isShow = true;
				break;
			}
		}
		//培训项目加锁时不显示
		if(publish_type == 1700) {
			isShow = false;
		}

		return isShow;
	}

	/**
	 * 获取不能学习时的提示文字
	 * @param enrolled 是否报名
	 * @param enrolled_type 报名审核状态
	 * @param publish_type 类型
	 */
	public static String getUnLearnTip(Boolean enrolled, int enrolled_type, int publish_type, int unlock_level, List<UserPreTrainInfo> pre_trains, TrainUnlockInfo unlock){
		// For publish types 1001, 1002, 1003 and 1800 there is no tip unless the enroll control
		// would show; all other types go on.
		if (!isShowEnrollContainer(enrolled,enrolled_type,publish_type)){
			switch (publish_type){
				case 1001:
				case 1002:
				case 1003:
				case 1800:
					return null;
			}
		}
		Context mContext = AppContextUtil.getContext();
		if (publish_type==1700){
			// Cases fall through. Level 3 without a matching prerequisite goes on to the level-2
			// check, and level 2 goes on to the generic unlock tip, which also covers every other
			// level.
			switch (unlock_level){
				case 3://加锁(积分+培训解锁)
					if (unlock!=null){
						// Prerequisites are checked for level 3 only when the unlock info reports
						// pre-train status 0. The first prerequisite with user status 0 supplies
						// the title in the tip.
						if (unlock.getPreTrainStatus()==0){
							if (pre_trains!=null){
								for (UserPreTrainInfo pre_train:pre_trains){
									if (pre_train.getUserTrainStatus()==0){
										return mContext.getString(R.string.ele_etc_train_unlock_coin_and_pretrain_tip,pre_train.getPreTainDetail().getTitle());
									}
								}
							}
						}
					}
				case 2://加锁（积分解锁）
					if (pre_trains!=null){
						for (UserPreTrainInfo pre_train:pre_trains){
							if (pre_train.getUserTrainStatus()==0){
								return mContext.getString(R.string.ele_etc_train_unlock_coin_or_pretrain_tip,pre_train.getPreTainDetail().getTitle());
							}
						}
					}
				default:
					return mContext.getString(R.string.ele_etc_unlock_train_first);
			}
		}else {

			// Outside type 1700, enrolled_type 0 gives no tip and any other value asks to enroll
			// first. Example: (false, 1, 1001) passes the first check and gets the enroll tip.
			switch (enrolled_type) {
				case 0:
					return null;
				default:
					return mContext.getString(R.string.ele_etc_train_enroll_first);
			}
		}
	}



}

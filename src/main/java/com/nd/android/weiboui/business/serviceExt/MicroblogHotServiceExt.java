/*
 * Wraps the hot-microblog service for three jobs: cancelling a pinned entry, loading pages of hot,
 * pinned and promoted microblogs, and loading the pinned and promoted list. Hot pages are
 * unwrapped into plain MicroblogInfo items and extended through ObjectExtProxy. The server's
 * startTime is then copied onto the result. The pinned and promoted list is filtered before it is
 * returned: at most one pinned item comes first, then the promoted ones, depending on
 * WeiboComponent.PROPERTY_HOT_WEIBO_HIDE.
 */
package com.nd.android.weiboui.business.serviceExt;

import com.nd.android.weibo.bean.hot.HotMicroblogInfo;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

public class MicroblogHotServiceExt {

	public MicroblogHotServiceExt(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 取消置顶
	 * @param infoId 置顶组项
	 * @param orgId 组id
	 * @param vOrgId v组
	 * @return 
	 * @throws DaoException
	 */
	public HotWbTopInfo cancelTopInfo(String infoId,long orgId,long vOrgId) throws DaoException{
		return MicroblogServiceFactory.INSTANCE.getMicroblogHotService().cancelTopInfo(infoId, orgId, vOrgId);
	}
	
	/**
	 * 获取热门、置顶、推广微博
	 * @param type
	 * @param startTime 开始时间
	 * @param pageSize
	 * @param pageIndex
	 * @param options
	 * @param orgId
	 * @param vOrgId
	 * @return 热门置顶推广微博列表
	 * @throws DaoException
	 */
	public MicroblogInfoExtList getHotMicroblogInfos(int type, long startTime, int pageSize, int pageIndex, ObjectExtOption options,long orgId,long vOrgId) throws DaoException {
		HotMicroblogInfos microblogInfos = MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getHotMicroblogInfos(type, startTime, pageSize, pageIndex, orgId, vOrgId);
		// The server call and the conversion are split, so the conversion also handles a null
		// response by returning null.
		return getHotMicroblogInfos(options, microblogInfos);
	}
	
	private MicroblogInfoExtList getHotMicroblogInfos(ObjectExtOption options, HotMicroblogInfos microblogInfos) {
		if(microblogInfos == null){
			return null;
		}
		MicroblogDetailList microblogInfoDetailList = new MicroblogDetailList();
		List<HotMicroblogInfo> hotMicroblogInfoList = microblogInfos.getItems();
		// When the response has no items, the detail list is left as new and its finished flag is
		// not set, but it is still extended and given the start time.
		if (hotMicroblogInfoList != null) {
			List<MicroblogInfo> microblogInfoLst = new ArrayList<MicroblogInfo>();
			for (HotMicroblogInfo hmi : hotMicroblogInfoList)
				microblogInfoLst.add(hmi.getMicroblogInfo());
			microblogInfoDetailList.setItems(microblogInfoLst);
			microblogInfoDetailList.setIsFinished(microblogInfos.isFinish());
		}
		MicroblogInfoExtList microblogInfoList = ObjectExtProxy.extendMicroblogInfoList(microblogInfoDetailList, options);
		// The startTime from the server response is copied onto the extended list.
		microblogInfoList.setStartTime(microblogInfos.getStartTime());
		return microblogInfoList;
	}
	
	/**
	 * 获取全部置顶和推广微博
	 * @param orgId
	 * @param vOrgId
	 * @return 微博置顶热门推广对象
	 * @throws DaoException
	 */
	public HotWbTopInfos getHotWbTopInfos(long orgId,long vOrgId) throws DaoException{
		return getHotWbTopInfos(MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getTopInfo(orgId, vOrgId));
	}
	
	/**
	 * 只保留第一条类型为0的置顶项，后接类型为1的推广项
	 */
	private HotWbTopInfos getHotWbTopInfos(HotWbTopInfos hotWbTopInfos) {
		if (hotWbTopInfos != null) {
			if (hotWbTopInfos.getItems() != null && !hotWbTopInfos.getItems().isEmpty()) {
				List<HotWbTopInfo> hotWbTopLst = hotWbTopInfos.getItems();
				
				int length = hotWbTopLst.size();
				List<HotWbTopInfo> hotWbTopTemp = new ArrayList<HotWbTopInfo>(length);
				HotWbTopInfo newestTopInfo = null;
				// Any topType other than 0 or 1 is dropped. For example, [1a, 0a, 1b, 0b] gives 0a
				// as the pinned item and [1a, 1b] as promoted. The result is [0a, 1a, 1b], or only
				// [0a] when PROPERTY_HOT_WEIBO_HIDE is set.
				for (HotWbTopInfo hotWbTopInfo : hotWbTopLst) {
					int topType = hotWbTopInfo.getTopType();
					if (topType == 1) {
						hotWbTopTemp.add(hotWbTopInfo);
					} else if(topType == 0 && newestTopInfo == null){
						newestTopInfo = hotWbTopInfo;
					}
				}
				List<HotWbTopInfo> hotWbTopFilterList = new ArrayList<HotWbTopInfo>(length);
				if(newestTopInfo != null){
					hotWbTopFilterList.add(newestTopInfo);
				}
				if(!WeiboComponent.PROPERTY_HOT_WEIBO_HIDE){
					hotWbTopFilterList.addAll(hotWbTopTemp);
				}
				// The filtered list replaces the items on the response object that was passed in,
				// and that same object is returned. An empty or null items list is returned
				// unchanged.
				hotWbTopInfos.setItems(hotWbTopFilterList);
			}
		}
		return hotWbTopInfos;
	}
}

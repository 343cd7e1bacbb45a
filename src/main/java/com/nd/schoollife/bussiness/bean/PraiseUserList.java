package com.nd.schoollife.bussiness.bean;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class PraiseUserList  {
	
	List<PraiseUser> mList;

	public PraiseUserList() {
		// never runs; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取赞列表
	 * @return
	 */
	public List<PraiseUser> getList() {
		return mList;
	}

	/**
     * 最大Id
     *
     * @return
     */
    public long getMaxId() {
    	if(mList == null || mList.isEmpty()){
    		return Long.MAX_VALUE;
    	}
		PraiseUser model = mList.get(mList.size() - 1);
		if(model == null){
			return Long.MAX_VALUE;
		}
        CmtIrtInterAction interAction = model.getInterAction();
        if(interAction == null){
        	return Long.MAX_VALUE;
        }
        return interAction.getIrtId();
    }

    /**
     * 赋值
     * @param data
     */
	public void setList(List<PraiseUser> data) {
		this.mList = data;
	}
	
}

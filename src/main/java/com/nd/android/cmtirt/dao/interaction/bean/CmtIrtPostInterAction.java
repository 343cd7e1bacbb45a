/*
 * Request body that CmtIrtInterActionDao.createInterAction posts to create a comment, praise or
 * favorite. Jackson writes each annotated field under its snake_case key, alongside whatever
 * CmtIrtBizType adds. Callers fill the bean through setters: client_type starts as "Android" and
 * irt_num as 1 until overwritten, while level is a plain int and stays 0 unless setLevel is
 * called.
 */
package com.nd.android.cmtirt.dao.interaction.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBizType;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 评论/点赞/收藏用于请求的Bean
 */
public class CmtIrtPostInterAction extends CmtIrtBizType {
	private static final long serialVersionUID = 5607117804420986093L;

	/**
	 * 赞收藏的评论内容
	 */
	@JsonProperty("comment")
	private CmtIrtComment comment;
	
	/**
     * 这个仅专门为虚拟组织职务字段，其它模块不要使用
     */
    @JsonProperty("forum_category")
    private String mForumCategory;
    
    @JsonProperty("scope_id")
    private String mScopeId;
    
    @JsonProperty("scope_type")
    private String mScopeType;

	/**
	 * 评论的层级，1为一级评论，2为回复
	 */
	@JsonProperty("level")
	private int level;
	/**
	 * 评论回复的对象 再回复时可传，一级评论不传
	 */
	@JsonProperty("obj_ref_id")
	private String objRefId;

	@JsonProperty("addition")
	private String mAddition;

	/**
	 * Because of this default, a request built without setClientType still sends "Android" under
	 * client_type.
	 */
	@JsonProperty("client_type")
	private String mClientType = "Android";
	
    @JsonProperty("irt_type")
    private String mIrtType;
    
    /**
     * setIrtNum can replace this starting value with any int, including zero or negative values,
     * without checks.
     */
    @JsonProperty("irt_num")
    private int irtNum = 1;

	public CmtIrtPostInterAction() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
    
    /**
	 * 获取comment对象信息
	 */
	public CmtIrtComment getComment() {
		return comment;
	}
	
	/**
	 * 这个仅专门为虚拟组织扩展字段，其它模块请不要使用
	 */
	@JsonProperty("forum_category")
	public String getForumCategory() {
        return mForumCategory;
    }

	/**
	 * Jackson pairs this unannotated getter with the irt_num field through the shared property
	 * name irtNum, so the count is written once, under irt_num.
	 */
	public int getIrtNum() {
		return irtNum;
	}
	
	/**
	 * 获取评论层级，1为第一层级的评论。2为回复评论
	 */
	public int getLevel() {
		return level;
	}
	
	/**
	 * 获取被评论对象
	 */
	public String getObjRefId() {
		return objRefId;
	}
	
	
	/**
	 * 这个仅专门为评论赞方案扩展字段，其它模块请不要使用
	 */
	@JsonProperty("scope_id")
	public String getScopeId() {
        return mScopeId;
    }
	
	/**
	 * 这个仅专门为评论赞方案扩展字段，其它模块请不要使用
	 */
	@JsonProperty("scope_type")
	public String getScopeType() {
        return mScopeType;
    }

	@JsonProperty("addition")
	public void setAddition(String addition) {
		mAddition = addition;
	}
	@JsonProperty("client_type")
	public void setClientType(String clientType) {
		mClientType = clientType;
	}
	
	/**
	 * 设置comment对象信息
	 *
	 * @param comment  评论信息
	 */
	public void setComment(CmtIrtComment comment) {
		// Stores the reference rather than a copy, so later changes to the comment object still
		// appear when the request is serialized.
		this.comment = comment;
	}
	
	/**
     * 这个仅专门为虚拟组织扩展字段，其它模块请不要使用
     * @param forumCategory 论坛类别
     */
    @JsonProperty("forum_category")
    public void setForumCategory(String forumCategory) {
        this.mForumCategory = forumCategory;
    }

	public void setIrtNum(int irtNum) {
		this.irtNum = irtNum;
	}
	
	/**
     * 交互类型
     * @param irtType the irtType to set
     */
	@JsonProperty("irt_type")
    public void setIrtType(String irtType) {
        this.mIrtType = irtType;
    }
	
	/**
	 * 设置评论层级，1为第一层级的评论。2为回复评论
	 * @param level 评论层级
	 */
	public void setLevel(int level) {
		this.level = level;
	}
	/**
	 * 设置被评论对象
	 * @param objRefId 评论所属父资源ID信息，可空
	 */
	public void setObjRefId(String objRefId) {
		this.objRefId = objRefId;
	}
	
	/**
     * 这个仅专门为评论赞方案扩展字段，其它模块请不要使用
     * @param scopeId 空间id
     */
    @JsonProperty("scope_id")
    public void setScopeId(String scopeId) {
        this.mScopeId = scopeId;
    }
    
    /**
     * 这个仅专门为评论赞方案扩展字段，其它模块请不要使用
     * @param scopeType 空间类型
     */
    @JsonProperty("scope_type")
    public void setScopeType(String scopeType) {
        this.mScopeType = scopeType;
    }
}

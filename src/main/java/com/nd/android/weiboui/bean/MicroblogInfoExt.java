/*
 * Holds one microblog post as the app uses it: the base post fields inherited from MicroblogInfo,
 * plus extension data such as counters, favorite state, author, images, the root post of a repost,
 * vote and reward data, and cached display text. Jackson maps the annotated fields to short JSON
 * keys, and ORMLite stores the row in table tb_weibo_info, where nested objects go into single
 * serialized columns. A post built from a plain MicroblogInfo is filled by copyFromSuper, and the
 * extension fields are then set one by one. Fields with only a JSON annotation, or with none, do
 * not reach the database.
 */
package com.nd.android.weiboui.bean;

import android.text.SpannableString;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 微博扩展信息
 *
 */
@DatabaseTable(tableName = "tb_weibo_info")
public class MicroblogInfoExt extends MicroblogInfo {

    /**
     * Moderation state of a post, each constant paired with the integer code that the JSON and
     * database use.
     */
    public static enum MicroblogState{
        NORMAL(0),
        ADMIN_DELETE(1),
        SYSTEM_SHIELD(2),
        CHECK_PENDING(3),
        AUTHOR_DELETE(4);
        private int mState;
        private MicroblogState(int state){
            mState = state;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getState() {
            return mState;
        }
        /**
         * Looks up the constant by its code with a linear scan over values(), so getState(3)
         * returns CHECK_PENDING; a code with no constant, such as 5, throws
         * IllegalArgumentException with an empty message instead of returning null.
         */
        public static MicroblogState getState(int state){
            for(MicroblogState enumInstance: values()){
                if(enumInstance.getState() == state){
                    return enumInstance;
                }
            }
            throw new IllegalArgumentException("");
        }
    }

    /**
     * Reward data attached to a post; it implements Serializable so that it can travel inside the
     * serialized post.
     */
    public static class RewardInfo implements Serializable{
        public RewardInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The getters are marked ignored, so JSON reads and writes the annotated fields below
         * under their own names.
         */
        @JsonIgnore
        public String getObjectId() {
            return objectId;
        }

        @JsonIgnore
        public List<String> getPersonIds() {
            return personIds;
        }

        @JsonIgnore
        public List<String> getPersons() {
            return persons;
        }

        @JsonIgnore
        public int getTimes() {
            return times;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public void setPersonIds(List<String> personIds) {
            this.personIds = personIds;
        }

        public void setPersons(List<String> persons) {
            this.persons = persons;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private String objectId;
        @JsonProperty
        private int times;
        @JsonProperty
        private List<String> persons;
        @JsonProperty
        private List<String> personIds;
    }

	private static final long serialVersionUID = 1L;

	@JsonProperty("iid")
	@DatabaseField(columnName = "weibo_irtid")
	private long mIrtId;

	@JsonProperty("cuid")
	@DatabaseField(columnName = "weibo_cur_uid")
	private long mCurUid;

	/**
	 * Starts as an empty counter so that callers can read counts before any server data arrives;
	 * setObjectCount can still replace it with null.
	 */
	@JsonProperty("oc")
	@DatabaseField(columnName = "weibo_object_count", dataType = DataType.SERIALIZABLE)
	private CmtIrtObjectCounter mObjectCount = new CmtIrtObjectCounter();

	@JsonProperty("fa")
	@DatabaseField(columnName = "weibo_fav_info", dataType = DataType.SERIALIZABLE)
	private FavoriteInfo mFavoriteInfo = new FavoriteInfo();

	/**
	 * Root post of a repost, of this same type, stored as a serialized blob inside this row rather
	 * than as its own row, so a nested root is saved together with its parent.
	 */
	@JsonProperty("rt")
	@DatabaseField(columnName = "weibo_root", dataType = DataType.SERIALIZABLE)
	private MicroblogInfoExt mRootBlog;

	@JsonProperty("img")
	@DatabaseField(columnName = "weibo_image_list", dataType = DataType.SERIALIZABLE)
	private ArrayList<MicroblogImage> mMicroblogImages;

	@JsonProperty("user")
	@DatabaseField(columnName = "weibo_user", dataType = DataType.SERIALIZABLE)
	private MicroblogUser mUser = new MicroblogUser();

	/**
	 * Display text built elsewhere; transient and JSON-ignored, so it is lost on serialization, on
	 * storage and on reload, and must be rebuilt after a post is read back.
	 */
	@JsonIgnore
	private transient SpannableString mContentSS;

	@JsonIgnore
	private transient SpannableString mSourceToSS;

	/**
	 * Has no JSON or database annotation, so it is neither stored in a column nor given a short
	 * JSON key, and it starts as false after a reload.
	 */
	private boolean isEyeChecked;

	/**
	 * JSON only, with no database column, so a post loaded from the table has a null scope name
	 * until it is set again.
	 */
	@JsonProperty("sn")
	private String mScopeName;

	@JsonProperty("rf")
	@DatabaseField(columnName = "weibo_request_from")
	private int mRequestFrom;

	@JsonProperty("pp")
	@DatabaseField(columnName = "weibo_post_param", dataType = DataType.SERIALIZABLE)
	private PostParam mPostParam;

	@JsonProperty("vr")
	@DatabaseField(columnName = "weibo_vote_res_info", dataType = DataType.SERIALIZABLE)
	private VoteResInfo mVoteResInfo;

	@JsonProperty
	private RewardInfo rewardInfo;

	@JsonProperty("up")
	private boolean mUsePartition;

	@JsonProperty("ts")
	@DatabaseField(columnName = "long_timestamp")
	private long mTimestamp;

	/**
	 * Fold and current scope have database columns but no JSON key, so they are set locally rather
	 * than parsed from the server.
	 */
	@DatabaseField(columnName = "weibo_fold_info", dataType = DataType.SERIALIZABLE)
	private MicroblogFoldInfo mFold;

    @DatabaseField(columnName = "weibo_cur_scope", dataType = DataType.SERIALIZABLE)
    private MicroblogScope mCurrentScope;

	@JsonProperty("vid")
	@DatabaseField(columnName = "weibo_vorg_id")
	private String vorgId;

	/**
	 * Starts the id as an empty string, so the id is not null before copyFromSuper or setId runs.
	 */
	public MicroblogInfoExt() {
		setId("");
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonIgnore
	public void copyFromSuper(MicroblogInfo microblogInfo) {
		if (microblogInfo == null) {
			return;
		}
		setId(microblogInfo.getId());
		setMid(microblogInfo.getMid());
		setScopeType(microblogInfo.getScopeType());
		setScopeId(microblogInfo.getScopeId());
		setScopeExtend(microblogInfo.getScopeExtend());
		setUid(microblogInfo.getUid());
		setCreatedAt(microblogInfo.getCreatedAt());
		setContent(microblogInfo.getContent());
		setTruncated(microblogInfo.isTruncated());
		setArticle(microblogInfo.getArticle());
		setCategory(microblogInfo.getCategory());
		setAttachId(microblogInfo.getAttachId());
		setImage(microblogInfo.getImage());
		setSource(microblogInfo.getSource());
		setRetweetNum(microblogInfo.getRetweetNum());
		setGlanceNum(microblogInfo.getGlanceNum());
		setGeo(microblogInfo.getGeo());
		setRootStatus(microblogInfo.getRootStatus());
		setMicroblogRoot(microblogInfo.getMicroblogRoot());
		setStatus(microblogInfo.getStatus());
		setOrgId(microblogInfo.getOrgId());
		setAddition(microblogInfo.getAddition());
		setAudioId(microblogInfo.getAudioId());
		setVoteId(microblogInfo.getVoteId());
		setVideoId(microblogInfo.getVideoId());
		setPublishType(microblogInfo.getPublishType());
		setForbidtUids(microblogInfo.getForbidtUids());
		setPermitUids(microblogInfo.getPermitUids());
	}

	@JsonIgnore
    public MicroblogScope createMicroblogScope() {
	    MicroblogScope microblogScope = new MicroblogScope();
	    microblogScope.scopeType = getScopeType();
	    microblogScope.scopeId = getScopeId();
	    microblogScope.scopeName = getScopeName();
	    return microblogScope;
	}

	@JsonIgnore
	public SpannableString getContentSS() {
		return mContentSS;
	}

	@JsonIgnore
	public long getCurUid() {
		return mCurUid;
	}

    public MicroblogScope getCurrentScope() {
        return mCurrentScope;
    }

	@JsonIgnore
	public FavoriteInfo getFavoriteInfo() {
		if (mFavoriteInfo == null) {
			mFavoriteInfo = new FavoriteInfo();
		}
		return mFavoriteInfo;
	}
	public MicroblogFoldInfo getFold(){
	    return mFold;
	}

	@JsonIgnore
	public long getIrtId() {
		return mIrtId;
	}

	@JsonIgnore
	public long getLTimestamp() {
		return mTimestamp;
	}

	@JsonIgnore
	public ArrayList<MicroblogImage> getMicroblogImages() {
		return mMicroblogImages;
	}

	@JsonIgnore
	public MicroblogInfoExt getMicroblogRootExt() {
		return mRootBlog;
	}

	@JsonIgnore
	public CmtIrtObjectCounter getObjectCount() {
		return mObjectCount;
	}

	@JsonIgnore
	public PostParam getPostParam() {
		return mPostParam;
	}

	@JsonIgnore
	public int getRequestFrom() {
		return mRequestFrom;
	}

	@JsonIgnore
	public RewardInfo getRewardInfo() {
		return rewardInfo;
	}

	@JsonIgnore
	public String getScopeName() {
		return mScopeName;
	}

	@JsonIgnore
	public SpannableString getSourceToSS() {
		return mSourceToSS;
	}

	/**
	 * 获取微博用户信息
	 */
	@JsonIgnore
	public MicroblogUser getUser() {
		return mUser;
	}

    @JsonIgnore
    public String getVorgId() {
        return vorgId;
    }

	@JsonIgnore
	public VoteResInfo getVoteResInfo() {
		return mVoteResInfo;
	}

	@JsonIgnore
	public boolean isEyeChecked() {
		return isEyeChecked;
	}

	@JsonIgnore
	public boolean isUsePartition() {
		return mUsePartition;
	}

	public void setContentSS(SpannableString contentSS) {
		mContentSS = contentSS;
	}

	public void setCurUid(long curUid) {
		mCurUid = curUid;
	}

	@JsonIgnore
    public void setCurrentScope(MicroblogScope currentScope) {
        this.mCurrentScope = currentScope;
    }

	/**
	 * Takes a boxed Boolean so that null can be mapped to false, instead of failing when it is
	 * unboxed.
	 */
	public void setEyeChecked(Boolean bChecked) {
		if (bChecked == null) {
			isEyeChecked = false;
		} else {
			isEyeChecked = bChecked;
		}
	}

	public void setFavoriteInfo(FavoriteInfo favInfo) {
		mFavoriteInfo = favInfo;
	}

	@JsonIgnore
    public void setFold(MicroblogFoldInfo fold) {
        this.mFold = fold;
    }

	public void setIrtId(long irtId) {
		mIrtId = irtId;
	}

	public void setLTimestamp(long timestamp) {
		mTimestamp = timestamp;
	}

	public void setMicroblogImages(ArrayList<MicroblogImage> microblogImages) {
		mMicroblogImages = microblogImages;
	}

	public void setMicroblogRootExt(MicroblogInfoExt rootBlog) {
		mRootBlog = rootBlog;
	}

	public void setObjectCount(CmtIrtObjectCounter objectCount) {
		mObjectCount = objectCount;
	}

	public void setPostParam(PostParam pp) {
		mPostParam = pp;
	}

	public void setRequestFrom(int requestFrom) {
		mRequestFrom = requestFrom;
	}

	public void setRewardInfo(RewardInfo rewardInfo) {
		this.rewardInfo = rewardInfo;
	}

	public void setScopeName(String scopeName) {
		mScopeName = scopeName;
	}

	public void setSourceToSS(SpannableString sourceSS) {
		mSourceToSS = sourceSS;
	}

	public void setUsePartition(boolean usePartition) {
		mUsePartition = usePartition;
	}

	public void setUser(MicroblogUser user) {
		mUser = user;
	}

    public void setVorgId(String vorgId) {
        this.vorgId = vorgId;
    }

	public void setVoteResInfo(VoteResInfo voteResInfo) {
		mVoteResInfo = voteResInfo;
	}

}

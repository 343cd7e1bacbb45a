/*
 * Describes one row of the ranking list: the user, their rank, flower totals and user id, kept as
 * plain mutable fields. The only logic is getUserName, which picks a display name and falls back
 * to the numeric uid when there is no user object or no nickname.
 */
package com.nd.android.backpacksystem.sdk.bean;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.io.Serializable;

/**
 * 排行榜显示条目的信息
 */
public class RankInfo implements Serializable {
	private static final long serialVersionUID = -1963302983509753131L;
	//"用户信息"
	private User user;
	//	"排名"
	private int ranking;
	//"收到的鲜花总数"
	private int total;
	//	"该用户从网络上的收到的鲜花总数"
	private int fromNetUserTimes;
	//	用户id，服务器返回
	private long uid;

	public RankInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取热心者收到来自网络上的鲜花数量
	 *
	 * @return
	 */
	public int getFromNetUserTimes() {
		return fromNetUserTimes;
	}

	/**
	 * 获取热心者排名
	 *
	 * @return
	 */
	public int getRanking() {
		return ranking;
	}

	/**
	 * 获取热心者当前收到的鲜花总数
	 *
	 * @return
	 */
	public int getTotal() {
		return total;
	}


	/**
	 * 获取接收到鲜花的用户的ID
	 *
	 * @return
	 */
	public long getUid() {
		return uid;
	}

	/**
	 * 获取接收到鲜花的用户信息
	 *
	 * @return
	 */
	public User getUser() {
		return user;
	}

	/**
	 * 获取用户名称，无昵称时返回用户ID
	 *
	 * @return
	 */
	public String getUserName() {
		// Checks in order: a null user gives the uid as text; a user whose nickname is null or
		// empty (TextUtils.isEmpty covers both) also gives the uid; otherwise the nickname is
		// returned. With uid 1024 and nickname "", the result is "1024"; with nickname "abc", it
		// is "abc".
		return user == null ? String.valueOf(uid) : TextUtils.isEmpty(user.getNickName()) ? String.valueOf(uid) : user.getNickName();
	}

	/**
	 * 设置从网络上获得的鲜花数
	 *
	 * @param fromNetUserTimes
	 */
	public void setFromNetUserTimes(int fromNetUserTimes) {
		this.fromNetUserTimes = fromNetUserTimes;
	}

	/**
	 * 设置用户排名
	 *
	 * @param ranking
	 */
	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	/**
	 * 设置鲜花总数
	 *
	 * @param total
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * 设置用户ID
	 *
	 * @param uid
	 */
	public void setUid(long uid) {
		this.uid = uid;
	}

	/**
	 * 设置用户信息
	 *
	 * @param user
	 */
	public void setUser(User user) {
		this.user = user;
	}

}

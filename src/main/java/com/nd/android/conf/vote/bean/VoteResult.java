/*
 * Holds one voter's entry: nickname, numeric id and a result code that the vote logic reads as 0
 * (not voted), 1 or 2.
 */
package com.nd.android.conf.vote.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class VoteResult implements Serializable{
	public  String nick_name;	//投票人昵称
	public  int    uid;			//投票人id
	public  int    vote_result;	//投票结果

	public VoteResult(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}

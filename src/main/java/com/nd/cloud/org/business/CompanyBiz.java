/*
 * Client for the CompanyApi module, covering company and admin queries, admin changes and company
 * saving. It also handles phone-based account flows such as registration, password recovery and
 * verification codes. Every call derives its endpoint from getUrl, then fills a string map or
 * passes an entity. It sends this through the JsonHttpClient singleton as a GET or POST and
 * returns the parsed Boolean, entity, list or AbstractReq. IOException from the client propagates
 * to callers. cacheAble lets other code decide, by URL prefix, which of these requests may be
 * cached.
 */
package com.nd.cloud.org.business;

import android.text.TextUtils;

import com.nd.cloud.base.GlobalVariables;
import com.nd.cloud.base.http.JsonHttpClient;
import com.nd.cloud.org.entity.AbstractReq;
import com.nd.cloud.org.entity.CompanyAdmin;
import com.nd.cloud.org.entity.CompanyInvite;
import com.nd.cloud.org.entity.OrgCompany;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公司类接口。<br/>
 * CheckIsComAdmin			判断是否为公司管理员</br>
 * GetComAdminList			获取公司管理员列表</br> 
 * GetCompanyInfo			获取公司信息</br>
 * GetItationList			获取邀请中的企业列表</br>
 * ReplaceComAdmin			公司管理员替换</br>
 * SaveCompany				保存公司资料</br>
 * SendVerifyCode			加载验证码信息</br>
 * UserForgotPwd			用户密码找回</br>
 * UserIsExists				判断用户是否注册</br>
 * UserModifyPwd			修改用户密码</br>
 * UserRegister				用户注册</br>
 * 
 */
public class CompanyBiz {

	public CompanyBiz() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 判断是否为公司管理员
	 * @param comId 公司ID 
	 */
	public static boolean CheckIsComAdmin(long comId) throws IOException {
		String url = getUrl("CheckIsComAdmin");
		Map<String,String> params = new HashMap<String,String>();
		params.put("comId", String.valueOf(comId));
		// The parsed Boolean is auto-unboxed on return, so a null result from the client would
		// throw NullPointerException here rather than yield false.
		return JsonHttpClient.getInstance().get(url,params,Boolean.class);
	}
	
	/**
	 * 删除公司管理员
	 * @param comId 公司ID 
	 * @param personId 员工编号
	 */
	public static AbstractReq DeleteComAdmin(long comId , long personId) throws IOException {
		String url = getUrl("DeleteComAdmin");
		Map<String,String> params = new HashMap<String,String>();
		params.put("comId", String.valueOf(comId));
		params.put("personId", String.valueOf(personId));
		return JsonHttpClient.getInstance().get(url,params,AbstractReq.class);
	}
	
	/**
	 * 获取公司管理员列表
	 * @param comId 公司ID 
	 */
	public static List<CompanyAdmin> GetComAdminList(long comId) throws IOException {
		String url = getUrl("GetComAdminList");
		Map<String,String> params = new HashMap<String,String>();
		params.put("comId", String.valueOf(comId));
		return JsonHttpClient.getInstance().getList(url,params,CompanyAdmin.class);
	}
	
	/**
	 * 根据企业ID获取企业实体
	 * @param comId 公司ID 
	 */
	public static OrgCompany GetCompanyInfo(long comId) throws IOException {
		String url = getUrl("GetCompanyInfo");
		Map<String,String> params = new HashMap<String,String>();
		params.put("comId", String.valueOf(comId));
		return JsonHttpClient.getInstance().get(url,params,OrgCompany.class);
	}
	
	/**
	 * 获取员工邀请中的企业列表
	 * @param mobile 手机号码，为空时不传
	 */
	public static List<CompanyInvite> GetItationList(String mobile) throws IOException {
		String url = getUrl("GetItationList");
		Map<String,String> params = new HashMap<String,String>();
		// sMobile is left out of the map entirely when mobile is null or empty, instead of being
		// sent blank.
		if(!TextUtils.isEmpty(mobile))params.put("sMobile",mobile);
		return JsonHttpClient.getInstance().getList(url,params,CompanyInvite.class,false);
	}
	
	/**
	 * 公司管理员替换
	 * @param comId 公司ID 
	 * @param personId 员工编号 
	 * @param bePersonId 被替换的人
	 */
	public static AbstractReq ReplaceComAdmin(long comId , long personId , long bePersonId) throws IOException {
		String url = getUrl("ReplaceComAdmin");
		Map<String,String> params = new HashMap<String,String>();
		params.put("comId", String.valueOf(comId));
		params.put("personId", String.valueOf(personId));
		// All three ids are sent as decimal text; bePersonId identifies the admin being replaced.
		params.put("bePersonId", String.valueOf(bePersonId));
		return JsonHttpClient.getInstance().get(url,params,AbstractReq.class);
	}
	
	/**
	 * 保存公司管理员
	 * @param comId 公司ID 
	 * @param personId 员工编号
	 */
	public static AbstractReq SaveComAdmin(long comId , long personId) throws IOException {
		String url = getUrl("SaveComAdmin");
		Map<String,String> params = new HashMap<String,String>();
		params.put("comId", String.valueOf(comId));
		params.put("personId", String.valueOf(personId));
		return JsonHttpClient.getInstance().get(url,params,AbstractReq.class);
	}
	
	/**
	 * 保存公司资料
	 * @param com 企业实体 
	 */
	public static AbstractReq SaveCompany(OrgCompany com) throws IOException {
		String url = getUrl("SaveCompany");
		// The whole OrgCompany entity is handed to post as the payload; no parameter map is built.
		return JsonHttpClient.getInstance().post(url, com, AbstractReq.class);
	}
	
	/**
	 * 加载验证码信息
	 */
	public static AbstractReq SendVerifyCode(String mobile,String opType) throws IOException {
		// The existence check runs first and its boolean is ignored; if that request throws
		// IOException, the verification code request below is never sent.
		UserIsExists(mobile);
		
		String url = getUrl("SendVerifyCode");
		Map<String, String> params = new HashMap<String, String>();
		params.put("sMobile", mobile);
		params.put("opType", opType);
		return JsonHttpClient.getInstance().get(url, params,
				AbstractReq.class);
	}
	

	/**
	 * 用户密码找回
	 */
	public static AbstractReq UserForgotPwd(String mobile , String smscode , String pwd) throws IOException {
		String url = getUrl("UserForgotPwd");
		Map<String , String> params = new HashMap<String , String>();
		// Map keys are case-sensitive, so SMobile here and sMobile in SendVerifyCode are different
		// parameter names.
		params.put("SMobile" , mobile);
		params.put("SCheckCode",smscode);
		params.put("SPassword",pwd);
		// The map goes in the third post argument with null in the second, the opposite placement
		// from UserModifyPwd.
		return JsonHttpClient.getInstance().post(url, null, params , AbstractReq.class );
	}
	

	/**
	 * 判断用户是否注册
	 */
	public static boolean UserIsExists(String name) throws IOException {
		String url = getUrl("UserIsExists");
		Map<String,String> params = new HashMap<String,String>();
		params.put("SMobile", name);
		// Same unboxing rule as CheckIsComAdmin: a null Boolean from the client throws
		// NullPointerException on return.
		return JsonHttpClient.getInstance().get(url, params,Boolean.class);
	}
	
	/**
	 * 修改用户密码
	 * @param piersonId 用户ID
	 * @param oldPwd 原密码
	 * @param newPwd 新密码
	 */
	public static AbstractReq UserModifyPwd(String piersonId , String oldPwd , String newPwd ) throws IOException {
		String url = getUrl("UserModifyPwd");
		Map<String,String> params = new HashMap<String,String>();
		params.put("personId", piersonId);
		params.put("oldPassword", oldPwd);
		params.put("newPassword", newPwd);
		// Here the map is the second post argument and the third is null.
		return JsonHttpClient.getInstance().post(url, params, null,AbstractReq.class);
	}
	
	/**
	 * 用户注册
	 */
	public static AbstractReq UserRegister(String name,String mobile,String pwd,String code) throws IOException {
		String url = getUrl("UserRegister");
		Map<String,String> params = new HashMap<String,String>();
		params.put("SPersonName", name);
		params.put("SMobile",mobile);
		params.put("SPassword",pwd);
		params.put("SCheckCode",code);
		return JsonHttpClient.getInstance().post(url, null, params,AbstractReq.class);
	}
	
	/**
	 * 被邀请人加入公司
	 * @param comIdPw
	 * @param personIdPw
	 * @return
	 * @throws IOException
	 */
	public static AbstractReq beInviterSaveInvitation(String comIdPw,String personIdPw) throws IOException {
		String url = getUrl("beInviterSaveInvitation");
		Map<String,String> params = new HashMap<String,String>();
		params.put("comIdPw", comIdPw);
		params.put("personIdPw",personIdPw);
		// The map is placed as in UserModifyPwd, and the trailing false flag is passed through to
		// the client unchanged.
		return JsonHttpClient.getInstance().post(url, params, null,AbstractReq.class,false);
	}
	
	private static final String getUrl(String action) {
		// E.g. action SaveCompany yields prefix + "SaveCompany.ashx"; cacheAble matches against
		// URLs built the same way.
		return getUrlPrefix() + action + ".ashx";
	}
	
	public static final String getUrlPrefix(){
		// The CompanyApi key selects this class's prefix, so the same action names in other
		// modules resolve to different URLs.
		return GlobalVariables.getModulePrefix("CompanyApi");
	}
	
	private static final String joinParams(List<String> list){
		StringBuilder sb = new StringBuilder();
		for(String s : list){
			if(sb.length() != 0)sb.append(",");
			sb.append(s);
		}
		return sb.toString();
	}
	
	/**
	 * 显示缓存哪些URL
	 * @param aStr
	 * @return
	 */
	public static boolean cacheAble(String aStr){
		
		// Uses startsWith so a full request URL with a query string still matches, e.g. prefix +
		// "GetCompanyInfo.ashx?comId=5" returns true. A null aStr throws NullPointerException.
		if(aStr.startsWith(getUrl("GetCompanyInfo"))){
			return true;
		}
		if(aStr.startsWith(getUrl("GetComAdminList"))){
			return true;
		}
		
		// Only GetCompanyInfo and GetComAdminList are cacheable; every other URL, including other
		// CompanyApi actions, falls through to false.
		return false;
	}
}

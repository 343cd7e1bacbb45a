/*
 * Client for the OrganizationApi module, covering departments, members, industries, jobs and
 * organization trees. Most methods build a URL with getUrl, fill a string map or pass an entity,
 * and call the JsonHttpClient singleton; IOException propagates. WGetDepMembers reads only from
 * the local PeopleDao. WGetMember and the three-argument WGetOrganizationTree try local DAOs first
 * and fall back to the network when nothing is found or the local read throws. List overloads turn
 * ids into one comma-separated string with joinParams before delegating. backgroundRun and
 * excludeCache let other code classify request URLs by prefix.
 */
package com.nd.cloud.org.business;

import android.text.TextUtils;

import com.nd.cloud.base.GlobalVariables;
import com.nd.cloud.base.http.JsonHttpClient;
import com.nd.cloud.base.util.PDescHelper;
import com.nd.cloud.org.dao.DepartmentDao;
import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloud.org.entity.AbstractReq;
import com.nd.cloud.org.entity.OrgDepartment;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloud.org.entity.OrgRegPeople;
import com.nd.cloud.org.entity.ReqDepartment;
import com.nd.cloud.org.entity.ReqIndustry;
import com.nd.cloud.org.entity.ReqIndustryAndScale;
import com.nd.cloud.org.entity.ReqJobList;
import com.nd.cloud.org.entity.ReqOrganization;
import com.nd.cloud.org.entity.ReqOrganizationTree;
import com.nd.cloud.org.entity.ReqPeople;
import com.nd.cloud.org.entity.ReqPeopleList;
import com.nd.cloud.org.entity.SyncDepartmentReq;
import com.nd.cloud.org.entity.SyncPeopleReq;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组织架构模块接口
 * 功能包含组织架构的管理和员工管理 
 */
public class OrgBiz {

	public OrgBiz() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 适用于定时同步接口，获取部门的增量列表(参数说明：mLastDate:最后更新日期，第一次为空 iPageSize:单页大小，为0时不传 iPageIndex:当前页，为0时不传)
	 */
	public static SyncDepartmentReq MGetIncDepList(String mLastDate , int iPageSize ,int iPageIndex) throws IOException {

		// Optional arguments are dropped rather than sent blank: a null or empty mLastDate, as on
		// the first sync, and a page size or index of 0 leave their keys out. So (null, 0, 0)
		// sends an empty map, while (date, 50, 2) sends all three.
		String url = getUrl("MGetIncDepList");
		Map<String, String> params = new HashMap<String, String>();
		if(!TextUtils.isEmpty(mLastDate)){
			params.put("mLastDate", mLastDate);
		}
		if(iPageSize != 0){
			params.put("iPageSize", String.valueOf(iPageSize));
		}
		if(iPageIndex != 0){
			params.put("iPageIndex", String.valueOf(iPageIndex));
		}
		return JsonHttpClient.getInstance().get(url, params, SyncDepartmentReq.class,false);
	}
	
	/**
	 * 适用于定时同步接口，获取用户的增量列表
	 * @param mLastDate 最后更新的时间
	 * @return
	 * @throws IOException
	 */
	public static SyncPeopleReq MGetIncPeoList(String mLastDate , int iPageSize ,int iPageIndex ) throws IOException {

		// Same omission rules as MGetIncDepList: a null or empty date and zero page values are not
		// sent.
		String url = getUrl("MGetIncPeoList");
		Map<String, String> params = new HashMap<String, String>();
		if(!TextUtils.isEmpty(mLastDate)){
			params.put("mLastDate", mLastDate);
		}
		if(iPageSize != 0){
			params.put("iPageSize", String.valueOf(iPageSize));
		}
		if(iPageIndex != 0){
			params.put("iPageIndex", String.valueOf(iPageIndex));
		}
		return JsonHttpClient.getInstance().get(url, params, SyncPeopleReq.class,false);
	}
	
	/**
	 * 重置员工列表顺序
	 * @throws IOException 
	 */
	public static AbstractReq MReorderPeos(List<Map<String, Long>> order) throws IOException {
		String url = getUrl("MReorderPeos");
		// The ordering list goes in the third post argument with null in the second; no parameter
		// map is built.
		return JsonHttpClient.getInstance().post(url, null, order, AbstractReq.class);
	}
	
	/**
	 * 删除人员，批量删除
	 * @param mPersonIds
	 * @throws IOException
	 */
	public static AbstractReq WDeleteMembers(String mPersonIds) throws IOException {
		String url = getUrl("WDeleteMembers");
		
		Map<String , String> params = new HashMap<String, String>();
		// mPersonIds is expected as one comma-separated string, which is what the List overload
		// produces via joinParams.
		params.put("mPersonIds", mPersonIds);
		return JsonHttpClient.getInstance().post(url, params , null , AbstractReq.class);
	}
	
	/**
	 * 删除人员，批量删除
	 * @param personIds
	 * @throws IOException
	 */
	public static AbstractReq WDeleteMembers(List<String> personIds) throws IOException {
		// Example: ["7","9"] becomes "7,9"; a null list becomes null, which is then stored as the
		// mPersonIds value.
		return WDeleteMembers(joinParams(personIds));
	}
	
	/**
	 * 删除部门
	 * @param depId 部门ID
	 * @throws IOException
	 */
	public static AbstractReq WDeleteOrgDepartment(long depId) throws IOException {
		String url = getUrl("WDeleteOrgDepartment");
		
		Map<String , String> params = new HashMap<String, String>();
		// The department id is sent as decimal text under the key mDepId.
		params.put("mDepId", String.valueOf(depId));
		return JsonHttpClient.getInstance().post(url, params , null, AbstractReq.class);
	}
	
	/**
	 * 批量调职接口
	 * @param mDepId
	 * @param mPersonIds
	 * @throws IOException
	 */
	public static AbstractReq WDispatchPerson(String mDepId,String mPersonIds) throws IOException {
		String url = getUrl("WDispatchPerson");
		
		Map<String , String> params = new HashMap<String, String>();
		params.put("mDepId", mDepId);
		params.put("mPersonIds", mPersonIds);
		return JsonHttpClient.getInstance().post(url, params , null, AbstractReq.class);
	}
	
	/**
	 * 批量调职接口
	 * @param mDepId
	 * @param personIds
	 * @throws IOException
	 */
	public static AbstractReq WDispatchPerson(String mDepId,List<String> personIds) throws IOException {
		// Joins the ids the same way as WDeleteMembers(List) before delegating to the string
		// version.
		return WDispatchPerson(mDepId,joinParams(personIds));
	}
	
	/**
	 * 从本地数据库列出某部门内的人员列表，查不到时返回空结果
	 * @param depId 部门ID
	 * @param sField 查询字段
	 * @param sOperator 操作符
	 * @param sValue 查询值
	 * @param value2 左值
	 * @param sSort 排序字段
	 * @param sDesc 是否降序
	 * @param iLowerBound 下限
	 * @param iUpperBound 上限
	 * @return
	 * @throws IOException
	 */
	public static ReqPeopleList WGetDepMembers(long depId,String sField,String sOperator,String sValue,String value2,String sSort,boolean sDesc,String iLowerBound,String iUpperBound,String[] selectedPersonId) throws IOException{
	 
			// No network request is made; results come only from PeopleDao. A non-empty list is
			// wrapped with code 1. A null or empty list, or any exception from the query, falls
			// through to ReqPeopleList.create().
			try {
				List<OrgPeople> list = PeopleDao.queryByDepId(depId, sField, sValue, sOperator, value2, iLowerBound, iUpperBound, selectedPersonId);
				if(list != null && list.size()>0){
					ReqPeopleList req = new ReqPeopleList();
					// Code 1 marks success, the same value WSaveRegMember checks for.
					req.setCode(1);
					req.setData(list);
					return req;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		 
		// Reached both for an empty result and for a failed query, so the return value alone does
		// not tell the two apart.
		return ReqPeopleList.create();
	}
	
	/**
	 * 获取行业列表
	 * @param fId 行业父节点ID
	 * @return
	 * @throws IOException
	 */
	public static ReqIndustry WGetIndustryList(int fId) throws IOException{
		String url = getUrl("WGetIndustryList");
		Map<String , String> params = new HashMap<String,String>();
		// The request key is lower-case fid, and the id is sent as decimal text.
		params.put("fid", String.valueOf(fId));
		return JsonHttpClient.getInstance().get(url,params,ReqIndustry.class ,false);
	}
	
	/**
	 * 获取行业和规模列表
	 * @return
	 * @throws IOException
	 */
	public static ReqIndustryAndScale WGetIndustryScale() throws IOException{
		String url = getUrl("WGetIndustryScale");
		// This overload of get takes no parameter map, so nothing but the URL is sent.
		return JsonHttpClient.getInstance().get(url,ReqIndustryAndScale.class,false);
	}
	
	/**
	 * 获取单个人员详细信息
	 * @param mPersonId 员工ID
	 * @return
	 */
	public static ReqPeople WGetMember(String mPersonId) throws IOException{
		
		ReqPeople req=null;
		try {
			
			// Long.parseLong throws NumberFormatException for a null or non-numeric mPersonId. The
			// catch below swallows it, and the method falls back to the network with the original
			// string.
			OrgPeople people = PeopleDao.getPeopleById(Long.parseLong(mPersonId));
			if(people != null){
				req = new ReqPeople();
				req.setCode(1);
				req.setData(people);
				// A local hit returns with code 1 and skips the request entirely.
				return req;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String url = getUrl("WGetMember");
		Map<String , String> params = new HashMap<String,String>();
		params.put("mPersonId", mPersonId);
		// Reached when the person is missing locally or the local read failed.
		req = JsonHttpClient.getInstance().get(url,params,ReqPeople.class );
		return req;
	}
	
	/**
	 * 根据所属行业和规模获取简单组织架构列表
	 * @param mIndustryId 行业ID
	 * @param mScaleId 规模ID
	 * @return
	 * @throws IOException
	 */
	public static ReqOrganizationTree WGetModelByScaleTree(int mIndustryId,int mScaleId) throws IOException{
		String url = getUrl("WGetModelByScaleTree");
		Map<String , String> params = new HashMap<String,String>();
		params.put("mIndustryId", String.valueOf(mIndustryId));
		params.put("mScaleId", String.valueOf(mScaleId));
		// Both ids are always sent, as decimal text, even when 0.
		return JsonHttpClient.getInstance().get(url,params,ReqOrganizationTree.class);
	}

	/**
	 * 获得一个部门结构(获得一个部门的详细信息，并带上一层子层级)，一般用于加载部门下级树
	 * @param mDepId
	 * @return
	 * @throws IOException
	 */
	public static ReqDepartment WGetOrgDepartment(long mDepId) 	throws IOException {
		
		String url = getUrl("WGetOrgDepartment");
		Map<String , String> params = new HashMap<String,String>();
		params.put("mDepId", String.valueOf(mDepId));
		// The department id is sent as decimal text; the response is parsed as ReqDepartment.
		return JsonHttpClient.getInstance().get(url,params,ReqDepartment.class);
	}
	
	/**
	 * 获取职务列表
	 * @return
	 * @throws IOException
	 */
	public static ReqJobList WGetOrgZwList() 	throws IOException {
		
		String url = getUrl("WGetOrgZwList");
		// No parameters are sent; the false flag is passed through as in the sync calls.
		return JsonHttpClient.getInstance().get(url,ReqJobList.class,false);
	}
	
	/**
	 * 根据部门ID或经办员ID展现所属部门及人员树结构
	 * @param mDepId 部门ID
	 * @param mPersonId 员工ID
	 * @return ReqOrganization
	 * @throws IOException
	 */
	public static ReqOrganization WGetOrganization(String mDepId , long mPersonId ) throws IOException{
		String url = getUrl("WGetOrganization");
		Map<String , String> params = new HashMap<String,String>();
		// Either key is omitted when empty or 0, so the request can name a department, a person,
		// both or neither.
		if(! TextUtils.isEmpty(mDepId))params.put("mDepId",mDepId);
		if(0 != mPersonId)params.put("mPersonId", String.valueOf(mPersonId));
		// A class literal is never null, so this expression always evaluates to
		// ReqOrganization.class.
		return JsonHttpClient.getInstance().get(url,params,ReqOrganizationTree.class == null ? null : ReqOrganization.class);
	}
	
	/**
	 * 根据部门ID或经办员ID展现所属部门及人员树结构，优先从本地数据库读取
	 * @param id 本地查询用的ID
	 * @param mDepId 部门ID
	 * @param mPersonId 员工ID
	 * @return ReqOrganizationTree
	 * @throws IOException
	 */
	public static ReqOrganizationTree WGetOrganizationTree(long id,String mDepId ,long mPersonId ) throws IOException{
		// The URL and map are prepared up front but only used if the local tree is unavailable.
		String url = getUrl("WGetOrganizationTree");
		Map<String , String> params = new HashMap<String,String>();
		ReqOrganizationTree req =null;
		try {
			
			// Departments for id are loaded and assembled by OrgLogic.convertListToTree; a
			// non-null tree is returned with code 1 and no request is made.
			List<OrgDepartment> list = DepartmentDao.queryDepartments(id);
			OrgDepartment tree = OrgLogic.convertListToTree(list);
			if(tree != null){
				req = new ReqOrganizationTree();
				req.setCode(1);
				req.setData(tree);
				return req;
			}
		} catch (Exception e) {
			// Any local failure is printed and treated like a miss, so the network fallback still
			// runs.
			e.printStackTrace();
		}
		
		// The network fallback ignores id and uses mDepId and mPersonId with the same omission
		// rules as WGetOrganization.
		if(! TextUtils.isEmpty(mDepId))params.put("mDepId",mDepId);
		if(0 != mPersonId)params.put("mPersonId", String.valueOf(mPersonId));
		req = JsonHttpClient.getInstance().get(url,params,ReqOrganizationTree.class);
		return req;
	}
	
	/**
	 * 根据部门ID或经办员ID展现所属部门及人员树结构
	 * @param mDepId 部门ID
	 * @param mPersonId 员工ID
	 * @return ReqOrganizationTree
	 * @throws IOException
	 */
	public static ReqOrganizationTree WGetOrganizationTree(String mDepId ,long mPersonId ) throws IOException{
		String url = getUrl("WGetOrganizationTree");
		Map<String , String> params = new HashMap<String,String>();
		// Network-only variant: no local lookup is tried, with the same omission rules for empty
		// mDepId and zero mPersonId.
		if(! TextUtils.isEmpty(mDepId))params.put("mDepId",mDepId);
		if(0 != mPersonId)params.put("mPersonId", String.valueOf(mPersonId));
		return JsonHttpClient.getInstance().get(url,params,ReqOrganizationTree.class);
	}
	
	/**
	 * 邀请成员加入到组织中，一般用于邀请家长和学生
	 * @param mPersonIds 人员ID列表，用逗号分割开
	 * @return AbstractReq
	 * @throws IOException
	 */
	public static AbstractReq WInviteMember(String mPersonIds) throws IOException{
		String url = getUrl("WInviteMember");
		Map<String , String> params = new HashMap<String,String>();
		// mPersonIds is sent as given; callers must already have joined the ids with commas.
		params.put("mPersonIds", mPersonIds);
		return JsonHttpClient.getInstance().post(url, params, null, AbstractReq.class);
	}
	
	/**
	 * 用户绑定手机
	 * @param mPersonId 用户
	 * @param mMobile 手机号码
	 * @return AbstractReq
	 * @throws IOException
	 */
	public static AbstractReq WModifyBindPhone(long mPersonId,String mMobile) throws IOException{
		String url = getUrl("WModifyBindPhone");
		Map<String , String> params = new HashMap<String,String>();
		// Both values go in the map passed as the second post argument, the person id as decimal
		// text.
		params.put("mMobile", mMobile);
		params.put("mPersonId", String.valueOf(mPersonId));
		
		return JsonHttpClient.getInstance().post(url, params, null,AbstractReq.class);
	}
	
	/**
	 * 批量修改人员状态接口调用此方法
	 * @param mPersonIds 员工ID,每个之间用逗号分割开
	 * @param mState 状态值0 待审核 1 审核通过 3 离职 4 删除
	 * @return AbstractReq
	 * @throws IOException
	 */
	public static AbstractReq WModifyMemberState(String mPersonIds,int mState) throws IOException{
		String url = getUrl("WModifyMemberState");
		Map<String , String> params = new HashMap<String,String>();
		params.put("mPersonIds", mPersonIds);
		// mState is sent as decimal text with no check against the listed values.
		params.put("mState", String.valueOf(mState));
		return JsonHttpClient.getInstance().post(url, params, null,AbstractReq.class);
	}
	
	/**
	 * 批量修改人员状态接口调用此方法
	 * @param personIds 员工ID
	 * @param mState 状态值0 待审核 1 审核通过 3 离职 4 删除
	 * @return AbstractReq
	 * @throws IOException
	 */
	public static AbstractReq WModifyMemberState(List<String> personIds,int mState) throws IOException{
		// Delegates after joinParams, so a null list sends null for mPersonIds.
		return WModifyMemberState(joinParams(personIds),mState);
	}
	
	/**
	 * 批量移动组织节点
	 * @param params
	 * @return AbstractReq
	 * @throws IOException
	 */
	public static AbstractReq WMoveOrgDepartment(List<Map<String,String>>params) throws IOException{
		
		String url = getUrl("WMoveOrgDepartment");
		// The list of maps is handed to the two-argument post as the payload itself.
		return JsonHttpClient.getInstance().post(url,params,AbstractReq.class);
	}
	
	/**
	 * 用户顺序，在同部门下同级用户排序使用
	 * @param personId 人员ID
	 * @param targetId 目标人员ID
	 * @return AbstractReq
	 * @throws IOException
	 */
	public static AbstractReq WReOrderMember(long personId ,long targetId) throws IOException{
		String url = getUrl("WReOrderMember");
		Map<String , String> params = new HashMap<String,String>();
		params.put("mPersonId", String.valueOf(personId));
		params.put("mTargetId",String.valueOf(targetId));
		return JsonHttpClient.getInstance().post(url, params, null,AbstractReq.class);
	}
	
	/**
	 * 保存员工信息(新增、编辑)
	 * @param mOrgPeos 员工信息
	 * @return AbstractReq
	 * @throws IOException
	 */
	public static AbstractReq WSaveMember(OrgPeople mOrgPeos) throws IOException{
		String url = getUrl("WSaveMember");
		// The OrgPeople entity is the payload; the same endpoint is reused by WSaveRegMember.
		return JsonHttpClient.getInstance().post(url,mOrgPeos,AbstractReq.class);
	}
	
	/**
	 * 保存部门信息(新增编辑)
	 * @param mOrgDep 部门信息
	 * @return AbstractReq
	 * @throws IOException
	 */
	public static AbstractReq WSaveOrgDepartment(OrgDepartment mOrgDep) throws IOException{
		
		String url = getUrl("WSaveOrgDepartment");
		// The OrgDepartment entity is posted as the payload to the department save action.
		return JsonHttpClient.getInstance().post(url,mOrgDep,AbstractReq.class);
	}
	
	/**
	 * 保存企业组织信息(新增、编辑)
	 * @param mOrgDep 企业组织信息
	 * @return AbstractReq
	 * @throws IOException
	 */
	public static AbstractReq WSaveOrganization(OrgDepartment mOrgDep) throws IOException{
		
		String url = getUrl("WSaveOrganization");
		// Same entity type as WSaveOrgDepartment, posted to a different action.
		return JsonHttpClient.getInstance().post(url,mOrgDep,AbstractReq.class);
	}
	
	/**
	 * 通过保存员工接口注册成员，失败时最多尝试3次
	 * @return 最后一次拿到的结果，可能为null
	 */
	public static AbstractReq WSaveRegMember(long mobile,String sPersonName,String sYgMobile,String sPassword){
		// mobile is stored as the user code, while the employee mobile and password pass through
		// PDescHelper first. If encrypt throws, neither those nor the password setter run, and the
		// request is still attempted.
		OrgRegPeople mOrgPeos=new OrgRegPeople();
		mOrgPeos.setLUcPeocode(mobile);
		mOrgPeos.setSPersonName(sPersonName);
		try {
			mOrgPeos.setSYgMobile(PDescHelper.encrypt(sYgMobile));
			mOrgPeos.setPassword(PDescHelper.ERP_MD5encrypt(sPassword));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		AbstractReq abstractReq = null;
		// retry-- > 0 tests 3, 2 and 1 and then stops at 0, so at most three POSTs are made.
		int retry = 3;
		while(retry-- > 0){
			try {
				String url = getUrl("WSaveMember");
				abstractReq = JsonHttpClient.getInstance().post(url,mOrgPeos,AbstractReq.class);
				// A code of 1 ends the loop early. A null response makes getCode throw
				// NullPointerException, which the Throwable catch absorbs, so it counts as one
				// failed attempt.
				if(abstractReq.getCode() == 1)break;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		};
		  
		// Returns the last response even if its code is not 1, or null if every attempt threw.
		return abstractReq;
	}
	
	/**
	 * 上传用户头像
	 * @param personId 人员ID
	 * @param sPicPath 图片的在互联网上路径
	 * @return AbstractReq
	 * @throws IOException
	 */
	public static AbstractReq WUploadHeadImage(long personId,String sPicPath) throws IOException{
		String url = getUrl("WUploadHeadImage");
		
		Map<String , String> params = new HashMap<String,String>();
		params.put("mPersonId", String.valueOf(personId));
		params.put("sPicPath",sPicPath);
		// The map is the second post argument with null third; sPicPath is sent as given, with no
		// checks.
		return JsonHttpClient.getInstance().post(url,params ,null, AbstractReq.class);
	}
	
	public static final String getUrl(String action) {
		// Public here, so other code can build OrganizationApi URLs the same way as backgroundRun
		// and excludeCache do.
		return getUrlPrefix() + action + ".ashx";
	}
	
	public static final String getUrlPrefix(){
		return GlobalVariables.getModulePrefix("OrganizationApi");
	}
	
	private static final String joinParams(List<String> list){
		// A null list gives null, an empty list gives "", and ["1","2","3"] gives "1,2,3";
		// elements are appended as they are.
		if(list==null) return null;
		StringBuilder sb = new StringBuilder();
		for(String s : list){
			if(sb.length() != 0)sb.append(",");
			sb.append(s);
		}
		return sb.toString();
	}
	
	/**
	 * 需要后台运行
	 * @param aStr
	 * @return
	 */
	public static boolean backgroundRun(String aStr){
		boolean result = false;
		
		// Once result is true, the || short-circuits and the remaining startsWith checks are
		// skipped. Only the two incremental sync URLs are flagged.
		if(result || aStr.startsWith(getUrl("MGetIncDepList"))){
			result = true;
		}
		if(result || aStr.startsWith(getUrl("MGetIncPeoList"))){
			result = true;
		}
		
		return result;
	}
	
	/**
	 * 排除连接进行缓存
	 * @param aStr
	 * @return
	 */
	public static boolean excludeCache(String aStr){
		boolean result = false;
		
		// Four prefixes are excluded: both sync endpoints, WGetIndustryScale and WGetOrgZwList. A
		// null aStr throws NullPointerException at the first startsWith.
		if(result || aStr.startsWith(getUrl("MGetIncDepList"))){
			result = true;
		}
		if(result || aStr.startsWith(getUrl("MGetIncPeoList"))){
			result = true;
		}
		if(result || aStr.startsWith(getUrl("WGetIndustryScale"))){
			result = true;
		}
		if(result || aStr.startsWith(getUrl("WGetOrgZwList"))){
			result = true;
		}
		return result;
	}
	
}

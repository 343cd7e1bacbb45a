/*
 * Wraps the area lookup endpoints of the AreaApi module as static, blocking calls. Each public
 * query builds its endpoint URL through getUrl and puts its arguments into a string map. It hands
 * both to the shared JsonHttpClient instance, which returns the response parsed as a list of Area.
 * Numeric arguments are sent as decimal text. None of the methods catch the IOException they
 * declare, so network failures reach the caller.
 */
package com.nd.cloud.org.business;

import com.nd.cloud.base.GlobalVariables;
import com.nd.cloud.base.http.JsonHttpClient;
import com.nd.cloud.org.entity.Area;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 行政区域列表<br/>
 */
public class AreaBiz {

	public AreaBiz() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 根据ID号加载地区详细信息
	 * @param ids
	 * @return
	 */
	public static List<Area> GetAreasByIds(String ids) throws IOException {
		String url = getUrl("GetAreasByIds");
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("ids", ids);
		// The ids string is passed through unchanged; no splitting, trimming or validation is done
		// here.
		return JsonHttpClient.getInstance().getList(url,params,Area.class);
	}
	
	/**
	 * 根据关键字查询地区详细信息列表
	 * @param keyWord
	 * @param level
	 * @param limit
	 * @return
	 */
	public static List<Area> GetAreasByKeyword(String keyWord,int level,int limit) throws IOException {
		String url = getUrl("GetAreasByKeyword");
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("keyWord", keyWord);
		// level and limit are sent as decimal text, so a limit of 20 becomes "20"; no range check
		// is applied to either.
		params.put("level", String.valueOf(level));
		params.put("limit", String.valueOf(limit));
		return JsonHttpClient.getInstance().getList(url,params,Area.class);
	}
	
	/**
	 * 根据地区名称及其上级地区名称加载详细信息
	 * @param name
	 * @return
	 */
	public static List<Area> GetAreasByNames(String name) throws IOException {
		String url = getUrl("GetAreasByNames");
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("name", name);
		return JsonHttpClient.getInstance().getList(url,params,Area.class);
	}
	
	/**
	 * 根据父地区ID加载其子地区列表
	 * @param pId
	 * @return
	 */
	public static List<Area> GetAreasByPID(int pId) throws IOException {
		String url = getUrl("GetAreasByPID");
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("pId", String.valueOf(pId));
		return JsonHttpClient.getInstance().getList(url,params,Area.class);
	}
	
	/**
	 * 根据地区的编码查询地区列表
	 * @param path
	 * @param pId
	 * @return
	 */
	public static List<Area> GetAreasByPath(String path,int pId) throws IOException {
		String url = getUrl("GetAreasByPath");
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("path", path);
		params.put("pId", String.valueOf(pId));
		return JsonHttpClient.getInstance().getList(url,params,Area.class);
	}
	
	/**
	 * Appends the action name and the .ashx suffix to the module prefix, e.g. action GetAreasByPID
	 * yields prefix + "GetAreasByPID.ashx".
	 */
	private static final String getUrl(String action) {
		return getUrlPrefix() + action + ".ashx";
	}
	
	public static final String getUrlPrefix(){
		// The prefix is read from GlobalVariables on every call rather than kept in a field.
		return GlobalVariables.getModulePrefix("AreaApi");
	}
}

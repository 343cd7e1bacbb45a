/*
 * Stores two cached lists of user groups as JSON strings in preferences, one under
 * microblog_visibility_permission and one under microblog_visibility_forbid, with hasTag choosing
 * the key. updateCache serializes a list with JsonUtils, and getCache parses it back through a
 * shared Jackson ObjectMapper.
 */
package com.nd.android.weiboui.business.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.List;

public class PublishTagDao {
	
	private static ObjectMapper objectMapper = new ObjectMapper();
	
	public PublishTagDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private static <T> T readValue(String str,TypeReference<T> valueTypeRef){
		
		T t = null;
		try {
			// Any parse failure, such as an absent or malformed stored string, is printed and
			// yields null.
			t = objectMapper.readValue(str, valueTypeRef);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}
	
	public List<List<User>> getCache(boolean hasTag) {
		List<List<User>> list = null;
		try {
			if(hasTag){
				String string = WeiboSpHelper.getStringPreference(AppFactory.instance().getApplicationContext(), 
						"microblog_visibility_permission", true);
				// The anonymous TypeReference subclass carries the full List<List<User>> type, so
				// Jackson builds User objects rather than maps.
				list = readValue(string, new TypeReference<List<List<User>>>(){
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}
				});
			}else{
				String string = WeiboSpHelper.getStringPreference(AppFactory.instance().getApplicationContext(), 
						"microblog_visibility_forbid", true);
				list = readValue(string, new TypeReference<List<List<User>>>(){
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}
				});
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Callers get null both when nothing is cached and when reading fails.
			list = null;
		}
		return list;
	}
	
	public void updateCache(List<List<User>> list,boolean hasTag) {
		try{
			if(hasTag){
				WeiboSpHelper.saveStringPreference(AppFactory.instance().getApplicationContext(), 
						"microblog_visibility_permission", true, JsonUtils.list2jsonStr(list));
			}else{
				WeiboSpHelper.saveStringPreference(AppFactory.instance().getApplicationContext(), 
						"microblog_visibility_forbid", true, JsonUtils.list2jsonStr(list));
			}
		}catch(IOException ex){
			ex.printStackTrace();
		}
	}

}

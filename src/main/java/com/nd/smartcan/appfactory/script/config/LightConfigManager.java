/*
 * Refreshes the in-memory page, widget and build-property maps held by the app's ConfigManager
 * from the JSON files of one light component. It does so only when the component's stored create
 * time is newer than the one on the registered entry. refresh() finds the component by id and type
 * and checks that time, which also records the new time. It then resolves the component's root
 * folder and walks the folders under its i18n directory. The folder named after
 * ProtocolUtils.getLocalConfig() supplies build.json. Every other subfolder supplies pages.json
 * and widgets.json from its own local-config subfolder. All merging goes through ConfigManager's
 * live maps, and nothing happens if the manager is another IConfigManager implementation.
 */
package com.nd.smartcan.appfactory.script.config;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.Map;

/**
 *  Light App 组件可更新 config.json
 * 
 */
public class LightConfigManager {
	private static final String TAG = LightConfigManager.class.getName();
	
	
	private String I18N = "i18n"; // 多语言文件夹
	/**
	 * build.json is read directly from the local-config language folder, while pages.json and
	 * widgets.json are read one level deeper, under <language folder>/<localConfig>/.
	 */
	private String BUILD_JSON = "build.json";
	private String PAGES_JSON = "pages.json";
	private String WIDGETS_JSON = "widgets.json";

	private Context mContext;
	private String mComponentId;
	/**
	 * Selects the list slot passed to getItem in refresh; only 0 and 1 find a component, and any
	 * other value makes refresh return at once.
	 */
	private int mType;
	private String mProtocolUrl;
	
	public LightConfigManager(Context context ,String componentId ,int type, String protocolUrl) {
		mContext = context;
		mComponentId = componentId;
		mType = type;
		mProtocolUrl = protocolUrl;
		// Boolean.FALSE unboxes to false, so this branch never runs; it only references the Hack
		// class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取组件config.json的 content
	 * @param componentId
	 * @return
	 */
	public String getComponentConfigById(String componentId) {
		return null;
	}

	/**
	 * 获取组件pages.json的 content
	 * @param pageId
	 * @return
	 */
	public String getPageConfigById(String pageId) {
		return null;
	}

	/**
	 * 获取组件Widgets.json的 content
	 * @param widgetId
	 * @return
	 */
	public String getWidgetConfigById(String widgetId) {
		return null;
	}

	/**
	 * 检查ComponentEntry中的creatTime是否需要更新
	 * @param componentId 组件id
	 * @param createTime 数据库中组件的creatTime
	 * @return 是否需要更新
	 */
	private boolean shouldUpdateComponent(String componentId,long createTime){
		// Returns true only when the manager is a ConfigManager, the entry exists and createTime
		// is strictly greater than the entry's time; on true the entry's time is overwritten.
		// Example: entry 100, argument 150 gives true and the entry becomes 150; calling again
		// with 150 gives false.
		IConfigManager configManager = AppFactory.instance().getConfigManager();

		if(configManager instanceof ConfigManager){
			ComponentEntry temp =((ConfigManager) configManager).getComponentEntryByKey(componentId);
			if(temp == null){
				Logger.w(TAG,"找不到该组件， ComponentID = "+componentId);
				return false;
			}
			if (createTime > temp.createTime){
				temp.setCreateTime(createTime);
				return true;
			}
		}
		return false;
	}

	/**
	 * 把文件夹内的配置文件更新到内存中
	 * @param path 更新组件的rootpath
	 */
	private void updateAllJson(String path){
		// The local-config folder name comes from ProtocolUtils; each of the two files is skipped
		// on its own if it does not exist.
		String localConfig = ProtocolUtils.getLocalConfig();
		String localConfigPath = path + File.separator + localConfig;
		String pagesJsonPath = localConfigPath + File.separator+PAGES_JSON;
		File pagesJsonFile = new File(pagesJsonPath);
		if (pagesJsonFile.exists()) {
			Map<String, Object> pagesJsonMap = ConfigUtils.parseAllConfig(mContext,pagesJsonPath,false);
			updatePagesJson(pagesJsonMap);
		}
		String widgetsJsonPath = localConfigPath +File.separator+WIDGETS_JSON;
		File widgetsJsonFile = new File(widgetsJsonPath);
		if (widgetsJsonFile.exists()) {
			Map<String, Map<String, Object>> widgetsJsonMap = JsonFileUtils.parseWidget(mContext,widgetsJsonPath,false);
			updateWidgetsJson(widgetsJsonMap);
		}
	}

	/**
	 * 更新buildJson 到内存中
	 * @param path 更新组件的rootpath
	 */
	private void updateBuildJson(String path){
		String buildJsonPath = path + File.separator+BUILD_JSON;
		File buildJsonFile = new File(buildJsonPath);
		if (buildJsonFile.exists()) {
			Map<String, Map<String, Object>> buildJsonMap = JsonFileUtils.parseBuildProperty(mContext,buildJsonPath,false);
			updateBuildJson(buildJsonMap);
		}
	}

	/**
	 *更新buildJson到内存中
	 * @param buildJsonMap
	 */
	private void updateBuildJson(Map<String, Map<String,Object>> buildJsonMap){
		// An empty or unparsed build.json leaves the build map untouched.
		if(buildJsonMap == null || buildJsonMap.size() == 0){
			return;
		}
		IConfigManager configManager = AppFactory.instance().getConfigManager();

		if(configManager instanceof ConfigManager){
			// Properties are merged only into entries already present in the build map; unknown
			// keys are dropped, and putAll overwrites matching property names while keeping the
			// others.
			Map<String,ComponentEntry> buildMap = ((ConfigManager) configManager).getBuildMap();
			for(String key:buildJsonMap.keySet()){
				ComponentEntry temp = buildMap.get(key);
				if(temp!=null){
					temp.mPropertyMap.putAll(buildJsonMap.get(key));
				}
			}
		}
	}

	/**
	 * 更新pageJson到内存中
	 * @param pagesJsonMap 要更新的数据map
	 */
	private void updatePagesJson(Map<String, Object> pagesJsonMap){
		if(pagesJsonMap == null || pagesJsonMap.size() == 0){
			return;
		}
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if(configManager instanceof ConfigManager){
			Map<String,Object> pagesMap = ((ConfigManager) configManager).getPagesMap();
			// Unlike build properties, each page entry is replaced whole, and pages absent from
			// the file keep their old values.
			for(String key:pagesJsonMap.keySet()){
				pagesMap.remove(key);
				pagesMap.put(key,pagesJsonMap.get(key));
			}
		}
	}

	/**
	 * 更新Widget 到内存中
	 * @param widgetsJsonMap
	 */
	private void updateWidgetsJson(Map<String, Map<String,Object>> widgetsJsonMap){
		if(widgetsJsonMap == null || widgetsJsonMap.size() == 0){
			return;
		}
		IConfigManager configManager = AppFactory.instance().getConfigManager();

		if(configManager instanceof ConfigManager){
			// Widget entries are replaced whole in the same way as pages, not merged property by
			// property.
			Map<String, Map<String,Object>> widgetMap = ((ConfigManager) configManager).getWidgetMap();
			for(String key:widgetsJsonMap.keySet()){
				widgetMap.remove(key);
				widgetMap.put(key,widgetsJsonMap.get(key));
			}
		}
	}
	
	/**
	 * 如果轻应用有更新，把i18n目录下的各json配置刷新到内存中.
	 */
	public void refresh() {
		// 判断组件是否更新，若更新，就刷新各json文件
		LightComponent lightComponent = null;
		// Types 0 and 1 read different slots of the component list; any other type leaves
		// lightComponent null.
		if(mType == 0){
			lightComponent = LightAppFactory.getInstance().getLightComponentList().getItem(mComponentId, 0);//data
		}else if(mType == 1){
			lightComponent = LightAppFactory.getInstance().getLightComponentList().getItem(mComponentId,1);//data/ comid
		}
		// shouldUpdateComponent has already stored the new create time once this check passes, so
		// a later refresh with the same time returns here even if the steps below fail.
		if(lightComponent==null || !shouldUpdateComponent(mComponentId,lightComponent.getCreateTime())){
			return;
		}
		
		String loadedUrl = null;
		if (lightComponent.getLocation().equals(LightComponent.Location.ONLINE)) { 
			loadedUrl = mProtocolUrl.substring("local://".length() + mComponentId.length());
			String hostPath = lightComponent.getHost();
			if (hostPath != null && loadedUrl != null) {
				loadedUrl = hostPath;
			} else {
				loadedUrl = null;
			}
		} else if (lightComponent.getLocation().equals(LightComponent.Location.DATA)) {
			// 数据更新的情况下重新组装url.定位到build.json
			loadedUrl = Path.getPath(mContext, lightComponent.getComponentId(), lightComponent.getType(),
					lightComponent.getLocation(), lightComponent.getCreateTime());
		}
		
		// Also reached when the location is neither ONLINE nor DATA.
		if (loadedUrl == null) {
			Logger.w(TAG, "loadedUrl == null");
			return;
		}
		Logger.e(TAG, "通过Path.getPath 获取的到的loadedUrl 为：" + loadedUrl);
			String newLoadedUrl = loadedUrl + File.separator + I18N;
			File dir = new File(newLoadedUrl);
			
			// File.list() returns null when the path is not a directory or cannot be read, and an
			// empty array for an empty directory.
			String[] fileNames = dir.list();
			if (fileNames == null) {
				Logger.e(TAG,newLoadedUrl+":该文件夹不存在!");
				return;
			}
			if(fileNames.length==0){
				Logger.w(TAG,newLoadedUrl+":该文件夹内容为空!");
				return;
			}
			String localConfig = ProtocolUtils.getLocalConfig();
			String jsonRootPath = "";
			// 遍历i18n 目录 得到多语言文件夹名
			for (String subDirName : fileNames) {
				jsonRootPath = newLoadedUrl + File.separator + subDirName;

				// The local-config folder is used only for build.json and is never scanned for
				// pages or widgets.
				if(subDirName.equals(localConfig)){
					updateBuildJson(jsonRootPath);
					continue;
				}
				File subDir = new File(jsonRootPath);
				// Plain files directly inside i18n are ignored.
				if (subDir.isDirectory()) {
					updateAllJson(jsonRootPath);
				}
			}


	}
}

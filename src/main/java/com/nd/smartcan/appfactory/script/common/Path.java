package com.nd.smartcan.appfactory.script.common;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.script.hotfix.Utils.VerifyFilenameFilter;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 生成轻应用（H5 或 react）路径类
 *
 */
public class Path {
	//默认 react bundle 文件名
	public static final String DEFAULT_REACT_BUNDLE_FILE_NAME = "main.bundle";
	//内嵌 asset 资源路径头
	public static final String ASSET_PREFIX = "file:///android_asset";
	//H5 轻应用存放目录：/data/data/包名/files/app_factory/h5_app
	public static final String H5_APP_DIRECTORY = "app_factory/h5_app";
	//React 轻应用存放目录：/data/data/包名/files/app_factory/react_app
	public static final String REACT_APP_DIRECTORY = "app_factory/react_app";
	//两者公共存放资源目录：/data/data/包名/files/app_factory/public
	public static final String PUBLIC_DIRECTORY = "app_factory/public";
	//sdcard 路径协议头，可区分内嵌资源文件路径.
	public static final String SDCARD_PREFIX = "file:///";
	
	//内嵌资源路径协议头
	public static final String NORMAL_ASSET_PREFIX = "assets://";
	
	/**
	 * 获得轻应用文件顶级路径： /data/data/包名/files/app_factory/h5_app |react_app
	 * @param type 轻应用类型，H5 或者 react
	 * @param location 轻应用资源包放在内嵌资源 或 SDCard
	 * @return 轻应用的根目录，如：/data/data/包名/files/app_factory/h5_app/轻应用 ID
	 */
	public static String getComponentPath(Context context, String compId, int type, LightComponent.Location location){
		// Only three pairs give a path: H5 in DATA, react in ASSET, react in DATA. Every other
		// pair returns null.
		String rootPath = context.getFilesDir().getPath();
		if(type == 0 && location == LightComponent.Location.DATA) {
	        return rootPath + File.separator + H5_APP_DIRECTORY + File.separator + compId;
		}else if (type == 1 && location == LightComponent.Location.ASSET) {
	        // The react asset path is relative and has no compId, so every react asset app maps to
	        // the same folder.
	        return REACT_APP_DIRECTORY;
		}else if (type == 1 && location == LightComponent.Location.DATA) {
	        return rootPath + File.separator + REACT_APP_DIRECTORY + File.separator + compId;
		} else {
			return null;
		}
	}

    /**
     * @param type 轻应用类型，H5 或者 react
     * @param location 轻应用资源包放在内嵌资源 或 SDCard
     */
    public static String getLightAppFolder(Context context, String compId, int type, LightComponent.Location location, long createTime){
        String path = getPath(context, compId, type, location, createTime);
        String prefix = null;
        if (path != null){
            if (location == LightComponent.Location.ASSET){
                prefix = NORMAL_ASSET_PREFIX;
            }else if(location == LightComponent.Location.DATA){
                prefix = SDCARD_PREFIX;
            }
            path = prefix + path;
        }
        return path;
    }

    /**
     * Same as the compId overload, with every value taken from component.
     */
    public static String getPath(Context context, LightComponent component){
        String path = getComponentPath(context, component.getComponentId(), component.getType(), component.getLocation());
        // App 轻应用存放在 data 目录下时， path 后面加上版本 version
        if (path != null && component.getLocation() == LightComponent.Location.DATA){
            path = path + File.separator + String.valueOf(component.getCreateTime());
        }
        return path;
    }

	/**
	 * 获得轻应用的公共存放目录：/data/data/包名/files/app_factory/public
	 */
	public static String getPublicPath(Context context){
		String rootPath = context.getFilesDir().getPath();
        return rootPath + File.separator + PUBLIC_DIRECTORY;
	}

	/**
	 * 轻应用完整路径
	 * @param compId 轻应用 ID
	 * @param type 轻应用类型
	 * @param location 轻应用资源存放于 内嵌 asset 或 SDCard
	 * @param createTime 轻应用版本
	 */
	public static String getPath(Context context, String compId, int type, LightComponent.Location location, long createTime){
		String path = getComponentPath(context, compId, type, location);
		// App 轻应用存放在 data 目录下时， path 后面加上版本 version
		if (path != null && location == LightComponent.Location.DATA){
			// Example: compId "abc", createTime 1001 gives .../files/app_factory/h5_app/abc/1001,
			// so each version gets its own folder.
			path = path + File.separator + String.valueOf(createTime);
		}
		return path;
	}
	
	/**
	 * Recursively lists the files under a directory accepted by VerifyFilenameFilter
	 * 
	 * @return file path list
	 */
	public static List<String> searchVerifyFile(String dirPath)
	{
		List<String> fileList = new ArrayList<String>();
		if(TextUtils.isEmpty(dirPath)) {
			return fileList;
		}
		File dir = new File(dirPath);
		if (!dir.isDirectory())
		{
			throw new IllegalArgumentException("Not a directory: " + dirPath);
		}
		VerifyFilenameFilter filter = new VerifyFilenameFilter();
		// Can return null on an I/O error, and the loop below would then throw
		// NullPointerException.
		String[] filterFileList = dir.list(filter);
		
		for(String filePath : filterFileList)
		{
			String fullPath = dirPath + File.separator + filePath;
			File fileCheck = new File(fullPath);
			if(fileCheck.isFile())
			{
				fileList.add(fullPath);
			}
			else
			{
				fileList.addAll(searchVerifyFile(fullPath));
			}
		}
			
		return fileList;
	}
}

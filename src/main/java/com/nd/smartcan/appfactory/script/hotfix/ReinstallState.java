/*
 * Decides whether the app is a first install, an upgrade, a downgrade or unchanged, by comparing
 * the versionCode stored in the "version" preferences with the installed package's versionCode.
 * prepare then brings the light component tables in line with that result. getReinstallState is
 * the entry point. prepare on the returned constant may clear the DAO tables, loads the components
 * listed in app_factory/app/components.json, and records the current versionCode so the next
 * launch compares as EQUAL.
 */
package com.nd.smartcan.appfactory.script.hotfix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.dao.ComponentJsonBean;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentDao;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentVerificationDao;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightUpdatingComponentDao;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public enum ReinstallState {
	NEWER, OLDER, EQUAL, NONE;

	ReinstallState() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 清空数据库
	 */
	private void clearDb() {
		// Empties all three component tables so a first run or a downgrade starts from only the
		// listed components.
		LightComponentDao.getInstance().clear();
		LightUpdatingComponentDao.getInstance().clear();
		LightComponentVerificationDao.getInstance().clear();
	}

	/**
	 * A listed component that matches a current one by id and type replaces it when the current
	 * copy came from the asset or has an older createTime; for example, current 100 against listed
	 * 200 updates. Unmatched listed components are inserted together in one batch.
	 */
	private void compareAndReplace(List<LightComponent> current, List<LightComponent> fromAsset) {
		LightComponentDao dao = LightComponentDao.getInstance();
		List<LightComponent> assetCompNeedInsert = new ArrayList<>();
		for (LightComponent assetComp : fromAsset) {
			boolean existed = false;
			for (LightComponent currentComp : current) {
				// 类型和id相同
				if (currentComp.getComponentId().equals(assetComp.getComponentId())
						&& currentComp.getType() == assetComp.getType()) {
					// 当前内存数据为覆盖或是安装时创建(asset .json 下的文件createtime较新)
					// 则更新为asset中的
					if (currentComp.getLocation() == LightComponent.Location.ASSET
							|| currentComp.getCreateTime() < assetComp.getCreateTime())
						dao.update(assetComp);
					existed = true;
					break;
				}
			}

			if (!existed) {
				assetCompNeedInsert.add(assetComp);
			}
		}

		try {
			dao.insert(assetCompNeedInsert, false);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取asset目录下的小组件列表
	 *
	 * @param context {@link Context}
	 * @return 小组件列表
	 */
	private List<LightComponent> getAssetLightComponentList(Context context) {
		List<LightComponent> lightComponentList = new ArrayList<>();
		Map<String, ComponentJsonBean> componentMap = JsonFileUtils.parserComponents(context,
				"app_factory/app/components.json");
		for (ComponentJsonBean componentJsonBean : componentMap.values()) {
			LightComponent lightComponent = LightComponent.valueOf(componentJsonBean);
			if (null != lightComponent) {
				lightComponentList.add(lightComponent);
			}
		}

		return lightComponentList;
	}

	public static ReinstallState getReinstallState(Context context) {
		int preVersion = context.getSharedPreferences("version", Context.MODE_PRIVATE).getInt("versionCode", 0);
		int curVersion = 0;

		try {
			// If the package is not found, curVersion stays 0, so any stored version compares as
			// OLDER.
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			curVersion = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		ReinstallState state;
		// Zero means no version was ever written, as on a first run or after the preferences were
		// wiped. For example, stored 5 with installed 7 gives NEWER, and stored 7 with installed 5
		// gives OLDER.
		if (preVersion == 0) {
			state = ReinstallState.NONE;
		} else if (preVersion > curVersion) {
			state = ReinstallState.OLDER;
		} else if (preVersion < curVersion) {
			state = ReinstallState.NEWER;
		} else {
			state = ReinstallState.EQUAL;
		}
		return state;
	}

	/**
	 * 用当前app的版本号覆盖 缓存中记录的应用版本号.
	 */
	private void writeVersionToPreferences(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("version", Context.MODE_PRIVATE);
		// 获取packagemanager的实例
		int curVersion = 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			curVersion = pi.versionCode;
			// commit writes synchronously; if the package lookup fails nothing is written and the
			// stored version stays as it was.
			preferences.edit().putInt("versionCode", curVersion).commit();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void prepare(Context context) throws SQLException {
		switch (this) {
			case NONE:
			case OLDER:
				// No break here: NONE and OLDER clear the tables and then fall into the NEWER
				// path, which keeps existing rows and only adds the listed components. EQUAL
				// changes nothing.
				clearDb();
			case NEWER:
				List<LightComponent> assetComponentList = getAssetLightComponentList(context);
				if (!assetComponentList.isEmpty()) {
					LightComponentDao.getInstance().addLightComponentList(assetComponentList);
				}
				writeVersionToPreferences(context);
				break;
			default:
				break;
		}
	}
}

/*
 * Holds the AppFactory start-up and language-switching steps, all working on state kept in the
 * AppFactory singleton: config, handler, config JSON, component entries and protocol manager.
 * initializeCurrentEvn loads the asset config.json once and sets the compile environment from it.
 * initializeProtocol and initializeResource must run before registerComponent, because
 * registerComponent returns early if the entries or the protocol manager are null. It then creates
 * each entry's class by reflection and registers it under the "cmp" protocol. setAppLanguageType
 * saves a language choice in shared preferences under "local_config", which
 * initOrRecoverAppLanguage reads back on the next start; when the effective language changes, it
 * also resets configs and restarts the launcher activity.
 */
package com.nd.smartcan.appfactory;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.businessInterface.IComponentEntryInterface;
import com.nd.smartcan.appfactory.businessInterface.IGetAsertsStrategy;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.defaultfactorybusiness.SystemEventCom;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.ReactAppManager;
import com.nd.smartcan.appfactory.script.webkit.H5AppManager;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.IComponentParser;
import com.nd.smartcan.appfactory.utils.JsonComponentParserImp;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PrivateMethodForAppFactory
{
	private final String TAG = "PrivateMethodForAppFactory";

	public PrivateMethodForAppFactory()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Posts the toast through the AppFactory handler, so this can be called from any thread while
	 * the toast still runs on that handler's looper.
	 */
	void alertHacked()
	{
		Handler handler = AppFactory.instance().getHandler();
		final AppFactoryConfig apfConfig = AppFactory.instance().getApfConfig();
		
		// Both are needed, the handler to post and the config for its context; if either is
		// missing, it only logs a warning.
		if( (handler != null) && (apfConfig != null) )
		{
			handler.post(new Runnable() 
			{
				{
					if (Boolean.FALSE)
					{
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() 
				{
					Toast.makeText(apfConfig.context, R.string.appfactory_apk_changed, Toast.LENGTH_LONG).show();
				}
			});
		}
		else
		{
			Logger.w(TAG, "Handler is null or AppFactoryConfig is null");
		}
	}

	/**
	 * 通过反射创建组件实例
	 *@param fullClassName 完整类名
	 *@return 组件实例
	 */
	ComponentBase getComponentInstance(String fullClassName)
	{
		ComponentBase result = null;
		Class<?> mClass = ReflectHelper.getClass(fullClassName);
		// An unresolved class returns null at once, and an object that is not a ComponentBase also
		// ends as null, so callers must null-check the result.
		if (mClass == null) 
		{
			return null;
		} 
		Logger.w(TAG, "\u5f00\u59cb---\u53cd\u5c04\u7ec4\u4ef6------------" + mClass);
		Object object = ReflectHelper.getClassInstance(mClass);
		Logger.w(TAG, "\u7ed3\u675f---\u53cd\u5c04\u7ec4\u4ef6----------- " + mClass);
		// instanceof is false for null too, so a failed instantiation also falls through to a null
		// result.
		if ( object instanceof ComponentBase ) 
		{
			result = (ComponentBase) object;
		}
		return result;
	}

	/**
	 * 依据上次保存的语言选择进行更新语言资源为该语言环境
	 * <br>该方法,只能在程序初始化时候被调用
	 */
	void initOrRecoverAppLanguage()
	{
		AppFactoryConfig apfConfig = AppFactory.instance().getApfConfig();

		if(apfConfig == null)
		{
			Logger.w(TAG, "apfConfig is null");
			return;
		}
		// Reads the value that setAppLanguageType saved under the same "local_config" key at the
		// last user change.
		String env = new SharedPreferencesUtil(apfConfig.getContext()).getString("local_config");
		Logger.i(TAG, "initOrRecoverAppLanguage, env = " + env);
		
		if(TextUtils.isEmpty(env))
		{
			// With nothing saved, for example on a first launch, the language falls back to
			// "default".
			env = "default";
		}

		//保存获得的env,以备下次重启应用
		AppFactory.instance().setAppLanguageType(env);

		// isInit is true because the language type was just stored above; without it, the equality
		// check in setAppLanguageType would see old and new as equal and return without applying
		// resources.
		setAppLanguageType(apfConfig.getContext(), env, true);
	}

    void initializeCurrentEvn()
    {
        AppFactoryConfig apfConfig = AppFactory.instance().getApfConfig();

        if(apfConfig == null)
        {
            Logger.w(TAG, "AppFactoryConfig is null");
            return;
        }


        // Built from the asset root, so the file read is the root followed by "app/config.json".
        String assetJsonfilePath = ProtocolUtils.getAssertAppFactoryRoot() + "app" + File.separator + "config.json";


        //初始化环境配置信息
        if(AppFactory.instance().getConfigJsonObject() == null)
        {
            // The file is read only while no config JSON is set, so repeated calls reuse the first
            // result; if parsing fails, the object stays null and the error is logged.
            String strConfig = JsonFileUtils.getJosnFromFile(apfConfig.getContext(), assetJsonfilePath);
            if (strConfig != null)
            {
                try
                {
                    strConfig = strConfig.trim();
                    AppFactory.instance().setConfigJsonObject(new JSONObject(strConfig));
                }
                catch (JSONException e)
                {
                    LogHandler.e(TAG, assetJsonfilePath + " \u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u6587\u4ef6\u662f\u5426\u5b58\u5728\u5e76\u4e14\u7b26\u5408json\u8bed\u6cd5" + e.getMessage());
                }
            }
        }

        //放在assert的app工程配置文件读取完后读取设置当前编译环境
        JSONObject configJsonObject = AppFactory.instance().getConfigJsonObject();
        // optInt gives 0 when "env" is absent or not numeric, and a missing config object also
        // gives 0.
        int currentEvn = configJsonObject != null ? configJsonObject.optInt("env") : 0;
        AppFactory.instance().setCurrentCompile(currentEvn);

        LogHandler.i(TAG, assetJsonfilePath +" \u4e2d\u7684 env= " + currentEvn);

    }
	
	/** 
	 * 初始化获取资源协议
	 */
	void initializeProtocol()
	{
		AppFactoryConfig apfConfig = AppFactory.instance().getApfConfig();
		ProtocolManager protocolManager = new ProtocolManager(apfConfig);
		//添加资源协议
		protocolManager.addProtocol("cmp", new ComponentManager(apfConfig));
		// registerComponent later looks up "cmp" and casts it to ComponentManager, so that key
		// must keep mapping to a ComponentManager.
		protocolManager.addProtocol("http", new H5AppManager(apfConfig));
		protocolManager.addProtocol("react", new ReactAppManager(apfConfig));

		AppFactory.instance().setProtocolManager(protocolManager);
	}
	
	/**
	 * 初始化资源
	 */
	void initializeResource()
	{
		AppFactoryConfig apfConfig = AppFactory.instance().getApfConfig();
		if(apfConfig == null)
		{
			Logger.w(TAG, "AppFactoryConfig is null");
			return;
		}
		List<ComponentEntry> componentEntries = AppFactory.instance().getComponentEntries();
		// Parsing happens only once; later replacement of the entries goes through resetConfig
		// instead.
		if( componentEntries == null )
		{
			//初始化配置文件
			IComponentParser componentParser = new JsonComponentParserImp();

            //依据本地配置得到配置文件的路径前缀
            String companyPreName = ProtocolUtils.getLocalConfig();

            // The prefix depends on the local config, so build.json and announce.json are read
            // from "<prefix>/components/".
            companyPreName = ProtocolUtils.getConfigPrePath(apfConfig.getContext(), companyPreName);
			componentParser.init( apfConfig.getContext(), companyPreName + "/components/build.json", companyPreName  + "/components/announce.json");
			
			componentEntries = componentParser.getComponentEntries();
			AppFactory.instance().setComponentEntries(componentEntries);
			
			Logger.i(TAG, "\u7ec4\u4ef6\u914d\u7f6e\u6570\u636e\u8fd8\u6ca1\u6709\u521d\u59cb\u5316,\u9700\u8981\u521d\u59cb\u5316");
		}
	}
	
	/**
	 * @Description: env 是否为 AWS 生产环境 ("10")
	 *
	 */
	boolean isAwsProduct()
	{
		String env = AppFactory.instance().getEnvironment("env");
		if(!TextUtils.isEmpty(env))
		{
			// Normalizing lets " 10 " count as a match; a null or empty env is left as is and
			// never equals "10".
			env = env.toLowerCase().trim();
		}
		
		if("10".equals(env))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * @Description: env 是否为 "8" 或 "9"
	 *
	 */
	boolean isEnvProduct()
	{
		String env = AppFactory.instance().getEnvironment("env");
		if(!TextUtils.isEmpty(env))
		{
			env = env.toLowerCase().trim();
		}
		
		// After trimming, only exactly "8" or "9" match; values like "08" do not.
		if("8".equals(env) || "9".equals(env))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * @Description:  是否是 线上模式
	 *
	 */
	boolean isProduct()
	{
		// Uses the "stage" key rather than "env"; " Release " becomes "release" and returns true.
		String env = AppFactory.instance().getEnvironment("stage");
		if(!TextUtils.isEmpty(env))
		{
			env = env.toLowerCase().trim();
		}
		
		if("release".equals(env))
		{
			return true;
		}
		
		return false;
	}

	
	/** 
	 * 注册组件
	 */
	void registerComponent()
	{
		//初始化KEY
		String key = null;
		
		List<ComponentEntry> componentEntries = AppFactory.instance().getComponentEntries();
		ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
		if(componentEntries == null || protocolManager == null)
		{
			return;
		}
		else
		{
			//根据协议获取注册组件
			IResourceProtocol resourceProtocol = protocolManager.getProtocol("cmp");
			
			//根据配置表注册组件
			for(ComponentEntry componentEntry : componentEntries)
			{
				// Each entry has its own try, so one bad entry is logged and skipped while the
				// rest still register.
				try
				{
					// key is set before instantiation so the catch block can name the entry that
					// failed.
					key = ProtocolUtils.getComId(componentEntry.mNamespace, componentEntry.mName);
					ComponentBase componentObject = getComponentInstance( componentEntry.mEntryClass );
					if( componentObject != null )
					{
						//注册组件
						((ComponentManager) resourceProtocol).registerComponent( key, componentObject );
						Logger.i(TAG, "\u6ce8\u518c\u7ec4\u4ef6\u6210\u529f " + "\u7c7b\u540d\u79f0\u662f " + componentEntry.mEntryClass + " key=" + key );
					}
					else
					{
						Logger.w(TAG, "\u53cd\u5c04\u7ec4\u4ef6\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5 " + "\u7c7b\u540d\u79f0\u662f " + componentEntry.mEntryClass + " key=" + key );
					}
				}
				catch (Exception e)
				{
					Logger.e(TAG, "\u7ec4\u4ef6\u6ce8\u518c\u5f02\u5e38 key " + key + " error is " + e.getMessage());
				}
			}

			/**
			 * @Description: 调用框架内建组件,在业务组件注册之后再注册.
			 *
			 */
			((ComponentManager) resourceProtocol).registerComponent( "KEY_APP_FACTORY_SystemEventCom_ID", new SystemEventCom() );
		}

		
	}
	
	/**
	 * 重置配置
	 * @param env 语言环境
	 */
	void resetConfig(String env)
	{
		ConfigManager configManager = AppFactory.instance().getConfigManagerImp();
		ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();

		if(configManager == null || protocolManager == null)
		{
			return;
		}

		//清空首页地址等配置
		configManager.resetPageConfig();

		IComponentEntryInterface componentEntryInterface = AppFactory.instance().getComponentEntryInterface();

		if(componentEntryInterface == null)
		{
			return;
		}

		// Entries are fetched for the normalized language name passed in by setAppLanguageType,
		// not the raw env.
		List<ComponentEntry> componentEntries = componentEntryInterface.getComponentEntryList(env);

		if(componentEntries == null)
		{
			return;
		}

		//重新设置componentEntries
		AppFactory.instance().setComponentEntries(componentEntries);

		//清空组件信息
		configManager.resetComponentConfig(componentEntries);

        /**
         * 注销原来协议和注册
         */
        protocolManager.reset();

	}

	/**
	 * 发送语言切换事件
	 * @param context 上下文
	 * @param oldLanguage 原语言
	 * @param newLanguage 新设置的语言
	 */
	void sendLanguageChangeEvent(Context context, String oldLanguage, String newLanguage)
	{
		MapScriptable scriptArg = new MapScriptable<>();
		//原语言
		scriptArg.put("old_app_language", oldLanguage);
		//新设置的语言
		scriptArg.put("new_app_language", newLanguage);

		//发布应用语言改变事件
		AppFactory.instance().triggerEvent(context, "event_app_language_changed", scriptArg);
	}

	/**
	 * The strategy is stored under context.toString() and returns the captured env; resources and
	 * the cloud language are updated only when setIgetAsertsStrategy returns true.
	 */
	void setAppLanguage(Context context, final String env)
	{
		//保存本次获得的语言实现策略
		if( AppFactory.instance().setIgetAsertsStrategy( context.toString(), new IGetAsertsStrategy()
		{
			{
				if (Boolean.FALSE)
				{
					System.out.println(Hack.class);
				}
			}

			@Override
			public String getLocalConfig()
			{
				return env;
			}
		} ))
		{
			//更新资源语言环境
			ConfigUtils.updateResConfig( context, env );
			//给云平台设置语言环境
			ClientResourceUtils.setAppLanguage( env );
		}
	}
	
	/** 
	 * 设置应用内语言环境
	 * @param context 上下文
	 * @param env 语言环境
	 * @param isInit 是否为初始化调用
	 * @return 是否已处理
	 */
	boolean setAppLanguageType(Context context, String env, boolean isInit)
	{
		Logger.i(TAG, "\u8bbe\u7f6e\u5e94\u7528\u5185\u8bed\u8a00, env = " + env + ", isInit = " + isInit);
		
		if(context == null)
		{
			Logger.w(TAG, "context is null");
			return false;
		}
		
		if(TextUtils.isEmpty(env))
		{
			Logger.w(TAG, "env is null");
			return false;
		}
		
		//获取旧语言环境
		final String oldEnv = AppFactory.instance().getAppLanguageType();

		// Raw values decide the no-op check, while the normalized names decide the restart. For
		// example, if two env values map to the same enabled language name, the choice is saved
		// and the event is sent, but no restart happens.
		String oldEnvTemp = ConfigUtils.getEnableLanguageName(oldEnv);
		String newEnvTemp = ConfigUtils.getEnableLanguageName(env);

		// The init path skips the equality check, saving, reset, event and restart, and only
		// applies resources for the normalized language.
		if(isInit)
		{
			setAppLanguage(context, newEnvTemp);
			return true;
		}
		
		//如果设置的语言环境与旧语言环境相同,则不做处理
		if(TextUtils.equals(oldEnv, env))
		{
			Logger.i(TAG, "\u8bbe\u7f6e\u7684\u8bed\u8a00\u73af\u5883\u4e0e\u65e7\u8bed\u8a00\u73af\u5883\u76f8\u540c, \u4e0d\u505a\u5904\u7406, env = " + env);
			return false;
		}

		//保存获得的env,以备下次重启应用
		AppFactory.instance().setAppLanguageType(env);
		// Saved under the same key that initOrRecoverAppLanguage reads, so the choice survives a
		// restart.
		SharedPreferencesUtil sharedPreferences = new SharedPreferencesUtil(context);
		sharedPreferences.putString("local_config", env);
		boolean bRestart = false; //是否重启应用

		/**
		 * 比较当前主要使用的语言是否真正改变,改变时更新资源并重启应用
		 */
		if(!TextUtils.equals(oldEnvTemp, newEnvTemp))
		{	bRestart = true; }

		//更新资源语言环境
		if(bRestart)
		{	setAppLanguage(context, newEnvTemp); }

		//重置语言环境配置
		if(bRestart)
		{	resetConfig(newEnvTemp);  }

		//发送语言切换事件
		sendLanguageChangeEvent(context, oldEnv, env);
		//重新启动应用
		if(bRestart)
		{
			// With CLEAR_TASK and NEW_TASK together, the launcher activity starts in a fresh task
			// and the existing activities are cleared, so the app rebuilds with the new resources.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		
		return true;
	}
	
}

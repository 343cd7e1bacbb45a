/*
 * Loads the app's JSON configuration and keeps it in memory: page configs from a versioned root
 * path, widgets, data sources, services, and online and local component host addresses, plus a
 * registry of component entries handed in by the caller. Each init method fills its map once,
 * using double-checked locking on the class object, while the reset methods reparse
 * unconditionally under the same lock. Service init reads the online and local host entries from
 * components.json, resolves them against service.json through setMapData into the two host maps,
 * and then writes the local entries with their resolved hosts to the database. The page, widget,
 * service, data source and component bean getters return null while their map is unset.
 * getComIdByHost maps a URL back to a component id, first by host prefix and then by parsing the
 * path.
 */
package com.nd.smartcan.appfactory.Config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 配置文件管理类, 负责管理pages.json配置文件
 * <p>使用绑定组件时, 请在初始化操作前调用{@link #initComponentConfig(List)}进行组件配置初始化
 * <p>使用绑定服务时, 请在初始化操作前调用{@link #initServiceComponentConfig(Context)}进行服务配置初始化
 *
 *
 */
public final class ConfigManager implements IConfigManager {

    private final static String TAG = "ConfigManager";

    /**
     * Appended to rootPath when pages are parsed, so it is relative to the versioned config root,
     * not an absolute path.
     */
    private String CONFIG_ASSETS_PATH = "/pages/pages.json";     //pages.json配置添加地址
    /**
     * Set to a fresh object after each page parse and cleared by onDestory; no other code here
     * reads it.
     */
    private Object haveInitial = null; //标记是否已经将配置文件加载进内存
    private Map<String, Object> mAllConfig = null;   //从assets文件夹中读取出来的pages.json的内容，key是页面名（page_0）, value是页面具体配置
    /**
     * Keyed by the comId built from each entry's namespace and name; it stays null until
     * initComponentConfig or resetComponentConfig runs.
     */
    private Map<String,ComponentEntry> componentEntryMap = null; //组件配置
    private Map<String, Map<String, Object>> mWidgetMap = null;//widgets.json 配置
    private Context context = null;//Context
    /**
     * Component id to resolved online address, filled by setMapData during service init;
     * getHostById checks this map first.
     */
    private Map<String,String>  mOnlineHostMap ;//在线地址
    private Map<String,String>  mLocalHostMap ;//和announce中读取的合并后 本地地址
    private Map<String, Map<String, Object>> mServiceMap = null; //services.json 配置
    private Map<String,Map<String,Object>> mDataSourceMap = null; //数据源配置信息

    /**
     * Versioned config prefix set by parsePageConfig; until then getComIdByHost skips stripping it
     * and uses the host unchanged.
     */
    private String rootPath=null;

    public ConfigManager(Context context,String path) {

        if ((context==null)|| TextUtils.isEmpty(path)){
            new IllegalArgumentException(TAG + " 检查发现 参数 context or path 是空");
        }
        this.CONFIG_ASSETS_PATH =path;
        this.context =context;
        // The host maps are created here and never set to null, so the lookups that read them do
        // not depend on service init having run.
        mOnlineHostMap= new HashMap<String, String>();
        mLocalHostMap= new HashMap<String, String>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将合并后的本地地址写入announce数据, 然后将最新的值写入数据库
     * **/
    private void initAnnounceDb(Map<String, AnnounceJsonBean> _localMap){
        // Must run after setMapData has filled mLocalHostMap, because each bean's host is
        // overwritten with the value resolved there.
        if (_localMap ==null ||_localMap.size()<=0){
            return;
        }

        Set<String> keys = _localMap.keySet();
        List<AnnounceJsonBean> mList = new ArrayList<AnnounceJsonBean>();
        for (String k:keys){
            // An id with no resolved value gets a null host, and is still written to the database.
            String host= mLocalHostMap.get(k);
            AnnounceJsonBean data =_localMap.get(k);
               if (data!=null){
                   data.setHost(host);
                   mList.add(data);
               }
        }
        // All non-null beans are inserted or updated in one call.
        AnnounceJsonBeanOrmDao.InsertOrUpdate(mList);
          //数据库的内容也要更新下
    }

    /**
     * 初始化组件配置项
     */
    private void parseComponentConfig(List<ComponentEntry> componentEntries) {
        // Builds a new map that replaces any previous one; null entries are skipped, and when two
        // entries share a comId the later one wins.
        componentEntryMap = new HashMap<String, ComponentEntry>();
        for (ComponentEntry componentEntry:componentEntries){
            if (componentEntry==null){
                continue;
            }
            String comId = ProtocolUtils.getComId(componentEntry.mNamespace, componentEntry.mName);
            componentEntryMap.put(comId, componentEntry);
        }
    }

    /**
     * 初始化数据源配置项
     *
     */
    private void parseDataSourceConfig() {
        mDataSourceMap = JsonFileUtils.parseDataSource(context,"app_factory/app/datasources.json");
    }

    /**
     * 解析页面配置文件
     *
     */
    private void parsePageConfig() {

        long currentTime =System.currentTimeMillis();
        // The root path depends on the current local config version, so a reset after a version
        // change reads pages.json from the new location.
        String currVersion=ProtocolUtils.getLocalConfig();
        rootPath = ProtocolUtils.getConfigPrePath(context, currVersion);
        // rootPath is stored in the field because getComIdByHost later strips it from local URLs.
        mAllConfig = ConfigUtils.parseAllConfig(context, rootPath+CONFIG_ASSETS_PATH, true);
        haveInitial = new Object();
        int size = 0;
        if (mAllConfig!=null){
            size = mAllConfig.size();
        }
        Logger.w(TAG, "解析配置文件耗时[" + (System.currentTimeMillis() - currentTime) + "]ms 一共 " + size + " 配置项" );
    }

    /**
     * widget 解析
     * **/
    private void parseWidgetConfig(){
        String currVersion = ProtocolUtils.getLocalConfig();
        // This local rootPath shadows the field and leaves it unchanged; only parsePageConfig
        // updates the field.
        String rootPath = ProtocolUtils.getConfigPrePath(context, currVersion);
        String widgetJsonPath = rootPath + File.separator
                + "pages/widgets.json";
        mWidgetMap = JsonFileUtils.parseWidget(context,widgetJsonPath, true);
    }

    /***
     * 数据源 匹配
     * ***/
    private void setMapData(Map<String,Map<String,Object>> hostMap,Map<String,AnnounceJsonBean> idMap,Map<String,String> sourceMap ){

        // Records whether service config exists; without it, only hosts that extractString leaves
        // unchanged can be stored.
        boolean isHasValue=false;
        if (hostMap!=null) {
         isHasValue=true;
        }

        String host=null;

        if (idMap==null ){
            return ;
        }
        Set<String> idSet =  idMap.keySet();
       if (idSet==null){
           return;
       }

        // Each entry in idMap is resolved into sourceMap under the same id, and entries with no
        // host are skipped.
        Iterator<String> idIterator=  idSet.iterator();
        while(idIterator.hasNext()){

            String id =idIterator.next();
            AnnounceJsonBean bean = idMap.get(id);
            if (bean!=null){
              host=  bean.getHost();
            }
            if(host==null){
                continue;
            }
         String  key= JsonFileUtils.extractString(host);
         // When extractString returns the host itself, the host is taken as a literal address and
         // stored as is.
         if ( host.equals(key) ){
             sourceMap.put(id, ""+host);
             continue;
         }
           if (!isHasValue){//不含key 已经存入
              continue;
           }

         // Otherwise the extracted text is a key looked up in the service entry of the same id; if
         // that entry lacks the key, ""+null stores the text "null".
         Map<String,Object> bMap =hostMap.get(id);
            if (bMap==null){
                continue;
            }
         String value=""+bMap.get(key);//通过key去取值
          value=value.trim();
          sourceMap.put(id,value);
        }
    }
    /********
     * 获取所有配置页面ID, 此接口只应由工具来调用
     * @return 全部页面配置的ID
     */
    @Override
    public List<String> getAllPageIds(){
        // Holds the class lock shared with the init and reset paths, then copies the keys into a
        // new list; returns null when no page config is loaded.
        synchronized (ConfigManager.class) {

            List<String> rsList=null;

            if (mAllConfig == null) {
                Logger.w(TAG, "getAllPageIds 解析配置文件 发现初始化json文件----mAllConfig 是null");
            } else {
                Set<String> idSet = mAllConfig.keySet();
                if (idSet != null) {
                    rsList = new ArrayList<String>();
                    Iterator<String> iterator = idSet.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        rsList.add(key);
                    }
                }
            }
            return rsList;
        }
    }

    /**********
     * 获取组件id与组件实体的对应关系
     * @return 组件注册表
     */
    public Map<String,ComponentEntry> getBuildMap(){
        return componentEntryMap;
    }

    /*******
     * 获取comId 通过 host
     * @param host 可以是别名 也可以是 真是host地址
     * @return  配置文件对应的id
     */

    @Override
    public String getComIdByHost(String host) {

        // Lookup order is online host prefixes, local host prefixes, the web storage path, paths
        // under rootPath, and finally packaged asset paths; the first step that finds an id wins.
        if ((TextUtils.isEmpty(host))) {
            return null;
        }
        String hostTemp = host.trim();
        if ((TextUtils.isEmpty(hostTemp))) {
            return null;
        }

        //通过提供访问服务 value  查询
        if ((mOnlineHostMap != null)) {

            Set<String> keys = mOnlineHostMap.keySet();

            if (keys != null) {

                Iterator<String> iterator = keys.iterator();

                while (iterator.hasNext()) {
                    String fullId = iterator.next();
                    String value = mOnlineHostMap.get(fullId);
                    if ((value != null)) {
                        // A prefix match on the untrimmed host; HashMap iteration order is
                        // unspecified, so if several registered hosts are prefixes of the same
                        // URL, any one of them may be returned.
                        if ((host.startsWith(value))) {
                            return fullId;
                        }
                    }
                }
            }
        }

        //通过本地地址 value  查询
        if ((mLocalHostMap != null)) {

            Set<String> keys = mLocalHostMap.keySet();

            if ((keys != null)) {

                Iterator<String> iterator = keys.iterator();

                while (iterator.hasNext()) {
                    String fullId = iterator.next();
                    String value = mLocalHostMap.get(fullId);
                    if ((value != null)) {
                        if ((host.startsWith(value))) {
                            return fullId;
                        }
                    }
                }
            }
        }


        /**
         * 常规判断路径id是否存在
         */
        if (host.contains(WebViewConst.FILE_STORAGE_RELATIVE_PATH)) {
            String tmpId = WebViewUtils.getComponentIdByUrl(host);
            if (tmpId != null)
                return tmpId;
        }
        //如果是本地地址root目录
        String local = (rootPath == null) ? host : host.replaceFirst(StringUtils.escape(rootPath), "");
        // host equal to local means rootPath was absent from it (or rootPath is null), so this
        // step is skipped.
        if ((local != null) && (!(host.equals(local)))) {
            String[] localIds = local.split(StringUtils.escape(File.separator));
            if ((localIds != null) && (localIds.length > 0)) {
                String id = localIds[0];
                if (mLocalHostMap.containsKey(id)) {
                    return id;
                }

            }
        }

        //包内 如果是本地地址root目录
        String asset = host.replaceFirst(StringUtils.escape("file:///android_asset/app_factory/h5_app/"), "");
        if ((asset != null) && (!(host.equals(asset)))) {
            String[] assetIds = asset.split(StringUtils.escape(File.separator));
            if ((assetIds != null) && (assetIds.length > 0)) {
                String id = assetIds[0];
                if (!(mLocalHostMap.containsKey(id))) {
                    Logger.w(TAG, "本地的id 在配置文件announce.json 中是不存在的" + id);
                    return null;
                } else {
                    return id;
                }
            }
        }

        return null;
    }

    /**
     * 获取组件的配置属性，未找到返回null
     * @param  componentId 组件标识

     *
     */
    @Override
    public IConfigBean getComponentConfigBean(String componentId) {
        if (TextUtils.isEmpty(componentId)){
            return null;
        }
        String id = componentId.trim();
        if (TextUtils.isEmpty(id)){
            return null;
        }
        if (componentEntryMap!=null){
            // The untrimmed componentId is normalised here, and the returned bean is keyed by the
            // normalised id.
            String realComId = ComponentEntry.getRealComponentId(componentId);
            ComponentEntry componentEntry = componentEntryMap.get(realComId);
            if (componentEntry!=null){
                return new ConfigBean(realComId, componentEntry.mPropertyMap);
            }
        }
        return null;
    }

    /**
     * 通过组件id获取注册表中的组建实体
     * @param comId   组件id
     * @return  组件注册表中的组件实体
     */
    public ComponentEntry getComponentEntryByKey(String comId){
        // An exact key match with no trimming or normalisation, unlike getComponentConfigBean.
        if (componentEntryMap.containsKey(comId))
            return componentEntryMap.get(comId);
        return null;
    }

    /*****
     * 获取 数据源 配置bean配置项
     * @param sourceId 数据源id
     * @return 数据源信息
     */
    @Override
    public IConfigBean getDataSourceBean(String sourceId) {
      if (  ProtocolUtils.isEmpty(sourceId)){
              Logger.w(TAG, "pluginId is null");
              return null;
      }
         ConfigBean configBean =null;
        if (mDataSourceMap!=null){
            // A bean is built even when sourceId has no entry, in which case it carries a null
            // map; getServiceBean and getWidgetBean behave the same way.
            configBean =new ConfigBean(sourceId, mDataSourceMap.get(sourceId));
        }
        return configBean;
    }

    /***
     * 获取环境信息配置项
     *
     * @return 环境类型
     */
    @Override
    public ProtocolConstant.ENV_TYPE getEnvironment() {
        ProtocolConstant.ENV_TYPE result = ProtocolConstant.ENV_TYPE.UNKNOWN;
        // A missing or non-numeric "env" value makes Integer.valueOf throw NumberFormatException,
        // so type stays 0 before it is mapped to an ENV_TYPE.
        String envValue =getEnvironment("env");
        int type = 0;
        try {
            type = Integer.valueOf(envValue);
        }catch (NumberFormatException e){
            Logger.w("ConfigBean","value change int error"+e.getMessage());
        }
        result= ProtocolUtils.getEnvByKey(type);
        return result;
    }


    @Override
    public String getEnvironment(String key) {
        return AppFactory.instance().getEnvironment(key, null);
    }

    /***
     * 根据组件id 获取 在线地址
     * @param componentId    组件id
     * @return 组件对应的安全点去后面的地址
     */
    @Override
    public String getHostById(String componentId) {

        if ((TextUtils.isEmpty(componentId))){
            return null;
        }

        if ((TextUtils.isEmpty(componentId.trim()))){
            return null;
        }

        //没有局部变量
        String rs=null;
        if (mOnlineHostMap!=null){
            rs =mOnlineHostMap.get(componentId);
        }
        //有没有在线 本地地址
        if (rs==null||rs.trim().length()==0) {
            if (mLocalHostMap!=null){
            rs =mLocalHostMap.get(componentId);
            }
        }
        return rs;
    }

    /**
     *
     * 获取页面的配置bean
     * @param pageId  页面id
     * @return 页面配置
     */
    @Override
    public IConfigBean getPageConfigBean(@NonNull String pageId) {
        synchronized (ConfigManager.class) {

            //判空
            if(TextUtils.isEmpty(pageId)){
                Logger.w(TAG,"解析配置文件 configId 是null");
                return null;
            }

            if (mAllConfig==null){
                Logger.w(TAG,"解析配置文件 发现初始化json文件----mAllConfig 是null");
                return null;
            }
            // 获取pageId对应的配置项
            Object pageConfigObject =mAllConfig.get(pageId);
            // The page entry must be a Map that contains a "properties" Map; the returned bean
            // holds only those properties, under the pageId.
            if ((pageConfigObject==null)||(!(pageConfigObject  instanceof Map))){
                return null;
            }
            Map<String,Object> tempMap =(Map<String,Object>)pageConfigObject;

            Object propertiesObject =tempMap.get("properties");
            if ((propertiesObject==null)||(!(propertiesObject  instanceof Map))){
                Logger.w("ConfigBean", "configId is "+pageId +" propertiesis null or 不是一个Map" );
                return null;
            }

                Map<String,Object> propertiesMap =(Map<String,Object>)propertiesObject;
                    //存在properties 才返回  page_name 和properties
                    return new ConfigBean(pageId, propertiesMap); 
        }
    }

    /**
     * 根据组件ID和页面名称获取配置文件中匹配的页面
     * @param comId  组件id
     * @param compontName 页面名称
     * @return 所有匹配的页面id
     */
    @Override
    public List<String> getPageIds(String comId, String compontName) {
        // Returns null when pages are not loaded or either argument is empty, and an empty list
        // when no page matches.
        synchronized (ConfigManager.class) {
            //判空
            if (mAllConfig == null) {
                Logger.w(TAG, "getPageIds 解析配置文件 发现初始化json文件----mAllConfig 是null");
                return null;
            }

            if (TextUtils.isEmpty(comId) || TextUtils.isEmpty(compontName)) {
                Logger.w(TAG, "getPageIds 解析配置文件 参数是 null");
                return null;
            }
            List<String> rsList = null;
            // 获取pageId对应的配置项
            Set<String> keySet = mAllConfig.keySet();
            if (keySet != null) {
                rsList = new ArrayList<String>();
                Iterator<String> iterator = keySet.iterator();
                while (iterator.hasNext()) {
                    //遍历 所有
                    String pagId = iterator.next();
                    Object pageConfigObject = mAllConfig.get(pagId);
                    if ((pageConfigObject == null) || (!(pageConfigObject instanceof Map))) {
                        continue;
                    }

                    Map<String, Object> tempMap = (Map<String, Object>) pageConfigObject;
                    //检查配置文件的 page_name 是否相等
                    Object pageNmObject = tempMap.get("page_name");
                    // A page matches only if its page_name equals compontName and its component's
                    // namespace and name form exactly comId.
                    if (pageNmObject != null && (pageNmObject instanceof String)) {
                        if (!(pageNmObject.toString().equals(compontName))) {
                            continue;
                        }
                    } else {
                        continue;
                    }

                    Object comObject = tempMap.get("component");
                    //检查元素是否存在
                    if (comObject == null || !(comObject instanceof Map)) {
                        continue;
                    }
                    Map<String, Object> comMap = null;
                    comMap = (Map<String, Object>) comObject;
                    //检查属性是否匹配
                    Object compNameObject = comMap.get("name");
                    Object compNameSpaceObject = comMap.get("namespace");
                    if (compNameObject != null && compNameSpaceObject != null) {
                        String tempComId = ProtocolUtils.getComId(compNameSpaceObject.toString(), compNameObject.toString());
                        if (!(comId.equals(tempComId))) {
                            continue;
                        }
                        rsList.add(pagId);
                        continue;
                    }
                }
            }
            return rsList;
        }
    }

    /***
     * 获取配置文件信息
     * @return 配置文件
     */
    public Map<String,Object> getPagesMap(){
        return mAllConfig;
    }

    /***
     * 获取 绑定服务 配置bean
     * @param serviceId 绑定服务id

     *
     */
    @Override
    public IConfigBean getServiceBean(String serviceId) {
        if ((TextUtils.isEmpty(serviceId))){
            return null;
        }

        if ((TextUtils.isEmpty(serviceId.trim()))){
               return null;
        }
        if (mServiceMap!=null){
       return   new ConfigBean(serviceId, mServiceMap.get(serviceId));
       }
       return null;
    }

    /***
     * 获取 布局中的组件配置bean

     * @param widgetId  布局中的组件id
     * @return 配置实体bean
     */
    @Override
    public IConfigBean getWidgetBean(String widgetId) {

        if((ProtocolUtils.isEmpty(widgetId))){
            return null;
        }
        if (mWidgetMap!=null){
            return  new ConfigBean(widgetId, mWidgetMap.get(widgetId));
        }
        return null;
    }
    /***
     * 获取 mWidgetMap
     * @return 全部widget配置文件
     */
    public Map<String, Map<String, Object>> getWidgetMap() {
        return mWidgetMap;
    }

    /**
     * 初始化组件配置信息
     * @param componentEntries 组件信息列表
     */
    public void initComponentConfig(List<ComponentEntry> componentEntries){
        //判空
        if ((componentEntries==null)){
            new IllegalArgumentException(TAG + " 检查发现 参数 componentEntries 是null");
        }
        //多线程并发 同步
        if (componentEntryMap==null){
            synchronized (ConfigManager.class) {
                if (componentEntryMap==null){
                    parseComponentConfig(componentEntries);
                }
            }
        }
    }

    /**
     * 初始化数据源配置信息
     */
    public void initDataSourceConfig(){
        // Reads datasources.json once; the path is fixed and does not depend on the config
        // version.
        if (mDataSourceMap==null){
                //多线程并发 同步
                synchronized (ConfigManager.class) {
                    if (mDataSourceMap==null){
                        parseDataSourceConfig();
                    }
                }
        }
    }

    /**
     * 初始化配置文件信息
     */
    public void initPageConfig(){
        //没有初始化页面配置
        if (mAllConfig==null){
            //多线程并发 同步 配置配置信息
            synchronized (ConfigManager.class) {
                //双层检测
                if (mAllConfig==null){
                    // The second check inside the lock stops two threads that both saw null from
                    // parsing twice.
                    parsePageConfig();
                }
            }
        }
    }

    /**
     * 初始化绑定服务
     */
    public void initServiceComponentConfig (){
        //没有初始化服务配置
        if((mOnlineHostMap==null) || (mServiceMap==null)) {
            //多线程并发 同步 配置配置信息
            synchronized (ConfigManager.class) {
                //双层检测
                if ((mOnlineHostMap == null) || (mServiceMap == null)) {
                    // Uses the context given to the constructor; the check depends on mServiceMap,
                    // because mOnlineHostMap is always non-null.
                    initServiceComponentConfig(context);
                }
            }
        }
    }

    /**
     * 初始化绑定服务
     *
     */
    public void initServiceComponentConfig (Context context){
        if (context==null){
            new IllegalArgumentException("initServiceConfig 检查发现 参数 context 是null");
        }
        //解析在线地址
        Map<String,AnnounceJsonBean >  onlineMap =JsonFileUtils.parserNewComponent(context, "app_factory/app/components.json", "online-h5");

        Map<String,AnnounceJsonBean >  localMap= JsonFileUtils.parserNewComponent(context,"app_factory/app/components.json","local-h5");

        mServiceMap = JsonFileUtils.parseService(context, "app_factory/app/service.json");
        //将配置map 和announce map合并
        setMapData(mServiceMap, onlineMap, mOnlineHostMap);
        //本地服务
        setMapData(mServiceMap, localMap, mLocalHostMap);
        //用最新数据 更新数据库
        initAnnounceDb(localMap);
    }

    /**
     * 初始化布局组件配置信息
     */
    public void initWidgetConfig(){
        // Widgets are read from pages/widgets.json under the current versioned root, once, until
        // the map is set.
        if (mWidgetMap==null){
            //多线程并发 同步
            synchronized (ConfigManager.class) {
                if (mWidgetMap==null){
                    parseWidgetConfig();
                }
            }
        }
    }

    /**
     * 释放配置信息
     */
    public void onDestory(){
        // Only component and page data are released; the service, widget, data source and host
        // maps stay loaded.
        if(componentEntryMap != null) {
            componentEntryMap.clear();
        }
        componentEntryMap =null;

         //配置文件信息
        if(mAllConfig != null) {
            mAllConfig.clear();
        }
        mAllConfig =null;
        haveInitial =null;
        CONFIG_ASSETS_PATH =null;

    }
    /**
     * 重新初始化组件配置信息
     * @param componentEntries 组件信息列表
     */
    public  void resetComponentConfig(List<ComponentEntry> componentEntries){
        //判空
        if ((componentEntries==null)){
            new IllegalArgumentException(TAG + " 检查发现 参数 componentEntries 是null");
        }

        // Replaces the registry whether or not it was already set, under the class lock shared
        // with the readers.
        synchronized (ConfigManager.class) {
            parseComponentConfig(componentEntries);
        }
    }

    /**
     * 重新初始化配置文件信息
     */
    public void resetPageConfig(){
        // Reparses pages unconditionally, which also recomputes rootPath from the current config
        // version.
        synchronized (ConfigManager.class) {
            parsePageConfig();
        }
    }

}

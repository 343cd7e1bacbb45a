package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import java.util.List;

/**
 * ConfigManager 外接接口
 *
 */
public interface IConfigManager {
    /**
     * 获取所有配置页面ID, 此接口只应由工具来调用
     * @return 全部页面配置的ID
     */
    List<String> getAllPageIds();


    /**
     *
     * @param host host
     *
     * @return  String id，没有返回null
     */
    String getComIdByHost(String host);


    /**
     * 获取组件的配置属性，未找到返回null
     *
     * @param componentId   组件id
     * @return IConfigBean
     */
    IConfigBean getComponentConfigBean(String componentId);

    /**
     * 获取 数据源 配置bean
     * @param pluginId 数据源id
     * @return IConfigBean
     */
    IConfigBean getDataSourceBean(String pluginId);

    /***
     * 获取 环境信息
     * @return  环境类型
     */
    ProtocolConstant.ENV_TYPE getEnvironment();

    /**
     * 获取环境配置值
     * @param key key
     * @return String
     */
    String getEnvironment(String key);


    /***
     *
     * @param unid 唯一id 对应 安全点
     * @return host  对应的安全点地址 后面的域
     */
    String getHostById(String unid);

    /**
     * 获取页面配置的配置bean
     * @param configId 页面id
     * @return IConfigBean
     */
    IConfigBean getPageConfigBean(String configId);

    /**
     * 根据组件ID和页面名称获取配置文件中匹配的页面
     * @param comId  组件id
     * @param compontName 页面名称
     * @return 所有匹配的页面id
     */
    List<String> getPageIds(String comId,String compontName);

    /***
     * 获取 绑定服务 配置bean
     * @param id 绑定服务id
     * @return IConfigBean
     */
    IConfigBean getServiceBean(String id);

    /***
     * 获取 布局中的组件配置bean
     * @param widgetId  布局中的组件id
     * @return IConfigBean
     */
    IConfigBean getWidgetBean(String widgetId);

}

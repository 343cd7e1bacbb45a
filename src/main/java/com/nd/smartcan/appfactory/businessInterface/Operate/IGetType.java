/*
 * Declares lookups that need no Context: a resource protocol handler found by protocol string or
 * by ProtocolConstant type, and a ComponentBase found by resource name.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;

/**
 * 资源协议有关的获取工具聚合
 * 不需要给出参数为context的首函数原型
 */
public interface IGetType {
    IResourceProtocol getProtocol(String protocol);

    IResourceProtocol getProtocol(ProtocolConstant.TYPE_PROTOCOL type);

    ComponentBase getComponent(String resourceName);
}

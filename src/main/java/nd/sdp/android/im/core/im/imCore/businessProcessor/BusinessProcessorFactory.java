/*
 * Holds the message business processors in a registry keyed by SystemNotify, plus one fixed IM
 * processor. Callers register a processor for a notify type once and later look it up by that
 * type. The singleton enum and the ConcurrentHashMap let any thread register or read.
 */
package nd.sdp.android.im.core.im.imCore.businessProcessor;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.processor.IMBusinessProcessor;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

public enum  BusinessProcessorFactory {

    instance;

    private ConcurrentHashMap<SystemNotify, IBusinessProcessor> processorMap = new ConcurrentHashMap<SystemNotify, IBusinessProcessor>();

    /**
     * Kept apart from the map, so it is returned by getIMProcessor whatever has been registered.
     */
    private IBusinessProcessor imProcessor = new IMBusinessProcessor();

    BusinessProcessorFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 注册业务处理器
     */
    public void registerBusinessProcessor(SystemNotify notify, IBusinessProcessor businessProcessor){
        // The first registration for a notify type wins; later ones for the same type, and null
        // arguments, are silently ignored.
        if (notify == null || businessProcessor == null || processorMap.containsKey(notify)){
            return;
        }
        processorMap.put(notify, businessProcessor);
    }


    /**
     * 获取业务处理器
     */
    public IBusinessProcessor getBusinessProcessor(SystemNotify notify){
        if (notify == null){
            return null;
        }
        // Gives null when nothing is registered for the type.
        return processorMap.get(notify);
    }

    /**
     * 获取IM业务处理器
     */
    public IBusinessProcessor getIMProcessor(){
        return imProcessor;
    }
}

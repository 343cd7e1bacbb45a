/*
 * Registry of objects by string key, kept in one static HashMap that every instance and the static
 * getters share.
 */
package com.nd.smartcan.datalayer.manager;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * InterfacesManager
 * @Description 数据层的根据key值获取相应数据层功能对象
 * 
 */
public class InterfacesManager {
    
    private static InterfacesManager interfacesManager;
    
    public static Map<String, Object> interfaces = new HashMap<String,Object>();
    
    public InterfacesManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public static InterfacesManager getInstance() {
        if (interfacesManager == null) {
            interfacesManager = new InterfacesManager();
        }
        
        return interfacesManager;
    }
    
    /**
     * getInterface and getSdk do the same lookup, and each returns null for a key that was never
     * put.
     */
    public static Object getInterface(String key) {
        return interfaces.get(key);
    }
    
    public static Object getSdk(String key) {
        return interfaces.get(key);
    }
    
    /**
     * Writes to the static map, so an entry put through any instance is seen everywhere; putting
     * an existing key replaces the old object.
     */
    public void putInterface(String key, Object obj) {
        interfaces.put(key, obj);
    }
    
}

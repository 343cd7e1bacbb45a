/*
 * A generic-typed wrapper that implements the raw Map interface and forwards every Map call to one
 * inner map. It adds getIds, getClassName, getDefaultValue and two delete overloads, all built on
 * that same inner map.
 */
package com.nd.smartcan.appfactory.nativejs.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MapScriptable<K,V> implements Map {
    /**
     * The only state: every method reads or writes this map, so the wrapper holds no data of its
     * own.
     */
    private final Map mMap;
    public MapScriptable(){
        mMap = new HashMap();
    }
    /**
     * The caller's map is adopted as is, not copied, so changes made through either reference are
     * seen by both. A null argument gets a fresh HashMap.
     */
    public MapScriptable(Map<K, V> map){
        if (map != null){
            mMap = map;
        }else{
            mMap = new HashMap();
        }
    }
    public   void    clear(){
        mMap.clear();
    }
    public   boolean    containsKey(Object key){
       return mMap.containsKey(key);
    }
    public   boolean    containsValue(Object value){
       return mMap.containsValue(value);
    }

    /**
     * The int is autoboxed to Integer, so only Integer keys match; a map keyed by 5L keeps that
     * entry when delete(5) is called.
     */
    public void delete(int key) {
       mMap.remove(key);
    }


    public void delete(String key){
        mMap.remove(key);
    }


    public  Set    entrySet(){
        return mMap.entrySet();
    }
    /**
     * equals and hashCode use the inner map, so a wrapper equals a plain Map holding the same
     * entries.
     */
    public   boolean    equals(Object object){
       return mMap.equals(object);
    }
    public   Object    get(Object key){
       return mMap.get(key);
    }

    /**
     * Reports the inner map's class, for example java.util.HashMap for the no-argument
     * constructor, not this wrapper's class.
     */
    public String getClassName()
    {
        return mMap.getClass().getName();
    }

    /**
     * typeHint is ignored. The result comes from toString, which this class does not override.
     */
    public Object getDefaultValue(Class<?> typeHint)
    {
        return toString();
    }

    /**
     * Copies the keys into a new array in keySet iteration order, so changing the array leaves the
     * map untouched.
     */
    public Object[] getIds()
    {
        final Object elementIds[] = new Object[mMap.size()];
        int i=0;
        for (Object key : mMap.keySet())
            elementIds[i++] = key;
        return elementIds;
    }

    public   int    hashCode(){
       return mMap.hashCode();
    }
    public   boolean    isEmpty(){
       return mMap.isEmpty();
    }

    public   Set    keySet(){
       return mMap.keySet();
    }
    public   Object    put(Object key, Object value){
       return mMap.put(key, value);
    }
    public   void    putAll(Map map){
        mMap.putAll(map);
    }
    public   Object    remove(Object key){
       return mMap.remove(key);
    }
    public   int    size(){
        return mMap.size();
    }
    public   Collection    values(){
       return mMap.values();
    }
}

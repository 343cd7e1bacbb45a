/*
 * Wraps fastjson to turn objects into JSON text and to parse JSON into a typed object, a typed
 * list or a list of maps.
 */
package com.nd.cloudoffice.sign.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JSONHelper {

    public JSONHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A serialization error prints the stack trace and returns "".
     */
    public static String Object2Json(final Object obj)
    {
        String str="";
        try {
            str= JSON.toJSONString(obj);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return str;
    }

    /**
     * Unlike the list helpers, parse errors here propagate to the caller.
     */
    public static <T> T getEn(final String json,final Class<T> clazz) throws Exception{
        return JSON.parseObject(json, clazz);
    }
    public static <T> List<T> getEns(final String json,final Class<T> clazz){
        List<T> ens = new ArrayList<T>();
        try{
            // A parse error is swallowed, and the empty list created above is returned.
            ens = JSON.parseArray(json, clazz);
        }catch(Exception e){}
        return ens;
    }

    public static List<Map<String,Object>> listKeyMaps(final String json){
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try{
            // The anonymous TypeReference subclass keeps the generic List<Map<String,Object>> type
            // at runtime, so fastjson builds maps for each element; on any error the empty list is
            // returned.
            list = JSON.parseObject(json, new TypeReference<List<Map<String, Object>>>(){
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }
            });
        }catch(Exception e){}
        return list;
    }
}

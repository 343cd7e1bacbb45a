/*
 * Gives each distinct type object an int code, numbered in order of first request.
 */
package com.sp.views.adapter.util;

import android.util.SparseArray;

import com.nd.sdp.imapp.fix.Hack;

public class AdapterItemUtil {
    //保存type的稀疏数组
    private SparseArray<Object> typeSArr = new SparseArray<>();

    public AdapterItemUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //传入type为object类型，获取type在稀疏数组中的index（int）
    public int getIntType(Object objectType) {
        // Values are matched by identity, and keys run 0..size-1, so the index equals the key: A
        // gets 0, B gets 1, and A again gets 0.
        int intType = typeSArr.indexOfValue(objectType);
        if (intType == -1) {  //-1表示当前稀疏数组中不包含该type
            intType = typeSArr.size();
            typeSArr.put(intType, objectType);
        }
        return intType;
    }

}

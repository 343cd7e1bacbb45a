/*
 * Picks a concrete adapter from a platform name and token type; a null platform is treated as
 * "s3", and only "s3" with SESSION or TOKEN gives an adapter.
 */
package com.nd.smartcan.content.obj.upload.adapter;

import com.nd.sdp.imapp.fix.Hack;

public class PlatformAdapterBuilder {
    public enum Type{
        TOKEN,
        SESSION;

        Type() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public PlatformAdapterBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 平台适配器生成器
     * @param platform 云平台类型
     * @param type token类型
     * @return
     */
    public static PlatformAdapter builder(String platform , Type type){
        if(platform == null){
            //默认S3
            platform = "s3";
        }

        // The match is case-sensitive, so "S3" falls through to null; for a non-"s3" platform type
        // is never read, otherwise a null type throws NullPointerException.
        if(platform.equals("s3")){
            if(type.equals(Type.SESSION)){
                return new S3AdapterBySession();
            }

            if(type.equals(Type.TOKEN)){
                return new S3AdapterByToken();
            }
        }

        return null;
    }
}

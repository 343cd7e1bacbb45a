/*
 * Assembles a cmp play address by appending key=value pairs to a fixed prefix. Get an instance
 * from builder(), chain setters in any order, then call build(). Each setter appends its value
 * straight into the string as given, so calling the same setter twice adds that key twice.
 */
package com.hy.nd.android.video.player.cmp;

public class CmpBuilder {

    StringBuilder cmpSb;

    public final static String BASE_CMP = "cmp://com.nd.hy.android.video.video/play?";

    private CmpBuilder(){
        cmpSb = new StringBuilder(BASE_CMP);
    }

    public static CmpBuilder builder() {
        return new CmpBuilder();
    }

    /**
     * After any setter the result ends with "&", e.g. builder().quality(2).build() gives BASE_CMP
     * followed by "quality=2&"; with no setters it is BASE_CMP alone.
     */
    public String build(){
        return cmpSb.toString();
    }

    public CmpBuilder coverUrl(String coverUrl){
        cmpSb.append("coverUrl").append("=").append(coverUrl).append("&");
        return this;
    }

    public CmpBuilder debug(boolean debug){
        cmpSb.append("debug").append("=").append(debug).append("&");
        return this;
    }

    public CmpBuilder quality(int quality){
        cmpSb.append("quality").append("=").append(quality).append("&");
        return this;
    }

    public CmpBuilder scaleType(int scaleType){
        cmpSb.append("scaleType").append("=").append(scaleType).append("&");
        return this;
    }

    public CmpBuilder startPos(long startPos){
        cmpSb.append("startPos").append("=").append(startPos).append("&");
        return this;
    }

    public CmpBuilder title(String title){
        cmpSb.append("title").append("=").append(title).append("&");
        return this;
    }

    public CmpBuilder videoUrl(String videoUrl){
        cmpSb.append("videoUrl").append("=").append(videoUrl).append("&");
        return this;

    }

}

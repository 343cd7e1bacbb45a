package android.nd.com.cloudatlas;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {if(Boolean.FALSE) {
    System.out.println(Hack.class);
}}
    public static final class id {
        public id() {if(Boolean.FALSE) {
    System.out.println(Hack.class);
}}
        public static final int wb_content=0x7f1001a4;
    }
    public static final class layout {
        public layout() {if(Boolean.FALSE) {
    System.out.println(Hack.class);
}}
    }
    public static final class string {
        public string() {if(Boolean.FALSE) {
    System.out.println(Hack.class);
}}
        public static final int app_name=0x7f090550;
    }
}

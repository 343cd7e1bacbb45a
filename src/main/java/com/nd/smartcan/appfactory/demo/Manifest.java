/*
 * Collects permission name strings as constants in a nested permission class: two are platform
 * permissions and two are prefixed with the application id. Both constructors only hold a
 * never-executed reference to Hack.
 */
package com.nd.smartcan.appfactory.demo;

import com.nd.sdp.imapp.fix.Hack;

public final class Manifest {
    public Manifest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class permission {
        public static final String ACCESS_MOCK_LOCATION="android.permission.ACCESS_MOCK_LOCATION";
        public static final String CORE_SERVICE="com.nd.app.factory.tjfire.permission.CORE_SERVICE";
        public static final String NOTIFY_SERVICE="com.nd.app.factory.tjfire.permission.NOTIFY_SERVICE";
        public static final String READ_EXTERNAL_STORAGE="android.permission.READ_EXTERNAL_STORAGE";

        public permission() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}

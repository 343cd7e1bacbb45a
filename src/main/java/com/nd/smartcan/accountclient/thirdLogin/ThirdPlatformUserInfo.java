/*
 * Holds the nickname and head image URL obtained from a third-party login as a read-only value.
 * Values are set on UserInfoBuilder and copied into the object when build runs; any field never
 * set stays null.
 */
package com.nd.smartcan.accountclient.thirdLogin;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformUserInfo;

/**
 * 通过第三方登录拿到的用户信息
 */
public final class ThirdPlatformUserInfo implements IThirdPlatformUserInfo {

    private String mStrNickName;
    private String mHeadImageUrl;

    /**
     * Only the builder calls this, and it copies the builder's current values, so later builder
     * changes do not affect objects already built.
     */
    private ThirdPlatformUserInfo(UserInfoBuilder builder) {

        mStrNickName = builder.mStrNickName;
        mHeadImageUrl = builder.mHeadImageUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getUserName() {
        return mStrNickName;
    }

    @Override
    public String getUserHeadImageUrl() {
        return mHeadImageUrl;
    }


    /**
     * 创建 ThirdPlatformUserInfo 对象的 Builder
     */
    public static final class UserInfoBuilder {

        private String mStrNickName;
        private String mHeadImageUrl;

        public UserInfoBuilder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public UserInfoBuilder setNickName(String Info) {

            mStrNickName = Info;

            return this;
        }

        public UserInfoBuilder setHeadImageUrl(String Info) {

            mHeadImageUrl = Info;

            return this;
        }

        /**
         * Each call creates a new object, so one builder can produce several instances.
         */
        public ThirdPlatformUserInfo build() {

            return new ThirdPlatformUserInfo(this);
        }
    }
}

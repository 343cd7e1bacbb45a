/*
 * Lists the server environments the course module can target. Each constant overrides getBaseUrl
 * to give its gateway root and isMock to mark the mock setup, and only MOCK returns true. The
 * constants hold no state, so a caller picks one and reads both methods as often as it likes.
 */
package com.nd.hy.android.elearning.course.data.config;

import com.nd.sdp.imapp.fix.Hack;

/**
 * <p/>
 * 网校平台
 * <p/>
 */
public enum EleCoursePlatform implements CoursePlatform {
    /**
     * The only constant whose isMock returns true, and it supplies no gateway address.
     */
    MOCK() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return "";
        }

        @Override
        public boolean isMock() {
            return true;
        }
    },
    DEV() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            // DEV_BASE_URL is declared after the constants, but this body only reads it when the
            // method is called, which is after class initialization has finished.
            return DEV_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    TEST() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return TEST_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    PRE_FORMAL() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            // PRE_FORMAL writes its gateway as a literal rather than going through a constant, and
            // the literal is the same text as FORMAL_BASE_URL.
            return "http://gateway.beta.example";
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    RELEASE() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return "http://gateway.edu.example";
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },

    AWS() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return AWS_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    DYEJIA(){
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            // DYEJIA returns the same gateway text as RELEASE, so the two constants differ only in
            // identity and name.
            return "http://gateway.edu.example";
        }

        @Override
        public boolean isMock() {
            return false;
        }
    };

    /**
     * An enum's static fields are initialized after its constants. That order causes no trouble
     * here because each field is a compile-time String constant and is read only inside methods.
     */
    private final static String DEV_BASE_URL = "http://gateway.dev.example";
    private final static String TEST_BASE_URL = "http://gateway.debug.example";
    private final static String FORMAL_BASE_URL = "http://gateway.beta.example";
    private final static String RELEASE_BASE_URL = "http://gateway.edu.example";
    private final static String AWS_BASE_URL = "http://gateway.aws.example";
    private final static String DYEJIA_BASE_URL = "http://gateway.edu.example";

    EleCoursePlatform() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

/*
 * Lists the deployment environments. Each constant supplies two fixed host addresses through
 * getBaseUrl and getOldBaseUrl from IPlatform. A caller picks one constant and reads both values
 * from it, and the constants share no state. The enum is marked deprecated.
 */
package com.nd.sdp.android.module.mutual.manager.api;

@Deprecated
public enum MutualPlatfrom implements IPlatform {
    DEV {
        @Override
        public String getBaseUrl() {
            return "http://gateway.dev.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://api.dev.example";
        }
    },
    TEST {
        @Override
        public String getBaseUrl() {
            return "http://gateway.test.example";
        }

        @Override
        public String getOldBaseUrl() {

            return "http://api.test.example";
        }
    },
    PRE_FORMAL {
        @Override
        public String getBaseUrl() {
            return "http://gateway.beta.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://api.beta.example";
        }
    },
    //正式环境
    FORMAL {
        @Override
        public String getBaseUrl() {
            return "http://gateway.prod.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://api.prod.example";
        }
    },
    AWS {
        @Override
        public String getBaseUrl() {
            // Unlike most constants, this base value ends with a slash, so code that appends paths
            // to getBaseUrl gets a different separator shape for AWS.
            return "http://gateway.aws.example/";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://api.aws.example";
        }
    },
    PARTY_HOME {
        @Override
        public String getBaseUrl() {
            // This base value carries an extra path segment, so paths built on it resolve one
            // level deeper than paths built on the other constants.
            return "http://gateway.party.example/api";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://api.party.example";
        }
    },
    //测试100环境
    TEST100 {
        @Override
        public String getBaseUrl() {
            return "http://gateway.test100.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://api.test100.example";
        }
    }


}

/*
 * Lists the server environments the module can target, each constant returning its own gateway
 * host, service host and mock flag from the private constants at the bottom. EleMyStudyDataModule
 * reads the selected constant when it builds its APIs, and falls back to these hosts only when the
 * app configuration supplies none.
 */
package com.nd.hy.android.elearning.mystudy.request.config;

/**
 * @des 我的学习服务地址
 */
public enum EleMyStudyUrlPlatform implements BaseUrlPlatform {
    /**
     * Only this constant reports mock, which makes the data module build MockClientApi instead of
     * HTTP clients; its hosts repeat those of DEV.
     */
    MOCK {
        @Override
        public String getBaseUrl() {
            return DEV_BASE_URL;
        }

        @Override
        public String getBaseServiceUrl() {
            return DEV_BASE_URL_SERVICE;
        }

        @Override
        public boolean isMock() {
            return true;
        }
    }, DEV {
        @Override
        public String getBaseUrl() {
            return DEV_BASE_URL;
        }

        @Override
        public String getBaseServiceUrl() {
            return DEV_BASE_URL_SERVICE;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    }, TEST {
        @Override
        public String getBaseUrl() {
            return TEST_BASE_URL;
        }

        @Override
        public String getBaseServiceUrl() {
            return TEST_BASE_URL_SERVICE;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    }, PRE_FORMAL {
        @Override
        public String getBaseUrl() {
            return FORMAL_BASE_URL;
        }

        @Override
        public String getBaseServiceUrl() {
            return FORMAL_BASE_URL_SERVICE;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    }, RELEASE {
        @Override
        public String getBaseUrl() {
            return RELEASE_BASE_URL;
        }

        @Override
        public String getBaseServiceUrl() {
            return RELEASE_BASE_URL_SERVICE;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    }, AWS {
        @Override
        public String getBaseUrl() {
            return AWS_BASE_URL_SERVICE;
        }

        @Override
        public String getBaseServiceUrl() {
            return AWS_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    }, DYEJIA {
        @Override
        public String getBaseUrl() {
            return DYEJIA_BASE_URL;
        }

        @Override
        public String getBaseServiceUrl() {
            // No service host exists here; when the app configuration also lacks one, the data
            // module passes this null to ClientApiGenerator.buildApi.
            return null;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    };
    /**
     * Gateway and service hosts per environment, reached only through the getters above.
     */
    private static final String DEV_BASE_URL = "http://course-gateway.dev.example/";
    private static final String DEV_BASE_URL_SERVICE = "http://course-service.dev.example/";
    private static final String TEST_BASE_URL = "http://course-gateway.test.example/";
    private static final String TEST_BASE_URL_SERVICE = "http://course-service.test.example/";
    private static final String FORMAL_BASE_URL = "http://course-gateway.beta.example/";
    private static final String FORMAL_BASE_URL_SERVICE = "http://course-service.beta.example/";
    private static final String RELEASE_BASE_URL = "http://course-gateway.release.example/";
    private static final String RELEASE_BASE_URL_SERVICE = "http://course-service.release.example/";
    private static final String AWS_BASE_URL = "http://course-gateway.aws.example/";
    private static final String AWS_BASE_URL_SERVICE = "http://course-gateway.aws.example/";

    /**
     * Points at the same host as RELEASE_BASE_URL.
     */
    private static final String DYEJIA_BASE_URL = "http://course-gateway.release.example/";
}

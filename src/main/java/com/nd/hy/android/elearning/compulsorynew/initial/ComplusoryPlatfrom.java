/*
 * Each constant pairs the compulsory service base URL with the e-learning API base URL of the same
 * environment. IPlatform's two getters expose them. Every URL here ends in a slash.
 */
package com.nd.hy.android.elearning.compulsorynew.initial;

/**
 * Server hosts of the compulsory learning service per environment.
 */
public enum ComplusoryPlatfrom implements IPlatform {
    FORMAL("http://eforcelearn2.e.example.com/", "http://elearning-api.example.com/"),
    PRE_FORMAL("http://eforcelearn2.beta.example.com/", "http://elearning-api.beta.example.com/"),
    TEST("http://eforcelearn2.test.example.com/", "http://elearning-api.test.example.com/"),
    AWS("http://eforcelearn2.aws.example.com/", "http://elearning-api.aws.example.com/"),
    PARTY_HOME("http://eforcelearn2.party.example.com/", "http://elearning-api.party.example.com/");

    private final String baseUrl;
    private final String eleBaseUrl;

    /**
     * Enum constructors are private, so these five constants are the only values of this type;
     * another environment needs a new constant here.
     */
    ComplusoryPlatfrom(String baseUrl, String eleBaseUrl) {
        this.baseUrl = baseUrl;
        this.eleBaseUrl = eleBaseUrl;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public String getEleBaseUrl() {
        return eleBaseUrl;
    }
}

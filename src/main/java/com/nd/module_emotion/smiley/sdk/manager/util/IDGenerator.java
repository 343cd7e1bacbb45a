/*
 * Makes a random id from a version 4 UUID with its dashes removed, giving 32 lowercase hex
 * characters.
 */
package com.nd.module_emotion.smiley.sdk.manager.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.UUID;

public class IDGenerator {

    public IDGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

/*
 * Builds a task key by joining URL, local path and direction, e.g. ("u", "p", true) gives
 * "u||p||isDownFile=true".
 */
package com.nd.smartcan.datatransfer.assist.keying;

import com.nd.sdp.imapp.fix.Hack;

public class DefaultKeyGenerator implements IKeyGenerator {
    public DefaultKeyGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String generate(String url, String path, boolean isdown) {
        return url + "||" + path + "||isDownFile=" + isdown;
    }
}

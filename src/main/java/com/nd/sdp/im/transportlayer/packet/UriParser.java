package com.nd.sdp.im.transportlayer.packet;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.Common;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Reads the user a protobuf Uri names (resource type 1: user point, 2: user).
 */
public class UriParser {

    public UriParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The uid of a user uri, or null for any other uri. */
    public static String parse(Package.Uri uri) throws InvalidProtocolBufferException {
        if (uri == null || !uri.hasResourceData()) {
            return null;
        }
        if (uri.getResourceType() == 1) {
            return Common.UriResourceUserPoint.parseFrom(uri.getResourceData()).getUid();
        }
        if (uri.getResourceType() == 2) {
            return Common.UriResourceUser.parseFrom(uri.getResourceData()).getUid();
        }
        return null;
    }
}

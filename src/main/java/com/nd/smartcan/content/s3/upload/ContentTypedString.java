package com.nd.smartcan.content.s3.upload;

import com.nd.android.smartcan.network.mime.TypedString;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A UTF-8 text body sent with an empty content type, as the S3 requests of this package are
 * signed without one.
 */
public class ContentTypedString extends TypedString {

    public ContentTypedString(String string) {
        super("", string);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

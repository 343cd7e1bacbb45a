/*
 * Maps an integer document type code to Document.Type.
 */
package com.nd.hy.android.video.player.conver;

import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.imapp.fix.Hack;

public class DocTypeConverter {

    public DocTypeConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Document.Type convertIntToDocType(int intType) {
        // UNKNOWN is kept for any code other than 0, 1 or 2, for example -1 or 3; 0 gives PDF, 1
        // HTML and 2 IMAGE.
        Document.Type type = Document.Type.UNKNOWN;
        switch (intType) {
            case 0:
                type = Document.Type.PDF;
                break;
            case 1:
                type = Document.Type.HTML;
                break;
            case 2:
                type = Document.Type.IMAGE;
                break;
        }
        return type;
    }
}

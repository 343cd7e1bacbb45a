/*
 * Parses a JSON string into a reader Document with a title, a type and an ordered page list,
 * sending the integer type code to DocTypeConverter and filling the pages in addPage.
 */
package com.nd.hy.android.video.player.conver;

import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.doc.model.VideoDocPage;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocConverter {

    public DocConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Document convertJsonToDocument(String strJson) {
        Document document = new Document("");
        // A JSONException is only logged, so a missing "pages" array still returns the document
        // with its title and type set but no pages.
        try {
            JSONObject jsonObject = new JSONObject(strJson);
            document.setTitle(jsonObject.optString("title"));
            // A missing "type" reads as 0, which DocTypeConverter maps to PDF.
            document.setDocType(DocTypeConverter.convertIntToDocType(jsonObject.optInt("type")));

            addPage(document, jsonObject.getJSONArray("pages"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return document;
    }

    private static void addPage(Document document, JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject pageJson = jsonArray.optJSONObject(i);
            // A non-object entry becomes an empty object, giving a page with empty strings and
            // zero duration, so page numbers stay equal to array indexes.
            if (pageJson == null) {
                pageJson = new JSONObject();
            }
            VideoDocPage page = new VideoDocPage();
            page.setNumber(i);
            page.setTitle(pageJson.optString("pageTitle"));
            page.setPageUrl(pageJson.optString("url"));
            page.setDuration(pageJson.optInt("duration"));
            document.addPage(page);
        }
    }
}

/*
 * Jackson deserializer that turns a JSON string into a Date using the shared
 * UCManagerConstant.UC_TIME_FORMAT pattern.
 */
package com.nd.smartcan.accountclient.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManagerConstant;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

/**
 * Date类型反序列化回调。
 */
public class UcDateDeserializer extends JsonDeserializer<Date> {
    private static final String TAG = "UcDateDeserializer";

    public UcDateDeserializer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Date deserialize(JsonParser jp, DeserializationContext parser) throws IOException, JsonProcessingException {
        // getText gives the text of the current token, which is the raw date string to parse.
        String data = jp.getText();
        Date date = null;
        try {
            // Text that does not fit the format is logged and yields a null Date rather than
            // failing the whole JSON read.
            date = UCManagerConstant.UC_TIME_FORMAT.parse(data);
        } catch (ParseException e) {
            Logger.w(TAG, "deserialize:" + e.getMessage());
        }
        return date;
    }

}

/*
 * Jackson deserializer for Long time fields. An integer JSON token is taken as the millisecond
 * count as it stands, and the text of any other token goes through
 * GroupTimeUtils.getTimeByServerString.
 */
package nd.sdp.android.im.contact.group.serialize;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

import nd.sdp.android.im.contact.group.utils.GroupTimeUtils;

/**
 * Reads a server time string (or a plain number) as milliseconds.
 */
public class ServerTimeDeserialize extends JsonDeserializer<Long> {

    public ServerTimeDeserialize() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Long deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        // The token type is checked first, so a numeric value such as 1500 comes back as 1500 and
        // never goes through the string parser.
        if (parser.getCurrentToken() == JsonToken.VALUE_NUMBER_INT) {
            return parser.getLongValue();
        }
        return GroupTimeUtils.getTimeByServerString(parser.getText());
    }
}

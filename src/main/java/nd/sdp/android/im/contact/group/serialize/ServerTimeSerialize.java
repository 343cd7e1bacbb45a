/*
 * Jackson serializer that turns a Long millisecond value into the server time string through
 * GroupTimeUtils, the reverse direction of ServerTimeDeserialize.
 */
package nd.sdp.android.im.contact.group.serialize;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

import nd.sdp.android.im.contact.group.utils.GroupTimeUtils;

/**
 * Writes milliseconds as a server time string.
 */
public class ServerTimeSerialize extends JsonSerializer<Long> {

    public ServerTimeSerialize() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void serialize(Long value, JsonGenerator generator, SerializerProvider provider) throws IOException {
        // This always writes a JSON string and never a number, so the field's JSON type is a
        // string whatever the value.
        generator.writeString(GroupTimeUtils.getServerTimeString(value));
    }
}

/*
 * Keeps one parser per content type string, used to decode a received body into its message class
 * and to encode a message back into a body. The constructor registers the built-in parsers once,
 * with burn text, picture and audio types sharing the parser of their plain type; register adds or
 * replaces one and getParser looks one up. A built-in decode that fails yields null, which
 * getConcreteMessage answers by keeping the message it had. A built-in encode that fails falls
 * back to the message's raw text.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import android.util.Xml;

import java.io.StringWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.fileImpl.AudioFileImpl;
import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.messageBuilder.ControlMessageCreator;
import nd.sdp.android.im.core.im.messageCodec.JsonKeyConst;
import nd.sdp.android.im.core.im.messageCodec.MessageParseHelper;
import nd.sdp.android.im.core.im.messageImpl.ArticleMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.AudioMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.BoxMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.CustomMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.ModuleEventMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.RichMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SyncMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TelMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.core.utils.xmlUtils.XmlParser;
import nd.sdp.android.im.core.utils.xmlUtils.valueCaster.impl.IntegerValueCaster;
import nd.sdp.android.im.core.utils.xmlUtils.valueCaster.impl.LongValueCaster;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Parsers by content type. Text bodies are the text itself; a body of an unknown type is kept
 * as it came. A picture body is the img element that MessageParseHelper writes, a file or audio
 * body one file or audio element with the file's fields as attributes; smiley, article
 * and associate bodies follow the xml annotations of their classes; box, rich, system, module
 * event, sync and tel bodies are kept as they came; a control body is a JSON object whose "cmd"
 * names the control type.
 */
public enum MessageParserFactory {
    /**
     * The single instance; its constructor runs once when the enum class is first used, so the
     * built-in parsers are present before any register or getParser call.
     */
    instance;

    /**
     * ConcurrentHashMap lets register and getParser run from different threads without locking; it
     * rejects null keys and values, so registering null throws NullPointerException.
     */
    private final ConcurrentHashMap<String, IMessageParser> mParsers = new ConcurrentHashMap<String, IMessageParser>();

    MessageParserFactory() {
        // Decoding wraps the body as text unchanged; encoding casts to TextMessageImpl, so handing
        // it any other message class throws ClassCastException.
        IMessageParser text = new IMessageParser() {
            @Override
            public SDPMessageImpl decodeMessage(String content) {
                return TextMessageImpl.newInstance(content);
            }

            @Override
            public String encodeMessage(SDPMessageImpl message) {
                return ((TextMessageImpl) message).getText();
            }
        };
        mParsers.put(ContentType.TEXT.getStringValue(), text);
        // Burn text is decoded into the same TextMessageImpl as plain text; nothing in the parser
        // marks it as burn.
        mParsers.put("text-burn/plain", text);
        // An unknown type decodes to a custom message tagged with the unknown type string and
        // encodes back to its raw text, so the body passes through unchanged.
        mParsers.put(ContentType.UNKNOWN.getStringValue(), new IMessageParser() {
            @Override
            public SDPMessageImpl decodeMessage(String content) {
                return CustomMessageImpl.newInstance(content, ContentType.UNKNOWN.getStringValue());
            }

            @Override
            public String encodeMessage(SDPMessageImpl message) {
                return message.getRawMessage();
            }
        });

        // Shared by plain and burn pictures; the cast in encodeMessage means only
        // PictureMessageImpl may be passed.
        IMessageParser picture = new IMessageParser() {
            @Override
            public SDPMessageImpl decodeMessage(String content) {
                return decodePicture(content);
            }

            @Override
            public String encodeMessage(SDPMessageImpl message) {
                return encodePicture((PictureMessageImpl) message);
            }
        };
        mParsers.put(ContentType.PICTURE.getStringValue(), picture);
        mParsers.put(ContentType.IMG_XML_BURN, picture);
        // The tag given here decides both the element name read and written and whether the audio
        // classes are used.
        mParsers.put(ContentType.FILE.getStringValue(), new FileBodyParser(MessageParseHelper.FILE));
        IMessageParser audio = new FileBodyParser(MessageParseHelper.AUDIO);
        mParsers.put(ContentType.AUDIO.getStringValue(), audio);
        mParsers.put(ContentType.AUDIO_XML_BURN, audio);

        // These three share XmlBodyParser; each decodes into the class given here.
        mParsers.put(ContentType.SMILEY.getStringValue(), new XmlBodyParser(SmileyMessageImpl.class));
        mParsers.put(ContentType.ARTICLE.getStringValue(), new XmlBodyParser(ArticleMessageImpl.class));
        mParsers.put(ContentType.ASSOCIATE.getStringValue(), new XmlBodyParser(AssociateMessageImpl.class));

        // Raw bodies: decode keeps the text as the raw message of a new object, and RawBodyParser
        // encodes by returning that raw text.
        mParsers.put(ContentType.BOX.getStringValue(), new RawBodyParser() {
            @Override
            public SDPMessageImpl decodeMessage(String content) {
                return keepRaw(new BoxMessageImpl(), content);
            }
        });
        mParsers.put(ContentType.RICH.getStringValue(), new RawBodyParser() {
            @Override
            public SDPMessageImpl decodeMessage(String content) {
                return keepRaw(new RichMessageImpl(), content);
            }
        });
        // SYSTEM_P2P has the same string, so both come here
        mParsers.put(ContentType.SYSTEM.getStringValue(), new RawBodyParser() {
            @Override
            public SDPMessageImpl decodeMessage(String content) {
                return keepRaw(new SystemMessageImpl(), content);
            }
        });
        mParsers.put(ContentType.MODULE_EVENT.getStringValue(), new RawBodyParser() {
            @Override
            public SDPMessageImpl decodeMessage(String content) {
                return keepRaw(new ModuleEventMessageImpl(), content);
            }
        });
        mParsers.put(ContentType.SYNC.getStringValue(), new RawBodyParser() {
            @Override
            public SDPMessageImpl decodeMessage(String content) {
                // Sync and tel messages are built by their own newInstance instead of keepRaw;
                // encoding still returns whatever getRawMessage holds.
                return SyncMessageImpl.newInstance(content);
            }
        });
        mParsers.put(ContentType.TEL.getStringValue(), new RawBodyParser() {
            @Override
            public SDPMessageImpl decodeMessage(String content) {
                return TelMessageImpl.newInstance(content);
            }
        });

        mParsers.put(ContentType.CONTROL.getStringValue(), new IMessageParser() {
            @Override
            public SDPMessageImpl decodeMessage(String content) {
                try {
                    // A body that is not a JSON object throws JSONException and the result is
                    // null.
                    JSONObject json = new JSONObject(content);
                    // optString gives an empty string when "cmd" is absent, and valueOf then
                    // throws IllegalArgumentException, as it does for any name that is not a
                    // ControlType constant; both end in null.
                    ControlType type = ControlType.valueOf(json.optString(JsonKeyConst.CMD));
                    SDPMessageImpl control = (SDPMessageImpl) new ControlMessageCreator().fromType(type).create();
                    // the upload response reads its fields from the raw JSON here
                    control.setRawMessage(content);
                    return control;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public String encodeMessage(SDPMessageImpl message) {
                // Builds the JSON in three passes: the control type under "cmd", then each
                // parameter, then the subclass's own values through putValue; as put replaces an
                // existing key, a later pass wins when names clash.
                ControlMessageImpl control = (ControlMessageImpl) message;
                JSONObject json = new JSONObject();
                try {
                    if (control.getControlType() != null) {
                        json.put(JsonKeyConst.CMD, control.getControlType().toString());
                    }
                    if (control.getParams() != null) {
                        for (Map.Entry<String, String> param : control.getParams().entrySet()) {
                            json.put(param.getKey(), param.getValue());
                        }
                    }
                    control.putValue(json);
                } catch (JSONException e) {
                    // If a put fails, the object built up to that point is still returned.
                    e.printStackTrace();
                }
                return json.toString();
            }
        });
    }

    /**
     * Reads back what MessageParseHelper.injectPicture writes; null when the body has no img.
     */
    private static SDPMessageImpl decodePicture(String content) {
        // A null body decodes to null rather than to an empty picture.
        if (content == null) {
            return null;
        }
        // Only the first img element anywhere in the body is read; any others are ignored.
        Element img = Jsoup.parse(content, "", Parser.xmlParser()).getElementsByTag(MessageParseHelper.IMG).first();
        if (img == null) {
            return null;
        }
        PictureMessageImpl message = new PictureMessageImpl();
        PictureFileImpl file = new PictureFileImpl();
        // Jsoup's attr returns an empty string for an absent attribute, so a missing src or mime
        // becomes an empty string, not null.
        file.setUrl(img.attr(MessageParseHelper.SRC));
        file.setMimeType(img.attr(MessageParseHelper.MIME));
        file.setWidth(new IntegerValueCaster().castValue(img.attr(MessageParseHelper.WIDTH)));
        file.setHeight(new IntegerValueCaster().castValue(img.attr(MessageParseHelper.HEIGHT)));
        file.setFilesize(new LongValueCaster().castValue(img.attr(MessageParseHelper.SIZE)));
        file.setName(img.attr(MessageParseHelper.ALT));
        file.setMd5(img.attr(MessageParseHelper.MD5));
        file.setMessage(message);
        message.setFile(file);
        return message;
    }

    private static String encodePicture(PictureMessageImpl message) {
        // With no original picture there is nothing to write, so the body is the raw text as it
        // came.
        if (message.getOriPicture() == null) {
            return message.getRawMessage();
        }
        try {
            // Writes a UTF-8 document holding the img element from injectPicture; any exception on
            // the way prints its trace and falls back to the raw text.
            XmlSerializer xmlWriter = Xml.newSerializer();
            StringWriter sw = new StringWriter();
            xmlWriter.setOutput(sw);
            xmlWriter.startDocument("UTF-8", null);
            MessageParseHelper.injectPicture(xmlWriter, message.getOriPicture());
            xmlWriter.endDocument();
            return MessageParseHelper.getString(sw);
        } catch (Exception e) {
            e.printStackTrace();
            return message.getRawMessage();
        }
    }

    /**
     * Sets the raw text and returns the same object, so each raw decode fits in one return.
     */
    private static SDPMessageImpl keepRaw(SDPMessageImpl message, String content) {
        message.setRawMessage(content);
        return message;
    }

    /** A body that is the message's raw text, sent as it is. */
    private abstract static class RawBodyParser implements IMessageParser {
        @Override
        public String encodeMessage(SDPMessageImpl message) {
            // Encoding sends the raw text unchanged, for every subclass that does not override it.
            return message.getRawMessage();
        }
    }

    /**
     * A file or audio body: one element of the tag whose attributes are the file's url (its dentry
     * id), mime, size, md5 and name, and an audio's duration.
     */
    private static final class FileBodyParser implements IMessageParser {
        /**
         * Element name read and written; equal to MessageParseHelper.AUDIO it also selects the
         * audio message and file classes, any other value the plain file ones.
         */
        private final String mTag;

        FileBodyParser(String tag) {
            mTag = tag;
        }

        @Override
        public SDPMessageImpl decodeMessage(String content) {
            // A null body, or one without an element of this tag, decodes to null; only the first
            // such element is read.
            Element element = content == null ? null : Jsoup.parse(content, "", Parser.xmlParser()).getElementsByTag(mTag).first();
            if (element == null) {
                return null;
            }
            boolean audio = MessageParseHelper.AUDIO.equals(mTag);
            SDPMessageImpl message = audio ? new AudioMessageImpl() : new FileMessageImpl();
            SDPFileImpl file = audio ? new AudioFileImpl() : new SDPFileImpl();
            file.setUrl(element.attr(MessageParseHelper.SRC));
            file.setMimeType(element.attr(MessageParseHelper.MIME));
            file.setFilesize(new LongValueCaster().castValue(element.attr(MessageParseHelper.SIZE)));
            file.setMd5(element.attr(MessageParseHelper.MD5));
            file.setName(element.attr(MessageParseHelper.NAME));
            // Only audio reads a duration; a plain file ignores any such attribute.
            if (audio) {
                ((AudioFileImpl) file).setDuration(new IntegerValueCaster().castValue(element.attr(MessageParseHelper.DURA)));
            }
            file.setMessage(message);
            message.setFile(file);
            return message;
        }

        @Override
        public String encodeMessage(SDPMessageImpl message) {
            // Encoding reads the upload file; a message without one is sent as its raw text.
            SDPFileImpl file = message.getUploadFile();
            if (file == null) {
                return message.getRawMessage();
            }
            try {
                XmlSerializer xmlWriter = Xml.newSerializer();
                StringWriter sw = new StringWriter();
                xmlWriter.setOutput(sw);
                xmlWriter.startDocument("UTF-8", null);
                // Names and values are parallel arrays, matched by position; for a plain file the
                // duration value is null, and the size is always written, so a size of 0 becomes
                // "0".
                MessageParseHelper.injectAttributes(xmlWriter, mTag, new String[]{MessageParseHelper.SRC,
                        MessageParseHelper.MIME, MessageParseHelper.SIZE, MessageParseHelper.MD5, MessageParseHelper.NAME,
                        MessageParseHelper.DURA}, new String[]{file.getUrl(), file.getMimeType(),
                        String.valueOf(file.getFilesize()), file.getMd5(), file.getName(),
                        file instanceof AudioFileImpl ? String.valueOf(((AudioFileImpl) file).getDuration()) : null});
                // Closes the element whose start and attributes injectAttributes wrote.
                xmlWriter.endTag("", mTag);
                xmlWriter.endDocument();
                return MessageParseHelper.getString(sw);
            } catch (Exception e) {
                e.printStackTrace();
                return message.getRawMessage();
            }
        }
    }

    /** A body written and read by XmlParser from the xml annotations of the message class. */
    private static final class XmlBodyParser implements IMessageParser {
        /**
         * Class that XmlParser.decode fills from a body.
         */
        private final Class<? extends SDPMessageImpl> mType;

        XmlBodyParser(Class<? extends SDPMessageImpl> type) {
            mType = type;
        }

        @Override
        public SDPMessageImpl decodeMessage(String content) {
            return XmlParser.decode(mType, content);
        }

        @Override
        public String encodeMessage(SDPMessageImpl message) {
            // Encoding takes only the message, not mType.
            return XmlParser.encode(message);
        }
    }

    /**
     * Replaces any parser already under the string, built-in ones included.
     */
    public void register(String contentType, IMessageParser parser) {
        mParsers.put(contentType, parser);
    }

    public IMessageParser getParser(String contentType) {
        // A null type returns null without touching the map, which rejects null keys; an
        // unregistered type also gives null, and getConcreteMessage then keeps the message it had.
        return contentType == null ? null : mParsers.get(contentType);
    }
}

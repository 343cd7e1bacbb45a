/*
 * Defines ConvMsg, an immutable protobuf-lite message with five optional fields (a conversation id
 * string, two 64-bit numbers, a sender uid string and raw content bytes), together with its
 * Builder and a PARSER. Data enters either through the Builder's setters or through PARSER, which
 * feeds a CodedInputStream into Builder.mergeFrom and then calls buildPartial to copy the
 * builder's values and presence bits into a new message. Presence is kept as one bit per field in
 * bitField0_, with the same layout in message and builder. writeTo and getSerializedSize both look
 * only at fields whose bit is set, so the two must stay in step whenever a field is added.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

/**
 * Protobuf-lite stored conversation message.
 */
public final class Persistence {

  private Persistence() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Declares no extensions, so the registry passed in is left as it was.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  public static final class ConvMsg extends GeneratedMessageLite {
    /**
     * Shared message with no presence bits set; Builder.mergeFrom compares against it by identity
     * and returns at once, and the Builder's getDefaultInstanceForType hands it out.
     */
    private static final ConvMsg defaultInstance = new ConvMsg();
    public static final Parser<ConvMsg> PARSER = new AbstractParser<ConvMsg>() {
      // Parses without any required-field check; on failure the thrown exception carries a message
      // built from whatever fields were read before the error, so callers can still inspect that
      // partial result.
      public ConvMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        Builder builder = newBuilder();
        try {
          builder.mergeFrom(input, registry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          // Plain I/O errors are rewrapped as InvalidProtocolBufferException so the method keeps
          // its declared exception type, and the partial message is attached the same way.
          throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(builder.buildPartial());
        }
        return builder.buildPartial();
      }
    };
    /**
     * Presence bits, one per field in field order: 0x1 convid, 0x2 convMsgId, 0x4 msgTime, 0x8
     * senderUid, 0x10 content. A field set to its default value, such as setConvMsgId(0), still
     * has its bit set and is therefore written.
     */
    private int bitField0_;
    private String convid_ = "";
    private long convMsgId_ = 0L;
    private long msgTime_ = 0L;
    private String senderUid_ = "";
    private ByteString content_ = ByteString.EMPTY;
    /**
     * Holds -1 until getSerializedSize runs, then the computed byte count; it relies on the fields
     * not changing after buildPartial has filled them.
     */
    private int memoizedSerializedSize = -1;

    private ConvMsg() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private ConvMsg(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static ConvMsg getDefaultInstance() {
      return defaultInstance;
    }
    public ConvMsg getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<ConvMsg> getParserForType() {
      return PARSER;
    }
    public boolean hasConvid() {
      return (bitField0_ & 0x1) != 0;
    }
    public String getConvid() {
      return convid_;
    }
    public boolean hasConvMsgId() {
      return (bitField0_ & 0x2) != 0;
    }
    public long getConvMsgId() {
      return convMsgId_;
    }
    public boolean hasMsgTime() {
      return (bitField0_ & 0x4) != 0;
    }
    public long getMsgTime() {
      return msgTime_;
    }
    public boolean hasSenderUid() {
      return (bitField0_ & 0x8) != 0;
    }
    public String getSenderUid() {
      return senderUid_;
    }
    public boolean hasContent() {
      return (bitField0_ & 0x10) != 0;
    }
    public ByteString getContent() {
      return content_;
    }
    /**
     * The message has no required fields, so this is always true and build never throws for
     * missing fields.
     */
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output) throws IOException {
      // Fills the size cache before anything is written, so later getSerializedSize calls return
      // the stored value without walking the fields again.
      getSerializedSize();
      if ((bitField0_ & 0x1) != 0) {
        output.writeString(1, convid_);
      }
      if ((bitField0_ & 0x2) != 0) {
        output.writeInt64(2, convMsgId_);
      }
      if ((bitField0_ & 0x4) != 0) {
        output.writeInt64(3, msgTime_);
      }
      if ((bitField0_ & 0x8) != 0) {
        output.writeString(4, senderUid_);
      }
      if ((bitField0_ & 0x10) != 0) {
        output.writeBytes(5, content_);
      }
    }
    /**
     * Adds tag size plus encoded value size for each present field. Example: only convMsgId set to
     * 300 gives a 1-byte tag (field 2, varint wire type, tag 16) plus a 2-byte varint, so 3 bytes;
     * no fields set gives 0.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((bitField0_ & 0x1) != 0) {
        size += CodedOutputStream.computeStringSize(1, convid_);
      }
      if ((bitField0_ & 0x2) != 0) {
        size += CodedOutputStream.computeInt64Size(2, convMsgId_);
      }
      if ((bitField0_ & 0x4) != 0) {
        size += CodedOutputStream.computeInt64Size(3, msgTime_);
      }
      if ((bitField0_ & 0x8) != 0) {
        size += CodedOutputStream.computeStringSize(4, senderUid_);
      }
      if ((bitField0_ & 0x10) != 0) {
        size += CodedOutputStream.computeBytesSize(5, content_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    public static ConvMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ConvMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(ConvMsg prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    /**
     * Mutable counterpart of ConvMsg with the same fields and presence layout; setters mark the
     * field's bit, and the object-typed setters throw NullPointerException on null instead of
     * storing it.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ConvMsg, Builder> {
      private int bitField0_;
      private String convid_ = "";
      private long convMsgId_ = 0L;
      private long msgTime_ = 0L;
      private String senderUid_ = "";
      private ByteString content_ = ByteString.EMPTY;

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      public Builder clear() {
        super.clear();
        convid_ = "";
        convMsgId_ = 0L;
        msgTime_ = 0L;
        senderUid_ = "";
        content_ = ByteString.EMPTY;
        bitField0_ = 0;
        return this;
      }
      /**
       * Copies by taking a snapshot with buildPartial and merging it into a fresh builder; because
       * mergeFrom copies only present fields, the clone ends with the same presence bits and
       * values.
       */
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public ConvMsg getDefaultInstanceForType() {
        return ConvMsg.getDefaultInstance();
      }
      public ConvMsg build() {
        ConvMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public ConvMsg buildPartial() {
        ConvMsg result = new ConvMsg(this);
        result.convid_ = convid_;
        result.convMsgId_ = convMsgId_;
        result.msgTime_ = msgTime_;
        result.senderUid_ = senderUid_;
        result.content_ = content_;
        result.bitField0_ = bitField0_;
        return result;
      }
      /**
       * Each field present in other overwrites this builder's value and sets its bit; fields
       * absent in other leave the builder's values and bits untouched.
       */
      public Builder mergeFrom(ConvMsg other) {
        if (other == ConvMsg.getDefaultInstance()) {
          return this;
        }
        if (other.hasConvid()) {
          setConvid(other.getConvid());
        }
        if (other.hasConvMsgId()) {
          setConvMsgId(other.getConvMsgId());
        }
        if (other.hasMsgTime()) {
          setMsgTime(other.getMsgTime());
        }
        if (other.hasSenderUid()) {
          setSenderUid(other.getSenderUid());
        }
        if (other.hasContent()) {
          setContent(other.getContent());
        }
        return this;
      }
      public final boolean isInitialized() {
        return true;
      }
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        // Reads tags until readTag returns 0 at end of input. A tag is the field number shifted
        // left by 3 plus the wire type: 10 is field 1 length-delimited, 16 field 2 varint, 24
        // field 3 varint, 34 field 4 and 42 field 5 length-delimited. A field that appears twice
        // keeps the last value read.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10:
              setConvid(input.readString());
              break;
            case 16:
              setConvMsgId(input.readInt64());
              break;
            case 24:
              setMsgTime(input.readInt64());
              break;
            case 34:
              setSenderUid(input.readString());
              break;
            case 42:
              setContent(input.readBytes());
              break;
            default:
              // Unknown fields are skipped and not kept, so they vanish on re-serialization;
              // skipField returns false on an end-group tag, which ends this message.
              if (!input.skipField(tag)) {
                return this;
              }
              break;
          }
        }
      }
      public Builder setConvid(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x1;
        convid_ = value;
        return this;
      }
      public Builder setConvMsgId(long value) {
        bitField0_ |= 0x2;
        convMsgId_ = value;
        return this;
      }
      public Builder setMsgTime(long value) {
        bitField0_ |= 0x4;
        msgTime_ = value;
        return this;
      }
      public Builder setSenderUid(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x8;
        senderUid_ = value;
        return this;
      }
      public Builder setContent(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x10;
        content_ = value;
        return this;
      }
    }
  }
}

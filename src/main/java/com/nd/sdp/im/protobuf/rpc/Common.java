/*
 * Holds three protobuf-lite messages, UriResourceUser, UriResourceUserPoint and
 * UriResourceConversation, each with a parser, a builder and its wire encoding. A builder collects
 * fields and records which were set in bitField0_. buildPartial copies them into a new message,
 * which writes only the set fields and caches its encoded size. Parsing runs the builder's tag
 * loop and returns the partial message, attaching it to any exception. No message has a required
 * field, so build never fails for missing data.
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
 * Protobuf-lite resource messages carried in Uri.resource_data.
 */
public final class Common {

  private Common() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Registers nothing, since no message here declares extensions.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  public static final class UriResourceUser extends GeneratedMessageLite {
    /**
     * Shared empty message with no fields set. getDefaultInstance returns it, and mergeFrom
     * recognises it by identity and skips it.
     */
    private static final UriResourceUser defaultInstance = new UriResourceUser();
    public static final Parser<UriResourceUser> PARSER = new AbstractParser<UriResourceUser>() {
      public UriResourceUser parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        Builder builder = newBuilder();
        try {
          builder.mergeFrom(input, registry);
        } catch (InvalidProtocolBufferException e) {
          // On a malformed stream, the exception carries whatever fields were read before the
          // failure.
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          // Other I/O failures are wrapped as InvalidProtocolBufferException with the same partial
          // message attached.
          throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(builder.buildPartial());
        }
        // buildPartial rather than build; the only difference is the isInitialized check, which
        // always passes here.
        return builder.buildPartial();
      }
    };
    /**
     * Presence bits: 0x1 marks uid as set.
     */
    private int bitField0_;
    private String uid_ = "";
    /**
     * -1 means the size has not been computed yet. Fields change only inside buildPartial, so once
     * computed the cached value stays valid.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Used only for the default instance, whose fields keep their initial values and whose
     * presence bits stay 0.
     */
    private UriResourceUser() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * The base class receives the builder, and buildPartial copies the field values in afterwards.
     */
    private UriResourceUser(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static UriResourceUser getDefaultInstance() {
      return defaultInstance;
    }
    public UriResourceUser getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<UriResourceUser> getParserForType() {
      return PARSER;
    }
    public boolean hasUid() {
      // True only when the builder's setUid ran, whether directly, by merge or by parsing.
      // Otherwise getUid still returns the initial value.
      return (bitField0_ & 0x1) != 0;
    }
    public String getUid() {
      return uid_;
    }
    /**
     * No required fields, so every message counts as initialized.
     */
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output) throws IOException {
      // Fills the size cache before writing; the write itself does not read it.
      getSerializedSize();
      if ((bitField0_ & 0x1) != 0) {
        // Field 1 is written only when its presence bit is set, so an unset uid costs no bytes.
        output.writeString(1, uid_);
      }
    }
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((bitField0_ & 0x1) != 0) {
        // For example, uid "abc" takes 1 tag byte, 1 length byte and 3 data bytes, giving a size
        // of 5.
        size += CodedOutputStream.computeStringSize(1, uid_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    public static UriResourceUser parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    /**
     * Parses a whole buffer through PARSER and throws InvalidProtocolBufferException on malformed
     * input.
     */
    public static UriResourceUser parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(UriResourceUser prototype) {
      // Copies the prototype's set fields into a fresh builder; toBuilder relies on this.
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<UriResourceUser, Builder> {
      private int bitField0_;
      private String uid_ = "";

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      public Builder clear() {
        super.clear();
        // Resets the field and its presence bit so the builder matches a new one.
        uid_ = "";
        bitField0_ = 0;
        return this;
      }
      public Builder clone() {
        // Copies through buildPartial, so the clone is independent of this builder.
        return new Builder().mergeFrom(buildPartial());
      }
      public UriResourceUser getDefaultInstanceForType() {
        return UriResourceUser.getDefaultInstance();
      }
      public UriResourceUser build() {
        UriResourceUser result = buildPartial();
        // isInitialized always returns true, so this branch never throws.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public UriResourceUser buildPartial() {
        // Each call makes a new message from the builder's current fields, so later setter calls
        // do not change results already returned.
        UriResourceUser result = new UriResourceUser(this);
        result.uid_ = uid_;
        result.bitField0_ = bitField0_;
        return result;
      }
      public Builder mergeFrom(UriResourceUser other) {
        // The identity check skips the default instance, which has nothing to merge.
        if (other == UriResourceUser.getDefaultInstance()) {
          return this;
        }
        // Only fields set in other overwrite this builder; unset ones leave the current values.
        if (other.hasUid()) {
          setUid(other.getUid());
        }
        return this;
      }
      public final boolean isInitialized() {
        return true;
      }
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        while (true) {
          // A tag combines field number and wire type: 10 is field 1 as length-delimited (1 << 3 |
          // 2), and 0 means end of input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10:
              setUid(input.readString());
              break;
            default:
              // Unknown fields are skipped and dropped. skipField returns false on an end-group
              // tag, which ends this message.
              if (!input.skipField(tag)) {
                return this;
              }
              break;
          }
        }
      }
      public Builder setUid(String value) {
        // Null is rejected before any state changes, so the presence bit stays as it was.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x1;
        uid_ = value;
        return this;
      }
    }
  }

  public static final class UriResourceUserPoint extends GeneratedMessageLite {
    /**
     * Empty default with both presence bits clear, used the same way as in UriResourceUser.
     */
    private static final UriResourceUserPoint defaultInstance = new UriResourceUserPoint();
    public static final Parser<UriResourceUserPoint> PARSER = new AbstractParser<UriResourceUserPoint>() {
      public UriResourceUserPoint parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        Builder builder = newBuilder();
        try {
          builder.mergeFrom(input, registry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(builder.buildPartial());
        }
        return builder.buildPartial();
      }
    };
    private int bitField0_;
    private String uid_ = "";
    /**
     * Presence bit 0x2 tracks platformType_, and 0x1 tracks uid_.
     */
    private int platformType_ = 0;
    private int memoizedSerializedSize = -1;

    private UriResourceUserPoint() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private UriResourceUserPoint(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static UriResourceUserPoint getDefaultInstance() {
      return defaultInstance;
    }
    public UriResourceUserPoint getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<UriResourceUserPoint> getParserForType() {
      return PARSER;
    }
    public boolean hasUid() {
      return (bitField0_ & 0x1) != 0;
    }
    public String getUid() {
      return uid_;
    }
    public boolean hasPlatformType() {
      return (bitField0_ & 0x2) != 0;
    }
    public int getPlatformType() {
      return platformType_;
    }
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output) throws IOException {
      // The size is computed and cached first, as in UriResourceUser.writeTo.
      getSerializedSize();
      if ((bitField0_ & 0x1) != 0) {
        output.writeString(1, uid_);
      }
      if ((bitField0_ & 0x2) != 0) {
        // Field 2 is written as a varint int32; negative values take 10 bytes on the wire.
        output.writeInt32(2, platformType_);
      }
    }
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // Cache hit: the message cannot change after buildPartial, so the stored size is still
      // correct.
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((bitField0_ & 0x1) != 0) {
        size += CodedOutputStream.computeStringSize(1, uid_);
      }
      if ((bitField0_ & 0x2) != 0) {
        // For example, uid "abc" and platformType 3 give 5 + 2 = 7 bytes.
        size += CodedOutputStream.computeInt32Size(2, platformType_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    public static UriResourceUserPoint parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static UriResourceUserPoint parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(UriResourceUserPoint prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<UriResourceUserPoint, Builder> {
      private int bitField0_;
      private String uid_ = "";
      private int platformType_ = 0;

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      public Builder clear() {
        super.clear();
        uid_ = "";
        platformType_ = 0;
        bitField0_ = 0;
        return this;
      }
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public UriResourceUserPoint getDefaultInstanceForType() {
        return UriResourceUserPoint.getDefaultInstance();
      }
      public UriResourceUserPoint build() {
        UriResourceUserPoint result = buildPartial();
        if (!result.isInitialized()) {
          // Never throws, because isInitialized returns true.
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public UriResourceUserPoint buildPartial() {
        UriResourceUserPoint result = new UriResourceUserPoint(this);
        result.uid_ = uid_;
        // Values and presence bits are copied together, so has and get on the result match the
        // builder.
        result.platformType_ = platformType_;
        result.bitField0_ = bitField0_;
        return result;
      }
      public Builder mergeFrom(UriResourceUserPoint other) {
        if (other == UriResourceUserPoint.getDefaultInstance()) {
          return this;
        }
        if (other.hasUid()) {
          setUid(other.getUid());
        }
        if (other.hasPlatformType()) {
          // A set platformType of 0 in other is still copied, since presence decides, not the
          // value.
          setPlatformType(other.getPlatformType());
        }
        return this;
      }
      public final boolean isInitialized() {
        return true;
      }
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        while (true) {
          // Reads tags until 0, the end of input, or an end-group tag.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10:
              setUid(input.readString());
              break;
            // 16 is field 2 with varint wire type (2 << 3 | 0).
            case 16:
              setPlatformType(input.readInt32());
              break;
            default:
              if (!input.skipField(tag)) {
                return this;
              }
              break;
          }
        }
      }
      public Builder setUid(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x1;
        uid_ = value;
        return this;
      }
      public Builder setPlatformType(int value) {
        // No validation: any int is accepted and marked present.
        bitField0_ |= 0x2;
        platformType_ = value;
        return this;
      }
    }
  }

  public static final class UriResourceConversation extends GeneratedMessageLite {
    /**
     * Empty default with convid unset; mergeFrom skips it by identity.
     */
    private static final UriResourceConversation defaultInstance = new UriResourceConversation();
    public static final Parser<UriResourceConversation> PARSER = new AbstractParser<UriResourceConversation>() {
      public UriResourceConversation parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        Builder builder = newBuilder();
        try {
          builder.mergeFrom(input, registry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          // As in the other parsers, I/O failures become InvalidProtocolBufferException carrying
          // the partial message.
          throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(builder.buildPartial());
        }
        return builder.buildPartial();
      }
    };
    private int bitField0_;
    /**
     * Single field convid, number 1, tracked by presence bit 0x1.
     */
    private String convid_ = "";
    private int memoizedSerializedSize = -1;

    private UriResourceConversation() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private UriResourceConversation(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static UriResourceConversation getDefaultInstance() {
      return defaultInstance;
    }
    public UriResourceConversation getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<UriResourceConversation> getParserForType() {
      return PARSER;
    }
    public boolean hasConvid() {
      return (bitField0_ & 0x1) != 0;
    }
    public String getConvid() {
      return convid_;
    }
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if ((bitField0_ & 0x1) != 0) {
        // Same encoding as uid in UriResourceUser, a length-delimited string under field 1, so the
        // two messages share a wire format.
        output.writeString(1, convid_);
      }
    }
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((bitField0_ & 0x1) != 0) {
        // For example, a convid of 10 ASCII characters gives 1 + 1 + 10 = 12 bytes.
        size += CodedOutputStream.computeStringSize(1, convid_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    public static UriResourceConversation parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static UriResourceConversation parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(UriResourceConversation prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<UriResourceConversation, Builder> {
      private int bitField0_;
      private String convid_ = "";

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      public Builder clear() {
        super.clear();
        // Clears the value and the presence bit together.
        convid_ = "";
        bitField0_ = 0;
        return this;
      }
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public UriResourceConversation getDefaultInstanceForType() {
        return UriResourceConversation.getDefaultInstance();
      }
      public UriResourceConversation build() {
        UriResourceConversation result = buildPartial();
        // isInitialized returns true, so build behaves like buildPartial.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public UriResourceConversation buildPartial() {
        // Copies the current convid and presence bit into a new message on each call.
        UriResourceConversation result = new UriResourceConversation(this);
        result.convid_ = convid_;
        result.bitField0_ = bitField0_;
        return result;
      }
      public Builder mergeFrom(UriResourceConversation other) {
        if (other == UriResourceConversation.getDefaultInstance()) {
          return this;
        }
        // Only a set convid is copied; an unset one leaves this builder's value.
        if (other.hasConvid()) {
          setConvid(other.getConvid());
        }
        return this;
      }
      public final boolean isInitialized() {
        return true;
      }
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // Tag 10: field 1, length-delimited, read as a string.
            case 10:
              setConvid(input.readString());
              break;
            default:
              // Unknown fields are skipped, so data with extra fields still parses.
              if (!input.skipField(tag)) {
                return this;
              }
              break;
          }
        }
      }
      public Builder setConvid(String value) {
        // Null is rejected as in the other setters. An accepted value replaces any earlier one and
        // sets bit 0x1.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x1;
        convid_ = value;
        return this;
      }
    }
  }
}

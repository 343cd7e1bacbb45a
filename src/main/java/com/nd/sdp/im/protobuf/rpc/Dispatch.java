/*
 * Defines six protobuf-lite message types, each with its own hand-written parsing and
 * serialization: a message with no fields, three messages that each carry one optional int64 in
 * field 1, a message pairing an int64 with a string, and a message holding a repeated list of
 * those pairs. Each message is immutable once built. A nested Builder collects field values and
 * records which ones were set in the presence bits of bitField0_, and buildPartial copies both
 * into a new instance. Parsing runs PARSER.parsePartialFrom, then
 * Builder.mergeFrom(CodedInputStream), then buildPartial. Serialization calls getSerializedSize to
 * cache the size, and writeTo then emits only the fields whose presence bit is set, or each
 * element for the list. ConvMsgInfo is the element type of MarkConvMsgDeliveredRequest's list and
 * is parsed there through ConvMsgInfo.PARSER.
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
 * Protobuf-lite messages of the dispatch service: read marks, delivery marks, recall.
 */
public final class Dispatch {

  /**
   * Private, so the holder class is never instantiated; callers use its nested message classes
   * directly.
   */
  private Dispatch() {
    // Boolean.FALSE unboxes to false, so this body never runs; the only effect is that the code
    // refers to Hack. The same pattern appears in every constructor below.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Does nothing: none of the messages here declare extensions, so the registry passed in is left
   * as it was.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  /**
   * Message with no fields. It always serializes to zero bytes, and parsing consumes and discards
   * whatever fields the input holds.
   */
  public static final class GetMaxReadConvMsgIDRequest extends GeneratedMessageLite {
    /**
     * Shared instance with every presence bit clear. getDefaultInstance returns it, and
     * Builder.mergeFrom compares against it by identity to skip work.
     */
    private static final GetMaxReadConvMsgIDRequest defaultInstance = new GetMaxReadConvMsgIDRequest();
    /**
     * Shared, stateless parser that backs both parseFrom overloads. Each call makes a fresh
     * Builder, so separate parses never share field state.
     */
    public static final Parser<GetMaxReadConvMsgIDRequest> PARSER = new AbstractParser<GetMaxReadConvMsgIDRequest>() {
      public GetMaxReadConvMsgIDRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        Builder builder = newBuilder();
        try {
          builder.mergeFrom(input, registry);
        } catch (InvalidProtocolBufferException e) {
          // If reading fails partway, the exception carries a message built from the fields read
          // so far, which callers can retrieve from it.
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          // A plain I/O failure is rewrapped so this method only ever throws
          // InvalidProtocolBufferException, as its signature requires.
          throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(builder.buildPartial());
        }
        // Uses buildPartial rather than build. Because isInitialized always returns true, the two
        // would give the same result here.
        return builder.buildPartial();
      }
    };
    private int bitField0_;
    /**
     * -1 means the size has not been computed yet; a real size is never negative, so the sentinel
     * cannot clash with a computed value.
     */
    private int memoizedSerializedSize = -1;

    private GetMaxReadConvMsgIDRequest() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private GetMaxReadConvMsgIDRequest(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static GetMaxReadConvMsgIDRequest getDefaultInstance() {
      return defaultInstance;
    }
    public GetMaxReadConvMsgIDRequest getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<GetMaxReadConvMsgIDRequest> getParserForType() {
      return PARSER;
    }
    /**
     * There are no required fields, so every instance counts as complete and build never throws
     * for this type.
     */
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output) throws IOException {
      // Fills the size cache before writing, the same first step as every other writeTo here; no
      // field bytes follow.
      getSerializedSize();
    }
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      // With no fields to count the size is 0, so toByteArray on any instance yields an empty
      // array.
      size = 0;
      memoizedSerializedSize = size;
      return size;
    }
    /**
     * Delegates to PARSER. Any well-formed input is accepted because every field is skipped, but
     * malformed wire data still throws.
     */
    public static GetMaxReadConvMsgIDRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static GetMaxReadConvMsgIDRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(GetMaxReadConvMsgIDRequest prototype) {
      // Starts from a fresh builder and merges the prototype into it, so the builder holds its own
      // copies of the prototype's set fields.
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GetMaxReadConvMsgIDRequest, Builder> {
      private int bitField0_;

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      public Builder clear() {
        super.clear();
        // Clears the presence bits after the superclass clear; with no fields there is nothing
        // else to reset.
        bitField0_ = 0;
        return this;
      }
      public Builder clone() {
        // Goes through buildPartial and then mergeFrom, so the copy shares no mutable state with
        // this builder.
        return new Builder().mergeFrom(buildPartial());
      }
      public GetMaxReadConvMsgIDRequest getDefaultInstanceForType() {
        return GetMaxReadConvMsgIDRequest.getDefaultInstance();
      }
      public GetMaxReadConvMsgIDRequest build() {
        GetMaxReadConvMsgIDRequest result = buildPartial();
        if (!result.isInitialized()) {
          // isInitialized always returns true, so this throw is never reached. The check keeps the
          // usual build contract in place.
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public GetMaxReadConvMsgIDRequest buildPartial() {
        GetMaxReadConvMsgIDRequest result = new GetMaxReadConvMsgIDRequest(this);
        result.bitField0_ = bitField0_;
        return result;
      }
      public Builder mergeFrom(GetMaxReadConvMsgIDRequest other) {
        // Identity check against the shared default. With no fields to copy, both paths return the
        // builder unchanged, so any argument, including null, is accepted.
        if (other == GetMaxReadConvMsgIDRequest.getDefaultInstance()) {
          return this;
        }
        return this;
      }
      public final boolean isInitialized() {
        return true;
      }
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        // Reads tags until the end of input; each tag encodes (field number << 3) | wire type.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at the end of input, which ends the loop and the message.
            case 0:
              return this;
            default:
              // Every field is unknown to this message, so skipField consumes its value and
              // discards it. A false return means an end-group tag, which also ends the message.
              if (!input.skipField(tag)) {
                return this;
              }
              break;
          }
        }
      }
    }
  }

  /**
   * Carries one optional int64 in field 1. hasConvMsgId distinguishes a value explicitly set to 0
   * from one that was never set.
   */
  public static final class GetMaxReadConvMsgIDResponse extends GeneratedMessageLite {
    private static final GetMaxReadConvMsgIDResponse defaultInstance = new GetMaxReadConvMsgIDResponse();
    public static final Parser<GetMaxReadConvMsgIDResponse> PARSER = new AbstractParser<GetMaxReadConvMsgIDResponse>() {
      public GetMaxReadConvMsgIDResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
    /**
     * getConvMsgId returns this default 0 when field 1 was never set.
     */
    private long convMsgId_ = 0L;
    private int memoizedSerializedSize = -1;

    private GetMaxReadConvMsgIDResponse() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private GetMaxReadConvMsgIDResponse(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static GetMaxReadConvMsgIDResponse getDefaultInstance() {
      return defaultInstance;
    }
    public GetMaxReadConvMsgIDResponse getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<GetMaxReadConvMsgIDResponse> getParserForType() {
      return PARSER;
    }
    /**
     * Bit 0x1 records whether field 1 was set, either through the builder or by appearing on the
     * wire.
     */
    public boolean hasConvMsgId() {
      return (bitField0_ & 0x1) != 0;
    }
    public long getConvMsgId() {
      return convMsgId_;
    }
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      // Only a set field is written. An unset id produces zero bytes, while an id explicitly set
      // to 0 is still written as tag 8 followed by one zero byte.
      if ((bitField0_ & 0x1) != 0) {
        output.writeInt64(1, convMsgId_);
      }
    }
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((bitField0_ & 0x1) != 0) {
        // Size is one tag byte plus a varint. An id of 300 encodes as 0xAC 0x02, giving 1 + 2 = 3
        // bytes. A negative id always takes a 10-byte varint, giving 11.
        size += CodedOutputStream.computeInt64Size(1, convMsgId_);
      }
      // Caching is sound because a built message never changes after buildPartial fills it; each
      // buildPartial call creates a new instance.
      memoizedSerializedSize = size;
      return size;
    }
    public static GetMaxReadConvMsgIDResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static GetMaxReadConvMsgIDResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(GetMaxReadConvMsgIDResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GetMaxReadConvMsgIDResponse, Builder> {
      private int bitField0_;
      private long convMsgId_ = 0L;

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      public Builder clear() {
        super.clear();
        // Restores the field default and clears the presence bit together, so hasConvMsgId on the
        // next build reports false.
        convMsgId_ = 0L;
        bitField0_ = 0;
        return this;
      }
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public GetMaxReadConvMsgIDResponse getDefaultInstanceForType() {
        return GetMaxReadConvMsgIDResponse.getDefaultInstance();
      }
      public GetMaxReadConvMsgIDResponse build() {
        GetMaxReadConvMsgIDResponse result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public GetMaxReadConvMsgIDResponse buildPartial() {
        GetMaxReadConvMsgIDResponse result = new GetMaxReadConvMsgIDResponse(this);
        // Copies both the value and the presence bits. Later setter calls on the builder do not
        // affect this result.
        result.convMsgId_ = convMsgId_;
        result.bitField0_ = bitField0_;
        return result;
      }
      public Builder mergeFrom(GetMaxReadConvMsgIDResponse other) {
        if (other == GetMaxReadConvMsgIDResponse.getDefaultInstance()) {
          return this;
        }
        // Only fields set in other overwrite this builder; an unset field in other leaves the
        // builder's current value in place.
        if (other.hasConvMsgId()) {
          setConvMsgId(other.getConvMsgId());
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
            // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0. If field 1 appears more
            // than once, the last value wins because setConvMsgId overwrites.
            case 8:
              setConvMsgId(input.readInt64());
              break;
            // Any other tag is skipped and not kept, including field 1 sent with a different wire
            // type, which gives a tag other than 8.
            default:
              if (!input.skipField(tag)) {
                return this;
              }
              break;
          }
        }
      }
      public Builder setConvMsgId(long value) {
        // Sets the presence bit along with the value, so hasConvMsgId becomes true even for an id
        // of 0.
        bitField0_ |= 0x1;
        convMsgId_ = value;
        return this;
      }
    }
  }

  /**
   * Pairs an int64 in field 1 with a string in field 2, and serves as the element type of
   * MarkConvMsgDeliveredRequest's repeated field.
   */
  public static final class ConvMsgInfo extends GeneratedMessageLite {
    private static final ConvMsgInfo defaultInstance = new ConvMsgInfo();
    public static final Parser<ConvMsgInfo> PARSER = new AbstractParser<ConvMsgInfo>() {
      public ConvMsgInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
    private long convMsgId_ = 0L;
    /**
     * getSenderUid returns this empty-string default when field 2 is unset. The field never holds
     * null: the setter rejects null, and parsing assigns it only through that setter.
     */
    private String senderUid_ = "";
    private int memoizedSerializedSize = -1;

    private ConvMsgInfo() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private ConvMsgInfo(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static ConvMsgInfo getDefaultInstance() {
      return defaultInstance;
    }
    public ConvMsgInfo getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<ConvMsgInfo> getParserForType() {
      return PARSER;
    }
    public boolean hasConvMsgId() {
      return (bitField0_ & 0x1) != 0;
    }
    public long getConvMsgId() {
      return convMsgId_;
    }
    /**
     * Bit 0x2 tracks field 2 independently of bit 0x1, so either field can be present without the
     * other.
     */
    public boolean hasSenderUid() {
      return (bitField0_ & 0x2) != 0;
    }
    public String getSenderUid() {
      return senderUid_;
    }
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      // Fields are written in field-number order, 1 then 2, and each only if its presence bit is
      // set.
      if ((bitField0_ & 0x1) != 0) {
        output.writeInt64(1, convMsgId_);
      }
      if ((bitField0_ & 0x2) != 0) {
        output.writeString(2, senderUid_);
      }
    }
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((bitField0_ & 0x1) != 0) {
        size += CodedOutputStream.computeInt64Size(1, convMsgId_);
      }
      if ((bitField0_ & 0x2) != 0) {
        // Size is one tag byte, a length varint, then the UTF-8 bytes. A uid of "abc" takes 1 + 1
        // + 3 = 5 bytes; with an id of 300 also set, the message totals 3 + 5 = 8.
        size += CodedOutputStream.computeStringSize(2, senderUid_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    public static ConvMsgInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ConvMsgInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(ConvMsgInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ConvMsgInfo, Builder> {
      private int bitField0_;
      private long convMsgId_ = 0L;
      private String senderUid_ = "";

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      public Builder clear() {
        super.clear();
        convMsgId_ = 0L;
        // Resets the string to the empty default rather than null, keeping the never-null rule for
        // senderUid_.
        senderUid_ = "";
        bitField0_ = 0;
        return this;
      }
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public ConvMsgInfo getDefaultInstanceForType() {
        return ConvMsgInfo.getDefaultInstance();
      }
      public ConvMsgInfo build() {
        ConvMsgInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public ConvMsgInfo buildPartial() {
        ConvMsgInfo result = new ConvMsgInfo(this);
        result.convMsgId_ = convMsgId_;
        // A String cannot be changed, so the message can share the builder's reference without
        // copying it.
        result.senderUid_ = senderUid_;
        result.bitField0_ = bitField0_;
        return result;
      }
      public Builder mergeFrom(ConvMsgInfo other) {
        if (other == ConvMsgInfo.getDefaultInstance()) {
          return this;
        }
        if (other.hasConvMsgId()) {
          setConvMsgId(other.getConvMsgId());
        }
        // Each field is copied separately under its own presence bit, so merging a message that
        // has only a uid keeps this builder's id.
        if (other.hasSenderUid()) {
          setSenderUid(other.getSenderUid());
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
            case 8:
              setConvMsgId(input.readInt64());
              break;
            // Tag 18 is field 2 with wire type 2 (length-delimited): (2 << 3) | 2. readString
            // decodes the bytes as UTF-8, and a repeated field 2 overwrites the earlier value.
            case 18:
              setSenderUid(input.readString());
              break;
            default:
              if (!input.skipField(tag)) {
                return this;
              }
              break;
          }
        }
      }
      public Builder setConvMsgId(long value) {
        bitField0_ |= 0x1;
        convMsgId_ = value;
        return this;
      }
      public Builder setSenderUid(String value) {
        // Null is rejected before the presence bit is set, so a failed call leaves the builder
        // exactly as it was.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x2;
        senderUid_ = value;
        return this;
      }
    }
  }

  /**
   * Holds a repeated list of ConvMsgInfo in field 1. There are no presence bits for it: an empty
   * list is the same as the field being absent.
   */
  public static final class MarkConvMsgDeliveredRequest extends GeneratedMessageLite {
    private static final MarkConvMsgDeliveredRequest defaultInstance = new MarkConvMsgDeliveredRequest();
    public static final Parser<MarkConvMsgDeliveredRequest> PARSER = new AbstractParser<MarkConvMsgDeliveredRequest>() {
      public MarkConvMsgDeliveredRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
    /**
     * Starts as the shared immutable empty list; a built message gets the copy made by
     * Builder.buildPartial instead.
     */
    private java.util.List<ConvMsgInfo> msgInfo_ = java.util.Collections.emptyList();
    private int memoizedSerializedSize = -1;

    private MarkConvMsgDeliveredRequest() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private MarkConvMsgDeliveredRequest(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static MarkConvMsgDeliveredRequest getDefaultInstance() {
      return defaultInstance;
    }
    public MarkConvMsgDeliveredRequest getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<MarkConvMsgDeliveredRequest> getParserForType() {
      return PARSER;
    }
    /**
     * For a built message this is the unmodifiable copy made by buildPartial, so callers cannot
     * change it through this list. For the default instance it is the empty list.
     */
    public java.util.List<ConvMsgInfo> getMsgInfoList() {
      return msgInfo_;
    }
    public int getMsgInfoCount() {
      return msgInfo_.size();
    }
    /**
     * Throws IndexOutOfBoundsException for any index outside 0 to getMsgInfoCount() - 1.
     */
    public ConvMsgInfo getMsgInfo(int index) {
      return msgInfo_.get(index);
    }
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      // Each element is written as its own field-1 entry, in list order: a tag, the element's
      // length, then its bytes.
      for (int i = 0; i < msgInfo_.size(); i++) {
        output.writeMessage(1, msgInfo_.get(i));
      }
    }
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      for (int i = 0; i < msgInfo_.size(); i++) {
        // Each element costs a tag byte, a length varint and the element's own size. Two 8-byte
        // elements give (1 + 1 + 8) * 2 = 20. This also caches each element's own size, which
        // writeMessage then reuses.
        size += CodedOutputStream.computeMessageSize(1, msgInfo_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }
    public static MarkConvMsgDeliveredRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static MarkConvMsgDeliveredRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(MarkConvMsgDeliveredRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<MarkConvMsgDeliveredRequest, Builder> {
      private int bitField0_;
      /**
       * Builder-side list. It stays the shared empty list until the first add replaces it with a
       * private ArrayList.
       */
      private java.util.List<ConvMsgInfo> msgInfo_ = java.util.Collections.emptyList();

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      public Builder clear() {
        super.clear();
        // Swaps in the shared empty list instead of clearing in place; the next add makes a fresh
        // ArrayList through ensureMsgInfoIsMutable.
        msgInfo_ = java.util.Collections.emptyList();
        bitField0_ = 0;
        return this;
      }
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public MarkConvMsgDeliveredRequest getDefaultInstanceForType() {
        return MarkConvMsgDeliveredRequest.getDefaultInstance();
      }
      public MarkConvMsgDeliveredRequest build() {
        MarkConvMsgDeliveredRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public MarkConvMsgDeliveredRequest buildPartial() {
        MarkConvMsgDeliveredRequest result = new MarkConvMsgDeliveredRequest(this);
        // Copies and wraps the list, so later adds on this builder never appear in a message
        // already built, and the message's list cannot be modified. The elements themselves are
        // shared; a built ConvMsgInfo does not change.
        result.msgInfo_ = java.util.Collections.unmodifiableList(new java.util.ArrayList<ConvMsgInfo>(msgInfo_));
        result.bitField0_ = bitField0_;
        return result;
      }
      public Builder mergeFrom(MarkConvMsgDeliveredRequest other) {
        if (other == MarkConvMsgDeliveredRequest.getDefaultInstance()) {
          return this;
        }
        // Appends rather than replaces: merging requests with 2 and 3 elements leaves 5 in the
        // builder, with other's elements last.
        if (!other.msgInfo_.isEmpty()) {
          addAllMsgInfo(other.msgInfo_);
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
            // Tag 10 is field 1 with wire type 2: (1 << 3) | 2. Each occurrence is parsed as a
            // nested ConvMsgInfo and appended, so entries accumulate in wire order.
            case 10: {
              // A malformed nested message throws from readMessage. parsePartialFrom then attaches
              // the elements read before it.
              addMsgInfo(input.readMessage(ConvMsgInfo.PARSER, registry));
              break;
            }
            default:
              if (!input.skipField(tag)) {
                return this;
              }
              break;
          }
        }
      }
      private void ensureMsgInfoIsMutable() {
        // Until the first add, the builder's list is the shared empty list, and copying it into an
        // ArrayList keeps that shared list untouched. After this copy the instanceof test passes,
        // so later adds make no further copies.
        if (!(msgInfo_ instanceof java.util.ArrayList)) {
          msgInfo_ = new java.util.ArrayList<ConvMsgInfo>(msgInfo_);
        }
      }
      public Builder addMsgInfo(ConvMsgInfo value) {
        // Null is rejected before the list is touched, so a failed call changes nothing.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureMsgInfoIsMutable();
        msgInfo_.add(value);
        return this;
      }
      public Builder addAllMsgInfo(Iterable<? extends ConvMsgInfo> values) {
        ensureMsgInfoIsMutable();
        for (ConvMsgInfo value : values) {
          // Adds one element at a time through addMsgInfo, so a null element throws after the
          // elements before it have already been added.
          addMsgInfo(value);
        }
        return this;
      }
    }
  }

  /**
   * Same layout as GetMaxReadConvMsgIDResponse: one optional int64 in field 1 with presence bit
   * 0x1.
   */
  public static final class MarkreadConvMsgRequest extends GeneratedMessageLite {
    private static final MarkreadConvMsgRequest defaultInstance = new MarkreadConvMsgRequest();
    public static final Parser<MarkreadConvMsgRequest> PARSER = new AbstractParser<MarkreadConvMsgRequest>() {
      public MarkreadConvMsgRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
    private long convMsgId_ = 0L;
    private int memoizedSerializedSize = -1;

    private MarkreadConvMsgRequest() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private MarkreadConvMsgRequest(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static MarkreadConvMsgRequest getDefaultInstance() {
      return defaultInstance;
    }
    public MarkreadConvMsgRequest getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<MarkreadConvMsgRequest> getParserForType() {
      return PARSER;
    }
    public boolean hasConvMsgId() {
      return (bitField0_ & 0x1) != 0;
    }
    public long getConvMsgId() {
      return convMsgId_;
    }
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      // Written only when set; an explicit 0 still costs two bytes, the tag 8 and a zero varint.
      if ((bitField0_ & 0x1) != 0) {
        output.writeInt64(1, convMsgId_);
      }
    }
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((bitField0_ & 0x1) != 0) {
        // An id of 1 takes 1 + 1 = 2 bytes. An id of 2^35 has 36 significant bits and needs a
        // 6-byte varint, so 7 bytes.
        size += CodedOutputStream.computeInt64Size(1, convMsgId_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    public static MarkreadConvMsgRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static MarkreadConvMsgRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(MarkreadConvMsgRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<MarkreadConvMsgRequest, Builder> {
      private int bitField0_;
      private long convMsgId_ = 0L;

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      public Builder clear() {
        super.clear();
        // Resets the value and the presence bit together, so a reused builder starts as if new.
        convMsgId_ = 0L;
        bitField0_ = 0;
        return this;
      }
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public MarkreadConvMsgRequest getDefaultInstanceForType() {
        return MarkreadConvMsgRequest.getDefaultInstance();
      }
      public MarkreadConvMsgRequest build() {
        MarkreadConvMsgRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public MarkreadConvMsgRequest buildPartial() {
        MarkreadConvMsgRequest result = new MarkreadConvMsgRequest(this);
        // Copies the value and presence bits into a new instance; changes to the builder
        // afterwards do not reach it.
        result.convMsgId_ = convMsgId_;
        result.bitField0_ = bitField0_;
        return result;
      }
      public Builder mergeFrom(MarkreadConvMsgRequest other) {
        if (other == MarkreadConvMsgRequest.getDefaultInstance()) {
          return this;
        }
        // Copies the id only if other set it, so merging a message with the field unset leaves
        // this builder's id unchanged.
        if (other.hasConvMsgId()) {
          setConvMsgId(other.getConvMsgId());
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
            // Tag 8 is field 1 as a varint; a second occurrence replaces the first, because
            // setConvMsgId overwrites.
            case 8:
              setConvMsgId(input.readInt64());
              break;
            // Other fields are consumed and dropped, so re-serializing a parsed message omits
            // them.
            default:
              if (!input.skipField(tag)) {
                return this;
              }
              break;
          }
        }
      }
      public Builder setConvMsgId(long value) {
        // Marks field 1 present along with storing the value, so hasConvMsgId reports true even
        // for 0.
        bitField0_ |= 0x1;
        convMsgId_ = value;
        return this;
      }
    }
  }

  /**
   * One optional int64 in field 1, named msgTime, encoded exactly like the other single-int64
   * messages: tag 8, then a varint.
   */
  public static final class RecallMsgRequest extends GeneratedMessageLite {
    private static final RecallMsgRequest defaultInstance = new RecallMsgRequest();
    public static final Parser<RecallMsgRequest> PARSER = new AbstractParser<RecallMsgRequest>() {
      public RecallMsgRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
    /**
     * getMsgTime returns this default 0 when the field was never set; hasMsgTime tells the two
     * cases apart.
     */
    private long msgTime_ = 0L;
    private int memoizedSerializedSize = -1;

    private RecallMsgRequest() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private RecallMsgRequest(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static RecallMsgRequest getDefaultInstance() {
      return defaultInstance;
    }
    public RecallMsgRequest getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<RecallMsgRequest> getParserForType() {
      return PARSER;
    }
    public boolean hasMsgTime() {
      return (bitField0_ & 0x1) != 0;
    }
    public long getMsgTime() {
      return msgTime_;
    }
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      // Skipped entirely when the presence bit is clear, so an unset time produces an empty
      // message.
      if ((bitField0_ & 0x1) != 0) {
        output.writeInt64(1, msgTime_);
      }
    }
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((bitField0_ & 0x1) != 0) {
        // A value of 1,000,000 has 20 significant bits and needs a 3-byte varint, so 1 + 3 = 4
        // bytes. A negative value needs 10, so 11.
        size += CodedOutputStream.computeInt64Size(1, msgTime_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    public static RecallMsgRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static RecallMsgRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(RecallMsgRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RecallMsgRequest, Builder> {
      private int bitField0_;
      private long msgTime_ = 0L;

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      public Builder clear() {
        super.clear();
        // Resets the value and the presence bit, so hasMsgTime on the next build reports false.
        msgTime_ = 0L;
        bitField0_ = 0;
        return this;
      }
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public RecallMsgRequest getDefaultInstanceForType() {
        return RecallMsgRequest.getDefaultInstance();
      }
      public RecallMsgRequest build() {
        RecallMsgRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public RecallMsgRequest buildPartial() {
        RecallMsgRequest result = new RecallMsgRequest(this);
        // Copies value and presence bits; the built message keeps them even if the builder is
        // later changed or cleared.
        result.msgTime_ = msgTime_;
        result.bitField0_ = bitField0_;
        return result;
      }
      public Builder mergeFrom(RecallMsgRequest other) {
        if (other == RecallMsgRequest.getDefaultInstance()) {
          return this;
        }
        // The time is copied only when other has it set; otherwise the builder's current value
        // stays.
        if (other.hasMsgTime()) {
          setMsgTime(other.getMsgTime());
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
            // Tag 8 is field 1 as a varint. Repeated occurrences leave the last value, and any
            // other tag is skipped below.
            case 8:
              setMsgTime(input.readInt64());
              break;
            default:
              if (!input.skipField(tag)) {
                return this;
              }
              break;
          }
        }
      }
      public Builder setMsgTime(long value) {
        // Sets the presence bit with the value, so an explicit time of 0 is still serialized.
        bitField0_ |= 0x1;
        msgTime_ = value;
        return this;
      }
    }
  }
}

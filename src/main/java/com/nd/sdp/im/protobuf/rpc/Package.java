/*
 * Protocol Buffers lite messages for framed RPC traffic: an addressed resource (Uri), a frame body
 * that carries target and sender Uris plus opaque payloads (Body), and a request and response pair
 * that are matched by a sequence number. Each message is immutable once built. It records which
 * optional fields are present in a private bit mask, and it caches its encoded size after the
 * first computation. Values are set on a nested Builder and frozen with build or buildPartial.
 * Each PARSER decodes bytes through the same Builder.mergeFrom(CodedInputStream, ...) loop, so
 * encoding, decoding and merging all depend on the same has-bits and field numbers.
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
 * Protobuf-lite frame messages of the IM bus: resource uri, body of one frame, request and response.
 */
public final class Package {

  /**
   * Holder for the message classes only, so nothing outside can create an instance.
   */
  private Package() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Adds nothing to the registry. The parsers still accept a registry and pass it along, but none
   * of the fields shown here reads from it.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  /**
   * Resource address with three optional fields: a service-type string (field 1), an int32
   * resource type (field 2) and raw resource bytes (field 3). Body uses it for both its targets
   * and its sender.
   */
  public static final class Uri extends GeneratedMessageLite {
    /**
     * Every field is unset and every bit is clear. Builder.mergeFrom(Uri) compares against this
     * exact instance and treats it as "nothing to merge".
     */
    private static final Uri defaultInstance = new Uri();
    /**
     * Decodes through a fresh Builder and always returns buildPartial, so a truncated but
     * well-formed stream still yields whatever fields were read before the end.
     */
    public static final Parser<Uri> PARSER = new AbstractParser<Uri>() {
      public Uri parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        Builder builder = newBuilder();
        try {
          builder.mergeFrom(input, registry);
        } catch (InvalidProtocolBufferException e) {
          // Attaches the fields decoded so far to the exception, so a caller can still inspect the
          // partial message after a parse failure.
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          // Any other I/O failure is rewrapped as InvalidProtocolBufferException so the parser
          // throws only one exception type, again carrying the partial message.
          throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(builder.buildPartial());
        }
        return builder.buildPartial();
      }
    };
    /**
     * Presence mask: 0x1 marks serviceType, 0x2 marks resourceType and 0x4 marks resourceData. A
     * bit is set by the builder setter even when the value equals the default, so an explicitly
     * set "" or 0 is still encoded.
     */
    private int bitField0_;
    private String serviceType_ = "";
    private int resourceType_ = 0;
    private ByteString resourceData_ = ByteString.EMPTY;
    /**
     * -1 means the size has not been computed yet. The instance never changes after buildPartial,
     * so the cached value stays valid for its lifetime.
     */
    private int memoizedSerializedSize = -1;

    private Uri() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * Used only by Builder.buildPartial, which assigns every field and the mask right after this
     * constructor returns.
     */
    private Uri(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static Uri getDefaultInstance() {
      return defaultInstance;
    }
    public Uri getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<Uri> getParserForType() {
      return PARSER;
    }
    /**
     * Presence comes from the mask, not from the value. For an unset field getServiceType()
     * returns "", which is the same as an explicitly set empty string, so callers must check this
     * method to tell them apart.
     */
    public boolean hasServiceType() {
      return (bitField0_ & 0x1) != 0;
    }
    public String getServiceType() {
      return serviceType_;
    }
    public boolean hasResourceType() {
      return (bitField0_ & 0x2) != 0;
    }
    public int getResourceType() {
      return resourceType_;
    }
    public boolean hasResourceData() {
      return (bitField0_ & 0x4) != 0;
    }
    public ByteString getResourceData() {
      return resourceData_;
    }
    /**
     * No field is required, so this is always true and build never rejects a message.
     */
    public final boolean isInitialized() {
      return true;
    }
    /**
     * Fields are written in ascending field-number order, and only those whose has-bit is set. An
     * unset field adds no bytes at all.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      // Fills the size cache before any bytes are written. The return value is not needed here.
      getSerializedSize();
      if ((bitField0_ & 0x1) != 0) {
        output.writeString(1, serviceType_);
      }
      if ((bitField0_ & 0x2) != 0) {
        output.writeInt32(2, resourceType_);
      }
      if ((bitField0_ & 0x4) != 0) {
        output.writeBytes(3, resourceData_);
      }
    }
    /**
     * Sums the encoded size of each present field. For example, with only serviceType "ab" set,
     * the result is 1 tag byte + 1 length byte + 2 bytes = 4. A negative resourceType costs 11
     * bytes, because an int32 is sign-extended to a 10-byte varint plus its tag.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((bitField0_ & 0x1) != 0) {
        size += CodedOutputStream.computeStringSize(1, serviceType_);
      }
      if ((bitField0_ & 0x2) != 0) {
        size += CodedOutputStream.computeInt32Size(2, resourceType_);
      }
      if ((bitField0_ & 0x4) != 0) {
        size += CodedOutputStream.computeBytesSize(3, resourceData_);
      }
      // Any later call returns this cached value, including calls from writeTo and from a Body
      // that is computing a nested message length.
      memoizedSerializedSize = size;
      return size;
    }
    public static Uri parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Uri parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    /**
     * Copies only the fields whose has-bit is set on the prototype, so presence is carried over
     * exactly. The default instance yields an empty builder.
     */
    public static Builder newBuilder(Uri prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    /**
     * Mutable staging area that mirrors the message fields and has-bits. Setters chain by
     * returning this, and each buildPartial takes a snapshot without resetting the builder.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Uri, Builder> {
      private int bitField0_;
      private String serviceType_ = "";
      private int resourceType_ = 0;
      private ByteString resourceData_ = ByteString.EMPTY;

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      /**
       * Restores the defaults and clears every has-bit, so a message built afterwards encodes to
       * zero bytes.
       */
      public Builder clear() {
        super.clear();
        serviceType_ = "";
        resourceType_ = 0;
        resourceData_ = ByteString.EMPTY;
        bitField0_ = 0;
        return this;
      }
      /**
       * Copies through a built snapshot. Because String and ByteString values are immutable,
       * sharing them between the two builders is harmless.
       */
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public Uri getDefaultInstanceForType() {
        return Uri.getDefaultInstance();
      }
      /**
       * Behaves the same as buildPartial, because isInitialized is always true and the exception
       * branch is never reached.
       */
      public Uri build() {
        Uri result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      /**
       * Copies the values and the mask into a new message. The builder remains usable, and later
       * setter calls do not affect messages already built.
       */
      public Uri buildPartial() {
        Uri result = new Uri(this);
        result.serviceType_ = serviceType_;
        result.resourceType_ = resourceType_;
        result.resourceData_ = resourceData_;
        result.bitField0_ = bitField0_;
        return result;
      }
      /**
       * Any field set on other overwrites the value here, while fields not set on other keep their
       * current value and has-bit.
       */
      public Builder mergeFrom(Uri other) {
        if (other == Uri.getDefaultInstance()) {
          return this;
        }
        if (other.hasServiceType()) {
          setServiceType(other.getServiceType());
        }
        if (other.hasResourceType()) {
          setResourceType(other.getResourceType());
        }
        if (other.hasResourceData()) {
          setResourceData(other.getResourceData());
        }
        return this;
      }
      public final boolean isInitialized() {
        return true;
      }
      /**
       * Reads tags until the end of input (tag 0). Each tag is the field number shifted left by 3,
       * ORed with the wire type: 10 is field 1 length-delimited, 16 is field 2 varint and 26 is
       * field 3 length-delimited. If a field repeats in the stream, the last occurrence wins.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // Decodes the bytes as UTF-8 text for serviceType.
            case 10:
              setServiceType(input.readString());
              break;
            case 16:
              setResourceType(input.readInt32());
              break;
            case 26:
              setResourceData(input.readBytes());
              break;
            // Unknown fields are skipped and dropped, so they are not kept when the message is
            // re-encoded. skipField returns false on an end-group tag, which also ends this
            // message.
            default:
              if (!input.skipField(tag)) {
                return this;
              }
              break;
          }
        }
      }
      /**
       * Rejects null up front, because the encoder could not write a null string.
       */
      public Builder setServiceType(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x1;
        serviceType_ = value;
        return this;
      }
      public Builder setResourceType(int value) {
        bitField0_ |= 0x2;
        resourceType_ = value;
        return this;
      }
      public Builder setResourceData(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x4;
        resourceData_ = value;
        return this;
      }
    }
  }

  /**
   * Frame body: a repeated list of target Uris (field 1), a repeated list of opaque byte payloads
   * (field 2) and an optional sender Uri (field 3). The lists keep insertion order and allow
   * duplicates.
   */
  public static final class Body extends GeneratedMessageLite {
    private static final Body defaultInstance = new Body();
    public static final Parser<Body> PARSER = new AbstractParser<Body>() {
      public Body parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
    /**
     * Only bit 0x1 is used, to mark from. The repeated fields have no has-bit, and their presence
     * is simply a non-empty list.
     */
    private int bitField0_;
    /**
     * Starts as the shared immutable empty list. A built message replaces it with an unmodifiable
     * copy, so callers can read it but never change it.
     */
    private java.util.List<Uri> targets_ = java.util.Collections.emptyList();
    private java.util.List<ByteString> msgs_ = java.util.Collections.emptyList();
    private Uri from_ = Uri.getDefaultInstance();
    private int memoizedSerializedSize = -1;

    private Body() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private Body(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static Body getDefaultInstance() {
      return defaultInstance;
    }
    public Body getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<Body> getParserForType() {
      return PARSER;
    }
    /**
     * Returns the message's own read-only list. Calling add on it throws, so build a new Body
     * through toBuilder to change the targets.
     */
    public java.util.List<Uri> getTargetsList() {
      return targets_;
    }
    public int getTargetsCount() {
      return targets_.size();
    }
    public Uri getTargets(int index) {
      return targets_.get(index);
    }
    public java.util.List<ByteString> getMsgsList() {
      return msgs_;
    }
    public int getMsgsCount() {
      return msgs_.size();
    }
    public ByteString getMsgs(int index) {
      return msgs_.get(index);
    }
    public boolean hasFrom() {
      return (bitField0_ & 0x1) != 0;
    }
    public Uri getFrom() {
      return from_;
    }
    public final boolean isInitialized() {
      return true;
    }
    /**
     * Writes each target as a length-prefixed nested message, then each payload as a bytes field,
     * then the sender if it is present. An empty list writes nothing for that field.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      for (int i = 0; i < targets_.size(); i++) {
        output.writeMessage(1, targets_.get(i));
      }
      for (int i = 0; i < msgs_.size(); i++) {
        output.writeBytes(2, msgs_.get(i));
      }
      if ((bitField0_ & 0x1) != 0) {
        output.writeMessage(3, from_);
      }
    }
    /**
     * Worked example: one target whose serviceType is "ab" costs 1 + 1 + 4 = 6 bytes, two 3-byte
     * payloads cost 5 bytes each, and an unset from costs 0, for a total of 16. Nested Uri sizes
     * are cached on the Uri objects themselves.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      for (int i = 0; i < targets_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(1, targets_.get(i));
      }
      for (int i = 0; i < msgs_.size(); i++) {
        size += CodedOutputStream.computeBytesSize(2, msgs_.get(i));
      }
      if ((bitField0_ & 0x1) != 0) {
        size += CodedOutputStream.computeMessageSize(3, from_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    public static Body parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Body parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(Body prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    /**
     * Builder whose lists start as the immutable empty list and are copied into an ArrayList on
     * the first add, so nothing is allocated for bodies that leave a list empty.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Body, Builder> {
      private int bitField0_;
      private java.util.List<Uri> targets_ = java.util.Collections.emptyList();
      private java.util.List<ByteString> msgs_ = java.util.Collections.emptyList();
      private Uri from_ = Uri.getDefaultInstance();

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      /**
       * Drops the builder's lists by reverting to the shared empty list. Messages built earlier
       * hold their own copies and are not affected.
       */
      public Builder clear() {
        super.clear();
        targets_ = java.util.Collections.emptyList();
        msgs_ = java.util.Collections.emptyList();
        from_ = Uri.getDefaultInstance();
        bitField0_ = 0;
        return this;
      }
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public Body getDefaultInstanceForType() {
        return Body.getDefaultInstance();
      }
      public Body build() {
        Body result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      /**
       * Takes snapshot copies of both lists, so further adds on this builder never show up in
       * messages that are already built.
       */
      public Body buildPartial() {
        Body result = new Body(this);
        result.targets_ = java.util.Collections.unmodifiableList(new java.util.ArrayList<Uri>(targets_));
        result.msgs_ = java.util.Collections.unmodifiableList(new java.util.ArrayList<ByteString>(msgs_));
        // The sender Uri is shared rather than copied, which is fine because Uri messages are
        // immutable.
        result.from_ = from_;
        result.bitField0_ = bitField0_;
        return result;
      }
      /**
       * Repeated fields append, so merging a body with two targets into one with one target leaves
       * three. The sender is merged field by field rather than replaced.
       */
      public Builder mergeFrom(Body other) {
        if (other == Body.getDefaultInstance()) {
          return this;
        }
        if (!other.targets_.isEmpty()) {
          addAllTargets(other.targets_);
        }
        if (!other.msgs_.isEmpty()) {
          addAllMsgs(other.msgs_);
        }
        // This is the mergeFrom(Uri) overload, which merges into the sender, not the Body-level
        // merge.
        if (other.hasFrom()) {
          mergeFrom(other.getFrom());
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
            // Each occurrence of field 1 appends a separately parsed Uri, so repeated tags grow
            // the list instead of overwriting it.
            case 10: {
              addTargets(input.readMessage(Uri.PARSER, registry));
              break;
            }
            case 18:
              addMsgs(input.readBytes());
              break;
            // A repeated occurrence of field 3 merges into the sender already read instead of
            // replacing it. The nested bytes are read on top of a copy of the current sender
            // before it is stored again.
            case 26: {
              Uri.Builder sub = Uri.newBuilder();
              if (hasFrom()) {
                sub.mergeFrom(getFrom());
              }
              input.readMessage(sub, registry);
              setFrom(sub.buildPartial());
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
      /**
       * An ArrayList shows that the list is already this builder's private copy, whereas the empty
       * list or any other list type must be copied before add can be called.
       */
      private void ensureTargetsIsMutable() {
        if (!(targets_ instanceof java.util.ArrayList)) {
          targets_ = new java.util.ArrayList<Uri>(targets_);
        }
      }
      public Builder addTargets(Uri value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureTargetsIsMutable();
        targets_.add(value);
        return this;
      }
      /**
       * Adds elements one by one through addTargets, so a null element throws partway through and
       * leaves the earlier elements already added.
       */
      public Builder addAllTargets(Iterable<? extends Uri> values) {
        ensureTargetsIsMutable();
        for (Uri value : values) {
          addTargets(value);
        }
        return this;
      }
      private void ensureMsgsIsMutable() {
        if (!(msgs_ instanceof java.util.ArrayList)) {
          msgs_ = new java.util.ArrayList<ByteString>(msgs_);
        }
      }
      /**
       * Null is rejected before the list is touched, so a failed call leaves msgs unchanged.
       */
      public Builder addMsgs(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureMsgsIsMutable();
        msgs_.add(value);
        return this;
      }
      public Builder addAllMsgs(Iterable<? extends ByteString> values) {
        ensureMsgsIsMutable();
        for (ByteString value : values) {
          addMsgs(value);
        }
        return this;
      }
      public boolean hasFrom() {
        return (bitField0_ & 0x1) != 0;
      }
      public Uri getFrom() {
        return from_;
      }
      public Builder setFrom(Uri value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x1;
        from_ = value;
        return this;
      }
      /**
       * Merges into the current sender only when it is set and is not the default instance, and
       * otherwise adopts value directly. For example, an existing sender {serviceType "a",
       * resourceType 3} merged with {resourceType 7} becomes {serviceType "a", resourceType 7}.
       */
      public Builder mergeFrom(Uri value) {
        if ((bitField0_ & 0x1) != 0 && from_ != Uri.getDefaultInstance()) {
          from_ = Uri.newBuilder(from_).mergeFrom(value).buildPartial();
        } else {
          from_ = value;
        }
        bitField0_ |= 0x1;
        return this;
      }
    }
  }

  /**
   * RPC request with three optional fields: an int32 method id (field 1), an int32 sequence number
   * (field 2) and opaque argument bytes (field 3).
   */
  public static final class RequestMsg extends GeneratedMessageLite {
    private static final RequestMsg defaultInstance = new RequestMsg();
    public static final Parser<RequestMsg> PARSER = new AbstractParser<RequestMsg>() {
      public RequestMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
    /**
     * Presence mask: 0x1 marks methodId, 0x2 marks seq and 0x4 marks data. Unset fields read back
     * as 0 or empty.
     */
    private int bitField0_;
    private int methodId_ = 0;
    private int seq_ = 0;
    private ByteString data_ = ByteString.EMPTY;
    private int memoizedSerializedSize = -1;

    private RequestMsg() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private RequestMsg(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static RequestMsg getDefaultInstance() {
      return defaultInstance;
    }
    public RequestMsg getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<RequestMsg> getParserForType() {
      return PARSER;
    }
    public boolean hasMethodId() {
      return (bitField0_ & 0x1) != 0;
    }
    public int getMethodId() {
      return methodId_;
    }
    public boolean hasSeq() {
      return (bitField0_ & 0x2) != 0;
    }
    public int getSeq() {
      return seq_;
    }
    public boolean hasData() {
      return (bitField0_ & 0x4) != 0;
    }
    public ByteString getData() {
      return data_;
    }
    public final boolean isInitialized() {
      return true;
    }
    /**
     * Only fields that have been set are written, so a request with no fields set encodes to zero
     * bytes.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if ((bitField0_ & 0x1) != 0) {
        output.writeInt32(1, methodId_);
      }
      if ((bitField0_ & 0x2) != 0) {
        output.writeInt32(2, seq_);
      }
      if ((bitField0_ & 0x4) != 0) {
        output.writeBytes(3, data_);
      }
    }
    /**
     * Example: methodId 1 costs 2 bytes and seq 300 costs 3 bytes (two varint bytes plus the tag).
     * Data of 5 bytes costs 1 + 1 + 5 = 7 bytes, for a total of 12.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((bitField0_ & 0x1) != 0) {
        size += CodedOutputStream.computeInt32Size(1, methodId_);
      }
      if ((bitField0_ & 0x2) != 0) {
        size += CodedOutputStream.computeInt32Size(2, seq_);
      }
      if ((bitField0_ & 0x4) != 0) {
        size += CodedOutputStream.computeBytesSize(3, data_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    public static RequestMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static RequestMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(RequestMsg prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RequestMsg, Builder> {
      private int bitField0_;
      private int methodId_ = 0;
      private int seq_ = 0;
      private ByteString data_ = ByteString.EMPTY;

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      public Builder clear() {
        super.clear();
        methodId_ = 0;
        seq_ = 0;
        data_ = ByteString.EMPTY;
        bitField0_ = 0;
        return this;
      }
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public RequestMsg getDefaultInstanceForType() {
        return RequestMsg.getDefaultInstance();
      }
      public RequestMsg build() {
        RequestMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public RequestMsg buildPartial() {
        RequestMsg result = new RequestMsg(this);
        result.methodId_ = methodId_;
        result.seq_ = seq_;
        result.data_ = data_;
        result.bitField0_ = bitField0_;
        return result;
      }
      public Builder mergeFrom(RequestMsg other) {
        if (other == RequestMsg.getDefaultInstance()) {
          return this;
        }
        if (other.hasMethodId()) {
          setMethodId(other.getMethodId());
        }
        if (other.hasSeq()) {
          setSeq(other.getSeq());
        }
        if (other.hasData()) {
          setData(other.getData());
        }
        return this;
      }
      public final boolean isInitialized() {
        return true;
      }
      /**
       * Tag 8 is field 1 as a varint, 16 is field 2 as a varint and 26 is field 3
       * length-delimited. Any other tag is skipped, and the end of input returns.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 8:
              setMethodId(input.readInt32());
              break;
            case 16:
              setSeq(input.readInt32());
              break;
            case 26:
              setData(input.readBytes());
              break;
            default:
              if (!input.skipField(tag)) {
                return this;
              }
              break;
          }
        }
      }
      /**
       * Primitive setters need no null check, and any int value is accepted, negative ones
       * included.
       */
      public Builder setMethodId(int value) {
        bitField0_ |= 0x1;
        methodId_ = value;
        return this;
      }
      public Builder setSeq(int value) {
        bitField0_ |= 0x2;
        seq_ = value;
        return this;
      }
      public Builder setData(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x4;
        data_ = value;
        return this;
      }
    }
  }

  /**
   * RPC response with four optional fields: an int32 sequence number (field 1), an int32 error
   * code (field 2), an error text (field 3) and opaque result bytes (field 4).
   */
  public static final class ResponseMsg extends GeneratedMessageLite {
    private static final ResponseMsg defaultInstance = new ResponseMsg();
    public static final Parser<ResponseMsg> PARSER = new AbstractParser<ResponseMsg>() {
      public ResponseMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
    /**
     * Presence mask: 0x1 marks seq, 0x2 marks errCode, 0x4 marks errMsg and 0x8 marks data. The
     * bits follow field order, and each setter sets its own bit.
     */
    private int bitField0_;
    private int seq_ = 0;
    private int errCode_ = 0;
    private String errMsg_ = "";
    private ByteString data_ = ByteString.EMPTY;
    private int memoizedSerializedSize = -1;

    private ResponseMsg() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private ResponseMsg(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static ResponseMsg getDefaultInstance() {
      return defaultInstance;
    }
    public ResponseMsg getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<ResponseMsg> getParserForType() {
      return PARSER;
    }
    public boolean hasSeq() {
      return (bitField0_ & 0x1) != 0;
    }
    public int getSeq() {
      return seq_;
    }
    public boolean hasErrCode() {
      return (bitField0_ & 0x2) != 0;
    }
    public int getErrCode() {
      return errCode_;
    }
    public boolean hasErrMsg() {
      return (bitField0_ & 0x4) != 0;
    }
    public String getErrMsg() {
      return errMsg_;
    }
    public boolean hasData() {
      return (bitField0_ & 0x8) != 0;
    }
    public ByteString getData() {
      return data_;
    }
    public final boolean isInitialized() {
      return true;
    }
    /**
     * Encodes in field order 1 to 4 and skips any field whose bit is clear.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if ((bitField0_ & 0x1) != 0) {
        output.writeInt32(1, seq_);
      }
      if ((bitField0_ & 0x2) != 0) {
        output.writeInt32(2, errCode_);
      }
      if ((bitField0_ & 0x4) != 0) {
        output.writeString(3, errMsg_);
      }
      if ((bitField0_ & 0x8) != 0) {
        output.writeBytes(4, data_);
      }
    }
    /**
     * Example: seq 1 costs 2 bytes, errCode -1 costs 11 bytes (a 10-byte varint plus the tag) and
     * errMsg "ok" costs 4 bytes, for a total of 17 with no data.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((bitField0_ & 0x1) != 0) {
        size += CodedOutputStream.computeInt32Size(1, seq_);
      }
      if ((bitField0_ & 0x2) != 0) {
        size += CodedOutputStream.computeInt32Size(2, errCode_);
      }
      if ((bitField0_ & 0x4) != 0) {
        size += CodedOutputStream.computeStringSize(3, errMsg_);
      }
      if ((bitField0_ & 0x8) != 0) {
        size += CodedOutputStream.computeBytesSize(4, data_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    public static ResponseMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ResponseMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(ResponseMsg prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ResponseMsg, Builder> {
      private int bitField0_;
      private int seq_ = 0;
      private int errCode_ = 0;
      private String errMsg_ = "";
      private ByteString data_ = ByteString.EMPTY;

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      public Builder clear() {
        super.clear();
        seq_ = 0;
        errCode_ = 0;
        errMsg_ = "";
        data_ = ByteString.EMPTY;
        bitField0_ = 0;
        return this;
      }
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public ResponseMsg getDefaultInstanceForType() {
        return ResponseMsg.getDefaultInstance();
      }
      public ResponseMsg build() {
        ResponseMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public ResponseMsg buildPartial() {
        ResponseMsg result = new ResponseMsg(this);
        result.seq_ = seq_;
        result.errCode_ = errCode_;
        result.errMsg_ = errMsg_;
        result.data_ = data_;
        result.bitField0_ = bitField0_;
        return result;
      }
      /**
       * Fields set on other overwrite the ones here, so merging a response that carries only
       * errCode leaves seq, errMsg and data as they were.
       */
      public Builder mergeFrom(ResponseMsg other) {
        if (other == ResponseMsg.getDefaultInstance()) {
          return this;
        }
        if (other.hasSeq()) {
          setSeq(other.getSeq());
        }
        if (other.hasErrCode()) {
          setErrCode(other.getErrCode());
        }
        if (other.hasErrMsg()) {
          setErrMsg(other.getErrMsg());
        }
        if (other.hasData()) {
          setData(other.getData());
        }
        return this;
      }
      public final boolean isInitialized() {
        return true;
      }
      /**
       * Tags 8 and 16 are varint fields 1 and 2, while 26 and 34 are length-delimited fields 3 and
       * 4. Field 3 is decoded as UTF-8 text and field 4 as raw bytes.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 8:
              setSeq(input.readInt32());
              break;
            case 16:
              setErrCode(input.readInt32());
              break;
            case 26:
              setErrMsg(input.readString());
              break;
            case 34:
              setData(input.readBytes());
              break;
            default:
              if (!input.skipField(tag)) {
                return this;
              }
              break;
          }
        }
      }
      public Builder setSeq(int value) {
        bitField0_ |= 0x1;
        seq_ = value;
        return this;
      }
      public Builder setErrCode(int value) {
        bitField0_ |= 0x2;
        errCode_ = value;
        return this;
      }
      /**
       * Null is rejected before any state changes, so a failed call leaves both the has-bit and
       * the previous text unchanged.
       */
      public Builder setErrMsg(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x4;
        errMsg_ = value;
        return this;
      }
      public Builder setData(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x8;
        data_ = value;
        return this;
      }
    }
  }
}

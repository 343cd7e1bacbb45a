/*
 * Defines two protobuf-lite messages: LoginRequest, with four optional fields (uri, svn, token,
 * payload), and LogoutRequest, which has no fields. Each message is filled through its Builder's
 * setters or mergeFrom. The message is made by buildPartial, which copies the builder's values and
 * presence bits into a new instance. The static PARSER reads bytes by running Builder.mergeFrom on
 * a stream. writeTo emits only the fields whose bit is set in bitField0_. The byte size is
 * computed once and cached in memoizedSerializedSize, and writeTo calls getSerializedSize before
 * writing.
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
 * Protobuf-lite messages of the access service: login and logout.
 */
public final class UserAccess {

  private UserAccess() {
    // The branch never runs, since Boolean.FALSE unboxes to false; only the reference to the Hack
    // class remains.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Left empty because neither message declares extensions, so there is nothing to register.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  /**
   * Instances come only from the private constructors: the shared defaultInstance, with no
   * presence bits set, and Builder.buildPartial.
   */
  public static final class LoginRequest extends GeneratedMessageLite {
    private static final LoginRequest defaultInstance = new LoginRequest();
    public static final Parser<LoginRequest> PARSER = new AbstractParser<LoginRequest>() {
      // On a parse error, the partly read message is attached to the exception through
      // setUnfinishedMessage. A plain IOException is wrapped the same way, so this parser throws
      // only InvalidProtocolBufferException.
      public LoginRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
     * Presence bits: 0x1 uri, 0x2 svn, 0x4 token, 0x8 payload. A field whose bit is clear is
     * skipped on write, even though its getter still returns the default value.
     */
    private int bitField0_;
    private String uri_ = "";
    private int svn_ = 0;
    private String token_ = "";
    private String payload_ = "";
    /**
     * -1 marks the size as not yet computed. The cache stays valid because no shown code changes
     * the fields once buildPartial has filled them.
     */
    private int memoizedSerializedSize = -1;

    private LoginRequest() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private LoginRequest(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static LoginRequest getDefaultInstance() {
      return defaultInstance;
    }
    public LoginRequest getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<LoginRequest> getParserForType() {
      return PARSER;
    }
    public boolean hasUri() {
      return (bitField0_ & 0x1) != 0;
    }
    public String getUri() {
      return uri_;
    }
    public boolean hasSvn() {
      return (bitField0_ & 0x2) != 0;
    }
    public int getSvn() {
      return svn_;
    }
    public boolean hasToken() {
      return (bitField0_ & 0x4) != 0;
    }
    public String getToken() {
      return token_;
    }
    public boolean hasPayload() {
      return (bitField0_ & 0x8) != 0;
    }
    public String getPayload() {
      return payload_;
    }
    /**
     * No field is required, so every instance counts as initialized and build never throws for a
     * missing field.
     */
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output) throws IOException {
      // Called only for its side effect of filling the size cache. Fields are then written in
      // field-number order, 1 to 4, each only when its bit is set.
      getSerializedSize();
      if ((bitField0_ & 0x1) != 0) {
        output.writeString(1, uri_);
      }
      if ((bitField0_ & 0x2) != 0) {
        output.writeInt32(2, svn_);
      }
      if ((bitField0_ & 0x4) != 0) {
        output.writeString(3, token_);
      }
      if ((bitField0_ & 0x8) != 0) {
        output.writeString(4, payload_);
      }
    }
    /**
     * Each present field adds a one-byte tag plus its encoding. For example, uri "a" alone gives 1
     * tag + 1 length + 1 byte = 3. An svn of -1 as int32 costs 1 + 10 = 11 bytes, because negative
     * int32 values are written as ten-byte varints.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((bitField0_ & 0x1) != 0) {
        size += CodedOutputStream.computeStringSize(1, uri_);
      }
      if ((bitField0_ & 0x2) != 0) {
        size += CodedOutputStream.computeInt32Size(2, svn_);
      }
      if ((bitField0_ & 0x4) != 0) {
        size += CodedOutputStream.computeStringSize(3, token_);
      }
      if ((bitField0_ & 0x8) != 0) {
        size += CodedOutputStream.computeStringSize(4, payload_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    /**
     * Throws InvalidProtocolBufferException on malformed bytes. The initialization check that
     * AbstractParser applies always passes here.
     */
    public static LoginRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static LoginRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    /**
     * Copies only the fields whose presence bit is set in prototype.
     */
    public static Builder newBuilder(LoginRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    /**
     * Holds mutable copies of the four fields and their presence bits. Each setter sets its
     * field's bit, so every set field gets written, even when the value equals the default.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<LoginRequest, Builder> {
      private int bitField0_;
      private String uri_ = "";
      private int svn_ = 0;
      private String token_ = "";
      private String payload_ = "";

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      public Builder clear() {
        super.clear();
        uri_ = "";
        svn_ = 0;
        token_ = "";
        payload_ = "";
        bitField0_ = 0;
        return this;
      }
      /**
       * Goes through buildPartial and then mergeFrom, so only fields with their bit set are
       * carried over; unset fields keep their defaults in the new builder anyway.
       */
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public LoginRequest getDefaultInstanceForType() {
        return LoginRequest.getDefaultInstance();
      }
      public LoginRequest build() {
        LoginRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public LoginRequest buildPartial() {
        // The strings are shared by reference, but later setter calls on this builder replace
        // references rather than alter the strings, so the result does not change.
        LoginRequest result = new LoginRequest(this);
        result.uri_ = uri_;
        result.svn_ = svn_;
        result.token_ = token_;
        result.payload_ = payload_;
        result.bitField0_ = bitField0_;
        return result;
      }
      public Builder mergeFrom(LoginRequest other) {
        // Identity check on the default instance; since it has no bits set, merging it would
        // change nothing anyway.
        if (other == LoginRequest.getDefaultInstance()) {
          return this;
        }
        // Fields present in other overwrite this builder's values, while fields absent in other
        // leave the builder's values as they are.
        if (other.hasUri()) {
          setUri(other.getUri());
        }
        if (other.hasSvn()) {
          setSvn(other.getSvn());
        }
        if (other.hasToken()) {
          setToken(other.getToken());
        }
        if (other.hasPayload()) {
          setPayload(other.getPayload());
        }
        return this;
      }
      public final boolean isInitialized() {
        return true;
      }
      /**
       * Reads tags until 0, which marks the end of input. A tag is the field number shifted left
       * by 3, ORed with the wire type. So 10 is field 1 as length-delimited, 16 is field 2 as
       * varint, 26 is field 3 and 34 is field 4. A repeated field number keeps the last value
       * read. Unknown tags are skipped and dropped. A false return from skipField means an
       * end-group tag, which ends this message.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10:
              setUri(input.readString());
              break;
            case 16:
              setSvn(input.readInt32());
              break;
            case 26:
              setToken(input.readString());
              break;
            case 34:
              setPayload(input.readString());
              break;
            default:
              if (!input.skipField(tag)) {
                return this;
              }
              break;
          }
        }
      }
      public Builder setUri(String value) {
        // Rejecting null keeps uri_ non-null whenever its presence bit is set.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x1;
        uri_ = value;
        return this;
      }
      public Builder setSvn(int value) {
        // An int has no null case. Setting 0 still sets the bit, so an explicit 0 is serialized as
        // two bytes, whereas an unset svn adds nothing.
        bitField0_ |= 0x2;
        svn_ = value;
        return this;
      }
      public Builder setToken(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x4;
        token_ = value;
        return this;
      }
      public Builder setPayload(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x8;
        payload_ = value;
        return this;
      }
    }
  }

  /**
   * Has no fields, so its serialized form is always empty and parsing discards whatever fields the
   * input holds.
   */
  public static final class LogoutRequest extends GeneratedMessageLite {
    private static final LogoutRequest defaultInstance = new LogoutRequest();
    public static final Parser<LogoutRequest> PARSER = new AbstractParser<LogoutRequest>() {
      public LogoutRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
     * No shown code sets any bit here; the value is only copied between the builder and the
     * message.
     */
    private int bitField0_;
    private int memoizedSerializedSize = -1;

    private LogoutRequest() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private LogoutRequest(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static LogoutRequest getDefaultInstance() {
      return defaultInstance;
    }
    public LogoutRequest getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<LogoutRequest> getParserForType() {
      return PARSER;
    }
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output) throws IOException {
      // Nothing to write, since the size is always 0.
      getSerializedSize();
    }
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      memoizedSerializedSize = size;
      return size;
    }
    public static LogoutRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static LogoutRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(LogoutRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<LogoutRequest, Builder> {
      private int bitField0_;

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      public Builder clear() {
        super.clear();
        bitField0_ = 0;
        return this;
      }
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public LogoutRequest getDefaultInstanceForType() {
        return LogoutRequest.getDefaultInstance();
      }
      public LogoutRequest build() {
        LogoutRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public LogoutRequest buildPartial() {
        LogoutRequest result = new LogoutRequest(this);
        result.bitField0_ = bitField0_;
        return result;
      }
      /**
       * Both paths return the builder unchanged, because there are no fields to copy.
       */
      public Builder mergeFrom(LogoutRequest other) {
        if (other == LogoutRequest.getDefaultInstance()) {
          return this;
        }
        return this;
      }
      public final boolean isInitialized() {
        return true;
      }
      /**
       * Every nonzero tag goes to skipField, so any well-formed input parses into an empty
       * LogoutRequest.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!input.skipField(tag)) {
                return this;
              }
              break;
          }
        }
      }
    }
  }
}

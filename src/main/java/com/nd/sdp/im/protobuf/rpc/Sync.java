/*
 * Holds the protobuf-lite messages of a sync service: an inbox message notification with fourteen
 * optional fields, a request and response for fetching inbox messages, online-status records with
 * their request and response, and login-detail records with their request and response. Each
 * message class is immutable and pairs with a Builder and a PARSER; PARSER drives
 * Builder.mergeFrom over a CodedInputStream and returns buildPartial. Responses nest other
 * messages from here as repeated fields: GetInboxMsgResponse holds InboxMsgArrivedNotify entries,
 * QueryOnlineInfoResponse holds OnlineInfo, and QuerySelfLoginDetailResponse holds LoginDetail,
 * while InboxMsgArrivedNotify itself nests a Package.Uri. Optional fields carry presence bits, and
 * repeated fields are copied into unmodifiable lists when a message is built.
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
 * Protobuf-lite messages of the sync service: inbox messages, online info, login details.
 */
public final class Sync {

  private Sync() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Declares no extensions, so the registry passed in is left as it was.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  /**
   * Immutable message whose fourteen optional fields are numbered 1 to 14 in declaration order;
   * field n owns presence bit 1 << (n-1), from 0x1 for convid up to 0x2000 for content, and only
   * fields with their bit set are written or sized.
   */
  public static final class InboxMsgArrivedNotify extends GeneratedMessageLite {
    /**
     * Shared empty instance; Builder.mergeFrom returns at once when handed it, and the Builder's
     * getDefaultInstanceForType returns it.
     */
    private static final InboxMsgArrivedNotify defaultInstance = new InboxMsgArrivedNotify();
    public static final Parser<InboxMsgArrivedNotify> PARSER = new AbstractParser<InboxMsgArrivedNotify>() {
      // Parses without a required-field check; any failure is rethrown with a partial message
      // holding the fields read so far, built by buildPartial on the same builder.
      public InboxMsgArrivedNotify parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
     * Bit n-1 marks field n as present. Example: recallFlag is field 13, so its bit is 1 << 12 =
     * 0x1000; content is field 14, bit 0x2000.
     */
    private int bitField0_;
    private String convid_ = "";
    /**
     * Starts as Package.Uri's shared default instance rather than null, so getSenderUaUri never
     * returns null even when hasSenderUaUri is false.
     */
    private Package.Uri senderUaUri_ = Package.Uri.getDefaultInstance();
    private long inboxMsgId_ = 0L;
    private int convtype_ = 0;
    private long convMsgId_ = 0L;
    private long msgTime_ = 0L;
    private boolean read_ = false;
    private boolean ack_ = false;
    private boolean listen_ = false;
    private long msgSeq_ = 0L;
    private int qosFlag_ = 0;
    private int flag_ = 0;
    private boolean recallFlag_ = false;
    private ByteString content_ = ByteString.EMPTY;
    /**
     * Holds -1 until getSerializedSize first runs, then the cached byte count; valid only because
     * fields are not changed once buildPartial has filled them.
     */
    private int memoizedSerializedSize = -1;

    private InboxMsgArrivedNotify() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private InboxMsgArrivedNotify(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static InboxMsgArrivedNotify getDefaultInstance() {
      return defaultInstance;
    }
    public InboxMsgArrivedNotify getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<InboxMsgArrivedNotify> getParserForType() {
      return PARSER;
    }
    public boolean hasConvid() {
      return (bitField0_ & 0x1) != 0;
    }
    public String getConvid() {
      return convid_;
    }
    public boolean hasSenderUaUri() {
      return (bitField0_ & 0x2) != 0;
    }
    /**
     * Returns the nested Uri as stored; when the field is absent this is Package.Uri's default
     * instance, so check hasSenderUaUri to tell absent from empty.
     */
    public Package.Uri getSenderUaUri() {
      return senderUaUri_;
    }
    public boolean hasInboxMsgId() {
      return (bitField0_ & 0x4) != 0;
    }
    public long getInboxMsgId() {
      return inboxMsgId_;
    }
    public boolean hasConvtype() {
      return (bitField0_ & 0x8) != 0;
    }
    public int getConvtype() {
      return convtype_;
    }
    public boolean hasConvMsgId() {
      return (bitField0_ & 0x10) != 0;
    }
    public long getConvMsgId() {
      return convMsgId_;
    }
    public boolean hasMsgTime() {
      return (bitField0_ & 0x20) != 0;
    }
    public long getMsgTime() {
      return msgTime_;
    }
    public boolean hasRead() {
      return (bitField0_ & 0x40) != 0;
    }
    public boolean getRead() {
      return read_;
    }
    public boolean hasAck() {
      return (bitField0_ & 0x80) != 0;
    }
    public boolean getAck() {
      return ack_;
    }
    public boolean hasListen() {
      return (bitField0_ & 0x100) != 0;
    }
    public boolean getListen() {
      return listen_;
    }
    public boolean hasMsgSeq() {
      return (bitField0_ & 0x200) != 0;
    }
    public long getMsgSeq() {
      return msgSeq_;
    }
    public boolean hasQosFlag() {
      return (bitField0_ & 0x400) != 0;
    }
    public int getQosFlag() {
      return qosFlag_;
    }
    public boolean hasFlag() {
      return (bitField0_ & 0x800) != 0;
    }
    public int getFlag() {
      return flag_;
    }
    public boolean hasRecallFlag() {
      return (bitField0_ & 0x1000) != 0;
    }
    public boolean getRecallFlag() {
      return recallFlag_;
    }
    public boolean hasContent() {
      return (bitField0_ & 0x2000) != 0;
    }
    public ByteString getContent() {
      return content_;
    }
    /**
     * There are no required fields, so every message reports itself initialized and build never
     * throws for missing fields.
     */
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output) throws IOException {
      // Fills the size cache first; the fields written below are exactly the ones
      // getSerializedSize counted, in field-number order.
      getSerializedSize();
      if ((bitField0_ & 0x1) != 0) {
        output.writeString(1, convid_);
      }
      if ((bitField0_ & 0x2) != 0) {
        // The nested Uri is written length-delimited under field 2: the tag, then the Uri's byte
        // size, then its bytes.
        output.writeMessage(2, senderUaUri_);
      }
      if ((bitField0_ & 0x4) != 0) {
        output.writeInt64(3, inboxMsgId_);
      }
      if ((bitField0_ & 0x8) != 0) {
        // convtype, qosFlag and flag use writeInt32, where a negative value is sign-extended and
        // takes ten bytes on the wire; computeInt32Size counts the same ten bytes, so size and
        // output agree.
        output.writeInt32(4, convtype_);
      }
      if ((bitField0_ & 0x10) != 0) {
        output.writeInt64(5, convMsgId_);
      }
      if ((bitField0_ & 0x20) != 0) {
        output.writeInt64(6, msgTime_);
      }
      if ((bitField0_ & 0x40) != 0) {
        output.writeBool(7, read_);
      }
      if ((bitField0_ & 0x80) != 0) {
        output.writeBool(8, ack_);
      }
      if ((bitField0_ & 0x100) != 0) {
        output.writeBool(9, listen_);
      }
      if ((bitField0_ & 0x200) != 0) {
        output.writeInt64(10, msgSeq_);
      }
      if ((bitField0_ & 0x400) != 0) {
        output.writeInt32(11, qosFlag_);
      }
      if ((bitField0_ & 0x800) != 0) {
        output.writeInt32(12, flag_);
      }
      if ((bitField0_ & 0x1000) != 0) {
        output.writeBool(13, recallFlag_);
      }
      if ((bitField0_ & 0x2000) != 0) {
        output.writeBytes(14, content_);
      }
    }
    /**
     * Adds tag size plus value size for every present field. Example: only read set to true gives
     * a 1-byte tag (field 7, varint, tag 56) plus a 1-byte bool, so 2 bytes; no fields set gives
     * 0.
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
        // Counts the nested Uri's own serialized size plus its length prefix and the field-2 tag.
        size += CodedOutputStream.computeMessageSize(2, senderUaUri_);
      }
      if ((bitField0_ & 0x4) != 0) {
        size += CodedOutputStream.computeInt64Size(3, inboxMsgId_);
      }
      if ((bitField0_ & 0x8) != 0) {
        size += CodedOutputStream.computeInt32Size(4, convtype_);
      }
      if ((bitField0_ & 0x10) != 0) {
        size += CodedOutputStream.computeInt64Size(5, convMsgId_);
      }
      if ((bitField0_ & 0x20) != 0) {
        size += CodedOutputStream.computeInt64Size(6, msgTime_);
      }
      if ((bitField0_ & 0x40) != 0) {
        size += CodedOutputStream.computeBoolSize(7, read_);
      }
      if ((bitField0_ & 0x80) != 0) {
        size += CodedOutputStream.computeBoolSize(8, ack_);
      }
      if ((bitField0_ & 0x100) != 0) {
        size += CodedOutputStream.computeBoolSize(9, listen_);
      }
      if ((bitField0_ & 0x200) != 0) {
        size += CodedOutputStream.computeInt64Size(10, msgSeq_);
      }
      if ((bitField0_ & 0x400) != 0) {
        size += CodedOutputStream.computeInt32Size(11, qosFlag_);
      }
      if ((bitField0_ & 0x800) != 0) {
        size += CodedOutputStream.computeInt32Size(12, flag_);
      }
      if ((bitField0_ & 0x1000) != 0) {
        size += CodedOutputStream.computeBoolSize(13, recallFlag_);
      }
      if ((bitField0_ & 0x2000) != 0) {
        size += CodedOutputStream.computeBytesSize(14, content_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    public static InboxMsgArrivedNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static InboxMsgArrivedNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(InboxMsgArrivedNotify prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    /**
     * Mutable counterpart with the same fourteen fields and presence layout; setters mark the
     * field's bit, and the setters for string, Uri and bytes fields throw NullPointerException on
     * null.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<InboxMsgArrivedNotify, Builder> {
      private int bitField0_;
      private String convid_ = "";
      private Package.Uri senderUaUri_ = Package.Uri.getDefaultInstance();
      private long inboxMsgId_ = 0L;
      private int convtype_ = 0;
      private long convMsgId_ = 0L;
      private long msgTime_ = 0L;
      private boolean read_ = false;
      private boolean ack_ = false;
      private boolean listen_ = false;
      private long msgSeq_ = 0L;
      private int qosFlag_ = 0;
      private int flag_ = 0;
      private boolean recallFlag_ = false;
      private ByteString content_ = ByteString.EMPTY;

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      /**
       * Calls super.clear first, then resets every field to the same defaults a new builder starts
       * with and clears all presence bits, so hasSenderUaUri turns false and the Uri goes back to
       * its default instance.
       */
      public Builder clear() {
        super.clear();
        convid_ = "";
        senderUaUri_ = Package.Uri.getDefaultInstance();
        inboxMsgId_ = 0L;
        convtype_ = 0;
        convMsgId_ = 0L;
        msgTime_ = 0L;
        read_ = false;
        ack_ = false;
        listen_ = false;
        msgSeq_ = 0L;
        qosFlag_ = 0;
        flag_ = 0;
        recallFlag_ = false;
        content_ = ByteString.EMPTY;
        bitField0_ = 0;
        return this;
      }
      /**
       * Snapshots the builder with buildPartial and merges it into a fresh one; present fields
       * copy over with their bits, so the clone matches this builder.
       */
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public InboxMsgArrivedNotify getDefaultInstanceForType() {
        return InboxMsgArrivedNotify.getDefaultInstance();
      }
      public InboxMsgArrivedNotify build() {
        InboxMsgArrivedNotify result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      /**
       * Copies each value and the presence bits into a new message; the Uri, strings and
       * ByteString are assigned by reference, and the builder stays usable afterwards.
       */
      public InboxMsgArrivedNotify buildPartial() {
        InboxMsgArrivedNotify result = new InboxMsgArrivedNotify(this);
        result.convid_ = convid_;
        result.senderUaUri_ = senderUaUri_;
        result.inboxMsgId_ = inboxMsgId_;
        result.convtype_ = convtype_;
        result.convMsgId_ = convMsgId_;
        result.msgTime_ = msgTime_;
        result.read_ = read_;
        result.ack_ = ack_;
        result.listen_ = listen_;
        result.msgSeq_ = msgSeq_;
        result.qosFlag_ = qosFlag_;
        result.flag_ = flag_;
        result.recallFlag_ = recallFlag_;
        result.content_ = content_;
        result.bitField0_ = bitField0_;
        return result;
      }
      /**
       * Present fields of other overwrite this builder's values, except senderUaUri, which goes
       * through mergeSenderUaUri and so is combined with any Uri already held instead of replaced.
       */
      public Builder mergeFrom(InboxMsgArrivedNotify other) {
        if (other == InboxMsgArrivedNotify.getDefaultInstance()) {
          return this;
        }
        if (other.hasConvid()) {
          setConvid(other.getConvid());
        }
        if (other.hasSenderUaUri()) {
          mergeSenderUaUri(other.getSenderUaUri());
        }
        if (other.hasInboxMsgId()) {
          setInboxMsgId(other.getInboxMsgId());
        }
        if (other.hasConvtype()) {
          setConvtype(other.getConvtype());
        }
        if (other.hasConvMsgId()) {
          setConvMsgId(other.getConvMsgId());
        }
        if (other.hasMsgTime()) {
          setMsgTime(other.getMsgTime());
        }
        if (other.hasRead()) {
          setRead(other.getRead());
        }
        if (other.hasAck()) {
          setAck(other.getAck());
        }
        if (other.hasListen()) {
          setListen(other.getListen());
        }
        if (other.hasMsgSeq()) {
          setMsgSeq(other.getMsgSeq());
        }
        if (other.hasQosFlag()) {
          setQosFlag(other.getQosFlag());
        }
        if (other.hasFlag()) {
          setFlag(other.getFlag());
        }
        if (other.hasRecallFlag()) {
          setRecallFlag(other.getRecallFlag());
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
        // Reads tags until readTag returns 0 at end of input; each case tag is field number times
        // 8 plus wire type, e.g. 18 is field 2 length-delimited, 104 is field 13 varint and 114 is
        // field 14 length-delimited. A repeated scalar field keeps the last value read.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10:
              setConvid(input.readString());
              break;
            // Seeds a Uri builder with the Uri already held, so a second occurrence of field 2 is
            // merged into the first rather than replacing it; readMessage reads the length prefix
            // and parses only that many bytes into sub.
            case 18: {
              Package.Uri.Builder sub = Package.Uri.newBuilder();
              if (hasSenderUaUri()) {
                sub.mergeFrom(getSenderUaUri());
              }
              input.readMessage(sub, registry);
              setSenderUaUri(sub.buildPartial());
              break;
            }
            case 24:
              setInboxMsgId(input.readInt64());
              break;
            case 32:
              setConvtype(input.readInt32());
              break;
            case 40:
              setConvMsgId(input.readInt64());
              break;
            case 48:
              setMsgTime(input.readInt64());
              break;
            case 56:
              setRead(input.readBool());
              break;
            case 64:
              setAck(input.readBool());
              break;
            case 72:
              setListen(input.readBool());
              break;
            case 80:
              setMsgSeq(input.readInt64());
              break;
            case 88:
              setQosFlag(input.readInt32());
              break;
            case 96:
              setFlag(input.readInt32());
              break;
            case 104:
              setRecallFlag(input.readBool());
              break;
            case 114:
              setContent(input.readBytes());
              break;
            default:
              // Unknown fields are skipped and not kept; skipField returns false on an end-group
              // tag, which ends this message.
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
      /**
       * Builder-side presence check for field 2, used by the parse loop to decide whether to seed
       * the nested Uri builder with the current value.
       */
      public boolean hasSenderUaUri() {
        return (bitField0_ & 0x2) != 0;
      }
      public Package.Uri getSenderUaUri() {
        return senderUaUri_;
      }
      public Builder setSenderUaUri(Package.Uri value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x2;
        senderUaUri_ = value;
        return this;
      }
      /**
       * When a Uri other than the default instance is already present, builds a new Uri from
       * Package.Uri.newBuilder(current).mergeFrom(value); otherwise stores value directly. Either
       * way the presence bit is set afterwards.
       */
      public Builder mergeSenderUaUri(Package.Uri value) {
        // The identity test against the default instance skips building a merged Uri when nothing
        // real is stored yet, as after clear or on a fresh builder.
        if ((bitField0_ & 0x2) != 0 && senderUaUri_ != Package.Uri.getDefaultInstance()) {
          senderUaUri_ = Package.Uri.newBuilder(senderUaUri_).mergeFrom(value).buildPartial();
        } else {
          senderUaUri_ = value;
        }
        bitField0_ |= 0x2;
        return this;
      }
      /**
       * Each primitive setter sets its bit even for 0 or false, so such a value is then written
       * explicitly and hasInboxMsgId and the like report true.
       */
      public Builder setInboxMsgId(long value) {
        bitField0_ |= 0x4;
        inboxMsgId_ = value;
        return this;
      }
      public Builder setConvtype(int value) {
        bitField0_ |= 0x8;
        convtype_ = value;
        return this;
      }
      public Builder setConvMsgId(long value) {
        bitField0_ |= 0x10;
        convMsgId_ = value;
        return this;
      }
      public Builder setMsgTime(long value) {
        bitField0_ |= 0x20;
        msgTime_ = value;
        return this;
      }
      public Builder setRead(boolean value) {
        bitField0_ |= 0x40;
        read_ = value;
        return this;
      }
      public Builder setAck(boolean value) {
        bitField0_ |= 0x80;
        ack_ = value;
        return this;
      }
      public Builder setListen(boolean value) {
        bitField0_ |= 0x100;
        listen_ = value;
        return this;
      }
      public Builder setMsgSeq(long value) {
        bitField0_ |= 0x200;
        msgSeq_ = value;
        return this;
      }
      public Builder setQosFlag(int value) {
        bitField0_ |= 0x400;
        qosFlag_ = value;
        return this;
      }
      public Builder setFlag(int value) {
        bitField0_ |= 0x800;
        flag_ = value;
        return this;
      }
      public Builder setRecallFlag(boolean value) {
        bitField0_ |= 0x1000;
        recallFlag_ = value;
        return this;
      }
      /**
       * Rejects null; an empty ByteString is accepted and, with its bit set, is written as field
       * 14 with length 0.
       */
      public Builder setContent(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x2000;
        content_ = value;
        return this;
      }
    }
  }

  /**
   * Request with two optional varint fields: a 64-bit inbox message id (field 1, bit 0x1) and a
   * 32-bit limit (field 2, bit 0x2); unset fields are left out of the encoding.
   */
  public static final class GetInboxMsgRequest extends GeneratedMessageLite {
    private static final GetInboxMsgRequest defaultInstance = new GetInboxMsgRequest();
    public static final Parser<GetInboxMsgRequest> PARSER = new AbstractParser<GetInboxMsgRequest>() {
      public GetInboxMsgRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
     * Presence bits: 0x1 for inboxMsgId and 0x2 for limit.
     */
    private int bitField0_;
    private long inboxMsgId_ = 0L;
    private int limit_ = 0;
    private int memoizedSerializedSize = -1;

    private GetInboxMsgRequest() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private GetInboxMsgRequest(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static GetInboxMsgRequest getDefaultInstance() {
      return defaultInstance;
    }
    public GetInboxMsgRequest getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<GetInboxMsgRequest> getParserForType() {
      return PARSER;
    }
    public boolean hasInboxMsgId() {
      return (bitField0_ & 0x1) != 0;
    }
    public long getInboxMsgId() {
      return inboxMsgId_;
    }
    public boolean hasLimit() {
      return (bitField0_ & 0x2) != 0;
    }
    public int getLimit() {
      return limit_;
    }
    public final boolean isInitialized() {
      return true;
    }
    /**
     * Fills the size cache first, then writes only the fields whose bits are set, in field order.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if ((bitField0_ & 0x1) != 0) {
        output.writeInt64(1, inboxMsgId_);
      }
      if ((bitField0_ & 0x2) != 0) {
        output.writeInt32(2, limit_);
      }
    }
    /**
     * Example: inboxMsgId 1 and limit 20 give tag 8 plus one varint byte, then tag 16 plus one
     * varint byte, so 4 bytes in total; with neither set the size is 0.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((bitField0_ & 0x1) != 0) {
        size += CodedOutputStream.computeInt64Size(1, inboxMsgId_);
      }
      if ((bitField0_ & 0x2) != 0) {
        size += CodedOutputStream.computeInt32Size(2, limit_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    public static GetInboxMsgRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static GetInboxMsgRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(GetInboxMsgRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GetInboxMsgRequest, Builder> {
      private int bitField0_;
      private long inboxMsgId_ = 0L;
      private int limit_ = 0;

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      public Builder clear() {
        super.clear();
        inboxMsgId_ = 0L;
        limit_ = 0;
        bitField0_ = 0;
        return this;
      }
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public GetInboxMsgRequest getDefaultInstanceForType() {
        return GetInboxMsgRequest.getDefaultInstance();
      }
      public GetInboxMsgRequest build() {
        GetInboxMsgRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      /**
       * Copies both values and the presence bits into a new message; the builder stays usable for
       * further changes.
       */
      public GetInboxMsgRequest buildPartial() {
        GetInboxMsgRequest result = new GetInboxMsgRequest(this);
        result.inboxMsgId_ = inboxMsgId_;
        result.limit_ = limit_;
        result.bitField0_ = bitField0_;
        return result;
      }
      /**
       * Fields present in other overwrite this builder's values and set their bits; absent ones
       * are left alone.
       */
      public Builder mergeFrom(GetInboxMsgRequest other) {
        if (other == GetInboxMsgRequest.getDefaultInstance()) {
          return this;
        }
        if (other.hasInboxMsgId()) {
          setInboxMsgId(other.getInboxMsgId());
        }
        if (other.hasLimit()) {
          setLimit(other.getLimit());
        }
        return this;
      }
      public final boolean isInitialized() {
        return true;
      }
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        // Reads tags until 0 at end of input: 8 is field 1 as a varint and 16 is field 2 as a
        // varint; unknown fields are skipped and dropped.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 8:
              setInboxMsgId(input.readInt64());
              break;
            case 16:
              setLimit(input.readInt32());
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
       * Sets the presence bit even for 0, so a zero id is still written explicitly.
       */
      public Builder setInboxMsgId(long value) {
        bitField0_ |= 0x1;
        inboxMsgId_ = value;
        return this;
      }
      public Builder setLimit(int value) {
        bitField0_ |= 0x2;
        limit_ = value;
        return this;
      }
    }
  }

  /**
   * Response carrying InboxMsgArrivedNotify entries as repeated field 1, kept in the order they
   * were added or read; it has no optional fields.
   */
  public static final class GetInboxMsgResponse extends GeneratedMessageLite {
    private static final GetInboxMsgResponse defaultInstance = new GetInboxMsgResponse();
    public static final Parser<GetInboxMsgResponse> PARSER = new AbstractParser<GetInboxMsgResponse>() {
      public GetInboxMsgResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
     * Starts as the shared immutable empty list; buildPartial replaces it with an unmodifiable
     * copy, so the list from getMsgList cannot be changed through this message.
     */
    private java.util.List<InboxMsgArrivedNotify> msg_ = java.util.Collections.emptyList();
    private int memoizedSerializedSize = -1;

    private GetInboxMsgResponse() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private GetInboxMsgResponse(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static GetInboxMsgResponse getDefaultInstance() {
      return defaultInstance;
    }
    public GetInboxMsgResponse getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<GetInboxMsgResponse> getParserForType() {
      return PARSER;
    }
    public java.util.List<InboxMsgArrivedNotify> getMsgList() {
      return msg_;
    }
    public int getMsgCount() {
      return msg_.size();
    }
    /**
     * Delegates to List.get, so an index outside 0 to getMsgCount()-1 throws
     * IndexOutOfBoundsException.
     */
    public InboxMsgArrivedNotify getMsg(int index) {
      return msg_.get(index);
    }
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      // Each entry is written as its own length-delimited field-1 record in list order; an empty
      // list writes nothing.
      for (int i = 0; i < msg_.size(); i++) {
        output.writeMessage(1, msg_.get(i));
      }
    }
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      // Sums, for each entry, the tag byte, the length prefix and the entry's own size; an empty
      // list gives 0.
      for (int i = 0; i < msg_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(1, msg_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }
    public static GetInboxMsgResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static GetInboxMsgResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(GetInboxMsgResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    /**
     * Builder whose list starts as the shared empty list and is switched to an ArrayList on the
     * first add.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<GetInboxMsgResponse, Builder> {
      private int bitField0_;
      private java.util.List<InboxMsgArrivedNotify> msg_ = java.util.Collections.emptyList();

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      /**
       * Drops all entries by going back to the shared empty list, so the next add copies into a
       * fresh ArrayList.
       */
      public Builder clear() {
        super.clear();
        msg_ = java.util.Collections.emptyList();
        bitField0_ = 0;
        return this;
      }
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public GetInboxMsgResponse getDefaultInstanceForType() {
        return GetInboxMsgResponse.getDefaultInstance();
      }
      public GetInboxMsgResponse build() {
        GetInboxMsgResponse result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public GetInboxMsgResponse buildPartial() {
        GetInboxMsgResponse result = new GetInboxMsgResponse(this);
        // Copies into a new ArrayList before wrapping it unmodifiable, so entries added to this
        // builder later do not appear in the built message.
        result.msg_ = java.util.Collections.unmodifiableList(new java.util.ArrayList<InboxMsgArrivedNotify>(msg_));
        result.bitField0_ = bitField0_;
        return result;
      }
      /**
       * Appends other's entries after this builder's; example: a builder holding 2 entries merged
       * with a response holding 3 ends with 5, the builder's first.
       */
      public Builder mergeFrom(GetInboxMsgResponse other) {
        if (other == GetInboxMsgResponse.getDefaultInstance()) {
          return this;
        }
        if (!other.msg_.isEmpty()) {
          addAllMsg(other.msg_);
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
            case 10: {
              // Each field-1 record is parsed as a complete nested InboxMsgArrivedNotify and
              // appended, so the order on the wire becomes the list order.
              addMsg(input.readMessage(InboxMsgArrivedNotify.PARSER, registry));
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
       * Replaces the shared empty list, or any list that is not an ArrayList, with an ArrayList
       * copy before the first add; later adds go straight into that ArrayList.
       */
      private void ensureMsgIsMutable() {
        if (!(msg_ instanceof java.util.ArrayList)) {
          msg_ = new java.util.ArrayList<InboxMsgArrivedNotify>(msg_);
        }
      }
      public Builder addMsg(InboxMsgArrivedNotify value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureMsgIsMutable();
        msg_.add(value);
        return this;
      }
      /**
       * Adds one by one through addMsg, so a null element throws NullPointerException after the
       * elements before it have already been appended.
       */
      public Builder addAllMsg(Iterable<? extends InboxMsgArrivedNotify> values) {
        ensureMsgIsMutable();
        for (InboxMsgArrivedNotify value : values) {
          addMsg(value);
        }
        return this;
      }
    }
  }

  /**
   * Record with an optional uid string (field 1, bit 0x1), an optional boolean (field 2, bit 0x2)
   * and a repeated int32 list (field 3), which has no presence bit and is simply empty when unset.
   */
  public static final class OnlineInfo extends GeneratedMessageLite {
    private static final OnlineInfo defaultInstance = new OnlineInfo();
    public static final Parser<OnlineInfo> PARSER = new AbstractParser<OnlineInfo>() {
      public OnlineInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
    private boolean iospushing_ = false;
    /**
     * Starts as the shared immutable empty list and is replaced by an unmodifiable copy in
     * buildPartial.
     */
    private java.util.List<Integer> onlinePlatformType_ = java.util.Collections.emptyList();
    private int memoizedSerializedSize = -1;

    private OnlineInfo() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private OnlineInfo(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static OnlineInfo getDefaultInstance() {
      return defaultInstance;
    }
    public OnlineInfo getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<OnlineInfo> getParserForType() {
      return PARSER;
    }
    public boolean hasUid() {
      return (bitField0_ & 0x1) != 0;
    }
    public String getUid() {
      return uid_;
    }
    public boolean hasIospushing() {
      return (bitField0_ & 0x2) != 0;
    }
    public boolean getIospushing() {
      return iospushing_;
    }
    public java.util.List<Integer> getOnlinePlatformTypeList() {
      return onlinePlatformType_;
    }
    public int getOnlinePlatformTypeCount() {
      return onlinePlatformType_.size();
    }
    /**
     * Unboxes the stored Integer; an index outside 0 to getOnlinePlatformTypeCount()-1 throws
     * IndexOutOfBoundsException from List.get.
     */
    public int getOnlinePlatformType(int index) {
      return onlinePlatformType_.get(index);
    }
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if ((bitField0_ & 0x1) != 0) {
        output.writeString(1, uid_);
      }
      if ((bitField0_ & 0x2) != 0) {
        output.writeBool(2, iospushing_);
      }
      // The list is written unpacked, one field-3 varint record per element; the parse loop
      // accepts both this form and the packed one.
      for (int i = 0; i < onlinePlatformType_.size(); i++) {
        output.writeInt32(3, onlinePlatformType_.get(i));
      }
    }
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((bitField0_ & 0x1) != 0) {
        size += CodedOutputStream.computeStringSize(1, uid_);
      }
      if ((bitField0_ & 0x2) != 0) {
        size += CodedOutputStream.computeBoolSize(2, iospushing_);
      }
      // Each element costs a 1-byte tag plus its varint. Example: uid unset, bool unset and list
      // [1, 2] gives 2 + 2 = 4 bytes.
      for (int i = 0; i < onlinePlatformType_.size(); i++) {
        size += CodedOutputStream.computeInt32Size(3, onlinePlatformType_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }
    public static OnlineInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static OnlineInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(OnlineInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<OnlineInfo, Builder> {
      private int bitField0_;
      private String uid_ = "";
      private boolean iospushing_ = false;
      private java.util.List<Integer> onlinePlatformType_ = java.util.Collections.emptyList();

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      public Builder clear() {
        super.clear();
        uid_ = "";
        iospushing_ = false;
        onlinePlatformType_ = java.util.Collections.emptyList();
        bitField0_ = 0;
        return this;
      }
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public OnlineInfo getDefaultInstanceForType() {
        return OnlineInfo.getDefaultInstance();
      }
      public OnlineInfo build() {
        OnlineInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public OnlineInfo buildPartial() {
        OnlineInfo result = new OnlineInfo(this);
        result.uid_ = uid_;
        result.iospushing_ = iospushing_;
        // Copies the list into a new ArrayList and wraps it unmodifiable, so later adds on this
        // builder stay out of the built message.
        result.onlinePlatformType_ = java.util.Collections.unmodifiableList(new java.util.ArrayList<Integer>(onlinePlatformType_));
        result.bitField0_ = bitField0_;
        return result;
      }
      public Builder mergeFrom(OnlineInfo other) {
        if (other == OnlineInfo.getDefaultInstance()) {
          return this;
        }
        if (other.hasUid()) {
          setUid(other.getUid());
        }
        if (other.hasIospushing()) {
          setIospushing(other.getIospushing());
        }
        // Scalar fields present in other overwrite; list elements are appended after this
        // builder's, so [1] merged with [2, 3] gives [1, 2, 3].
        if (!other.onlinePlatformType_.isEmpty()) {
          addAllOnlinePlatformType(other.onlinePlatformType_);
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
            case 10:
              setUid(input.readString());
              break;
            case 16:
              setIospushing(input.readBool());
              break;
            // Tag 24 is field 3 as a single varint, the unpacked form: one element per tag.
            case 24:
              addOnlinePlatformType(input.readInt32());
              break;
            // Tag 26 is field 3 length-delimited, the packed form: reads a byte length, narrows
            // the stream's limit to it, reads int32 values until those bytes are used, then
            // popLimit restores the outer limit. Example: bytes 26, 2, 1, 5 append 1 and 5.
            case 26: {
              int limit = input.pushLimit(input.readRawVarint32());
              while (input.getBytesUntilLimit() > 0) {
                addOnlinePlatformType(input.readInt32());
              }
              input.popLimit(limit);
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
      public Builder setUid(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x1;
        uid_ = value;
        return this;
      }
      public Builder setIospushing(boolean value) {
        bitField0_ |= 0x2;
        iospushing_ = value;
        return this;
      }
      /**
       * Swaps the shared empty list, or any non-ArrayList, for an ArrayList copy before the first
       * add; later adds reuse it.
       */
      private void ensureOnlinePlatformTypeIsMutable() {
        if (!(onlinePlatformType_ instanceof java.util.ArrayList)) {
          onlinePlatformType_ = new java.util.ArrayList<Integer>(onlinePlatformType_);
        }
      }
      public Builder addOnlinePlatformType(int value) {
        ensureOnlinePlatformTypeIsMutable();
        onlinePlatformType_.add(value);
        return this;
      }
      /**
       * Each element is unboxed when passed to addOnlinePlatformType, so a null element throws
       * NullPointerException after the earlier ones were appended.
       */
      public Builder addAllOnlinePlatformType(Iterable<? extends Integer> values) {
        ensureOnlinePlatformTypeIsMutable();
        for (Integer value : values) {
          addOnlinePlatformType(value);
        }
        return this;
      }
    }
  }

  /**
   * Request listing uid strings as repeated field 1 in the order added; an empty list serializes
   * to zero bytes.
   */
  public static final class QueryOnlineInfoRequest extends GeneratedMessageLite {
    private static final QueryOnlineInfoRequest defaultInstance = new QueryOnlineInfoRequest();
    public static final Parser<QueryOnlineInfoRequest> PARSER = new AbstractParser<QueryOnlineInfoRequest>() {
      public QueryOnlineInfoRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
    private java.util.List<String> uid_ = java.util.Collections.emptyList();
    private int memoizedSerializedSize = -1;

    private QueryOnlineInfoRequest() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private QueryOnlineInfoRequest(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static QueryOnlineInfoRequest getDefaultInstance() {
      return defaultInstance;
    }
    public QueryOnlineInfoRequest getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<QueryOnlineInfoRequest> getParserForType() {
      return PARSER;
    }
    public java.util.List<String> getUidList() {
      return uid_;
    }
    public int getUidCount() {
      return uid_.size();
    }
    public String getUid(int index) {
      return uid_.get(index);
    }
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      // Each uid is written as its own field-1 length-delimited string; an empty list writes
      // nothing.
      for (int i = 0; i < uid_.size(); i++) {
        output.writeString(1, uid_.get(i));
      }
    }
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      // Each uid costs a tag byte, a length prefix and its UTF-8 bytes. Example: a single uid "ab"
      // gives 1 + 1 + 2 = 4 bytes.
      for (int i = 0; i < uid_.size(); i++) {
        size += CodedOutputStream.computeStringSize(1, uid_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }
    public static QueryOnlineInfoRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QueryOnlineInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(QueryOnlineInfoRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<QueryOnlineInfoRequest, Builder> {
      private int bitField0_;
      private java.util.List<String> uid_ = java.util.Collections.emptyList();

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      public Builder clear() {
        super.clear();
        uid_ = java.util.Collections.emptyList();
        bitField0_ = 0;
        return this;
      }
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public QueryOnlineInfoRequest getDefaultInstanceForType() {
        return QueryOnlineInfoRequest.getDefaultInstance();
      }
      public QueryOnlineInfoRequest build() {
        QueryOnlineInfoRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public QueryOnlineInfoRequest buildPartial() {
        QueryOnlineInfoRequest result = new QueryOnlineInfoRequest(this);
        // Copies into a new ArrayList and wraps it unmodifiable, so later addUid calls on this
        // builder leave the built request unchanged.
        result.uid_ = java.util.Collections.unmodifiableList(new java.util.ArrayList<String>(uid_));
        result.bitField0_ = bitField0_;
        return result;
      }
      public Builder mergeFrom(QueryOnlineInfoRequest other) {
        if (other == QueryOnlineInfoRequest.getDefaultInstance()) {
          return this;
        }
        // Appends other's uids after this builder's, keeping duplicates; the same uid in both ends
        // up twice.
        if (!other.uid_.isEmpty()) {
          addAllUid(other.uid_);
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
            case 10:
              // Each field-1 record appends one uid, so repeated and duplicate uids on the wire
              // are all kept in order.
              addUid(input.readString());
              break;
            default:
              if (!input.skipField(tag)) {
                return this;
              }
              break;
          }
        }
      }
      private void ensureUidIsMutable() {
        if (!(uid_ instanceof java.util.ArrayList)) {
          uid_ = new java.util.ArrayList<String>(uid_);
        }
      }
      /**
       * Rejects null before touching the list, so a failed call leaves the list as it was.
       */
      public Builder addUid(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureUidIsMutable();
        uid_.add(value);
        return this;
      }
      /**
       * Adds through addUid one at a time, so a null element throws NullPointerException after the
       * earlier uids were already appended.
       */
      public Builder addAllUid(Iterable<? extends String> values) {
        ensureUidIsMutable();
        for (String value : values) {
          addUid(value);
        }
        return this;
      }
    }
  }

  /**
   * Response carrying OnlineInfo records as repeated field 1, kept in the order they were added or
   * read.
   */
  public static final class QueryOnlineInfoResponse extends GeneratedMessageLite {
    private static final QueryOnlineInfoResponse defaultInstance = new QueryOnlineInfoResponse();
    public static final Parser<QueryOnlineInfoResponse> PARSER = new AbstractParser<QueryOnlineInfoResponse>() {
      public QueryOnlineInfoResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
    private java.util.List<OnlineInfo> onlineInfos_ = java.util.Collections.emptyList();
    private int memoizedSerializedSize = -1;

    private QueryOnlineInfoResponse() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private QueryOnlineInfoResponse(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static QueryOnlineInfoResponse getDefaultInstance() {
      return defaultInstance;
    }
    public QueryOnlineInfoResponse getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<QueryOnlineInfoResponse> getParserForType() {
      return PARSER;
    }
    public java.util.List<OnlineInfo> getOnlineInfosList() {
      return onlineInfos_;
    }
    public int getOnlineInfosCount() {
      return onlineInfos_.size();
    }
    public OnlineInfo getOnlineInfos(int index) {
      return onlineInfos_.get(index);
    }
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      for (int i = 0; i < onlineInfos_.size(); i++) {
        // Each record is written as its own length-delimited field-1 entry; an empty list writes
        // nothing.
        output.writeMessage(1, onlineInfos_.get(i));
      }
    }
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      for (int i = 0; i < onlineInfos_.size(); i++) {
        // Sums each record's tag byte, length prefix and own serialized size; an empty list gives
        // 0.
        size += CodedOutputStream.computeMessageSize(1, onlineInfos_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }
    public static QueryOnlineInfoResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QueryOnlineInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(QueryOnlineInfoResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<QueryOnlineInfoResponse, Builder> {
      private int bitField0_;
      private java.util.List<OnlineInfo> onlineInfos_ = java.util.Collections.emptyList();

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      public Builder clear() {
        super.clear();
        onlineInfos_ = java.util.Collections.emptyList();
        bitField0_ = 0;
        return this;
      }
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public QueryOnlineInfoResponse getDefaultInstanceForType() {
        return QueryOnlineInfoResponse.getDefaultInstance();
      }
      public QueryOnlineInfoResponse build() {
        QueryOnlineInfoResponse result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public QueryOnlineInfoResponse buildPartial() {
        QueryOnlineInfoResponse result = new QueryOnlineInfoResponse(this);
        // Copies the list into a new ArrayList before wrapping it unmodifiable, so the built
        // response does not see later adds.
        result.onlineInfos_ = java.util.Collections.unmodifiableList(new java.util.ArrayList<OnlineInfo>(onlineInfos_));
        result.bitField0_ = bitField0_;
        return result;
      }
      public Builder mergeFrom(QueryOnlineInfoResponse other) {
        if (other == QueryOnlineInfoResponse.getDefaultInstance()) {
          return this;
        }
        if (!other.onlineInfos_.isEmpty()) {
          addAllOnlineInfos(other.onlineInfos_);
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
            case 10: {
              // Each field-1 record is parsed as a full nested OnlineInfo through its PARSER and
              // appended in wire order.
              addOnlineInfos(input.readMessage(OnlineInfo.PARSER, registry));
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
       * Replaces the shared empty list, or any non-ArrayList, with an ArrayList copy before the
       * first add.
       */
      private void ensureOnlineInfosIsMutable() {
        if (!(onlineInfos_ instanceof java.util.ArrayList)) {
          onlineInfos_ = new java.util.ArrayList<OnlineInfo>(onlineInfos_);
        }
      }
      public Builder addOnlineInfos(OnlineInfo value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureOnlineInfosIsMutable();
        onlineInfos_.add(value);
        return this;
      }
      /**
       * Adds through addOnlineInfos one at a time, so a null element throws NullPointerException
       * after earlier elements were appended.
       */
      public Builder addAllOnlineInfos(Iterable<? extends OnlineInfo> values) {
        ensureOnlineInfosIsMutable();
        for (OnlineInfo value : values) {
          addOnlineInfos(value);
        }
        return this;
      }
    }
  }

  /**
   * Record with an optional int32 platform type (field 1, bit 0x1) and an optional detail string
   * (field 2, bit 0x2); fields whose bits are clear are left out of the encoding.
   */
  public static final class LoginDetail extends GeneratedMessageLite {
    private static final LoginDetail defaultInstance = new LoginDetail();
    public static final Parser<LoginDetail> PARSER = new AbstractParser<LoginDetail>() {
      public LoginDetail parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
    private int platformType_ = 0;
    private String detail_ = "";
    private int memoizedSerializedSize = -1;

    private LoginDetail() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private LoginDetail(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static LoginDetail getDefaultInstance() {
      return defaultInstance;
    }
    public LoginDetail getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<LoginDetail> getParserForType() {
      return PARSER;
    }
    public boolean hasPlatformType() {
      return (bitField0_ & 0x1) != 0;
    }
    public int getPlatformType() {
      return platformType_;
    }
    public boolean hasDetail() {
      return (bitField0_ & 0x2) != 0;
    }
    public String getDetail() {
      return detail_;
    }
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if ((bitField0_ & 0x1) != 0) {
        // writeInt32 sign-extends a negative platform type to ten bytes, and computeInt32Size
        // counts the same ten bytes.
        output.writeInt32(1, platformType_);
      }
      if ((bitField0_ & 0x2) != 0) {
        output.writeString(2, detail_);
      }
    }
    /**
     * Example: platformType 2 and detail "x" give tag 8 plus one varint byte, then tag 18, a
     * 1-byte length and 1 byte of text, so 5 bytes; no fields set gives 0.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((bitField0_ & 0x1) != 0) {
        size += CodedOutputStream.computeInt32Size(1, platformType_);
      }
      if ((bitField0_ & 0x2) != 0) {
        size += CodedOutputStream.computeStringSize(2, detail_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    public static LoginDetail parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static LoginDetail parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(LoginDetail prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<LoginDetail, Builder> {
      private int bitField0_;
      private int platformType_ = 0;
      private String detail_ = "";

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      public Builder clear() {
        super.clear();
        platformType_ = 0;
        detail_ = "";
        bitField0_ = 0;
        return this;
      }
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public LoginDetail getDefaultInstanceForType() {
        return LoginDetail.getDefaultInstance();
      }
      public LoginDetail build() {
        LoginDetail result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public LoginDetail buildPartial() {
        LoginDetail result = new LoginDetail(this);
        result.platformType_ = platformType_;
        result.detail_ = detail_;
        result.bitField0_ = bitField0_;
        return result;
      }
      /**
       * Fields present in other overwrite this builder's values and set their bits; absent ones
       * are left unchanged.
       */
      public Builder mergeFrom(LoginDetail other) {
        if (other == LoginDetail.getDefaultInstance()) {
          return this;
        }
        if (other.hasPlatformType()) {
          setPlatformType(other.getPlatformType());
        }
        if (other.hasDetail()) {
          setDetail(other.getDetail());
        }
        return this;
      }
      public final boolean isInitialized() {
        return true;
      }
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        // Reads tags until 0 at end of input: 8 is field 1 as a varint and 18 is field 2
        // length-delimited; a field repeated on the wire keeps its last value, and unknown fields
        // are dropped.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 8:
              setPlatformType(input.readInt32());
              break;
            case 18:
              setDetail(input.readString());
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
       * Sets the presence bit even for 0, so a zero platform type is written explicitly.
       */
      public Builder setPlatformType(int value) {
        bitField0_ |= 0x1;
        platformType_ = value;
        return this;
      }
      /**
       * Rejects null; an empty string is accepted and, with its bit set, is written as a
       * zero-length field 2.
       */
      public Builder setDetail(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x2;
        detail_ = value;
        return this;
      }
    }
  }

  /**
   * Request with no fields: it always serializes to zero bytes, and its parser skips every field
   * it meets and keeps none of them.
   */
  public static final class QuerySelfLoginDetailRequest extends GeneratedMessageLite {
    private static final QuerySelfLoginDetailRequest defaultInstance = new QuerySelfLoginDetailRequest();
    public static final Parser<QuerySelfLoginDetailRequest> PARSER = new AbstractParser<QuerySelfLoginDetailRequest>() {
      public QuerySelfLoginDetailRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
    private int memoizedSerializedSize = -1;

    private QuerySelfLoginDetailRequest() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private QuerySelfLoginDetailRequest(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static QuerySelfLoginDetailRequest getDefaultInstance() {
      return defaultInstance;
    }
    public QuerySelfLoginDetailRequest getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<QuerySelfLoginDetailRequest> getParserForType() {
      return PARSER;
    }
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output) throws IOException {
      // Nothing follows the size call, so output stays unchanged; the call only fills the size
      // cache.
      getSerializedSize();
    }
    /**
     * With no fields the computed size is always 0; the cache is still filled so the first call's
     * result is reused.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      memoizedSerializedSize = size;
      return size;
    }
    public static QuerySelfLoginDetailRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QuerySelfLoginDetailRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(QuerySelfLoginDetailRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<QuerySelfLoginDetailRequest, Builder> {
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
      public QuerySelfLoginDetailRequest getDefaultInstanceForType() {
        return QuerySelfLoginDetailRequest.getDefaultInstance();
      }
      public QuerySelfLoginDetailRequest build() {
        QuerySelfLoginDetailRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public QuerySelfLoginDetailRequest buildPartial() {
        QuerySelfLoginDetailRequest result = new QuerySelfLoginDetailRequest(this);
        result.bitField0_ = bitField0_;
        return result;
      }
      /**
       * There is no field to copy, so merging any request leaves this builder as it was.
       */
      public Builder mergeFrom(QuerySelfLoginDetailRequest other) {
        if (other == QuerySelfLoginDetailRequest.getDefaultInstance()) {
          return this;
        }
        return this;
      }
      public final boolean isInitialized() {
        return true;
      }
      /**
       * Every tag other than 0 falls to skipField, so any bytes that hold well-formed fields are
       * read and thrown away until end of input or an end-group tag.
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

  /**
   * Response carrying LoginDetail records as repeated field 1, kept in the order they were added
   * or read.
   */
  public static final class QuerySelfLoginDetailResponse extends GeneratedMessageLite {
    private static final QuerySelfLoginDetailResponse defaultInstance = new QuerySelfLoginDetailResponse();
    public static final Parser<QuerySelfLoginDetailResponse> PARSER = new AbstractParser<QuerySelfLoginDetailResponse>() {
      public QuerySelfLoginDetailResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
     * Starts as the shared immutable empty list; buildPartial gives each built response its own
     * unmodifiable copy.
     */
    private java.util.List<LoginDetail> loginDetail_ = java.util.Collections.emptyList();
    private int memoizedSerializedSize = -1;

    private QuerySelfLoginDetailResponse() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    private QuerySelfLoginDetailResponse(Builder builder) {
      super(builder);
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static QuerySelfLoginDetailResponse getDefaultInstance() {
      return defaultInstance;
    }
    public QuerySelfLoginDetailResponse getDefaultInstanceForType() {
      return defaultInstance;
    }
    public Parser<QuerySelfLoginDetailResponse> getParserForType() {
      return PARSER;
    }
    public java.util.List<LoginDetail> getLoginDetailList() {
      return loginDetail_;
    }
    public int getLoginDetailCount() {
      return loginDetail_.size();
    }
    public LoginDetail getLoginDetail(int index) {
      return loginDetail_.get(index);
    }
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      // Each LoginDetail is written as its own length-delimited field-1 record; an empty list
      // writes nothing.
      for (int i = 0; i < loginDetail_.size(); i++) {
        output.writeMessage(1, loginDetail_.get(i));
      }
    }
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      // Sums each record's tag byte, length prefix and serialized size. Example: one LoginDetail
      // of 5 bytes gives 1 + 1 + 5 = 7 bytes.
      for (int i = 0; i < loginDetail_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(1, loginDetail_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }
    public static QuerySelfLoginDetailResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static QuerySelfLoginDetailResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Builder newBuilder() {
      return new Builder();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(QuerySelfLoginDetailResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<QuerySelfLoginDetailResponse, Builder> {
      private int bitField0_;
      private java.util.List<LoginDetail> loginDetail_ = java.util.Collections.emptyList();

      private Builder() {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      public Builder clear() {
        super.clear();
        loginDetail_ = java.util.Collections.emptyList();
        bitField0_ = 0;
        return this;
      }
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }
      public QuerySelfLoginDetailResponse getDefaultInstanceForType() {
        return QuerySelfLoginDetailResponse.getDefaultInstance();
      }
      public QuerySelfLoginDetailResponse build() {
        QuerySelfLoginDetailResponse result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public QuerySelfLoginDetailResponse buildPartial() {
        QuerySelfLoginDetailResponse result = new QuerySelfLoginDetailResponse(this);
        // Copies the list into a new ArrayList before wrapping it unmodifiable, so entries added
        // to the builder afterwards stay out of this response.
        result.loginDetail_ = java.util.Collections.unmodifiableList(new java.util.ArrayList<LoginDetail>(loginDetail_));
        result.bitField0_ = bitField0_;
        return result;
      }
      public Builder mergeFrom(QuerySelfLoginDetailResponse other) {
        if (other == QuerySelfLoginDetailResponse.getDefaultInstance()) {
          return this;
        }
        if (!other.loginDetail_.isEmpty()) {
          // Appends other's records after this builder's in their order; nothing is de-duplicated.
          addAllLoginDetail(other.loginDetail_);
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
            case 10: {
              // Each field-1 record is parsed as a full nested LoginDetail through its PARSER and
              // appended, keeping wire order.
              addLoginDetail(input.readMessage(LoginDetail.PARSER, registry));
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
       * Swaps the shared empty list, or any non-ArrayList, for an ArrayList copy so the first add
       * does not hit an immutable list.
       */
      private void ensureLoginDetailIsMutable() {
        if (!(loginDetail_ instanceof java.util.ArrayList)) {
          loginDetail_ = new java.util.ArrayList<LoginDetail>(loginDetail_);
        }
      }
      public Builder addLoginDetail(LoginDetail value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureLoginDetailIsMutable();
        loginDetail_.add(value);
        return this;
      }
      /**
       * Adds through addLoginDetail one at a time, so a null element throws NullPointerException
       * after the earlier ones were appended.
       */
      public Builder addAllLoginDetail(Iterable<? extends LoginDetail> values) {
        ensureLoginDetailIsMutable();
        for (LoginDetail value : values) {
          addLoginDetail(value);
        }
        return this;
      }
    }
  }
}

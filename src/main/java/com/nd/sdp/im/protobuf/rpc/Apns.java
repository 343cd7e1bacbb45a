package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Pure holder: it has only static members and nested types, and its constructor is private, so no
 * instance of the outer class is ever created.
 */
public final class Apns {
	
	private Apns() {
		if (false) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Adds nothing to the registry, because none of the messages below declare extensions. Any
	 * registry passed in is left unchanged.
	 */
	public static void registerAllExtensions(
			ExtensionRegistryLite registry) {
	}
	/**
	 * Command numbers. Each constant takes two arguments, a running position and a wire number,
	 * but only the wire number is stored; getNumber, valueOf and the value map all work from that
	 * second argument.
	 */
	public enum CmdIDs
	        implements Internal.EnumLite {
		/**
		 * The first argument counts up from 0. The second is the number that getNumber returns and
		 * valueOf looks up, so only the second has any effect on lookups.
		 */
		CmdID_PushPersonalChatMsg(0, 53248),
		CmdID_SetUserConfig(1, 53504),
		CmdID_DeleteUserConfig(2, 53505),
		
		CmdID_AddCert(3, 50195),
        CmdID_DelCert(4, 50196),
        CmdID_UpdateCert(5, 50197),
        
        CmdID_ServiceConifg(6, 50198),
        CmdID_EmileFile(7, 50199),
        CmdID_LanguageAdd(8, 50200),
        CmdID_NationalElse(9, 50201),
		;
		
		/**
		 * Constant-expression copies of each constant's wire number, needed because switch case
		 * labels in valueOf must be compile-time constants. Each must match the second constructor
		 * argument of its constant, or valueOf will map that number to the wrong constant or to
		 * none.
		 */
		public static final int CmdID_PushPersonalChatMsg_VALUE = 53248;
		public static final int CmdID_SetUserConfig_VALUE = 53504;
	    public static final int CmdID_DeleteUserConfig_VALUE = 53505;
	    
	    public static final int CmdID_AddCert_VALUE = 50195;
	    public static final int CmdID_DelCert_VALUE = 50196;
	    public static final int CmdID_UpdateCert_VALUE = 50197;
	    public static final int CmdID_ServiceConifg_VALUE = 50198;
	    public static final int CmdID_EmileFile_VALUE = 50199;
	    public static final int CmdID_LanguageAdd_VALUE = 50200;
	    public static final int CmdID_NationalElse_VALUE = 50201;

		/**
		 * Returns the stored wire number, for example 53504 for CmdID_SetUserConfig, and never the
		 * position passed as the first argument.
		 */
		public final int getNumber() {
			return value;
		}

		/**
		 * Reverse lookup from wire number to constant. For example, 50197 returns
		 * CmdID_UpdateCert, while 5, which is that constant's first argument, matches no case and
		 * returns null. Any unlisted number also returns null, so callers must check for null
		 * before using the result.
		 */
		public static CmdIDs valueOf(int value) {
			switch (value) {
			case CmdID_PushPersonalChatMsg_VALUE:return CmdID_PushPersonalChatMsg;
			case CmdID_SetUserConfig_VALUE:return CmdID_SetUserConfig;
			case CmdID_DeleteUserConfig_VALUE:return CmdID_DeleteUserConfig;
			
			case CmdID_AddCert_VALUE:return CmdID_AddCert;
			case CmdID_DelCert_VALUE:return CmdID_DelCert;
			case CmdID_UpdateCert_VALUE:return CmdID_UpdateCert;
			case CmdID_ServiceConifg_VALUE:return CmdID_ServiceConifg;
			case CmdID_EmileFile_VALUE:return CmdID_EmileFile;
			case CmdID_LanguageAdd_VALUE:return CmdID_LanguageAdd;
			case CmdID_NationalElse_VALUE:return CmdID_NationalElse;
			default:return null;
			}
		}

		public static Internal.EnumLiteMap<CmdIDs>
		internalGetValueMap() {
			return internalValueMap;
		}

		/**
		 * Adapter that lets the protobuf lite runtime turn a number into a constant. It simply
		 * forwards to valueOf, so unknown numbers resolve to null here as well.
		 */
		private static Internal.EnumLiteMap<CmdIDs> internalValueMap
				= new Internal.EnumLiteMap<CmdIDs>() {

			public CmdIDs findValueByNumber(int number) {
				return CmdIDs.valueOf(number);
			}
		};

		private final int value;
		/**
		 * Stores only value. The index argument takes no part in getNumber or valueOf.
		 */
		CmdIDs(int index, int value) {
			this.value = value;
			if (false) {
				System.out.println(Hack.class);
			}
		}
	}
	
	/**
	 * Read-only view shared by the message and its Builder, so code can inspect either through one
	 * type. Each hasX reports a presence bit, and each getX returns the stored value or the
	 * field's default when the bit is clear.
	 */
	public interface PushPersonalChatMsgRequestOrBuilder extends MessageLiteOrBuilder {
		
		boolean hasSenderUaUri();
		Package.Uri getSenderUaUri();
		
		boolean hasMsgId();
		long getMsgId();
		
		boolean hasMsgTime();
		int getMsgTime();
		
		boolean hasContent();
		ByteString getContent();
		
		boolean hasBadge();
		int getBadge();
	}
	/**
	 * Push request with four required fields (sender URI, msgId, msgTime, content) and one
	 * optional badge. The instance is immutable: parsing and buildPartial are the only places that
	 * fill its fields.
	 */
	public static final class PushPersonalChatMsgRequest extends GeneratedMessageLite
	        implements  PushPersonalChatMsgRequestOrBuilder{
		
		private static final long serialVersionUID = 0L;
		
		/**
		 * Entry point for every static parse overload below. parsePartialFrom runs the streaming
		 * constructor without checking required fields; the library's parseFrom variants call it
		 * and then reject a result whose isInitialized is false.
		 */
		public static Parser<PushPersonalChatMsgRequest> PARSER =
	            new AbstractParser<PushPersonalChatMsgRequest>() {
		      public PushPersonalChatMsgRequest parsePartialFrom(
	              CodedInputStream input,
	              ExtensionRegistryLite extensionRegistry)
	              throws InvalidProtocolBufferException {
	        	  return new PushPersonalChatMsgRequest(input, extensionRegistry);
	      }
		};
		
		@Override
	  public Parser<PushPersonalChatMsgRequest> getParserForType() {
	    return PARSER;
	  }
		
		/**
		 * Presence bits in field order: 0x01 sender URI, 0x02 msgId, 0x04 msgTime, 0x08 content,
		 * 0x10 badge. Because a getter returns a default when its bit is clear, hasX is the only
		 * way to tell an absent field from one explicitly set to 0 or empty.
		 */
		private int bitField0_;
	    /**
	     * Field numbers fix the wire tags through tag = number << 3 | wire type. Field 1, a
	     * length-delimited message, gives tag 10; field 11, length-delimited bytes, gives 90;
	     * field 12, a varint, gives 96.
	     */
	    public static final int SENDER_UA_URI_FIELD_NUMBER = 1;
	    private Package.Uri senderUaUri_;
	    
	    public static final int MSG_ID_FIELD_NUMBER = 2;
	    private long msgId_;
	    public static final int MSG_TIME_FIELD_NUMBER = 3;
	    private int msgTime_;
	    public static final int CONTENT_FIELD_NUMBER = 11;
	    private ByteString content_;
	    public static final int BADGE_FIELD_NUMBER = 12;
	    private int badge_;
	    
	    @Override
		public boolean hasSenderUaUri() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
	    
	    @Override
		public Package.Uri getSenderUaUri() {
			return senderUaUri_;
		}
	    
	    @Override
		public boolean hasMsgId() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
	    
	    @Override
		public long getMsgId() {
			return msgId_;
		}
	    
	    @Override
		public boolean hasMsgTime() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}
	    
	    @Override
		public int getMsgTime() {
			return msgTime_;
		}
	    
	    @Override
		public boolean hasContent() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}
	    
	    @Override
		public ByteString getContent() {
			return content_;
		}
	    
	    @Override
		public boolean hasBadge() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}
	    
	    @Override
		public int getBadge() {
			return badge_;
		}
	    
	    /**
	     * Sets every field to its default without touching bitField0_, so afterwards getters
	     * return empty values instead of null while all has* methods stay false. It runs first in
	     * the parse constructor and once for the shared default instance.
	     */
	    private void initFields() {
	        senderUaUri_ = Package.Uri.getDefaultInstance();
	        msgId_ = 0L;
	        msgTime_ = 0;
	        content_ = ByteString.EMPTY;
	        badge_ = 0;
	      }
	    /**
	     * Three-state cache: -1 means not yet checked, 0 means a required field is missing, and 1
	     * means complete. Caching is sound only because the message never changes after
	     * construction.
	     */
	    private byte memoizedIsInitialized = -1;
	    
	    /**
	     * Requires sender URI, msgId, msgTime and content, checked in that order, and stops at the
	     * first one that is absent. Badge is optional. For example, a message holding everything
	     * except content caches 0 and returns false, which makes build() throw and makes the
	     * library's checked parse reject the input.
	     */
	    @Override
		public final boolean isInitialized() {
		      byte isInitialized = memoizedIsInitialized;
		      if (isInitialized != -1) {
		    	  return isInitialized ==1;
		      }
		      
		      if(!hasSenderUaUri()){
		    	  memoizedIsInitialized = 0;
		    	  return false;
		      }
		      else if (!hasMsgId()) {
					memoizedIsInitialized = 0;
					return false;
				}
				else if (!hasMsgTime()) {
					memoizedIsInitialized = 0;
					return false;
				}
				else if (!hasContent()) {
					memoizedIsInitialized = 0;
					return false;
				}
		      memoizedIsInitialized = 1;
		      return true;
		}
	    
	    /**
	     * Writes the present fields in ascending field-number order and skips absent ones. The
	     * leading size call fills this message's size cache and, through computeMessageSize, the
	     * sender URI's cache as well, so that size is already known when its length prefix is
	     * written.
	     */
	    @Override
		public void writeTo(CodedOutputStream output) throws IOException {
			getSerializedSize();
			if ((bitField0_ & 0x00000001) == 0x00000001) {
				output.writeMessage(1, senderUaUri_);
			}
			if ((bitField0_ & 0x00000002) == 0x00000002) {
				// msgId is encoded as an unsigned varint, so a negative long takes the full ten
				// bytes on the wire and reads back as the same bits.
				output.writeUInt64(2, msgId_);
			}
			if ((bitField0_ & 0x00000004) == 0x00000004) {
				output.writeUInt32(3, msgTime_);
			}
			if ((bitField0_ & 0x00000008) == 0x00000008) {
				output.writeBytes(11, content_);
			}
			if ((bitField0_ & 0x00000010) == 0x00000010) {
				output.writeUInt32(12, badge_);
			}
		}
	    
	    /**
	     * -1 until the first size computation, after which it holds the cached total.
	     */
	    private int memoizedSerializedSize = -1;
	    @Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) {
				return size;
			}

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeMessageSize(1, senderUaUri_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeUInt64Size(2, msgId_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeUInt32Size(3, msgTime_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream.computeBytesSize(11, content_);
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream.computeUInt32Size(12, badge_);
			}
			memoizedSerializedSize = size;
			return size;
		}
	    
	    /**
	     * Java serialization of this message is handed to the superclass's writeReplace.
	     */
	    protected Object writeReplace() throws ObjectStreamException {
	        return super.writeReplace();
	      }
	    
	    /**
	     * Shared empty instance, made with the no-init constructor and then initFields, so its
	     * bitField0_ is 0 and every field holds its default. Builder.mergeFrom compares against it
	     * by identity to return early.
	     */
	    private static final PushPersonalChatMsgRequest defaultInstance;
	    static {
	      defaultInstance = new PushPersonalChatMsgRequest(true);
	      defaultInstance.initFields();
	    }
	    
	    public static PushPersonalChatMsgRequest getDefaultInstance() {
	        return defaultInstance;
	    }

	    public PushPersonalChatMsgRequest getDefaultInstanceForType() {
	        return defaultInstance;
	    }
	    
	    /**
	     * Every parse overload delegates to PARSER. Each throws InvalidProtocolBufferException for
	     * malformed input and for a message that lacks a required field.
	     */
	    public static PushPersonalChatMsgRequest parseFrom(
	            ByteString data,
	            ExtensionRegistryLite extensionRegistry)
	            throws InvalidProtocolBufferException {
	            return PARSER.parseFrom(data, extensionRegistry);
	          }
	        public static PushPersonalChatMsgRequest parseFrom(
	            ByteString data)
	            throws InvalidProtocolBufferException {
	          return PARSER.parseFrom(data);
	        }
	        public static PushPersonalChatMsgRequest parseFrom(
	            byte[] data,
	            ExtensionRegistryLite extensionRegistry)
	            throws InvalidProtocolBufferException {
	          return PARSER.parseFrom(data, extensionRegistry);
	        }
	        public static PushPersonalChatMsgRequest parseFrom(
	            byte[] data)
	            throws InvalidProtocolBufferException {
	          return PARSER.parseFrom(data);
	        }
	        public static PushPersonalChatMsgRequest parseFrom(
	            InputStream input,
	            ExtensionRegistryLite extensionRegistry)
	            throws InvalidProtocolBufferException {
	          return PARSER.parseFrom(input, extensionRegistry);
	        }
	        public static PushPersonalChatMsgRequest parseFrom(InputStream input)
	            throws InvalidProtocolBufferException {
	          return PARSER.parseFrom(input);
	        }
	        /**
	         * Reads a varint length prefix and then exactly that many bytes, so several messages
	         * can follow one another on one stream. It returns null when the stream is already at
	         * its end before the prefix.
	         */
	        public static PushPersonalChatMsgRequest parseDelimitedFrom(InputStream input)
		            throws InvalidProtocolBufferException {
		        return PARSER.parseDelimitedFrom(input);
		      }
	         public static PushPersonalChatMsgRequest parseDelimitedFrom(
	                 InputStream input,
	                 ExtensionRegistryLite extensionRegistry)
	                 throws InvalidProtocolBufferException {
	            return PARSER.parseDelimitedFrom(input, extensionRegistry);
	         }

	         public static PushPersonalChatMsgRequest parseFrom(CodedInputStream input)
	                 throws InvalidProtocolBufferException {
					return PARSER.parseFrom(input);
				}

	         public static PushPersonalChatMsgRequest parseFrom(CodedInputStream input,
	                 ExtensionRegistryLite extensionRegistry)
	                 throws InvalidProtocolBufferException {
					return PARSER.parseFrom(input, extensionRegistry);
				}
	         
	    /**
	     * A new builder starts with defaults and no presence bits. newBuilder(prototype) copies
	     * only the prototype's present fields, which gives toBuilder an editable copy that leaves
	     * the original untouched.
	     */
	    public static Builder newBuilder() { return Builder.create(); }
	    public Builder newBuilderForType() { return newBuilder(); }
	    public static Builder newBuilder(PushPersonalChatMsgRequest prototype) {
	        return newBuilder().mergeFrom(prototype);
	    }
		public Builder toBuilder() { return newBuilder(this); }
		
		/**
		 * Leaves every field null. It is used only for the default instance, which calls
		 * initFields immediately after.
		 */
		private PushPersonalChatMsgRequest(boolean noInit) {
		}
		
		/**
		 * Called by buildPartial, which assigns every field and the presence mask itself after
		 * this returns.
		 */
		private PushPersonalChatMsgRequest(GeneratedMessageLite.Builder builder){
			super(builder);
			if (false) {
				System.out.println(Hack.class);
			}
		}
		
		/**
		 * Streaming parse. Fields may arrive in any order and any number of times: a repeated
		 * scalar keeps its last value, and a repeated sender URI is merged into the earlier one.
		 * The loop ends at end of input or at an end-group tag.
		 */
		private PushPersonalChatMsgRequest(CodedInputStream input,ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
	        	
	        	initFields();
			try {
				boolean done = false;
				while (!done) {
					// readTag returns 0 at end of input, and the first case below turns that into
					// loop exit.
					int tag = input.readTag();
					switch (tag) {
					case 0: {
						done = true;
					}
						break;
					default: {
						// Any tag not listed below is handed to parseUnknownField, which skips it
						// and returns false for an end-group tag, which also ends this message.
						// Skipped fields are not stored, so writeTo never emits them again.
						if (!parseUnknownField(input,extensionRegistry, tag)) {
							done = true;
						}
					}
						break;
					// Tag 10 is field 1 with wire type 2 (1 << 3 | 2). If the field was already
					// seen, the earlier value goes into subBuilder and the newly read one is
					// merged over it, so the later occurrence's present fields win.
					case 10:{
						Package.Uri.Builder subBuilder = null;
						if (((bitField0_ & 0x00000001) == 0x00000001)) {
							subBuilder = senderUaUri_.toBuilder();
						}
						senderUaUri_ = input.readMessage(Package.Uri.PARSER,extensionRegistry);
						if (subBuilder != null) {
							subBuilder.mergeFrom(senderUaUri_);
							senderUaUri_ = subBuilder.buildPartial();
						}
						bitField0_ |= 0x00000001;
					}
						break;
					// Tag 16 is field 2 as a varint (2 << 3 | 0).
					case 16: {
						bitField0_ |= 0x00000002;
						msgId_ = input.readUInt64();
					}
						break;
					// Tag 24 is field 3 as a varint. readUInt32 returns the 32 bits as a signed
					// int, so values of 2^31 and above appear negative.
					case 24: {
						bitField0_ |= 0x00000004;
						msgTime_ = input.readUInt32();
					}
						break;
					// Tag 90 is field 11, length-delimited: 11 << 3 | 2.
					case 90: {
						bitField0_ |= 0x00000008;
						content_ = input.readBytes();
					}
						break;
					// Tag 96 is field 12 as a varint: 12 << 3 = 96.
					case 96: {
						bitField0_ |= 0x00000010;
						badge_ = input.readUInt32();
					}
						break;	
					}
				}
	        } catch (InvalidProtocolBufferException e) {
	            // Attaches the half-built message to the exception, so Builder.mergeFrom can still
	            // merge whatever was read before the error and then rethrow.
	            throw e.setUnfinishedMessage(this);
	          } catch (IOException e) {
	            // Plain I/O failures are rewrapped the same way, so callers only ever see
	            // InvalidProtocolBufferException carrying the partial message.
	            throw new InvalidProtocolBufferException(
	                e.getMessage()).setUnfinishedMessage(this);
	          } finally {
	        	// Sits in finally, so it runs whether parsing succeeded or failed.
	        	makeExtensionsImmutable();
	          }
		}
		
		
		/**
		 * Mutable counterpart with its own field copies and presence bits. buildPartial hands
		 * field references to a new message, and later setters replace only the builder's
		 * references, so a builder can keep being edited after build without affecting messages
		 * already built.
		 */
		public static final class Builder extends
		GeneratedMessageLite.Builder<PushPersonalChatMsgRequest, Builder>
		implements PushPersonalChatMsgRequestOrBuilder {

			private static Builder create() {
				return new Builder();
			}
			
			// Construct using PushPersonalChatMsgRequest.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
				if (false) {
					System.out.println(Hack.class);
				}
			}

			/**
			 * Resets each field to the same default initFields uses and clears its bit, so every
			 * hasX is false afterwards and build() fails until the required fields are set again.
			 */
			@Override
			public Builder clear() {
		        super.clear();
		        senderUaUri_ = Package.Uri.getDefaultInstance();
		        bitField0_ = (bitField0_ & ~0x00000001);
		        msgId_ = 0L;
		        bitField0_ = (bitField0_ & ~0x00000002);
		        msgTime_ = 0;
		        bitField0_ = (bitField0_ & ~0x00000004);
		        content_ = ByteString.EMPTY;
		        bitField0_ = (bitField0_ & ~0x00000008);
		        badge_ = 0;
		        bitField0_ = (bitField0_ & ~0x00000010);
				return this;
			}

			/**
			 * Takes a snapshot through buildPartial and merges it into a fresh builder. Only
			 * fields with presence bits carry over, and unset fields would hold defaults anyway.
			 */
			@Override
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			private void maybeForceBuilderInitialization() {
			}
	
			/**
			 * Same required set as the message's check, but recomputed on every call because a
			 * builder can still change.
			 */
			@Override
			public final boolean isInitialized() {
				
				if (!hasSenderUaUri()) {
					return false;
				}
				if (!hasMsgId()) {
					return false;
				}
				if (!hasMsgTime()) {
					return false;
				}
				if (!hasContent()) {
					return false;
				}
				return true;
			}
			
			@Override
			public PushPersonalChatMsgRequest getDefaultInstanceForType() {
				return PushPersonalChatMsgRequest.getDefaultInstance();
			}
			
			/**
			 * Throws an uninitialized-message exception when any of the four required fields is
			 * absent. Use buildPartial to get the incomplete message instead.
			 */
			@Override
			public PushPersonalChatMsgRequest build() {
				PushPersonalChatMsgRequest result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
		}

			/**
			 * Copies each field reference and rebuilds the presence mask one bit at a time. For
			 * example, builder bits 0x03 yield result bits 0x03. Values are copied even when their
			 * bit is clear, and those values are defaults because every clear path resets the
			 * value along with the bit.
			 */
			@Override
			public PushPersonalChatMsgRequest buildPartial() {
				PushPersonalChatMsgRequest result = new PushPersonalChatMsgRequest(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.senderUaUri_ = senderUaUri_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.msgId_ = msgId_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.msgTime_ = msgTime_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.content_ = content_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000010;
				}
				result.badge_ = badge_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			/**
			 * Fields present in other overwrite this builder's fields, while absent ones leave
			 * them alone; the sender URI is merged field by field rather than replaced. The
			 * identity check is only a shortcut, since the default instance has no bits set and
			 * would change nothing.
			 */
			@Override
			public Builder mergeFrom(PushPersonalChatMsgRequest other) {
				if (other == PushPersonalChatMsgRequest.getDefaultInstance()) {
					return this;
				}
				if (other.hasSenderUaUri()) {
					mergeSenderUaUri(other.getSenderUaUri());
				}
				if (other.hasMsgId()) {
					setMsgId(other.getMsgId());
				}
				if (other.hasMsgTime()) {
					setMsgTime(other.getMsgTime());
				}
				if (other.hasContent()) {
					setContent(other.getContent());
				}
				if (other.hasBadge()) {
					setBadge(other.getBadge());
				}
				return this;
			}

			/**
			 * Parses a complete message and merges it in. Because the merge sits in finally, the
			 * fields read before a parse error are kept in the builder, and only then does the
			 * exception propagate.
			 */
			@Override
			public Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws IOException {
				PushPersonalChatMsgRequest parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (PushPersonalChatMsgRequest) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * Same bit layout as the message's presence mask.
			 */
			private int bitField0_;
			
			private Package.Uri senderUaUri_ = Package.Uri.getDefaultInstance();
			public boolean hasSenderUaUri() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}
			
			public Package.Uri getSenderUaUri() {
				return senderUaUri_;
			}
			
			/**
			 * Rejects null; absence is expressed by the clear bit, never by a null field.
			 */
			public Builder setSenderUaUri(Package.Uri value) {
				if (value == null) {
					throw new NullPointerException();
				}
				senderUaUri_ = value;
				bitField0_ = (bitField0_ | 0x00000001);
				return this;
			}
			
			/**
			 * Stores whatever builderForValue.build() returns and marks the field present,
			 * replacing any earlier value outright instead of merging.
			 */
			public Builder setSenderUaUri(
					Package.Uri.Builder builderForValue) {
				senderUaUri_ = builderForValue.build();
				bitField0_ = (bitField0_ | 0x00000001);
				return this;
			}
			
			/**
			 * If a non-default value is already present, value is merged into it through a
			 * temporary builder, so fields present in both take value's copy and the rest survive;
			 * otherwise value simply replaces it. Either way the field ends up marked present.
			 */
			public Builder mergeSenderUaUri(Package.Uri value) {
				if (((bitField0_ & 0x00000001) == 0x00000001)
						&& senderUaUri_ != Package.Uri
						.getDefaultInstance()) {
					senderUaUri_ = Package.Uri.newBuilder(
							senderUaUri_).mergeFrom(value).buildPartial();
				} else {
					senderUaUri_ = value;
				}
				bitField0_ |= 0x00000001;
				return this;
			}
			
			/**
			 * Goes back to the shared default URI and clears the bit, which makes the builder
			 * incomplete again because the sender URI is required.
			 */
			public Builder clearSenderUaUri() {
				senderUaUri_ = Package.Uri.getDefaultInstance();
				bitField0_ = (bitField0_ & ~0x00000001);
				return this;
			}
			
			private long msgId_ ;
						
			public boolean hasMsgId() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}
			
			public long getMsgId() {
				return msgId_;
			}
	
			/**
			 * Accepts any long, including negatives, which are encoded as unsigned 64-bit varints.
			 */
			public Builder setMsgId(long value) {
				bitField0_ |= 0x00000002;
				msgId_ = value;
				return this;
			}
			
			public Builder clearMsgId() {
				bitField0_ = (bitField0_ & ~0x00000002);
				msgId_ = 0L;
				return this;
			}
			
			private int msgTime_ ;
			public boolean hasMsgTime() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}
			
			public int getMsgTime() {
				return msgTime_;
			}
			
			/**
			 * Any int is accepted. Negative values are written as five-byte varints and read back
			 * unchanged.
			 */
			public Builder setMsgTime(int value) {
				bitField0_ |= 0x00000004;
				msgTime_ = value;
				return this;
			}
			
			public Builder clearMsgTime() {
				bitField0_ = (bitField0_ & ~0x00000004);
				msgTime_ = 0;
				return this;
			}
			
			private ByteString content_ = ByteString.EMPTY;
			
			public boolean hasContent() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}
			
			public ByteString getContent() {
				return content_;
			}
	
			/**
			 * Rejects null. An empty ByteString is allowed and still counts as present for the
			 * required-field check.
			 */
			public Builder setContent(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				content_ = value;
				return this;
			}
			
			/**
			 * Restores the default instance's content, which initFields set to the empty
			 * ByteString, and clears the bit.
			 */
			public Builder clearContent() {
				bitField0_ = (bitField0_ & ~0x00000008);
				content_ = PushPersonalChatMsgRequest.getDefaultInstance().getContent();
				return this;
			}
			
/**
 * 
 * <code>optional uint32 badge = 12;</code>
 */
			private int badge_ ;
			public boolean hasBadge() {
				return ((bitField0_ & 0x00000010) == 0x00000010);
			}
			
			public int getBadge() {
				return badge_;
			}
			
			/**
			 * Setting 0 still marks badge as present, so it is written as a two-byte field rather
			 * than omitted.
			 */
			public Builder setBadge(int value) {
				bitField0_ |= 0x00000010;
				badge_ = value;
				return this;
			}
			
			public Builder clearBadge() {
				bitField0_ = (bitField0_ & ~0x00000010);
				badge_ = 0;
				return this;
			}
		}// end of builder
	}//end of request

	public interface PushPersonalChatMsgResponseOrBuilder extends MessageLiteOrBuilder {
	    
	}
	
	/**
	 * Message with no fields. Parsing consumes and discards every field it meets, the message
	 * always counts as initialized, and it serializes to zero bytes.
	 */
	public static final class PushPersonalChatMsgResponse extends GeneratedMessageLite
	implements PushPersonalChatMsgResponseOrBuilder{
		
		private static final long serialVersionUID = 0L;
		
		public static Parser<PushPersonalChatMsgResponse> PARSER =
	            new AbstractParser<PushPersonalChatMsgResponse>() {
		      public PushPersonalChatMsgResponse parsePartialFrom(
	              CodedInputStream input,
	              ExtensionRegistryLite extensionRegistry)
	              throws InvalidProtocolBufferException {
	        	  return new PushPersonalChatMsgResponse(input, extensionRegistry);
	      }
		};
		
		@Override
	  public Parser<PushPersonalChatMsgResponse> getParserForType() {
	    return PARSER;
	  }
		
		/**
		 * There are no fields, so there is nothing to reset.
		 */
		private void initFields() {
		      
		    }
		    private byte memoizedIsInitialized = -1;
		    
		    /**
		     * With no required fields, the first call caches 1 and every call returns true.
		     */
		    @Override
			public final boolean isInitialized() {
			      byte isInitialized = memoizedIsInitialized;
			      if (isInitialized != -1) {
			    	  return isInitialized ==1;
			      }
			      
			      memoizedIsInitialized = 1;
			      return true;
			}
		
		 @Override
			public void writeTo(CodedOutputStream output) {
				getSerializedSize();
			}
		    
		    private int memoizedSerializedSize = -1;
		    @Override
			public int getSerializedSize() {
				int size = memoizedSerializedSize;
				if (size != -1) {
					return size;
				}

				size = 0;
				memoizedSerializedSize = size;
				return size;
			}
		 protected Object writeReplace() throws ObjectStreamException {
		  		return super.writeReplace();
		  	}
		 
		 private static final PushPersonalChatMsgResponse defaultInstance;
		    static {
		      defaultInstance = new PushPersonalChatMsgResponse(true);
		      defaultInstance.initFields();
		    }
		    
		    public static PushPersonalChatMsgResponse getDefaultInstance() {
		        return defaultInstance;
		    }

		    public PushPersonalChatMsgResponse getDefaultInstanceForType() {
		        return defaultInstance;
		    }
		    
		    public static PushPersonalChatMsgResponse parseFrom(
		            ByteString data,
		            ExtensionRegistryLite extensionRegistry)
		            throws InvalidProtocolBufferException {
		            return PARSER.parseFrom(data, extensionRegistry);
		          }
		        public static PushPersonalChatMsgResponse parseFrom(
		            ByteString data)
		            throws InvalidProtocolBufferException {
		          return PARSER.parseFrom(data);
		        }
		        public static PushPersonalChatMsgResponse parseFrom(
		            byte[] data,
		            ExtensionRegistryLite extensionRegistry)
		            throws InvalidProtocolBufferException {
		          return PARSER.parseFrom(data, extensionRegistry);
		        }
		        public static PushPersonalChatMsgResponse parseFrom(
		            byte[] data)
		            throws InvalidProtocolBufferException {
		          return PARSER.parseFrom(data);
		        }
		        public static PushPersonalChatMsgResponse parseFrom(
		            InputStream input,
		            ExtensionRegistryLite extensionRegistry)
		            throws InvalidProtocolBufferException {
		          return PARSER.parseFrom(input, extensionRegistry);
		        }
		        public static PushPersonalChatMsgResponse parseFrom(InputStream input)
		            throws InvalidProtocolBufferException {
		          return PARSER.parseFrom(input);
		        }
		        public static PushPersonalChatMsgResponse parseDelimitedFrom(InputStream input)
			            throws InvalidProtocolBufferException {
			        return PARSER.parseDelimitedFrom(input);
			      }
		         public static PushPersonalChatMsgResponse parseDelimitedFrom(
		                 InputStream input,
		                 ExtensionRegistryLite extensionRegistry)
		                 throws InvalidProtocolBufferException {
		            return PARSER.parseDelimitedFrom(input, extensionRegistry);
		         }

		         public static PushPersonalChatMsgResponse parseFrom(CodedInputStream input)
		                 throws InvalidProtocolBufferException {
							return PARSER.parseFrom(input);
						}

		         public static PushPersonalChatMsgResponse parseFrom(CodedInputStream input,
		                 ExtensionRegistryLite extensionRegistry)
		                 throws InvalidProtocolBufferException {
							return PARSER.parseFrom(input, extensionRegistry);
						}
		         
		    public static Builder newBuilder() { return Builder.create(); }
		    public Builder newBuilderForType() { return newBuilder(); }
		    public static Builder newBuilder(PushPersonalChatMsgResponse prototype) {
		        return newBuilder().mergeFrom(prototype);
		    }
			public Builder toBuilder() { return newBuilder(this); }
			
		    private PushPersonalChatMsgResponse(boolean unused){}
		    
		    private PushPersonalChatMsgResponse(GeneratedMessageLite.Builder builder){
		    			super(builder);
						if (false) {
							System.out.println(Hack.class);
						}
		    }
		    
		    /**
		     * Reads tags only to skip them, and stops at end of input or at an end-group tag.
		     */
		    private PushPersonalChatMsgResponse(CodedInputStream input,ExtensionRegistryLite extensionRegistry)
		    		throws InvalidProtocolBufferException
		    {
		    	initFields();
		    	try {
				boolean done = false;
				while(!done){
					int tag = input.readTag();
					switch (tag) {
					case 0: {
						done = true;
						break;
					}
					default:{
						if(!parseUnknownField(input, extensionRegistry, tag)){
							done = true;
						}
					}
					}
				}
			}catch(InvalidProtocolBufferException e){
				throw e.setUnfinishedMessage(this);
			}catch (IOException e) {
				throw new InvalidProtocolBufferException(
		                e.getMessage()).setUnfinishedMessage(this);
		    }finally{
		    	makeExtensionsImmutable();
		    }
		    }
		    /**
		     * Holds no field state. Its build, clear and merge methods exist only to satisfy the
		     * builder contract, and build can never fail.
		     */
		    public static final class Builder extends
		    GeneratedMessageLite.Builder<PushPersonalChatMsgResponse, Builder>
		    implements PushPersonalChatMsgResponseOrBuilder{
		    	
		    	private static Builder create(){
		    		return new Builder();
		    	}
		    	
		    	private Builder(){
		    		maybeForceBuilderInitialization();
		    		if (false) {
						System.out.println(Hack.class);
					}
		    	}
				private void maybeForceBuilderInitialization(){}

				@Override
				public Builder clear() {
					super.clear();
					return this;
				}

				@Override
				public Builder clone() {
					return create().mergeFrom(buildPartial());
				}

				@Override
				public final boolean isInitialized() {
					return true;
				}
				
				@Override
				public PushPersonalChatMsgResponse getDefaultInstanceForType() {
			        return PushPersonalChatMsgResponse.getDefaultInstance();
			      }
				
				@Override
				public PushPersonalChatMsgResponse build() {
					PushPersonalChatMsgResponse result = buildPartial();
			      if (!result.isInitialized()) {
			        throw newUninitializedMessageException(result);
			      }
			      return result;
			}
				
				@Override
				public PushPersonalChatMsgResponse buildPartial() {
					PushPersonalChatMsgResponse result = new PushPersonalChatMsgResponse(this);
					return result;
			}
				
				 /**
				  * There is nothing to copy from other, so the builder comes back unchanged
				  * whatever is passed.
				  */
				 public Builder mergeFrom(PushPersonalChatMsgResponse other) {
				      if (other == PushPersonalChatMsgResponse.getDefaultInstance()) return this;
				      return this;
				    }
				 /**
				  * Still consumes the input up to its end or its first error, so the stream
				  * position moves past the message even though nothing is kept.
				  */
				 @Override
				  public Builder mergeFrom(
				      CodedInputStream input,
				      ExtensionRegistryLite extensionRegistry)
				      throws IOException {
					PushPersonalChatMsgResponse parsedMessage = null;
				    try {
				      parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				    } catch (InvalidProtocolBufferException e) {
				      parsedMessage = (PushPersonalChatMsgResponse) e.getUnfinishedMessage();
				      throw e;
				    } finally {
				      if (parsedMessage != null) {
				        mergeFrom(parsedMessage);
				      }
				    }
				    return this;
				  }
		    }
	}
	
	
	/**
	 * View of the single cfg field shared by the request and its builder.
	 */
	public interface SetUserConfigRequestOrBuilder extends MessageLiteOrBuilder {
	    
	    boolean hasCfg();

	    UserConfig getCfg();
	}
	/**
	 * Wraps one required UserConfig in field 1. The request is complete only when cfg is present
	 * and cfg passes its own required-field check as well.
	 */
	public static final class SetUserConfigRequest extends GeneratedMessageLite
	        implements SetUserConfigRequestOrBuilder{
		
			private static final long serialVersionUID = 0L;

			/**
			 * All parse overloads of this type delegate here; the constructor it runs does the tag
			 * loop.
			 */
			public static Parser<SetUserConfigRequest> PARSER = new AbstractParser<SetUserConfigRequest>() {
				public SetUserConfigRequest parsePartialFrom(
						CodedInputStream input,
						ExtensionRegistryLite extensionRegistry)
						throws InvalidProtocolBufferException {
					return new SetUserConfigRequest(input, extensionRegistry);
				}
			};
			
			@Override
			  public Parser<SetUserConfigRequest> getParserForType() {
			    return PARSER;
			  }
			
			// Use SetUserConfigRequest.newBuilder() to construct.
			private SetUserConfigRequest(
					GeneratedMessageLite.Builder builder) {
				super(builder);
				if (false) {
					System.out.println(Hack.class);
				}
			}
			
			/**
			 * Leaves cfg_ null until initFields runs; used only for the default instance.
			 */
			private SetUserConfigRequest(boolean noInit) {
			}
			
			/**
			 * Empty request whose cfg_ is the UserConfig default instance and whose bitField0_ is
			 * 0.
			 */
			private static final SetUserConfigRequest defaultInstance;
			static {
				defaultInstance = new SetUserConfigRequest(true);
				defaultInstance.initFields();
			}
				
			public static SetUserConfigRequest getDefaultInstance() {
				return defaultInstance;
			}
			
			@Override
			public SetUserConfigRequest getDefaultInstanceForType() {
				return defaultInstance;
			}
			
			/**
			 * Same tag loop as the other messages, with field 1 as the only known field.
			 */
			private SetUserConfigRequest(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				initFields();
				try {
					boolean done = false;
					while (!done) {
						int tag = input.readTag();
						switch (tag) {
						case 0: {
							done = true;
							break;
						}
						default: {
							if (!parseUnknownField(input, extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						// Field 1, length-delimited. A second occurrence is merged into the first
						// through UserConfig's builder, so its present fields win and the others
						// are kept.
						case 10: {
							UserConfig.Builder subBuilder = null;
							if (((bitField0_ & 0x00000001) == 0x00000001)) {
								subBuilder = cfg_.toBuilder();
							}
							cfg_ = input.readMessage(UserConfig.PARSER,extensionRegistry);
							if (subBuilder != null) {
								subBuilder.mergeFrom(cfg_);
								cfg_ = subBuilder.buildPartial();
							}
							bitField0_ |= 0x00000001;
							break;
						}
						}
					}
				} catch (InvalidProtocolBufferException e) {
					throw e.setUnfinishedMessage(this);
				} catch (IOException e) {
					throw new InvalidProtocolBufferException(e.getMessage())
							.setUnfinishedMessage(this);
				} finally {
					makeExtensionsImmutable();
				}
			}
			
			
			
			/**
			 * Only bit 0x01 is used, and it marks cfg as present.
			 */
			private int bitField0_;
			
			private UserConfig cfg_;
			
			public static final int CFG_FIELD_NUMBER = 1;
			
			public boolean hasCfg() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}
			
			public UserConfig getCfg() {
				return cfg_;
			}
			
			/**
			 * Points cfg_ at the UserConfig default instance so that getCfg never returns null.
			 */
			private void initFields() {
				cfg_ = UserConfig.getDefaultInstance();
			}
			
			private byte memoizedIsInitialized = -1;
			
			/**
			 * Checks presence before recursing into cfg, so a cfg lacking token or appid makes the
			 * whole request incomplete too; the cached verdict covers both levels.
			 */
			@Override
			public final boolean isInitialized() {
				byte isInitialized = memoizedIsInitialized;
				if (isInitialized != -1) {
					return isInitialized == 1;
				}
				
				if (!hasCfg()) {
					memoizedIsInitialized = 0;
					return false;
				}
				
				if (!getCfg().isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
				memoizedIsInitialized = 1;
				return true;
			}
			
			@Override
			public void writeTo(CodedOutputStream output) throws IOException {
				// Fills the size cache, including cfg's own cache, before cfg's length prefix is
				// written.
				getSerializedSize();
				if (((bitField0_ & 0x00000001) == 0x00000001)) {
					output.writeMessage(1, cfg_);
				}
			}
			
			private int memoizedSerializedSize = -1;
			
			/**
			 * For example, a cfg of 10 bytes costs 1 tag byte, 1 length byte and the 10 bytes
			 * themselves, for 12 in total; an absent cfg costs 0.
			 */
			@Override
			public int getSerializedSize() {
				int size = memoizedSerializedSize;
				if (size != -1) {
					return size;
				}

				size = 0;
				if (((bitField0_ & 0x00000001) == 0x00000001)) {
					size += CodedOutputStream.computeMessageSize(1, cfg_);
				}
				memoizedSerializedSize = size;
				return size;
			}
			
			protected Object writeReplace() throws ObjectStreamException {
		  		return super.writeReplace();
		  	}

			/**
			 * Parse overloads all go through PARSER, and each throws if cfg is absent or
			 * incomplete.
			 */
			public static SetUserConfigRequest parseFrom(ByteString data,
					ExtensionRegistryLite extensionRegistry)
	        throws InvalidProtocolBufferException {
	        return PARSER.parseFrom(data, extensionRegistry);
	      }
	
			 public static SetUserConfigRequest parseFrom(ByteString data)
		         throws InvalidProtocolBufferException {
		         return PARSER.parseFrom(data);
		     }
		        
		 public static SetUserConfigRequest parseFrom(byte[] data,
				 ExtensionRegistryLite extensionRegistry)
			     throws InvalidProtocolBufferException {
			        return PARSER.parseFrom(data, extensionRegistry);
			    }
			        
		 public static SetUserConfigRequest parseFrom(byte[] data)
			     throws InvalidProtocolBufferException {
				       return PARSER.parseFrom(data);
				    }
			        
		 public static SetUserConfigRequest parseFrom(InputStream input,
				 ExtensionRegistryLite extensionRegistry)
			     throws InvalidProtocolBufferException {
			        return PARSER.parseFrom(input, extensionRegistry);
			    }
			        
	    public static SetUserConfigRequest parseFrom(InputStream input)
				     throws InvalidProtocolBufferException {
					        return PARSER.parseFrom(input);
					    }
	    
	    public static SetUserConfigRequest parseDelimitedFrom(InputStream input)
			     throws InvalidProtocolBufferException {
	        return PARSER.parseDelimitedFrom(input);
	      }
	    
	   public static SetUserConfigRequest parseDelimitedFrom(
	         InputStream input,
	         ExtensionRegistryLite extensionRegistry)
	         throws InvalidProtocolBufferException {
	        return PARSER.parseDelimitedFrom(input, extensionRegistry);
	      }

	   public static SetUserConfigRequest parseFrom(CodedInputStream input)
			     throws InvalidProtocolBufferException {
					return PARSER.parseFrom(input);
				}

	   public static SetUserConfigRequest parseFrom(CodedInputStream input,
			 ExtensionRegistryLite extensionRegistry)
			     throws InvalidProtocolBufferException {
					return PARSER.parseFrom(input, extensionRegistry);
				}
	   
		/**
		 * New builders start with the default cfg and no presence bit.
		 */
		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder(SetUserConfigRequest prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}
			
			/**
			 * Builder holding a cfg reference plus its presence bit; build checks cfg's
			 * completeness as well as its presence.
			 */
			public static final class Builder extends
			GeneratedMessageLite.Builder<SetUserConfigRequest, Builder>
			implements SetUserConfigRequestOrBuilder {
				// Construct using SetUserConfigRequest.newBuilder()
				private static Builder create() {
	    			return new Builder();
	    		}
				
				private Builder() {
					maybeForceBuilderInitialization();
					if (false) {
						System.out.println(Hack.class);
					}
				}
				
				private void maybeForceBuilderInitialization() {
				}
	
				/**
				 * Drops cfg back to the default instance and clears its bit.
				 */
				@Override
				public Builder clear() {
					super.clear();
					cfg_ = UserConfig.getDefaultInstance();
					bitField0_ = (bitField0_ & ~0x00000001);
					return this;
				}
				
				@Override
				public Builder clone() {
					return create().mergeFrom(buildPartial());
				}
				
				@Override
				public SetUserConfigRequest getDefaultInstanceForType() {
					return SetUserConfigRequest.getDefaultInstance();
				}
				
				@Override
				public SetUserConfigRequest build() {
					SetUserConfigRequest result = buildPartial();
					if (!result.isInitialized()) {
						throw newUninitializedMessageException(result);
					}
					return result;
				}
				
				/**
				 * Hands the cfg reference and its bit to the new request; nothing is validated
				 * here.
				 */
				public SetUserConfigRequest buildPartial() {
					SetUserConfigRequest result = new SetUserConfigRequest(
							this);
					int from_bitField0_ = bitField0_;
					int to_bitField0_ = 0;
					if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
						to_bitField0_ |= 0x00000001;
					}
					result.cfg_ = cfg_;
					result.bitField0_ = to_bitField0_;
					return result;
				}
				
				/**
				 * A present cfg in other is merged into this builder's cfg rather than replacing
				 * it.
				 */
				public Builder mergeFrom(SetUserConfigRequest other) {
					if (other == SetUserConfigRequest
							.getDefaultInstance()) {
						return this;
					}
					if (other.hasCfg()) {
						mergeCfg(other.getCfg());
					}
					return this;
				}
				
				/**
				 * Recomputed on every call and reaches into cfg, just like the message's check.
				 */
				public final boolean isInitialized() {
					if (!hasCfg()) {
						return false;
					}
					if (!getCfg().isInitialized()) {
						return false;
					}
					return true;
				}
				
					
				private int bitField0_;
	
				private UserConfig cfg_ = UserConfig.getDefaultInstance();
				
				public boolean hasCfg() {
					return ((bitField0_ & 0x00000001) == 0x00000001);
				}
				
				public UserConfig getCfg() {
					return cfg_;
				}
				
				/**
				 * Rejects null and replaces any earlier cfg outright.
				 */
				public Builder setCfg(UserConfig value) {
					if (value == null) {
						throw new NullPointerException();
					}
					cfg_ = value;
					bitField0_ = (bitField0_ | 0x00000001);
					return this;
				}
				
				/**
				 * Stores the result of builderForValue.build() and marks cfg present.
				 */
				public Builder setCfg(UserConfig.Builder builderForValue) {
					cfg_ = builderForValue.build();
					bitField0_ = (bitField0_ | 0x00000001);
					return this;
				}
				
	
				/**
				 * Merges into a non-default present cfg; otherwise value replaces it. For example,
				 * if this holds token "a" and sound "s" and value has only token "b", the result
				 * has token "b" and sound "s".
				 */
				public Builder mergeCfg(UserConfig value) {
					if (((bitField0_ & 0x00000001) == 0x00000001)
							&& cfg_ != UserConfig.getDefaultInstance()) {
						cfg_ = UserConfig.newBuilder(cfg_).mergeFrom(value).buildPartial();
					} else {
						cfg_ = value;
					}
					bitField0_ |= 0x00000001;
					return this;
				}
				
				/**
				 * Restores the default cfg; build() then fails because cfg is required.
				 */
				public Builder clearCfg() {
					cfg_ = UserConfig.getDefaultInstance();
					bitField0_ = (bitField0_ & ~0x00000001);
					return this;
				}
				
				/**
				 * Parses and merges a whole request, keeping any partial result before rethrowing
				 * an error.
				 */
				public Builder mergeFrom(
						CodedInputStream input,
						ExtensionRegistryLite extensionRegistry)
						throws IOException {
					SetUserConfigRequest parsedMessage = null;
					try {
						parsedMessage = PARSER.parsePartialFrom(input,
								extensionRegistry);
					} catch (InvalidProtocolBufferException e) {
						parsedMessage = (SetUserConfigRequest) e
								.getUnfinishedMessage();
						throw e;
					} finally {
						if (parsedMessage != null) {
							mergeFrom(parsedMessage);
						}
					}
					return this;
				}
				
			}// end of builder
			
		}//end of SetUserConfigRequest
	
	
	/**
	 * Each string field has two readers: getX decodes it to a String, and getXBytes returns the
	 * raw UTF-8 ByteString. Both read the same stored value.
	 */
	public interface UserConfigOrBuilder extends MessageLiteOrBuilder {
	    
	    boolean hasToken();
	    
	    String getToken();
	    ByteString getTokenBytes();
	    
	    boolean hasSound();
	    String getSound();
	    ByteString getSoundBytes();
	    
	    boolean hasNoDisturb();
	    NodisturbInfo getNoDisturb();
	    
	    boolean hasHideContent();
	    boolean getHideContent();
	    
	    boolean hasAppid();
	    String getAppid();
	    ByteString getAppidBytes();
	    
	    boolean hasI18N();
	    String getI18N();
	    ByteString getI18NBytes();
	    
	    boolean hasVoipToken();
	    String getVoipToken();
	    ByteString getVoipTokenBytes();
	    
	    boolean hasVoipSound();
	    String getVoipSound();
	    ByteString getVoipSoundBytes();
	}
	/**
	 * Per-user settings with eight fields, of which token and appid are required. Six of the
	 * fields are strings kept lazily as either a String or a ByteString, noDisturb is a nested
	 * optional window, and hideContent is a bool.
	 */
	public static final class UserConfig extends GeneratedMessageLite
	        implements UserConfigOrBuilder {
		
		private static final long serialVersionUID = 0L;

		public static Parser<UserConfig> PARSER =
	            new AbstractParser<UserConfig>() {
		      public UserConfig parsePartialFrom(
	              CodedInputStream input,
	              ExtensionRegistryLite extensionRegistry)
	              throws InvalidProtocolBufferException {
	        	  return new UserConfig(input, extensionRegistry);
	      }
		};
		
		@Override
	  public Parser<UserConfig> getParserForType() {
	    return PARSER;
	  }
		    
		 /**
		  * One bit per field in field-number order, from 0x01 for token through 0x80 for
		  * voipSound.
		  */
		 private int bitField0_;

		 public static final int TOKEN_FIELD_NUMBER = 1;
		 
		 /**
		  * Holds either a String or a ByteString. Parsing stores raw bytes, and the getters
		  * convert on demand and cache the converted form in this field.
		  */
		 private Object token_;
		 public boolean hasToken() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}
	    
	    /**
	     * Decodes the bytes as UTF-8 but caches the String only when the bytes are valid UTF-8.
	     * Otherwise the original bytes stay stored, so they are what gets written back, and each
	     * call decodes them again with replacement characters.
	     */
	    public String getToken() {
			Object ref = token_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					token_ = s;
				}
				return s;
			} else {
				return (String) ref;
			}

		}
	    @Override
		public ByteString getTokenBytes() {
			Object ref = token_;
			if (ref instanceof String) {
				ByteString bs = ByteString
						.copyFromUtf8((String) ref);
				token_ = bs;
				return bs;
			} else {
				return (ByteString) ref;
			}
		}
	    
	    public static final int SOUND_FIELD_NUMBER = 2;
		private Object sound_;

		public boolean hasSound() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		
		/**
		 * Same lazy scheme as the token getter: valid UTF-8 is cached as a String, and invalid
		 * bytes are kept as they are.
		 */
		public String getSound() {
			Object ref = sound_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					sound_ = s;
				}
				return s;
			} else {
				return (String) ref;
			}

		}
		
		/**
		 * Converts a String to bytes once and keeps the bytes, just as getTokenBytes does.
		 */
		public ByteString getSoundBytes() {
			Object ref = sound_;
			if (ref instanceof String) {
				ByteString bs = ByteString
						.copyFromUtf8((String) ref);
				sound_ = bs;
				return bs;
			} else {
				return (ByteString) ref;
			}
		}
		
		public static final int NO_DISTURB_FIELD_NUMBER = 3;
		/**
		 * Optional window; it is the default NodisturbInfo until parsed or set, and only its
		 * presence bit says whether it was sent.
		 */
		private NodisturbInfo noDisturb_;
		
		@Override
		public boolean hasNoDisturb() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}
		public NodisturbInfo getNoDisturb() {
			return noDisturb_;
		}
		
		 public static final int HIDE_CONTENT_FIELD_NUMBER = 4;
		    /**
		     * Plain bool whose default is false; the presence bit separates an explicit false from
		     * an absent value.
		     */
		    private boolean hideContent_;
		    
		    @Override
			public boolean hasHideContent() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}
		    
		    @Override
			public boolean getHideContent() {
				return hideContent_;
			}
		
	    public static final int APPID_FIELD_NUMBER = 5;
		 /**
		  * Required, like token; stored lazily as a String or ByteString.
		  */
		 private Object appid_;
		 
		public boolean hasAppid() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}
	    
	    public String getAppid() {
			Object ref = appid_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					appid_ = s;
				}
				return s;
			} else {
				return (String) ref;
			}

		}
	    @Override
		public ByteString getAppidBytes() {
			Object ref = appid_;
			if (ref instanceof String) {
				ByteString bs = ByteString
						.copyFromUtf8((String) ref);
				appid_ = bs;
				return bs;
			} else {
				return (ByteString) ref;
			}
		}
	    
	    public static final int I18N_FIELD_NUMBER = 6;
		 /**
		  * Optional string in field 6, stored with the same lazy String-or-bytes scheme.
		  */
		 private Object i18N_;
		 
		public boolean hasI18N() {
			return ((bitField0_ & 0x00000020) == 0x00000020);
		}
	    
	    public String getI18N() {
			Object ref = i18N_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					i18N_ = s;
				}
				return s;
			} else {
				return (String) ref;
			}

		}
	    @Override
		public ByteString getI18NBytes() {
			Object ref = i18N_;
			if (ref instanceof String) {
				ByteString bs = ByteString
						.copyFromUtf8((String) ref);
				i18N_ = bs;
				return bs;
			} else {
				return (ByteString) ref;
			}
		}
	    
		 public static final int VOIP_TOKEN_FIELD_NUMBER = 7;
		 /**
		  * Optional string in field 7, stored lazily like the other strings.
		  */
		 private Object voipToken_;
		 
		public boolean hasVoipToken() {
			return ((bitField0_ & 0x00000040) == 0x00000040);
		}
	    
	    public String getVoipToken() {
			Object ref = voipToken_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					voipToken_ = s;
				}
				return s;
			} else {
				return (String) ref;
			}

		}
	    @Override
		public ByteString getVoipTokenBytes() {
			Object ref = voipToken_;
			if (ref instanceof String) {
				ByteString bs = ByteString
						.copyFromUtf8((String) ref);
				voipToken_ = bs;
				return bs;
			} else {
				return (ByteString) ref;
			}
		}
		
		public static final int VOIP_SOUND_FIELD_NUMBER = 8;
		/**
		 * Optional string in field 8 and the last field; its bit is 0x80.
		 */
		private Object voipSound_;

		public boolean hasVoipSound() {
			return ((bitField0_ & 0x00000080) == 0x00000080);
		}
		
		public String getVoipSound() {
			Object ref = voipSound_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					voipSound_ = s;
				}
				return s;
			} else {
				return (String) ref;
			}

		}
		
		public ByteString getVoipSoundBytes() {
			Object ref = voipSound_;
			if (ref instanceof String) {
				ByteString bs = ByteString
						.copyFromUtf8((String) ref);
				voipSound_ = bs;
				return bs;
			} else {
				return (ByteString) ref;
			}
		}
		
		 /**
		  * Strings start as empty String objects, so the default instance's getters return an
		  * empty string without any conversion.
		  */
		 private void initFields() {
		        token_ = "";
		        sound_ = "";
		        noDisturb_ = NodisturbInfo.getDefaultInstance();
		        hideContent_ = false;
		        appid_ = "";
		        i18N_ = "";
		        voipToken_ = "";
		        voipSound_ = "";
		      }
		    private byte memoizedIsInitialized = -1;
		    
		    /**
		     * Requires token and appid. noDisturb is optional, but when present it must be
		     * complete. For example, a config with token, appid and a noDisturb that lacks end
		     * fails, while the same config without noDisturb passes.
		     */
		    @Override
			public final boolean isInitialized() {
			      byte isInitialized = memoizedIsInitialized;
			      if (isInitialized != -1) {
			    	  return isInitialized ==1;
			      }
			      
			      if(!hasToken()){
			    	  memoizedIsInitialized = 0;
			    	  return false;
			      }
			      
			      if (!hasAppid()) {
							memoizedIsInitialized = 0;
							return false;
						}
			      
			      if(hasNoDisturb())
			      {
			      if (!getNoDisturb().isInitialized()) {
						memoizedIsInitialized = 0;
						return false;
					}
			      }
			      memoizedIsInitialized = 1;
			      return true;
			}
		    
		    /**
		     * Writes through the Bytes getters, which convert any cached String to bytes and keep
		     * the bytes. This changes the stored representation, but not the value.
		     */
		    @Override
			public void writeTo(CodedOutputStream output) throws IOException {
				getSerializedSize();
				if (((bitField0_ & 0x00000001) == 0x00000001)) {
					output.writeBytes(1, getTokenBytes());
				}
				if (((bitField0_ & 0x00000002) == 0x00000002)) {
					output.writeBytes(2, getSoundBytes());
				}
				if (((bitField0_ & 0x00000004) == 0x00000004)) {
					output.writeMessage(3, noDisturb_);
				}
				if (((bitField0_ & 0x00000008) == 0x00000008)) {
					output.writeBool(4, hideContent_);
				}
				if (((bitField0_ & 0x00000010) == 0x00000010)) {
					output.writeBytes(5, getAppidBytes());
				}
				if (((bitField0_ & 0x00000020) == 0x00000020)) {
					output.writeBytes(6, getI18NBytes());
				}
				if (((bitField0_ & 0x00000040) == 0x00000040)) {
					output.writeBytes(7, getVoipTokenBytes());
				}
				if (((bitField0_ & 0x00000080) == 0x00000080)) {
					output.writeBytes(8, getVoipSoundBytes());
				}
			}
		    
		    private int memoizedSerializedSize = -1;
		    /**
		     * For example, with only token "abc" and appid "x" present, token costs 1+1+3 and
		     * appid costs 1+1+1, for 8 in total.
		     */
		    @Override
			public int getSerializedSize() {
				int size = memoizedSerializedSize;
				if (size != -1) {
					return size;
				}

				size = 0;
				if (((bitField0_ & 0x00000001) == 0x00000001)) {
					size += CodedOutputStream.computeBytesSize(1,
							getTokenBytes());
				}
				if (((bitField0_ & 0x00000002) == 0x00000002)) {
					size += CodedOutputStream
							.computeBytesSize(2, getSoundBytes());
				}
				if (((bitField0_ & 0x00000004) == 0x00000004)) {
					size += CodedOutputStream
							.computeMessageSize(3, noDisturb_);
				}
				if (((bitField0_ & 0x00000008) == 0x00000008)) {
					// A bool always costs one tag byte plus one value byte, so 2, whether it is
					// true or false.
					size += CodedOutputStream.computeBoolSize(4, hideContent_);
				}
				if (((bitField0_ & 0x00000010) == 0x00000010)) {
					size += CodedOutputStream.computeBytesSize(5, getAppidBytes());
				}
				if (((bitField0_ & 0x00000020) == 0x00000020)) {
					size += CodedOutputStream.computeBytesSize(6, getI18NBytes());
				}
				if (((bitField0_ & 0x00000040) == 0x00000040)) {
					size += CodedOutputStream.computeBytesSize(7, getVoipTokenBytes());
				}
				if (((bitField0_ & 0x00000080) == 0x00000080)) {
					size += CodedOutputStream.computeBytesSize(8, getVoipSoundBytes());
				}
				memoizedSerializedSize = size;
				return size;
			}
		    
		    protected Object writeReplace() throws ObjectStreamException {
		        return super.writeReplace();
		      }
		    
		    /**
		     * Default instance whose strings are empty String objects and whose noDisturb is
		     * NodisturbInfo's default.
		     */
		    private static final UserConfig defaultInstance;
		    static {
		      defaultInstance = new UserConfig(true);
		      defaultInstance.initFields();
		    }
		    
		    public static UserConfig getDefaultInstance() {
		        return defaultInstance;
		    }

		    public UserConfig getDefaultInstanceForType() {
		        return defaultInstance;
		    }
		    
		    public static UserConfig parseFrom(
		            ByteString data,
		            ExtensionRegistryLite extensionRegistry)
		            throws InvalidProtocolBufferException {
		            return PARSER.parseFrom(data, extensionRegistry);
		          }
		        public static UserConfig parseFrom(
		            ByteString data)
		            throws InvalidProtocolBufferException {
		          return PARSER.parseFrom(data);
		        }
		        public static UserConfig parseFrom(
		            byte[] data,
		            ExtensionRegistryLite extensionRegistry)
		            throws InvalidProtocolBufferException {
		          return PARSER.parseFrom(data, extensionRegistry);
		        }
		        public static UserConfig parseFrom(
		            byte[] data)
		            throws InvalidProtocolBufferException {
		          return PARSER.parseFrom(data);
		        }
		        public static UserConfig parseFrom(
		            InputStream input,
		            ExtensionRegistryLite extensionRegistry)
		            throws InvalidProtocolBufferException {
		          return PARSER.parseFrom(input, extensionRegistry);
		        }
		        public static UserConfig parseFrom(InputStream input)
		            throws InvalidProtocolBufferException {
		          return PARSER.parseFrom(input);
		        }
		        public static UserConfig parseDelimitedFrom(InputStream input)
			            throws InvalidProtocolBufferException {
			        return PARSER.parseDelimitedFrom(input);
			      }
		         public static UserConfig parseDelimitedFrom(
		                 InputStream input,
		                 ExtensionRegistryLite extensionRegistry)
		                 throws InvalidProtocolBufferException {
		            return PARSER.parseDelimitedFrom(input, extensionRegistry);
		         }

		         public static UserConfig parseFrom(CodedInputStream input)
		                 throws InvalidProtocolBufferException {
							return PARSER.parseFrom(input);
						}

		         public static UserConfig parseFrom(CodedInputStream input,
		                 ExtensionRegistryLite extensionRegistry)
		                 throws InvalidProtocolBufferException {
							return PARSER.parseFrom(input, extensionRegistry);
						}
		         
		    public static Builder newBuilder() { return Builder.create(); }
		    public Builder newBuilderForType() { return newBuilder(); }
		    public static Builder newBuilder(UserConfig prototype) {
		        return newBuilder().mergeFrom(prototype);
		    }
			public Builder toBuilder() { return newBuilder(this); }
			
		    private UserConfig(boolean unused){}
		    
		    private UserConfig(GeneratedMessageLite.Builder builder){
		    			super(builder);
						if (false) {
							System.out.println(Hack.class);
						}
		    }
		    
		    /**
		     * Reads every string field as raw bytes with no UTF-8 check, so malformed text is
		     * accepted here and only shows when a String getter is called.
		     */
		    private UserConfig(CodedInputStream input,ExtensionRegistryLite extensionRegistry)
		    		throws InvalidProtocolBufferException
		    {
		    	initFields();
		    	try {
				boolean done = false;
				while(!done){
					int tag = input.readTag();
					switch (tag) {
					case 0: {
						done = true;
						break;
					}
					default:{
						if(!parseUnknownField(input, extensionRegistry, tag)){
							done = true;
						}
						break;
					}
					// Tag 10 is token, field 1, length-delimited. A repeat keeps the last bytes.
					case 10: {
						bitField0_ |= 0x00000001;
						token_ = input.readBytes();
						break;
					}
					case 18: {
						bitField0_ |= 0x00000002;
						sound_ = input.readBytes();
						break;
					}
					// Tag 26 is field 3, length-delimited (3 << 3 | 2). A repeated noDisturb is
					// merged into the earlier one, so a later start or end overrides while the
					// other part survives.
					case 26:{
						NodisturbInfo.Builder subBuilder = null;
						if (((bitField0_ & 0x00000004) == 0x00000004)) {
							subBuilder = noDisturb_.toBuilder();
						}
						noDisturb_ = input.readMessage(NodisturbInfo.PARSER,extensionRegistry);
						if (subBuilder != null) {
							subBuilder.mergeFrom(noDisturb_);
							noDisturb_ = subBuilder.buildPartial();
						}
						bitField0_ |= 0x00000004;
						break;
					}
					// Tag 32 is field 4 as a varint (4 << 3); readBool treats any nonzero varint
					// as true.
					case 32: {
						bitField0_ |= 0x00000008;
						hideContent_ = input.readBool();
						break;
					}
					// Tags 42, 50, 58 and 66 are fields 5 through 8, each length-delimited and 8
					// apart, so each field number maps to exactly one tag.
					case 42: {
						bitField0_ |= 0x00000010;
						appid_ = input.readBytes();
						break;
					}
					case 50: {
						bitField0_ |= 0x00000020;
						i18N_ = input.readBytes();
						break;
					}
					case 58: {
						bitField0_ |= 0x00000040;
						voipToken_ = input.readBytes();
						break;
					}
					case 66: {
						bitField0_ |= 0x00000080;
						voipSound_ = input.readBytes();
						break;
					}
					}
				}
			}catch(InvalidProtocolBufferException e){
				throw e.setUnfinishedMessage(this);
			}catch (IOException e) {
				throw new InvalidProtocolBufferException(
		                e.getMessage()).setUnfinishedMessage(this);
		    }finally{
		    	makeExtensionsImmutable();
		    }
		    }
		    /**
		     * Builder whose string fields use the same String-or-ByteString storage as the
		     * message, with setters for both forms.
		     */
		    public static final class Builder extends
		    GeneratedMessageLite.Builder<UserConfig, Builder>
		    implements UserConfigOrBuilder{
		    	// Construct using UserConfig.newBuilder()
		    	private static Builder create(){
		    		return new Builder();
		    	}
		    	
		    	private Builder(){
		    		maybeForceBuilderInitialization();
		    		if (false) {
						System.out.println(Hack.class);
					}
		    	}
				private void maybeForceBuilderInitialization(){}

				/**
				 * Resets every string to an empty String, noDisturb to its default and hideContent
				 * to false, and clears all eight bits.
				 */
				@Override
				public Builder clear() {
					super.clear();
					token_ = "";
					bitField0_ = (bitField0_ & ~0x00000001);
					sound_ = "";
					bitField0_ = (bitField0_ & ~0x00000002);
					noDisturb_ = NodisturbInfo.getDefaultInstance();
					bitField0_ = (bitField0_ & ~0x00000004);
					hideContent_ = false;
					bitField0_ = (bitField0_ & ~0x00000008);
					appid_ = "";
					bitField0_ = (bitField0_ & ~0x00000010);
					i18N_ = "";
					bitField0_ = (bitField0_ & ~0x00000020);
					voipToken_ = "";
					bitField0_ = (bitField0_ & ~0x00000040);
					voipSound_ = "";
					bitField0_ = (bitField0_ & ~0x00000080);
					return this;
				}

				@Override
				public Builder clone() {
					return create().mergeFrom(buildPartial());
				}

				/**
				 * Same rules as the message: token and appid must be present, and a present
				 * noDisturb must be complete. Nothing is cached.
				 */
				@Override
				public final boolean isInitialized() {
					if (!hasToken()) {
						return false;
					}
					if (!hasAppid()) {
						return false;
					}
					if (hasNoDisturb()) {
						if (!getNoDisturb().isInitialized()){
							return false;
						}
					}
					return true;
				}
				
				@Override
				public UserConfig getDefaultInstanceForType() {
			        return UserConfig.getDefaultInstance();
			      }
				
				@Override
				public UserConfig build() {
					UserConfig result = buildPartial();
			      if (!result.isInitialized()) {
			        throw newUninitializedMessageException(result);
			      }
			      return result;
			}
				
				/**
				 * The stored String-or-ByteString objects pass through unchanged, so a built
				 * message decodes lazily just as a parsed one does.
				 */
				@Override
				public UserConfig buildPartial() {
					UserConfig result = new UserConfig(this);
					int from_bitField0_ = bitField0_;
					int to_bitField0_ = 0;
					if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
						to_bitField0_ |= 0x00000001;
					}
					result.token_ = token_;
					if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
						to_bitField0_ |= 0x00000002;
					}
					result.sound_ = sound_;
					if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
						to_bitField0_ |= 0x00000004;
					}
					result.noDisturb_ = noDisturb_;
					if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
						to_bitField0_ |= 0x00000008;
					}
					result.hideContent_ = hideContent_;
					if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
						to_bitField0_ |= 0x00000010;
					}
					result.appid_ = appid_;
					if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
						to_bitField0_ |= 0x00000020;
					}
					result.i18N_ = i18N_;
					if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
						to_bitField0_ |= 0x00000040;
					}
					result.voipToken_ = voipToken_;
					if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
						to_bitField0_ |= 0x00000080;
					}
					result.voipSound_ = voipSound_;
					result.bitField0_ = to_bitField0_;
					return result;
			}
				
				 /**
				  * String fields are copied as the stored objects, with their bits set directly
				  * instead of going through the setters, so raw bytes are never decoded during a
				  * merge. noDisturb is merged, and every other present field overwrites.
				  */
				 public Builder mergeFrom(UserConfig other) {
					 if (other == UserConfig.getDefaultInstance()) return this; 
					 if (other.hasToken()) {
				        	bitField0_ |= 0x00000001;
				          token_ = other.token_;
				        }
				        if (other.hasSound()) {
				        	bitField0_ |= 0x00000002;
				          sound_ = other.sound_;
				        }
				        if (other.hasNoDisturb()) {
				          mergeNoDisturb(other.getNoDisturb());
				          }
				        if (other.hasHideContent()) {
				          setHideContent(other.getHideContent());
				        }
				        if (other.hasAppid()) {
				        	bitField0_ |= 0x00000010;
				          appid_ = other.appid_;
				        }
				        if (other.hasI18N()) {
				        	bitField0_ |= 0x00000020;
				          i18N_ = other.i18N_;
				        }
				        if (other.hasVoipToken()) {
				        	bitField0_ |= 0x00000040;
				          voipToken_ = other.voipToken_;
				        }
				        if (other.hasVoipSound()) {
				        	bitField0_ |= 0x00000080;
				          voipSound_ = other.voipSound_;
				        }
				      return this;
				    }
				 
				 @Override
				  public Builder mergeFrom(
				      CodedInputStream input,
				      ExtensionRegistryLite extensionRegistry)
				      throws IOException {
					UserConfig parsedMessage = null;
				    try {
				      parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				    } catch (InvalidProtocolBufferException e) {
				      parsedMessage = (UserConfig) e.getUnfinishedMessage();
				      throw e;
				    } finally {
				      if (parsedMessage != null) {
				        mergeFrom(parsedMessage);
				      }
				    }
				    return this;
				  }
				      
				private int bitField0_;
				
				private Object token_ = "";
				
				public boolean hasToken() {
					return ((bitField0_ & 0x00000001) == 0x00000001);
				}
				
				/**
				 * Unlike the message's getter, this caches the decoded String whether or not the
				 * bytes were valid UTF-8. Once it is called, invalid sequences stay as replacement
				 * characters, and getTokenBytes then returns the re-encoded text.
				 */
				public String getToken() {
					Object ref = token_;
					if (!(ref instanceof String)) {
						String s = ((ByteString) ref)
								.toStringUtf8();
						token_ = s;
						return s;
					} else {
						return (String) ref;
					}
				}

				/**
				 * Turns a String into bytes once and keeps them, for both building and
				 * serializing.
				 */
				public ByteString getTokenBytes() {
					Object ref = token_;
					if (ref instanceof String) {
						ByteString bs = ByteString
								.copyFromUtf8((String) ref);
						token_ = bs;
						return bs;
					} else {
						return (ByteString) ref;
					}
				}

				/**
				 * Rejects null; an empty string is allowed and still counts as present for the
				 * required-field check.
				 */
				public Builder setToken(String value) {
					if (value == null) {
						throw new NullPointerException();
					}
					bitField0_ |= 0x00000001;
					token_ = value;
					return this;
				}
				
				/**
				 * Stores the bytes exactly as given, with no UTF-8 check; decoding waits until a
				 * String getter is called.
				 */
				public Builder setTokenBytes(ByteString value) {
					if (value == null) {
						throw new NullPointerException();
					}
			          bitField0_ |= 0x00000001;
			          token_= value;
					return this;
				}

				/**
				 * Restores the default instance's token, an empty string, and clears the bit; the
				 * builder is incomplete again until token is set.
				 */
				public Builder clearToken() {
					bitField0_ = (bitField0_ & ~0x00000001);
					token_ = UserConfig.getDefaultInstance().getToken();
					return this;
				}

				private Object sound_ = "";
				
				public boolean hasSound() {
					return ((bitField0_ & 0x00000002) == 0x00000002);
				}
				
				/**
				 * Same caching as getToken on this builder: the decoded String replaces the bytes
				 * whatever they contained.
				 */
				public String getSound() {
					Object ref = sound_;
					if (!(ref instanceof String)) {
						String s = ((ByteString) ref)
								.toStringUtf8();
						sound_ = s;
						return s;
					} else {
						return (String) ref;
					}
				}

				public ByteString getSoundBytes() {
					Object ref = sound_;
					if (ref instanceof String) {
						ByteString bs = ByteString
								.copyFromUtf8((String) ref);
						sound_ = bs;
						return bs;
					} else {
						return (ByteString) ref;
					}
				}

				/**
				 * Rejects null; sound is optional, so clearing it never affects completeness.
				 */
				public Builder setSound(String value) {
					if (value == null) {
						throw new NullPointerException();
					}
					bitField0_ |= 0x00000002;
					sound_ = value;
					return this;
				}
				public Builder setSoundBytes(ByteString value) {
					if (value == null) {
						throw new NullPointerException();
					}
			          bitField0_ |= 0x00000002;
			          sound_= value;
					return this;
				}

				public Builder clearSound() {
					bitField0_ = (bitField0_ & ~0x00000002);
					sound_ = UserConfig.getDefaultInstance().getSound();
					return this;
				}

				 /**
				  * Starts at NodisturbInfo's default; its bit, not the value, decides whether it
				  * is written.
				  */
				 private NodisturbInfo noDisturb_ = NodisturbInfo.getDefaultInstance();
				 public boolean hasNoDisturb() {
						return ((bitField0_ & 0x00000004) == 0x00000004);
					}
				    public NodisturbInfo getNoDisturb() {
						return noDisturb_;
					}
				    
				    /**
				     * Rejects null and replaces any earlier window outright. A window without both
				     * start and end makes the builder incomplete.
				     */
				    public Builder setNoDisturb(NodisturbInfo value) {
						if (value == null) {
							throw new NullPointerException();
						}
						noDisturb_ = value;
						bitField0_ = (bitField0_ | 0x00000004);
						return this;
					}
				    public Builder setNoDisturb(NodisturbInfo.Builder builderForValue) {
						noDisturb_ = builderForValue.build();
						bitField0_ = (bitField0_ | 0x00000004);
						return this;
					}
				    
				     /**
				      * Merging into a non-default window already present keeps its start or end
				      * unless value supplies a new one; otherwise value is stored as it is.
				      */
				     public Builder mergeNoDisturb(NodisturbInfo value) {
							if (((bitField0_ & 0x00000004) == 0x00000004)
									&& noDisturb_ != NodisturbInfo.getDefaultInstance()) {
								noDisturb_ = NodisturbInfo.newBuilder(noDisturb_).mergeFrom(value).buildPartial();
							} else {
								noDisturb_ = value;
							}
							bitField0_ |= 0x00000004;
							return this;
						}
				     
				     /**
				      * Removing the window can make an incomplete builder complete, since an
				      * absent window is not checked.
				      */
				     public Builder clearNoDisturb() {
							noDisturb_ = NodisturbInfo.getDefaultInstance();
							bitField0_ = (bitField0_ & ~0x00000004);
							return this;
						}
				     
				    private boolean hideContent_ ;
					
					public boolean hasHideContent() {
						return ((bitField0_ & 0x00000008) == 0x00000008);
					}

					public boolean getHideContent() {
						return hideContent_;
					}
					
					/**
					 * Setting false still marks the field present, so hasHideContent becomes true
					 * and a two-byte bool field is written.
					 */
					public Builder setHideContent(boolean value) {
						bitField0_ |= 0x00000008;
						hideContent_ = value;
						return this;
					}
					
					public Builder clearHideContent() {
						bitField0_ = (bitField0_ & ~0x00000008);
						hideContent_ = false;
						return this;
					}
					
					/**
					 * Required field; the builder starts with an empty String but no presence bit,
					 * so build() fails until it is set.
					 */
					private Object appid_ = "";
					
					public boolean hasAppid() {
						return ((bitField0_ & 0x00000010) == 0x00000010);
					}
					
					public String getAppid() {
						Object ref = appid_;
						if (!(ref instanceof String)) {
							String s = ((ByteString) ref)
									.toStringUtf8();
							appid_ = s;
							return s;
						} else {
							return (String) ref;
						}
					}

					public ByteString getAppidBytes() {
						Object ref = appid_;
						if (ref instanceof String) {
							ByteString bs = ByteString
									.copyFromUtf8((String) ref);
							appid_ = bs;
							return bs;
						} else {
							return (ByteString) ref;
						}
					}

					/**
					 * Rejects null. An empty string counts as present, because only the bit is
					 * checked.
					 */
					public Builder setAppid(String value) {
						if (value == null) {
							throw new NullPointerException();
						}
						bitField0_ |= 0x00000010;
						appid_ = value;
						return this;
					}
					
					public Builder setAppidBytes(ByteString value) {
						if (value == null) {
							throw new NullPointerException();
						}
				          bitField0_ |= 0x00000010;
				          appid_= value;
						return this;
					}
					
					/**
					 * Clearing appid makes the builder incomplete again, since appid is required.
					 */
					public Builder clearAppid() {
						bitField0_ = (bitField0_ & ~0x00000010);
						appid_ = UserConfig.getDefaultInstance().getAppid();
						return this;
					}
					
					/**
					 * Optional string in field 6, with the same two setters and the same caching
					 * as the other strings.
					 */
					private Object i18N_ = "";
					
					public boolean hasI18N() {
						return ((bitField0_ & 0x00000020) == 0x00000020);
					}
					
					public String getI18N() {
						Object ref = i18N_;
						if (!(ref instanceof String)) {
							String s = ((ByteString) ref)
									.toStringUtf8();
							i18N_ = s;
							return s;
						} else {
							return (String) ref;
						}
					}

					public ByteString getI18NBytes() {
						Object ref = i18N_;
						if (ref instanceof String) {
							ByteString bs = ByteString
									.copyFromUtf8((String) ref);
							i18N_ = bs;
							return bs;
						} else {
							return (ByteString) ref;
						}
					}

					public Builder setI18N(String value) {
						if (value == null) {
							throw new NullPointerException();
						}
						bitField0_ |= 0x00000020;
						i18N_ = value;
						return this;
					}
					
					public Builder setI18NBytes(ByteString value) {
						if (value == null) {
							throw new NullPointerException();
						}
				          bitField0_ |= 0x00000020;
				          i18N_= value;
						return this;
					}
					
					public Builder clearI18N() {
						bitField0_ = (bitField0_ & ~0x00000020);
						i18N_ = UserConfig.getDefaultInstance().getI18N();
						return this;
					}
					
					/**
					 * Optional string in field 7; its bytes setter stores input without a UTF-8
					 * check.
					 */
					private Object voipToken_ = "";
					
					public boolean hasVoipToken() {
						return ((bitField0_ & 0x00000040) == 0x00000040);
					}
					
					public String getVoipToken() {
						Object ref = voipToken_;
						if (!(ref instanceof String)) {
							String s = ((ByteString) ref)
									.toStringUtf8();
							voipToken_ = s;
							return s;
						} else {
							return (String) ref;
						}
					}

					public ByteString getVoipTokenBytes() {
						Object ref = voipToken_;
						if (ref instanceof String) {
							ByteString bs = ByteString
									.copyFromUtf8((String) ref);
							voipToken_ = bs;
							return bs;
						} else {
							return (ByteString) ref;
						}
					}

					public Builder setVoipToken(String value) {
						if (value == null) {
							throw new NullPointerException();
						}
						bitField0_ |= 0x00000040;
						voipToken_ = value;
						return this;
					}
					
					 /**
					  * Stores the bytes unchecked, like the other Bytes setters.
					  */
					 public Builder setVoipTokenBytes(ByteString value) {
						 if (value == null) {
								throw new NullPointerException();
							}
					          bitField0_ |= 0x00000040;
					          voipToken_= value;
							return this;
					          
					        }
					 
					 public Builder clearVoipToken() {
						bitField0_ = (bitField0_ & ~0x00000040);
						voipToken_ = UserConfig.getDefaultInstance().getVoipToken();
						return this;
					}
					 
					/**
					 * Optional string in field 8, the highest bit (0x80).
					 */
					private Object voipSound_ = "";
					
					public boolean hasVoipSound() {
						return ((bitField0_ & 0x00000080) == 0x00000080);
					}
					
					public String getVoipSound() {
						Object ref = voipSound_;
						if (!(ref instanceof String)) {
							String s = ((ByteString) ref)
									.toStringUtf8();
							voipSound_ = s;
							return s;
						} else {
							return (String) ref;
						}
					}

					public ByteString getVoipSoundBytes() {
						Object ref = voipSound_;
						if (ref instanceof String) {
							ByteString bs = ByteString
									.copyFromUtf8((String) ref);
							voipSound_ = bs;
							return bs;
						} else {
							return (ByteString) ref;
						}
					}

					/**
					 * Rejects null and stores the String; serializing encodes it once and caches
					 * the bytes.
					 */
					public Builder setVoipSound(String value) {
						if (value == null) {
							throw new NullPointerException();
						}
						bitField0_ |= 0x00000080;
						voipSound_ = value;
						return this;
					}
					
					public Builder setVoipSoundBytes(ByteString value) {
						if (value == null) {
							throw new NullPointerException();
						}
				          bitField0_ |= 0x00000080;
				          voipSound_= value;
						return this;
					}
					
					public Builder clearVoipSound() {
						bitField0_ = (bitField0_ & ~0x00000080);
						voipSound_ = UserConfig.getDefaultInstance().getVoipSound();
						return this;
					}
					 
		    }//end of builder
	}//end of UserConfig

	 /**
	  * Start and end views shared by NodisturbInfo and its builder.
	  */
	 public interface NodisturbInfoOrBuilder extends MessageLiteOrBuilder {
	     
	     boolean hasStart();
	     NodisturbInfo.TimePoint getStart();
	     
	     boolean hasEnd();
	     NodisturbInfo.TimePoint getEnd();
	 }
	 /**
	  * Time window of two required TimePoints, start and end. The window is complete only when
	  * both are present and each has its hour. Nothing compares start with end, so a window may
	  * run across midnight or be empty.
	  */
	 public static final class NodisturbInfo extends GeneratedMessageLite
	 				implements NodisturbInfoOrBuilder {
		 
		 private static final long serialVersionUID = 0L;
		 
		 /**
		  * Parse entry point for the window; it runs the tag loop in the constructor near the end
		  * of this type.
		  */
		 public static Parser<NodisturbInfo> PARSER = 
			 new AbstractParser<NodisturbInfo>() {
			 public NodisturbInfo parsePartialFrom(
					 CodedInputStream input,
					 ExtensionRegistryLite extensionRegistry)
			 throws InvalidProtocolBufferException {
				 return new NodisturbInfo(input, extensionRegistry);
			 }
		 };
		 
		 @Override
		  public Parser<NodisturbInfo> getParserForType() {
		    return PARSER;
		  }
    /**
     * Hour and minute views shared by TimePoint and its builder.
     */
    public interface TimePointOrBuilder extends MessageLiteOrBuilder {
	         
	         boolean hasHour();
		     int getHour();
		     
		     boolean hasMinute();
		     int getMinute();
	     }



	 /**
	  * Clock time with a required hour and an optional minute, both uint32. No range is enforced:
	  * any int is stored and written as given.
	  */
	 public static final class TimePoint extends GeneratedMessageLite
	        implements TimePointOrBuilder {
		 
		 private static final long serialVersionUID = 0L;
		 
		 /**
		  * Parse entry point for a single TimePoint.
		  */
		 public static Parser<TimePoint> PARSER = 
			 new AbstractParser<TimePoint>() {
			 public TimePoint parsePartialFrom(
					 CodedInputStream input,
					 ExtensionRegistryLite extensionRegistry)
			 throws InvalidProtocolBufferException {
				 return new TimePoint(input, extensionRegistry);
			 }
		 };
		 
		 @Override
		  public Parser<TimePoint> getParserForType() {
		    return PARSER;
		  }
		 
		// Use TimePoint.newBuilder() to construct.
			private TimePoint(
					GeneratedMessageLite.Builder builder) {
				super(builder);
				if (false) {
					System.out.println(Hack.class);
				}
			}
			
			private TimePoint(boolean noInit) {
			}
			
			/**
			 * Tag 8 is field 1 and tag 16 is field 2, both varints; a repeat keeps the last value.
			 */
			private TimePoint(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				initFields();
				try {
					boolean done = false;
					while (!done) {
						int tag = input.readTag();
						switch (tag) {
						case 0: {
							done = true;
							break;
						}
						default: {
							if (!parseUnknownField(input, extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						case 8: {
							bitField0_ |= 0x00000001;
							hour_ = input.readUInt32();
							break;
						}
						case 16: {
							bitField0_ |= 0x00000002;
							minute_ = input.readUInt32();
							break;
						}
						}
					}
				} catch (InvalidProtocolBufferException e) {
					throw e.setUnfinishedMessage(this);
				} catch (IOException e) {
					throw new InvalidProtocolBufferException(e.getMessage())
							.setUnfinishedMessage(this);
				} finally {
					makeExtensionsImmutable();
				}
			}
		
			/**
			 * Both fields default to 0 with no presence bits, so a default point is incomplete
			 * because hour is absent.
			 */
			private void initFields() {
				hour_ = 0;
				minute_ = 0;
			}
			
			/**
			 * Default point shared as the initial start and end of every window.
			 */
			private static final TimePoint defaultInstance;
			
			static {
				defaultInstance = new TimePoint(true);
				defaultInstance.initFields();
			}
			
			public static TimePoint getDefaultInstance() {
				return defaultInstance;
			}
			
			
			public TimePoint getDefaultInstanceForType() {
				return defaultInstance;
			}
			private byte memoizedIsInitialized = -1;
			
			/**
			 * Only hour is required. A point with only minute fails, while a point with hour
			 * explicitly set to 0 passes, because presence is checked and not the value.
			 */
			@Override
			public final boolean isInitialized() {
				byte isInitialized = memoizedIsInitialized;
				if (isInitialized != -1) {
					return isInitialized == 1;
				}
				
				if (!hasHour()) {
					memoizedIsInitialized = 0;
					return false;
				}
				memoizedIsInitialized = 1;
				return true;
			}
			
			/**
			 * Writes hour and then minute when present; both fields are varints, so the size call
			 * only fills the cache.
			 */
			public void writeTo(CodedOutputStream output) throws IOException {
				getSerializedSize();
				if (((bitField0_ & 0x00000001) == 0x00000001)) {
					output.writeUInt32(1, hour_);
				}
				if (((bitField0_ & 0x00000002) == 0x00000002)) {
					output.writeUInt32(2, minute_);
				}
			}
			
			private int memoizedSerializedSize = -1;
			
			/**
			 * For example, hour 23 and minute 59 are one-byte varints, so each field costs 2 and
			 * the total is 4; with only the hour present it is 2.
			 */
			public int getSerializedSize() {
				int size = memoizedSerializedSize;
				if (size != -1) {
					return size;
				}

				size = 0;
				if (((bitField0_ & 0x00000001) == 0x00000001)) {
					size += CodedOutputStream.computeUInt32Size(1, hour_);
				}
				if (((bitField0_ & 0x00000002) == 0x00000002)) {
					size += CodedOutputStream
							.computeUInt32Size(2, minute_);
				}
				memoizedSerializedSize = size;
				return size;
			}
	       
			protected Object writeReplace() throws ObjectStreamException {
		  		return super.writeReplace();
		  	}

			public static TimePoint parseFrom(ByteString data,
					ExtensionRegistryLite extensionRegistry)
	        throws InvalidProtocolBufferException {
	        return PARSER.parseFrom(data, extensionRegistry);
	      }
	
			 public static TimePoint parseFrom(ByteString data)
		         throws InvalidProtocolBufferException {
		         return PARSER.parseFrom(data);
		     }
		        
		 public static TimePoint parseFrom(byte[] data,
				 ExtensionRegistryLite extensionRegistry)
			     throws InvalidProtocolBufferException {
			        return PARSER.parseFrom(data, extensionRegistry);
			    }
			        
		 public static TimePoint parseFrom(byte[] data)
			     throws InvalidProtocolBufferException {
				       return PARSER.parseFrom(data);
				    }
			        
		 public static TimePoint parseFrom(InputStream input,
				 ExtensionRegistryLite extensionRegistry)
			     throws InvalidProtocolBufferException {
			        return PARSER.parseFrom(input, extensionRegistry);
			    }
			        
	    public static TimePoint parseFrom(InputStream input)
				     throws InvalidProtocolBufferException {
					        return PARSER.parseFrom(input);
					    }
	    
	    public static TimePoint parseDelimitedFrom(InputStream input)
			     throws InvalidProtocolBufferException {
	        return PARSER.parseDelimitedFrom(input);
	      }
	    
	   public static TimePoint parseDelimitedFrom(
	         InputStream input,
	         ExtensionRegistryLite extensionRegistry)
	         throws InvalidProtocolBufferException {
	        return PARSER.parseDelimitedFrom(input, extensionRegistry);
	      }

	   public static TimePoint parseFrom(CodedInputStream input)
			     throws InvalidProtocolBufferException {
					return PARSER.parseFrom(input);
				}

	   public static TimePoint parseFrom(CodedInputStream input,
			 ExtensionRegistryLite extensionRegistry)
			     throws InvalidProtocolBufferException {
					return PARSER.parseFrom(input, extensionRegistry);
				}
	   
		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder(TimePoint prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}
			
			/**
			 * Bit 0x01 is hour and bit 0x02 is minute.
			 */
			private int bitField0_;
			
			public static final int HOUR_FIELD_NUMBER = 1;
			private int hour_;
			
			public boolean hasHour() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}
			
			public int getHour() {
				return hour_;
			}
			
			public static final int MINUTE_FIELD_NUMBER = 2;
			
			private int minute_;
			
			public boolean hasMinute() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}
			
			public int getMinute() {
				return minute_;
			}
			
			 
			 /**
			  * Mutable TimePoint; build fails unless hour has been set.
			  */
			 public static final class Builder extends
				GeneratedMessageLite.Builder<TimePoint, Builder>
				implements TimePointOrBuilder {
				
				// Construct using TimePoint.newBuilder()
				private static Builder create() {
	    			return new Builder();
	    		}
				
				private Builder() {
					maybeForceBuilderInitialization();
					if (false) {
						System.out.println(Hack.class);
					}
				}
				
				private void maybeForceBuilderInitialization() {
				}

				/**
				 * Zeroes both fields and clears both bits.
				 */
				@Override
				public Builder clear() {
					super.clear();
					hour_ = 0;
					bitField0_ = (bitField0_ & ~0x00000001);
					minute_ = 0;
					bitField0_ = (bitField0_ & ~0x00000002);
					return this;
				}
				
				@Override
				public Builder clone() {
					return create().mergeFrom(buildPartial());
				}
				
				@Override
				public TimePoint getDefaultInstanceForType() {
					return TimePoint.getDefaultInstance();
				}
				
				@Override
				public TimePoint build() {
					TimePoint result = buildPartial();
					if (!result.isInitialized()) {
						throw newUninitializedMessageException(result);
					}
					return result;
				}
				
				/**
				 * Copies hour, minute and their bits into a new point without checking.
				 */
				public TimePoint buildPartial() {
					TimePoint result = new TimePoint(
							this);
					int from_bitField0_ = bitField0_;
					int to_bitField0_ = 0;
					if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
						to_bitField0_ |= 0x00000001;
					}
					result.hour_ = hour_;
					if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
						to_bitField0_ |= 0x00000002;
					}
					result.minute_ = minute_;
					result.bitField0_ = to_bitField0_;
					return result;
				}
				
				/**
				 * Present fields of other overwrite; an absent minute in other leaves this
				 * builder's minute alone.
				 */
				public Builder mergeFrom(TimePoint other) {
					if (other == TimePoint.getDefaultInstance()) {
						return this;
					}
					if (other.hasHour()) {
						setHour(other.getHour());
					}
					if (other.hasMinute()) {
						setMinute(other.getMinute());
					}
					return this;
				}
				
				/**
				 * Recomputed on every call; only hour matters.
				 */
				public final boolean isInitialized() {
					if (!hasHour()) {
						return false;
					}
					return true;
				}
				
					
				private int bitField0_;

				private int hour_ ;

				public boolean hasHour() {
					return ((bitField0_ & 0x00000001) == 0x00000001);
				}

				public int getHour() {
					return hour_;
				}
				

				/**
				 * Any int is accepted, including values outside 0 to 23.
				 */
				public Builder setHour(int value) {
					bitField0_ |= 0x00000001;
					hour_ = value;
					return this;
				}
				
				public Builder clearHour() {
					bitField0_ = (bitField0_ & ~0x00000001);
					hour_ = 0;
					return this;
				}
				
				private int minute_;
				
				public boolean hasMinute() {
					return ((bitField0_ & 0x00000002) == 0x00000002);
				}
	
				public int getMinute() {
					return minute_;
				}
	
				/**
				 * Any int is accepted, including values outside 0 to 59; setting 0 still marks the
				 * field present.
				 */
				public Builder setMinute(int value) {
					bitField0_ |= 0x00000002;
					minute_ = value;
					return this;
				}
				
				public Builder clearMinute() {
					bitField0_ = (bitField0_ & ~0x00000002);
					minute_ = 0;
					return this;
				}
				
				
				/**
				 * Parses and merges a point, keeping any fields read before an error.
				 */
				public Builder mergeFrom(
						CodedInputStream input,
						ExtensionRegistryLite extensionRegistry)
						throws IOException {
					TimePoint parsedMessage = null;
					try {
						parsedMessage = PARSER.parsePartialFrom(input,
								extensionRegistry);
					} catch (InvalidProtocolBufferException e) {
						parsedMessage = (TimePoint) e
								.getUnfinishedMessage();
						throw e;
					} finally {
						if (parsedMessage != null) {
							mergeFrom(parsedMessage);
						}
					}
					return this;
				}
				
			}// end of builder
	 }//end of TimePoint 
		
	    /**
	     * NodisturbInfo's own fields, declared after its nested TimePoint type; both hold a
	     * TimePoint.
	     */
	    public static final int START_FIELD_NUMBER = 1;
	    private TimePoint start_;
	    public static final int END_FIELD_NUMBER = 2;
	    private TimePoint end_;
	    
	    /**
	     * Bit 0x01 is start and bit 0x02 is end.
	     */
	    private int bitField0_;
	    
	    @Override
		public boolean hasStart() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
	    @Override
		public TimePoint getStart() {
			return start_;
		}
	    
	    @Override
		public boolean hasEnd() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
	    @Override
		public TimePoint getEnd() {
			return end_;
		}
	    
	    /**
	     * start and end both point at the same TimePoint default instance until they are parsed or
	     * set.
	     */
	    private void initFields() {
	        start_ = TimePoint.getDefaultInstance();
	        end_ = TimePoint.getDefaultInstance();
	      }
	    private byte memoizedIsInitialized = -1;
	    
	    /**
	     * Checks that both fields are present before inspecting either, so an absent field's
	     * default point is never consulted. For example, a window with start 22:00 and an end
	     * carrying only a minute fails on end's missing hour.
	     */
	    @Override
		public final boolean isInitialized() {
		      byte isInitialized = memoizedIsInitialized;
		      if (isInitialized != -1) {
		    	  return isInitialized ==1;
		      }
		      
		      if(!hasStart()){
		    	  memoizedIsInitialized = 0;
		    	  return false;
		      }
		      if (!hasEnd()) {
					memoizedIsInitialized = 0;
					return false;
				}
		      
		      if (!getStart().isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
		      if (!getEnd().isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
		      
		      memoizedIsInitialized = 1;
		      return true;
		}
	    
	    /**
	     * Writes start and then end as length-delimited messages; the size call fills both points'
	     * caches first.
	     */
	    @Override
	  	public void writeTo(CodedOutputStream output) throws IOException {
	  		getSerializedSize();
	  		if (((bitField0_ & 0x00000001) == 0x00000001)) {
	  			output.writeMessage(1, start_);
	  		}
	  		if (((bitField0_ & 0x00000002) == 0x00000002)) {
	  			output.writeMessage(2, end_);
	  		}
	  	}
	    private int memoizedSerializedSize = -1;
	    
	    /**
	     * For example, start 22:00 and end 7:30, each with hour and minute present, cost 1 tag + 1
	     * length + 4 = 6 apiece, so 12 in total.
	     */
	    @Override
	  	public int getSerializedSize() {
	  		int size = memoizedSerializedSize;
	  		if (size != -1) {
	  			return size;
	  		}

	  		size = 0;
	  		if (((bitField0_ & 0x00000001) == 0x00000001)) {
	  			size += CodedOutputStream
	  					.computeMessageSize(1, start_);
	  		}
	  		if (((bitField0_ & 0x00000002) == 0x00000002)) {
	  			size += CodedOutputStream.computeMessageSize(2, end_);
	  		}
	  		memoizedSerializedSize = size;
	  		return size;
	  	}
	    protected Object writeReplace() throws ObjectStreamException {
	  		return super.writeReplace();
	  	}
	    /**
	     * Empty window whose start and end are the default TimePoint and whose bitField0_ is 0.
	     */
	    private static final NodisturbInfo defaultInstance;
	  	
	  	static {
	  		defaultInstance = new NodisturbInfo(true);
	  		defaultInstance.initFields();
	  	}
	  		
	  	public static NodisturbInfo getDefaultInstance() {
	  		return defaultInstance;
	  	}
	    public NodisturbInfo getDefaultInstanceForType() {
	  		return defaultInstance;
	  	}
	    private NodisturbInfo(boolean noInit) {
	 	}
	    
	    private NodisturbInfo(GeneratedMessageLite.Builder builder) {
	    	super(builder);
	    	if (false) {
	    		System.out.println(Hack.class);
	    	}
	    }
	    
	    /**
	     * Tag 10 is start and tag 18 is end (2 << 3 | 2). A repeat of either is merged into the
	     * earlier point, so a later minute can be added without losing the earlier hour.
	     */
	    private NodisturbInfo(CodedInputStream input,
		  		ExtensionRegistryLite extensionRegistry)
		  		throws InvalidProtocolBufferException {
  			initFields();
	    	try {
			boolean done = false;
			while(!done){
				int tag = input.readTag();
				switch (tag) {
				case 0: {
					done = true;
					break;
				}
				default:{
					if(!parseUnknownField(input, extensionRegistry, tag)){
						done = true;
					}
					break;
				}
				case 10:{
					TimePoint.Builder subBuilder = null;
					if(((bitField0_ & 0x00000001) == 0x00000001)){
						subBuilder = start_.toBuilder();
					}
					start_ = input.readMessage(TimePoint.PARSER,extensionRegistry);
					if (subBuilder != null) {
						subBuilder.mergeFrom(start_);
						start_ = subBuilder.buildPartial();
					}
					bitField0_ |= 0x00000001;
					break;
				}
				case 18:{
					TimePoint.Builder subBuilder = null;
					if(((bitField0_ & 0x00000002) == 0x00000002)){
						subBuilder = end_.toBuilder();
					}
					end_ = input.readMessage(TimePoint.PARSER,extensionRegistry);
					if (subBuilder != null) {
						subBuilder.mergeFrom(end_);
						end_ = subBuilder.buildPartial();
					}
					bitField0_ |= 0x00000002;
					break;
				}
				}
			}
		}catch(InvalidProtocolBufferException e){
			throw e.setUnfinishedMessage(this);
		}catch (IOException e) {
			throw new InvalidProtocolBufferException(
	                e.getMessage()).setUnfinishedMessage(this);
	    }finally{
	    	makeExtensionsImmutable();
	    }
		 }
	    
	    /**
	     * Parse overloads all go through PARSER and reject windows missing start, end or either
	     * hour.
	     */
	    public static NodisturbInfo parseFrom(ByteString data,
	    		ExtensionRegistryLite extensionRegistry)
	    		throws InvalidProtocolBufferException {
	    	return PARSER.parseFrom(data, extensionRegistry);
	    }
	    
	    public static NodisturbInfo parseFrom(ByteString data)
	    		throws InvalidProtocolBufferException {
	    	return PARSER.parseFrom(data);
	    }
	    
	    public static NodisturbInfo parseFrom(byte[] data,
	    		ExtensionRegistryLite extensionRegistry)
	    		throws InvalidProtocolBufferException {
	    	return PARSER.parseFrom(data, extensionRegistry);
	    }
	    
	    public static NodisturbInfo parseFrom(byte[] data)
	    		throws InvalidProtocolBufferException {
	    	return PARSER.parseFrom(data);
	    }
	    
	    public static NodisturbInfo parseFrom(InputStream input,
	    		ExtensionRegistryLite extensionRegistry)
	    		throws InvalidProtocolBufferException {
	    	return PARSER.parseFrom(input, extensionRegistry);
	    }
	    
	    public static NodisturbInfo parseFrom(InputStream input)
	    		throws InvalidProtocolBufferException {
	    	return PARSER.parseFrom(input);
	    }
	    
	    public static NodisturbInfo parseDelimitedFrom(InputStream input)
	    		throws InvalidProtocolBufferException {
	    	return PARSER.parseDelimitedFrom(input);
	    }
	    
	    public static NodisturbInfo parseDelimitedFrom(InputStream input,
	    		ExtensionRegistryLite extensionRegistry)
	    		throws InvalidProtocolBufferException {
	    	return PARSER.parseDelimitedFrom(input, extensionRegistry);
	    }
	    
	    public static NodisturbInfo parseFrom(CodedInputStream input)
	    		throws InvalidProtocolBufferException {
	    	return PARSER.parseFrom(input);
	    }
	    
	    public static NodisturbInfo parseFrom(CodedInputStream input,
	    		ExtensionRegistryLite extensionRegistry)
	    		throws InvalidProtocolBufferException {
	    	return PARSER.parseFrom(input, extensionRegistry);
	    }
    
    /**
     * New builders start with the default TimePoint for both fields and no bits.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(NodisturbInfo prototype) {
        return newBuilder().mergeFrom(prototype);
    }
	public Builder toBuilder() { return newBuilder(this); }
		
		/**
		 * Mutable window; build fails unless both points are present and complete.
		 */
		public static final class Builder extends
		GeneratedMessageLite.Builder<NodisturbInfo, Builder>
		implements NodisturbInfoOrBuilder {
			// Construct using NodisturbInfo.newBuilder()
			private static Builder create() {
    			return new Builder();
    		}
			
			private Builder() {
				maybeForceBuilderInitialization();
				if (false) {
					System.out.println(Hack.class);
				}
			}
			
			private void maybeForceBuilderInitialization() {
			}

			
			/**
			 * Returns both points to the default instance and clears both bits.
			 */
			@Override
			public Builder clear() {
				super.clear();
				start_ = TimePoint.getDefaultInstance();
				bitField0_ = (bitField0_ & ~0x00000001);
				end_ = TimePoint.getDefaultInstance();
				bitField0_ = (bitField0_ & ~0x00000002);
				return this;
			}
			
			@Override
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}
			
			@Override
			public NodisturbInfo getDefaultInstanceForType() {
				return NodisturbInfo.getDefaultInstance();
			}
			
			@Override
			public NodisturbInfo build() {
				NodisturbInfo result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}
			
			/**
			 * Copies the two point references and their bits into a new window without checking.
			 */
			public NodisturbInfo buildPartial() {
				NodisturbInfo result = new NodisturbInfo(
						this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.start_ = start_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.end_ = end_;
				result.bitField0_ = to_bitField0_;
				return result;
			}
			
			/**
			 * Merges start and end into this builder's points, so merging a window whose end has
			 * only a minute keeps this builder's end hour.
			 */
			public Builder mergeFrom(NodisturbInfo other) {
				if (other == NodisturbInfo
						.getDefaultInstance()) {
					return this;
				}
				if (other.hasStart()) {
					mergeStart(other.getStart());
				}
				if (other.hasEnd()) {
					mergeEnd(other.getEnd());
				}
				return this;
			}
			
			/**
			 * Recomputed on every call; presence of both points is checked before their contents.
			 */
			public final boolean isInitialized() {
				if (!hasStart()) {
					return false;
				}
				if (!hasEnd()) {
					return false;
				}
				if (!getStart().isInitialized()) {
					return false;
				}
				if (!getEnd().isInitialized()) {
					return false;
				}
				return true;
			}
			
				
			private int bitField0_;

			private TimePoint start_ = TimePoint.getDefaultInstance();
			public boolean hasStart() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}
			public TimePoint getStart() {
				return start_;
			}
			/**
			 * Rejects null and replaces any earlier start outright.
			 */
			public Builder setStart(TimePoint value) {
				if (value == null) {
					throw new NullPointerException();
				}
				start_ = value;
				bitField0_ = (bitField0_ | 0x00000001);
				return this;
			}
			public Builder setStart(TimePoint.Builder builderForValue) {
				start_ = builderForValue.build();
				bitField0_ = (bitField0_ | 0x00000001);
				return this;
			}
			
			/**
			 * Merges into a non-default start already present, so only value's present hour and
			 * minute override; otherwise value is stored as it is.
			 */
			public Builder mergeStart(TimePoint value) {
				if (((bitField0_ & 0x00000001) == 0x00000001)
						&& start_ != TimePoint.getDefaultInstance()) {
					start_ = TimePoint.newBuilder(start_).mergeFrom(value).buildPartial();
				} else {
					start_ = value;
				}
				bitField0_ |= 0x00000001;
				return this;
			}
			
			public Builder clearStart() {
				start_ = TimePoint.getDefaultInstance();
				bitField0_ = (bitField0_ & ~0x00000001);
				return this;
			}
			
			private TimePoint end_ = TimePoint.getDefaultInstance();
			 public boolean hasEnd() {
					return ((bitField0_ & 0x00000002) == 0x00000002);
				}
			 public TimePoint getEnd() {
					return end_;
				}
			 public Builder setEnd(TimePoint value) {
					if (value == null) {
						throw new NullPointerException();
					}
					end_ = value;
					bitField0_ = (bitField0_ | 0x00000002);
					return this;
				}
			 public Builder setEnd(TimePoint.Builder builderForValue) {
					end_ = builderForValue.build();
					bitField0_ = (bitField0_ | 0x00000002);
					return this;
				}
			 
			 /**
			  * Same rule as mergeStart, applied to end.
			  */
			 public Builder mergeEnd(TimePoint value) {
					if (((bitField0_ & 0x00000002) == 0x00000002)
							&& end_ != TimePoint.getDefaultInstance()) {
						end_ = TimePoint.newBuilder(end_).mergeFrom(value).buildPartial();
					} else {
						end_ = value;
					}
					bitField0_ |= 0x00000002;
					return this;
				}
			 
			 public Builder clearEnd() {
					end_ = TimePoint.getDefaultInstance();
					bitField0_ = (bitField0_ & ~0x00000002);
					return this;
				}
			
			/**
			 * Parses and merges a window, keeping partial results before rethrowing an error.
			 */
			public Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws IOException {
				NodisturbInfo parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input,
							extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (NodisturbInfo) e
							.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}
			
		}// end of builder
		
	 }//end of NodisturbInfo

	/**
	 * Empty view; the response carries no fields.
	 */
	public interface SetUserConfigResponseOrBuilder extends MessageLiteOrBuilder {
    
	}
	
	/**
	 * Message with no fields: it parses by skipping everything, always counts as initialized and
	 * serializes to zero bytes.
	 */
	public static final class SetUserConfigResponse extends GeneratedMessageLite
	        implements SetUserConfigResponseOrBuilder{
		
		private static final long serialVersionUID = 0L;
		public static Parser<SetUserConfigResponse> PARSER = new AbstractParser<SetUserConfigResponse>() {
			public SetUserConfigResponse parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new SetUserConfigResponse(input, extensionRegistry);
			}
		};
		
		@Override
		  public Parser<SetUserConfigResponse> getParserForType() {
		    return PARSER;
		  }
		
		private SetUserConfigResponse(GeneratedMessageLite.Builder builder) {
			super(builder);
			if (false) {
				System.out.println(Hack.class);
			}
		}
		
		private SetUserConfigResponse(boolean noInit) {
		}
		
		private static final SetUserConfigResponse defaultInstance;
		
		static {
			defaultInstance = new SetUserConfigResponse(true);
			defaultInstance.initFields();
		}
		
		public static SetUserConfigResponse getDefaultInstance() {
			return defaultInstance;
		}
		
		
		public SetUserConfigResponse getDefaultInstanceForType() {
			return defaultInstance;
		}
		
		/**
		 * No fields to reset.
		 */
		private void initFields() {
		}

		public static SetUserConfigResponse parseFrom(ByteString data,
				ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }

		 public static SetUserConfigResponse parseFrom(ByteString data)
	         throws InvalidProtocolBufferException {
	         return PARSER.parseFrom(data);
	     }
	        
	 public static SetUserConfigResponse parseFrom(byte[] data,
			 ExtensionRegistryLite extensionRegistry)
		     throws InvalidProtocolBufferException {
		        return PARSER.parseFrom(data, extensionRegistry);
		    }
		        
	 public static SetUserConfigResponse parseFrom(byte[] data)
		     throws InvalidProtocolBufferException {
			       return PARSER.parseFrom(data);
			    }
		        
	 public static SetUserConfigResponse parseFrom(InputStream input,
			 ExtensionRegistryLite extensionRegistry)
		     throws InvalidProtocolBufferException {
		        return PARSER.parseFrom(input, extensionRegistry);
		    }
		        
    public static SetUserConfigResponse parseFrom(InputStream input)
			     throws InvalidProtocolBufferException {
				        return PARSER.parseFrom(input);
				    }
    
    public static SetUserConfigResponse parseDelimitedFrom(InputStream input)
		     throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
      }
    
   public static SetUserConfigResponse parseDelimitedFrom(
         InputStream input,
         ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
      }

   public static SetUserConfigResponse parseFrom(CodedInputStream input)
		     throws InvalidProtocolBufferException {
				return PARSER.parseFrom(input);
			}

   public static SetUserConfigResponse parseFrom(CodedInputStream input,
		 ExtensionRegistryLite extensionRegistry)
		     throws InvalidProtocolBufferException {
				return PARSER.parseFrom(input, extensionRegistry);
			}
   
	public static Builder newBuilder() {
		return Builder.create();
	}

	public Builder newBuilderForType() {
		return newBuilder();
	}

	public static Builder newBuilder(SetUserConfigResponse prototype) {
		return newBuilder().mergeFrom(prototype);
	}

	public Builder toBuilder() {
		return newBuilder(this);
	}
		    
		    /**
		     * Tag loop with no known fields: each tag is skipped until end of input or an
		     * end-group tag.
		     */
		    private SetUserConfigResponse(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				initFields();
				try {
					boolean done = false;
					while (!done) {
						int tag = input.readTag();
						switch (tag) {
						case 0: {
							done = true;
							break;
						}
						default: {
							if (!parseUnknownField(input, extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						}
					}
				} catch (InvalidProtocolBufferException e) {
					throw e.setUnfinishedMessage(this);
				} catch (IOException e) {
					throw new InvalidProtocolBufferException(e.getMessage())
							.setUnfinishedMessage(this);
				} finally {
					makeExtensionsImmutable();
				}
			}
		    
		    private byte memoizedIsInitialized = -1;
		    
		    /**
		     * Caches 1 on the first call, since nothing is required.
		     */
		    @Override
			public final boolean isInitialized() {
			      byte isInitialized = memoizedIsInitialized;
			      if (isInitialized != -1) {
			    	  return isInitialized ==1;
			      }
			      memoizedIsInitialized = 1;
			      return true;
			}
		    
		   
		    /**
		     * Writes nothing; the cached size is always 0.
		     */
		    @Override
			public void writeTo(CodedOutputStream output) {
				getSerializedSize();
			}
		   
			 private int memoizedSerializedSize = -1;
			    
			    @Override
				public int getSerializedSize() {
					int size = memoizedSerializedSize;
					if (size != -1) {
						return size;
					}

					size = 0;
					memoizedSerializedSize = size;
					return size;
				}
			    
			    protected Object writeReplace() throws ObjectStreamException {
			    	return super.writeReplace();
			    }
			 
			 /**
			  * Stateless builder; build always succeeds.
			  */
			 public static final class Builder extends
			 GeneratedMessageLite.Builder<SetUserConfigResponse, Builder>
			 implements SetUserConfigResponseOrBuilder {
				
				// Construct using SetUserConfigResponse.newBuilder()
				private static Builder create() {
	    			return new Builder();
	    		}
				
				private Builder() {
					maybeForceBuilderInitialization();
					if (false) {
						System.out.println(Hack.class);
					}
				}
				
				private void maybeForceBuilderInitialization() {
				}
			 
				@Override
				public Builder clear() {
					super.clear();
					return this;
				}
				
				@Override
				public Builder clone() {
					return create().mergeFrom(buildPartial());
				}
				
				@Override
				public SetUserConfigResponse getDefaultInstanceForType() {
					return SetUserConfigResponse.getDefaultInstance();
				}
				
				@Override
				public final boolean isInitialized() {
					return true;
				}
				
				@Override
				public SetUserConfigResponse build() {
					SetUserConfigResponse result = buildPartial();
					if (!result.isInitialized()) {
						throw newUninitializedMessageException(result);
					}
					return result;
				}
				
				public SetUserConfigResponse buildPartial() {
					SetUserConfigResponse result = new SetUserConfigResponse(
							this);
					return result;
				}
				
				 /**
				  * Nothing is copied from other, so the builder stays unchanged for any argument.
				  */
				 public Builder mergeFrom(SetUserConfigResponse other) {
				      if (other == SetUserConfigResponse.getDefaultInstance()) return this;
				      return this;
				    }
				 
				/**
				 * Consumes the input to its end or its first error even though no field is kept.
				 */
				@Override
				  public Builder mergeFrom(
				      CodedInputStream input,
				      ExtensionRegistryLite extensionRegistry)
				      throws IOException {
					SetUserConfigResponse parsedMessage = null;
				    try {
				      parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				    } catch (InvalidProtocolBufferException e) {
				      parsedMessage = (SetUserConfigResponse) e.getUnfinishedMessage();
				      throw e;
				    } finally {
				      if (parsedMessage != null) {
				        mergeFrom(parsedMessage);
				      }
				    }
				    return this;
				  }
				
			 }//end of builder
	}//end of SetUserConfigResponse
	
	/**
	 * Empty view; the request body has no fields.
	 */
	public interface DeleteUserConfigRequestOrBuilder extends MessageLiteOrBuilder {
	}
	
	/**
	 * Message with no fields, serialized as zero bytes; an instance carries nothing beyond its
	 * type.
	 */
	public static final class DeleteUserConfigRequest extends GeneratedMessageLite
	        implements DeleteUserConfigRequestOrBuilder{
		
		private static final long serialVersionUID = 0L;
		
		public static Parser<DeleteUserConfigRequest> PARSER = new AbstractParser<DeleteUserConfigRequest>() {
            
	      public DeleteUserConfigRequest parsePartialFrom(
	              CodedInputStream input,
	              ExtensionRegistryLite extensionRegistry)
	              throws InvalidProtocolBufferException {
	    	  return new DeleteUserConfigRequest(input, extensionRegistry);
	       }
		};
		
		@Override
		    public Parser<DeleteUserConfigRequest> getParserForType() {
		       return PARSER;
		 }
		
		  // Use DeleteUserConfigRequest.newBuilder() to construct.
			private DeleteUserConfigRequest(
					GeneratedMessageLite.Builder builder) {
				super(builder);
				if (false) {
					System.out.println(Hack.class);
				}
			}
			
			private DeleteUserConfigRequest(boolean noInit) {
			}
			
			private static final DeleteUserConfigRequest defaultInstance;
			
			static {
				defaultInstance = new DeleteUserConfigRequest(true);
				defaultInstance.initFields();
			}
				
			public static DeleteUserConfigRequest getDefaultInstance() {
				return defaultInstance;
			}
			
			
			public DeleteUserConfigRequest getDefaultInstanceForType() {
				return defaultInstance;
			}
			
			private void initFields() {
			}
			
			public static DeleteUserConfigRequest parseFrom(ByteString data,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return PARSER.parseFrom(data, extensionRegistry);
			}
			
			public static DeleteUserConfigRequest parseFrom(ByteString data)
					throws InvalidProtocolBufferException {
				return PARSER.parseFrom(data);
			}
			
			public static DeleteUserConfigRequest parseFrom(byte[] data,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return PARSER.parseFrom(data, extensionRegistry);
			}
			
			public static DeleteUserConfigRequest parseFrom(byte[] data)
					throws InvalidProtocolBufferException {
				return PARSER.parseFrom(data);
			}
			
			public static DeleteUserConfigRequest parseFrom(InputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return PARSER.parseFrom(input, extensionRegistry);
			}
			
			public static DeleteUserConfigRequest parseFrom(InputStream input)
					throws InvalidProtocolBufferException {
				return PARSER.parseFrom(input);
			}
			
			public static DeleteUserConfigRequest parseDelimitedFrom(InputStream input)
					throws InvalidProtocolBufferException {
				return PARSER.parseDelimitedFrom(input);
			}
			
			public static DeleteUserConfigRequest parseDelimitedFrom(
					InputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return PARSER.parseDelimitedFrom(input, extensionRegistry);
			}
			
			public static DeleteUserConfigRequest parseFrom(CodedInputStream input)
					throws InvalidProtocolBufferException {
				return PARSER.parseFrom(input);
			}
			
			public static DeleteUserConfigRequest parseFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return PARSER.parseFrom(input, extensionRegistry);
			}
			
			public static Builder newBuilder() {
				return Builder.create();
			}
			
			public Builder newBuilderForType() {
				return newBuilder();
			}
			
			public static Builder newBuilder(DeleteUserConfigRequest prototype) {
				return newBuilder().mergeFrom(prototype);
			}
			
			public Builder toBuilder() {
				return newBuilder(this);
			}
			
			/**
			 * Skips every tag until end of input or an end-group tag, keeping nothing.
			 */
			private DeleteUserConfigRequest(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				initFields();
				try {
					boolean done = false;
					while (!done) {
						int tag = input.readTag();
						switch (tag) {
						case 0: {
							done = true;
							break;
						}
						default: {
							if (!parseUnknownField(input, extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						}
					}
				} catch (InvalidProtocolBufferException e) {
					throw e.setUnfinishedMessage(this);
				} catch (IOException e) {
					throw new InvalidProtocolBufferException(e.getMessage())
							.setUnfinishedMessage(this);
				} finally {
					makeExtensionsImmutable();
				}
			}
		    
		    private byte memoizedIsInitialized = -1;
		    
		    /**
		     * Always true, with the first call caching 1.
		     */
		    @Override
			public final boolean isInitialized() {
			      byte isInitialized = memoizedIsInitialized;
			      if (isInitialized != -1) {
			    	  return isInitialized ==1;
			      }
			      memoizedIsInitialized = 1;
			      return true;
			}
		    

			  /**
			   * Writes nothing; the size call just fills the cache with 0.
			   */
			  @Override
			public void writeTo(CodedOutputStream output) {
				getSerializedSize();
			}
			    
			  private int memoizedSerializedSize = -1;
			    
			    @Override
				public int getSerializedSize() {
					int size = memoizedSerializedSize;
					if (size != -1) {
						return size;
					}

					size = 0;
					memoizedSerializedSize = size;
					return size;
				}
			    
			    protected Object writeReplace() throws ObjectStreamException {
			    	return super.writeReplace();
			    }
			 
			 /**
			  * Stateless builder whose build can never fail.
			  */
			 public static final class Builder extends
			 GeneratedMessageLite.Builder<DeleteUserConfigRequest, Builder>
			 implements DeleteUserConfigRequestOrBuilder {
				
				// Construct using DeleteUserConfigRequest.newBuilder()
				private static Builder create() {
	    			return new Builder();
	    		}
				
				private Builder() {
					maybeForceBuilderInitialization();
					if (false) {
						System.out.println(Hack.class);
					}
				}
				
				private void maybeForceBuilderInitialization() {
				}
			 
				@Override
				public Builder clear() {
					super.clear();
					return this;
				}
				
				@Override
				public Builder clone() {
					return create().mergeFrom(buildPartial());
				}
				
				@Override
				public DeleteUserConfigRequest getDefaultInstanceForType() {
					return DeleteUserConfigRequest.getDefaultInstance();
				}
				
				@Override
				public DeleteUserConfigRequest build() {
					DeleteUserConfigRequest result = buildPartial();
					if (!result.isInitialized()) {
						throw newUninitializedMessageException(result);
					}
					return result;
				}
				
				public DeleteUserConfigRequest buildPartial() {
					DeleteUserConfigRequest result = new DeleteUserConfigRequest(
							this);
					return result;
				}
				
				 /**
				  * Returns this unchanged, since other has no fields to copy.
				  */
				 public Builder mergeFrom(DeleteUserConfigRequest other) {
				      if (other == DeleteUserConfigRequest.getDefaultInstance()) return this;
				      return this;
				    }
				
				/**
				 * Reads and discards a whole message, keeping the stream position past it.
				 */
				@Override
				  public Builder mergeFrom(
				      CodedInputStream input,
				      ExtensionRegistryLite extensionRegistry)
				      throws IOException {
					DeleteUserConfigRequest parsedMessage = null;
				    try {
				      parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				    } catch (InvalidProtocolBufferException e) {
				      parsedMessage = (DeleteUserConfigRequest) e.getUnfinishedMessage();
				      throw e;
				    } finally {
				      if (parsedMessage != null) {
				        mergeFrom(parsedMessage);
				      }
				    }
				    return this;
				  }
				
				@Override
				public final boolean isInitialized() {
					return true;
				}
				
				
			 }//end of builder
	}//end of DeleteUserConfigRequest
	
	
	/**
	 * Empty view for the field-less response below.
	 */
	public interface DeleteUserConfigResponseOrBuilder extends MessageLiteOrBuilder {
	}
	/**
	 * Message with no fields; parsing skips everything it reads and writing emits zero bytes.
	 */
	public static final class DeleteUserConfigResponse extends GeneratedMessageLite
	        implements DeleteUserConfigResponseOrBuilder{
		
		
		private static final long serialVersionUID = 0L;

		public static Parser<DeleteUserConfigResponse> PARSER = new AbstractParser<DeleteUserConfigResponse>() {
			public DeleteUserConfigResponse parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new DeleteUserConfigResponse(input, extensionRegistry);
			}
		};
		
		@Override
		  public Parser<DeleteUserConfigResponse> getParserForType() {
		    return PARSER;
		  }
		
		private DeleteUserConfigResponse(GeneratedMessageLite.Builder builder) {
			super(builder);
			if (false) {
				System.out.println(Hack.class);
			}
		}
		
		private DeleteUserConfigResponse(boolean noInit) {
		}
		
		private static final DeleteUserConfigResponse defaultInstance;
		
		static {
			defaultInstance = new DeleteUserConfigResponse(true);
			defaultInstance.initFields();
		}
		
		public static DeleteUserConfigResponse getDefaultInstance() {
			return defaultInstance;
		}
		
		
		public DeleteUserConfigResponse getDefaultInstanceForType() {
			return defaultInstance;
		}
		
		private void initFields() {
		}

		public static DeleteUserConfigResponse parseFrom(ByteString data,
				ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }

		 public static DeleteUserConfigResponse parseFrom(ByteString data)
	         throws InvalidProtocolBufferException {
	         return PARSER.parseFrom(data);
	     }
	        
	 public static DeleteUserConfigResponse parseFrom(byte[] data,
			 ExtensionRegistryLite extensionRegistry)
		     throws InvalidProtocolBufferException {
		        return PARSER.parseFrom(data, extensionRegistry);
		    }
		        
	 public static DeleteUserConfigResponse parseFrom(byte[] data)
		     throws InvalidProtocolBufferException {
			       return PARSER.parseFrom(data);
			    }
		        
	 public static DeleteUserConfigResponse parseFrom(InputStream input,
			 ExtensionRegistryLite extensionRegistry)
		     throws InvalidProtocolBufferException {
		        return PARSER.parseFrom(input, extensionRegistry);
		    }
		        
    public static DeleteUserConfigResponse parseFrom(InputStream input)
			     throws InvalidProtocolBufferException {
				        return PARSER.parseFrom(input);
				    }
    
    public static DeleteUserConfigResponse parseDelimitedFrom(InputStream input)
		     throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
      }
    
   public static DeleteUserConfigResponse parseDelimitedFrom(
         InputStream input,
         ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
      }

   public static DeleteUserConfigResponse parseFrom(CodedInputStream input)
		     throws InvalidProtocolBufferException {
				return PARSER.parseFrom(input);
			}

   public static DeleteUserConfigResponse parseFrom(CodedInputStream input,
		 ExtensionRegistryLite extensionRegistry)
		     throws InvalidProtocolBufferException {
				return PARSER.parseFrom(input, extensionRegistry);
			}
   
	public static Builder newBuilder() {
		return Builder.create();
	}

	public Builder newBuilderForType() {
		return newBuilder();
	}

	public static Builder newBuilder(DeleteUserConfigResponse prototype) {
		return newBuilder().mergeFrom(prototype);
	}

	public Builder toBuilder() {
		return newBuilder(this);
	}
		    
		    /**
		     * Tag loop with no known fields, so every tag is skipped until the end.
		     */
		    private DeleteUserConfigResponse(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				initFields();
				try {
					boolean done = false;
					while (!done) {
						int tag = input.readTag();
						switch (tag) {
						case 0: {
							done = true;
							break;
						}
						default: {
							if (!parseUnknownField(input, extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						}
					}
				} catch (InvalidProtocolBufferException e) {
					throw e.setUnfinishedMessage(this);
				} catch (IOException e) {
					throw new InvalidProtocolBufferException(e.getMessage())
							.setUnfinishedMessage(this);
				} finally {
					makeExtensionsImmutable();
				}
			}
		    
		    private byte memoizedIsInitialized = -1;
		    
		    /**
		     * Nothing is required, so this caches 1 and returns true.
		     */
		    @Override
			public final boolean isInitialized() {
			      byte isInitialized = memoizedIsInitialized;
			      if (isInitialized != -1) {
			    	  return isInitialized ==1;
			      }
			      memoizedIsInitialized = 1;
			      return true;
			}
		    
		   
		    /**
		     * Writes nothing; the cached size is always 0.
		     */
		    @Override
			public void writeTo(CodedOutputStream output) {
				getSerializedSize();
			}
		   
			 private int memoizedSerializedSize = -1;
			    
			    @Override
				public int getSerializedSize() {
					int size = memoizedSerializedSize;
					if (size != -1) {
						return size;
					}

					size = 0;
					memoizedSerializedSize = size;
					return size;
				}
			    
			    protected Object writeReplace() throws ObjectStreamException {
			    	return super.writeReplace();
			    }
			 
			 /**
			  * Stateless builder; build never fails.
			  */
			 public static final class Builder extends
			 GeneratedMessageLite.Builder<DeleteUserConfigResponse, Builder>
			 implements DeleteUserConfigResponseOrBuilder {
				
				// Construct using DeleteUserConfigResponse.newBuilder()
				private static Builder create() {
	    			return new Builder();
	    		}
				
				private Builder() {
					maybeForceBuilderInitialization();
					if (false) {
						System.out.println(Hack.class);
					}
				}
				
				private void maybeForceBuilderInitialization() {
				}
			 
				@Override
				public Builder clear() {
					super.clear();
					return this;
				}
				
				@Override
				public Builder clone() {
					return create().mergeFrom(buildPartial());
				}
				
				@Override
				public DeleteUserConfigResponse getDefaultInstanceForType() {
					return DeleteUserConfigResponse.getDefaultInstance();
				}
				
				@Override
				public final boolean isInitialized() {
					return true;
				}
				
				@Override
				public DeleteUserConfigResponse build() {
					DeleteUserConfigResponse result = buildPartial();
					if (!result.isInitialized()) {
						throw newUninitializedMessageException(result);
					}
					return result;
				}
				
				public DeleteUserConfigResponse buildPartial() {
					DeleteUserConfigResponse result = new DeleteUserConfigResponse(
							this);
					return result;
				}
				
				 /**
				  * Returns this unchanged for any argument.
				  */
				 public Builder mergeFrom(DeleteUserConfigResponse other) {
				      if (other == DeleteUserConfigResponse.getDefaultInstance()) return this;
				      return this;
				    }
				 
				/**
				 * Consumes the input even though nothing is merged.
				 */
				@Override
				  public Builder mergeFrom(
				      CodedInputStream input,
				      ExtensionRegistryLite extensionRegistry)
				      throws IOException {
					DeleteUserConfigResponse parsedMessage = null;
				    try {
				      parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				    } catch (InvalidProtocolBufferException e) {
				      parsedMessage = (DeleteUserConfigResponse) e.getUnfinishedMessage();
				      throw e;
				    } finally {
				      if (parsedMessage != null) {
				        mergeFrom(parsedMessage);
				      }
				    }
				    return this;
				  }
				
			 }//end of builder
	}//end of DeleteUserConfigResponse
	
	/**
	 * content is an opaque ByteString; nothing in this type parses or checks it as JSON.
	 */
	public interface JsonBusinessRequestOrBuilder extends MessageLiteOrBuilder{

		boolean hasContent();
		ByteString getContent();
	}
	
	 /**
	  * One required bytes field, content, in field 1. The bytes are carried as they are, and
	  * presence is all that is validated.
	  */
	 public static final class JsonBusinessRequest extends GeneratedMessageLite
     		implements JsonBusinessRequestOrBuilder{
		 
		 private static final long serialVersionUID = 0L;

		 public static Parser<JsonBusinessRequest> PARSER = new AbstractParser<JsonBusinessRequest>() {
			 public JsonBusinessRequest parsePartialFrom(
					 CodedInputStream input,
					 ExtensionRegistryLite extensionRegistry)
			 throws InvalidProtocolBufferException {
				 return new JsonBusinessRequest(input, extensionRegistry);
			 }
		 };

		 @Override
		 public Parser<JsonBusinessRequest> getParserForType() {
			 return PARSER;
		 }
		 
		// Use JsonBusinessRequest.newBuilder() to construct.
				private JsonBusinessRequest(
						GeneratedMessageLite.Builder builder) {
					super(builder);
					if (false) {
						System.out.println(Hack.class);
					}
				}
				
				private JsonBusinessRequest(boolean noInit) {
				}
				
				private static final JsonBusinessRequest defaultInstance;
				
				static {
					defaultInstance = new JsonBusinessRequest(true);
					defaultInstance.initFields();
				}
					
				public static JsonBusinessRequest getDefaultInstance() {
					return defaultInstance;
				}
				
				
				public JsonBusinessRequest getDefaultInstanceForType() {
					return defaultInstance;
				}
				
				/**
				 * Empty content with no presence bit, so the default instance is incomplete.
				 */
				private void initFields() {
					content_ = ByteString.EMPTY;
				}

				
				  public static JsonBusinessRequest parseFrom(
				            ByteString data,
				            ExtensionRegistryLite extensionRegistry)
				            throws InvalidProtocolBufferException {
			        return PARSER.parseFrom(data, extensionRegistry);
			      }

				 public static JsonBusinessRequest parseFrom(ByteString data)
			         throws InvalidProtocolBufferException {
			         return PARSER.parseFrom(data);
			     }
			        
			 public static JsonBusinessRequest parseFrom(byte[] data,
					 ExtensionRegistryLite extensionRegistry)
				     throws InvalidProtocolBufferException {
				        return PARSER.parseFrom(data, extensionRegistry);
				    }
				        
			 public static JsonBusinessRequest parseFrom(byte[] data)
				     throws InvalidProtocolBufferException {
					       return PARSER.parseFrom(data);
					    }
				        
			 public static JsonBusinessRequest parseFrom(InputStream input,
					 ExtensionRegistryLite extensionRegistry)
				     throws InvalidProtocolBufferException {
				        return PARSER.parseFrom(input, extensionRegistry);
				    }
				        
		    public static JsonBusinessRequest parseFrom(InputStream input)
					     throws InvalidProtocolBufferException {
						        return PARSER.parseFrom(input);
						    }
		    
		    public static JsonBusinessRequest parseDelimitedFrom(InputStream input)
				     throws InvalidProtocolBufferException {
		        return PARSER.parseDelimitedFrom(input);
		      }
		    
		   public static JsonBusinessRequest parseDelimitedFrom(
		         InputStream input,
		         ExtensionRegistryLite extensionRegistry)
		         throws InvalidProtocolBufferException {
		        return PARSER.parseDelimitedFrom(input, extensionRegistry);
		      }

		   public static JsonBusinessRequest parseFrom(CodedInputStream input)
				     throws InvalidProtocolBufferException {
						return PARSER.parseFrom(input);
					}

		   public static JsonBusinessRequest parseFrom(CodedInputStream input,
				 ExtensionRegistryLite extensionRegistry)
				     throws InvalidProtocolBufferException {
						return PARSER.parseFrom(input, extensionRegistry);
					}
		   
			public static Builder newBuilder() {
				return Builder.create();
			}

			public Builder newBuilderForType() {
				return newBuilder();
			}

			public static Builder newBuilder(JsonBusinessRequest prototype) {
				return newBuilder().mergeFrom(prototype);
			}

			public Builder toBuilder() {
				return newBuilder(this);
			}
			
			 
			 public static final int CONTENT_FIELD_NUMBER = 1;
			 /**
			  * Bit 0x01 marks content as present.
			  */
			 private int bitField0_;
			 
		 
			private ByteString content_;
			
			  public boolean hasContent() {
		      return ((bitField0_ & 0x00000001) == 0x00000001);
		    }
			  @Override
			  public ByteString getContent() {
		      return content_;
		    }
			 
			/**
			 * Field 1 is the only known field; everything else is skipped.
			 */
			private JsonBusinessRequest(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				initFields();
				try {
					boolean done = false;
					while (!done) {
						int tag = input.readTag();
						switch (tag) {
						case 0: {
							done = true;
							break;
						}
						default: {
							if (!parseUnknownField(input, extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						// Tag 10 is field 1, length-delimited. A repeated content field keeps only
						// the last bytes; plain bytes are replaced, not merged.
						case 10: {
			          bitField0_ |= 0x00000001;
			          content_ = input.readBytes();
			          break;
			        }
			      }
			    }
			  } catch (InvalidProtocolBufferException e) {
			    throw e.setUnfinishedMessage(this);
			  } catch (IOException e) {
			    throw new InvalidProtocolBufferException(
			        e.getMessage()).setUnfinishedMessage(this);
			  } finally {
			    makeExtensionsImmutable();
			  }
			}
			
			   private byte memoizedIsInitialized = -1;
			    
			    /**
			     * Only presence is checked, so a present but empty content counts as initialized.
			     */
			    @Override
				public final boolean isInitialized() {
				      byte isInitialized = memoizedIsInitialized;
				      if (isInitialized != -1) {
				    	  return isInitialized ==1;
				      }
				      
				      if(!hasContent()){
				    	  memoizedIsInitialized = 0;
				    	  return false;
				      }
				      memoizedIsInitialized = 1;
				      return true;
				}
			    
			    @Override
				public void writeTo(CodedOutputStream output)
				                      throws IOException {
					getSerializedSize();
					if (((bitField0_ & 0x00000001) == 0x00000001)) {
						output.writeBytes(1, content_);
					}
				}
			    
			    private int memoizedSerializedSize = -1;
			    
			    /**
			     * For example, 20 bytes of content cost 1 tag + 1 length + 20 = 22, while 200
			     * bytes need a two-byte length varint, giving 203.
			     */
			    @Override
				public int getSerializedSize() {
					int size = memoizedSerializedSize;
					if (size != -1) {
						return size;
					}

					size = 0;
					if (((bitField0_ & 0x00000001) == 0x00000001)) {
						size += CodedOutputStream
								.computeBytesSize(1, content_);
					}
					memoizedSerializedSize = size;
					return size;
				}
			    
			    protected Object writeReplace() throws ObjectStreamException {
			        return super.writeReplace();
			      }

			 /**
			  * Mutable request; build fails until setContent has been called.
			  */
			 public static final class Builder extends
	         GeneratedMessageLite.Builder<JsonBusinessRequest, Builder>
	         implements JsonBusinessRequestOrBuilder {
		
		// Construct using JsonBusinessRequest.newBuilder()
		private static Builder create() {
			return new Builder();
		}
		
		private Builder() { 
			maybeForceBuilderInitialization();
			if (false) {
				System.out.println(Hack.class);
			}
		}
		
		private void maybeForceBuilderInitialization() {
		}
	 
		/**
		 * Restores empty content and clears the bit, which makes the builder incomplete.
		 */
		@Override
		public Builder clear() {
			super.clear();
			content_ = ByteString.EMPTY;
			bitField0_ = (bitField0_ & ~0x00000001);
			return this;
		}
		
		@Override
		public Builder clone() {
			return create().mergeFrom(buildPartial());
		}
		
		@Override
		public JsonBusinessRequest getDefaultInstanceForType() {
			return JsonBusinessRequest.getDefaultInstance();
		}
		
		@Override
		public JsonBusinessRequest build() {
			JsonBusinessRequest result = buildPartial();
			if (!result.isInitialized()) {
				throw newUninitializedMessageException(result);
			}
			return result;
		}
		
		/**
		 * Copies the content reference and its bit without checking.
		 */
		public JsonBusinessRequest buildPartial() {
			JsonBusinessRequest result = new JsonBusinessRequest(
					this);
			 int from_bitField0_ = bitField0_;
		      int to_bitField0_ = 0;
		      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
		        to_bitField0_ |= 0x00000001;
		      }
		      result.content_ = content_;
		      result.bitField0_ = to_bitField0_;
			return result;
		}
		
		 /**
		  * A present content in other replaces this builder's content.
		  */
		 public Builder mergeFrom(JsonBusinessRequest other) {
		      if (other == JsonBusinessRequest.getDefaultInstance()) return this;
		      if (other.hasContent()) {
		        setContent(other.getContent());
		      }
		      return this;
		    }
		   


 /**
  * Parses and merges a request, keeping partial content before rethrowing an error.
  */
 @Override
 public Builder mergeFrom(
     CodedInputStream input,
     ExtensionRegistryLite extensionRegistry)
     throws IOException {
	 JsonBusinessRequest parsedMessage = null;
   try {
     parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
   } catch (InvalidProtocolBufferException e) {
     parsedMessage = (JsonBusinessRequest) e.getUnfinishedMessage();
     throw e;
   } finally {
     if (parsedMessage != null) {
       mergeFrom(parsedMessage);
     }
   }
   return this;
 }

 		private int bitField0_;

 	    private ByteString content_ = ByteString.EMPTY;
 	      public boolean hasContent() {
 	        return ((bitField0_ & 0x00000001) == 0x00000001);
 	      }
 	      public ByteString getContent() {
 	        return content_;
 	      }
 	      /**
 	       * Rejects null; empty bytes are allowed and count as present.
 	       */
 	      public Builder setContent(ByteString value) {
 	        if (value == null) {
 	    throw new NullPointerException();
 	  }
 	  bitField0_ |= 0x00000001;
 	        content_ = value;
 	        return this;
 	      }
 	      /**
 	       * Restores the default instance's empty content and clears the bit.
 	       */
 	      public Builder clearContent() {
 	        bitField0_ = (bitField0_ & ~0x00000001);
 	        content_ = JsonBusinessRequest.getDefaultInstance().getContent();
 	        return this;
 	      }

		/**
		 * Recomputed on every call; content must be present.
		 */
		@Override
		public final boolean isInitialized() {
			 if (!hasContent()) {
			      return false;
			    }
			    return true;
		}
		
    }//end of Builder
	 }//end of JsonBusinessRequest

	public interface NoResponseOrBuilder extends MessageLiteOrBuilder {
	}
	
	/**
	 * Message with no fields. Any input parses to an instance with nothing in it, and writing it
	 * emits zero bytes.
	 */
	public static final class NoResponse extends GeneratedMessageLite
	        implements NoResponseOrBuilder{
		
		private static final long serialVersionUID = 0L;

		public static Parser<NoResponse> PARSER = new AbstractParser<NoResponse>() {
			public NoResponse parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new NoResponse(input, extensionRegistry);
			}
		};
		
		@Override
		  public Parser<NoResponse> getParserForType() {
		    return PARSER;
		  }
		
		private NoResponse(GeneratedMessageLite.Builder builder) {
			super(builder);
			if (false) {
				System.out.println(Hack.class);
			}
		}
		
		private NoResponse(boolean noInit) {
		}
		
		private static final NoResponse defaultInstance;
		
		static {
			defaultInstance = new NoResponse(true);
			defaultInstance.initFields();
		}
		
		public static NoResponse getDefaultInstance() {
			return defaultInstance;
		}
		
		public NoResponse getDefaultInstanceForType() {
			return defaultInstance;
		}
		
		/**
		 * No fields to reset.
		 */
		private void initFields() {
		}

		public static NoResponse parseFrom(ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static NoResponse parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
	        
		public static NoResponse parseFrom(byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		        
		public static NoResponse parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		        
		public static NoResponse parseFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}
		        
		public static NoResponse parseFrom(InputStream input)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}
    
		public static NoResponse parseDelimitedFrom(InputStream input)
				throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input);
		}
    
		public static NoResponse parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static NoResponse parseFrom(CodedInputStream input)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static NoResponse parseFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}
   
		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder(NoResponse prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}
		    
		/**
		 * Skips every tag until end of input or an end-group tag.
		 */
		private NoResponse(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0: {
						done = true;
						break;
					}
					default: {
						if (!parseUnknownField(input, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage())
						.setUnfinishedMessage(this);
			} finally {
				makeExtensionsImmutable();
			}
		}
		    
		private byte memoizedIsInitialized = -1;
		    
		/**
		 * Always true, with the first call caching 1.
		 */
		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) {
				return isInitialized == 1;
			}
			memoizedIsInitialized = 1;
			return true;
		}
		    
		/**
		 * Writes nothing; the size call caches 0.
		 */
		@Override
		public void writeTo(CodedOutputStream output) {
			getSerializedSize();
		}
		   
		private int memoizedSerializedSize = -1;
			    
		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) {
				return size;
			}

			size = 0;
			memoizedSerializedSize = size;
			return size;
		}
		
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}
			 
		/**
		 * Stateless builder whose build never fails.
		 */
		public static final class Builder extends
		GeneratedMessageLite.Builder<NoResponse, Builder>
		implements NoResponseOrBuilder {
				
			// Construct using NoResponse.newBuilder()
			private static Builder create() {
				return new Builder();
			}
				
			private Builder() {
				maybeForceBuilderInitialization();
				if (false) {
					System.out.println(Hack.class);
				}
			}
				
			private void maybeForceBuilderInitialization() {
			}
			 
			@Override
			public Builder clear() {
				super.clear();
				return this;
			}
				
			@Override
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}
				
			@Override
			public NoResponse getDefaultInstanceForType() {
				return NoResponse.getDefaultInstance();
			}
			
			@Override
			public final boolean isInitialized() {
				return true;
			}
				
			@Override
			public NoResponse build() {
				NoResponse result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}
				
			/**
			 * Wraps the builder in a new, empty message.
			 */
			public NoResponse buildPartial() {
				NoResponse result = new NoResponse(this);
				return result;
			}
				
			/**
			 * Returns this unchanged, since there is nothing to copy.
			 */
			public Builder mergeFrom(NoResponse other) {
				if (other == NoResponse.getDefaultInstance()) return this;
				return this;
			}
				 
			/**
			 * Consumes the input and merges nothing, moving the stream past the message or
			 * rethrowing its parse error.
			 */
			@Override
			public Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws IOException {
				NoResponse parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (NoResponse) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}
				
		}//end of builder
	}//end of NoResponse
}

/*
 * Defines protobuf-lite types for a roam message exchange: a RoamMsgRequest carrying one
 * Persistence.ConvMsg in field 1 that must be present for isInitialized, an empty RoamMsgResponse,
 * and a CmdIDs enum with a single command number. Each message is parsed through its static
 * PARSER, whose parsePartialFrom runs the private stream constructor, and every parseFrom and
 * parseDelimitedFrom overload delegates to that parser. Messages are made through nested Builders
 * whose buildPartial hands field values and presence bits to a new instance, while build also
 * checks isInitialized. Both messages cache their serialized size and initialization state in
 * fields that start at -1, meaning not yet computed.
 */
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

public final class Roam {

	/**
	 * Private, so Roam is never instantiated and only groups the nested types.
	 */
	private Roam() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Left empty because none of the types here declare extensions.
	 */
	public static void registerAllExtensions(ExtensionRegistryLite paramExtensionRegistryLite) {
	}

	/**
	 * Command numbers as a protobuf-lite enum; getNumber returns the wire number, not the ordinal.
	 */
	public static enum CmdIDs implements Internal.EnumLite {
		CmdID_RoamMsg(0, 36864);

		/**
		 * Lookup that protobuf code uses to turn a wire number into a constant; it delegates to
		 * valueOf, so unknown numbers map to null.
		 */
		private static Internal.EnumLiteMap<CmdIDs> internalValueMap = new Internal.EnumLiteMap<CmdIDs>() {
			public CmdIDs findValueByNumber(int paramAnonymousInt) {
				return CmdIDs.valueOf(paramAnonymousInt);
			}
		};
		private final int value;
		public static final int CmdID_RoamMsg_VALUE = 36864;

		public static Internal.EnumLiteMap<CmdIDs> internalGetValueMap() {
			return internalValueMap;
		}

		/**
		 * Maps a wire number to its constant; only 36864 matches, and any other number yields null
		 * rather than an exception, so callers must check the result.
		 */
		public static CmdIDs valueOf(int paramInt) {
			CmdIDs localCmdIDs;
			switch (paramInt) {
			case 36864:
				localCmdIDs = CmdID_RoamMsg;
				break;
			default:
				localCmdIDs = null;

			}
			return localCmdIDs;
		}

		public final int getNumber() {
			return this.value;
		}
		private CmdIDs(int paramIndex1, int paramValue) {
			this.value = paramValue;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * Declares no accessors because the response message has no fields.
	 */
	public static interface RoamMsgResponseOrBuilder
	extends MessageLiteOrBuilder {
	}

	/**
	 * Read accessors shared by RoamMsgRequest and its Builder, so code can inspect either one the
	 * same way.
	 */
	public static abstract interface RoamMsgRequestOrBuilder
	extends MessageLiteOrBuilder {
		public abstract Persistence.ConvMsg getMsg();

		public abstract boolean hasMsg();
	}


	/**
	 * Response message with no fields: parsing hands every tag to parseUnknownField and
	 * serializing writes nothing, so its size is always 0.
	 */
	public static final class RoamMsgResponse extends
	GeneratedMessageLite implements
	Roam.RoamMsgResponseOrBuilder{
		private static final long serialVersionUID = 0L;
		/**
		 * All static parse methods route through this parser; parsePartialFrom builds the message
		 * without the isInitialized check that parseFrom adds.
		 */
		public static Parser<RoamMsgResponse> PARSER = new AbstractParser<RoamMsgResponse>()
		{
			public Roam.RoamMsgResponse parsePartialFrom(CodedInputStream paramAnonymousCodedInputStream, ExtensionRegistryLite paramAnonymousExtensionRegistryLite)
			throws InvalidProtocolBufferException
			{
				return new Roam.RoamMsgResponse(paramAnonymousCodedInputStream, paramAnonymousExtensionRegistryLite);
			}
		};
		/**
		 * Shared empty instance created through the constructor that does nothing;
		 * getDefaultInstance and both getDefaultInstanceForType methods return it.
		 */
		private static final RoamMsgResponse defaultInstance = new RoamMsgResponse(true);
		
		/**
		 * -1 means not yet computed; getSerializedSize replaces it with 0 on its first call.
		 */
		private int memoizedSerializedSize = -1;
		/**
		 * -1 means unknown, 0 false and 1 true; isInitialized fills it on its first call.
		 */
		private byte memoizedIsInitialized = -1;

		static {
			defaultInstance.initFields();
		}

		/**
		 * Reads tags until the end of input (tag 0) or until parseUnknownField returns false, as
		 * for an end-group tag; the response keeps nothing it reads.
		 */
		private RoamMsgResponse(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
		throws InvalidProtocolBufferException {
			initFields();
			boolean i = false;
			try {
				while (!i)
					try {
						int j = paramCodedInputStream.readTag();
						switch (j) {
						case 0:
							i = true;
							break;
						default:
							if (parseUnknownField(paramCodedInputStream,
									paramExtensionRegistryLite, j))
								continue;
							i = true;
						}
						continue;
					} catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
						// Attaches the partly read message so Builder.mergeFrom can still merge it
						// after the failure.
						throw localInvalidProtocolBufferException
								.setUnfinishedMessage(this);
					} catch (IOException localIOException) {
						// Plain I/O errors are rewrapped so callers only see
						// InvalidProtocolBufferException, again carrying the partial message.
						throw new InvalidProtocolBufferException(
								localIOException.getMessage())
								.setUnfinishedMessage(this);
					}
			} finally {
				// Runs on success and on failure alike, before the message is handed out.
				makeExtensionsImmutable();
			}
		}

		/**
		 * Used by the Builder's buildPartial; the message has no fields for the builder to fill
		 * afterwards.
		 */
		private RoamMsgResponse(GeneratedMessageLite.Builder paramBuilder) {
			super(paramBuilder);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Used only for the default instance; it skips builder setup and leaves fields at Java
		 * defaults until initFields runs.
		 */
		private RoamMsgResponse(boolean paramBoolean) {}

		public static RoamMsgResponse getDefaultInstance() {
			return defaultInstance;
		}

		public RoamMsgResponse getDefaultInstanceForType() {
			return defaultInstance;
		}
		public Parser<RoamMsgResponse> getParserForType() {
			return PARSER;
		}

		private void initFields() {
		}

		/**
		 * With no required fields the result is always true; the first call stores 1 so later
		 * calls return the cached value.
		 */
		public final boolean isInitialized() {
			int i = 1;
			byte b = this.memoizedIsInitialized;
			if (b != -1) {
				if (b == 1) {
					
				} else {
					i = 0;
				}
			} else {
				memoizedIsInitialized = ((byte) 1);

			}
			return i!=0;
		}

		/**
		 * Hands Java serialization to the superclass's replacement object.
		 */
		protected Object writeReplace() throws java.io.ObjectStreamException {
			return super.writeReplace();
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Starts from an empty builder and merges the given message into it.
		 */
		public static Builder newBuilder(RoamMsgResponse responseMessage) {
			return newBuilder().mergeFrom(responseMessage);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		public static RoamMsgResponse parseFrom(InputStream paramInputStream)
		throws InvalidProtocolBufferException {
			return PARSER.parseFrom(paramInputStream);
		}

		public static RoamMsgResponse parseFrom(byte[] paramArrayOfByte)
		throws InvalidProtocolBufferException {
			return PARSER.parseFrom(paramArrayOfByte);
		}

		public static RoamMsgResponse parseDelimitedFrom(
				InputStream paramInputStream)
		throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(paramInputStream);
		}

		public static RoamMsgResponse parseDelimitedFrom(
				InputStream paramInputStream,
				ExtensionRegistryLite paramExtensionRegistryLite)
		throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(paramInputStream,
					paramExtensionRegistryLite);
		}

		public static RoamMsgResponse parseFrom(
				ByteString paramByteString)
		throws InvalidProtocolBufferException {
			return PARSER.parseFrom(paramByteString);
		}

		public static RoamMsgResponse parseFrom(
				ByteString paramByteString,
				ExtensionRegistryLite paramExtensionRegistryLite)
		throws InvalidProtocolBufferException {
			return PARSER.parseFrom(paramByteString,
					paramExtensionRegistryLite);
		}

		public static RoamMsgResponse parseFrom(CodedInputStream paramCodedInputStream) throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(paramCodedInputStream);
		}

		public static RoamMsgResponse parseFrom(
				CodedInputStream paramCodedInputStream,
				ExtensionRegistryLite paramExtensionRegistryLite)
		throws InvalidProtocolBufferException {
			return PARSER.parseFrom(paramCodedInputStream,
					paramExtensionRegistryLite);
		}

		public static RoamMsgResponse parseFrom(InputStream paramInputStream,
				ExtensionRegistryLite paramExtensionRegistryLite)
		throws InvalidProtocolBufferException {
			return PARSER.parseFrom(paramInputStream,
					paramExtensionRegistryLite);
		}

		public static RoamMsgResponse parseFrom(byte[] paramArrayOfByte,
				ExtensionRegistryLite paramExtensionRegistryLite)
		throws InvalidProtocolBufferException {
			return PARSER.parseFrom(paramArrayOfByte,
					paramExtensionRegistryLite);
		}

		/**
		 * Writes no bytes; the call only fills the size cache.
		 */
		public void writeTo(CodedOutputStream paramCodedOutputStream) {
			getSerializedSize();
		}

		/**
		 * Size is always 0; the first call replaces the -1 marker.
		 */
		public int getSerializedSize() {
			int i = this.memoizedSerializedSize;
			if (i == -1) {
				i = 0;
				this.memoizedSerializedSize = 0;
			}
			return i;
		}
		
		public static final class Builder extends
		GeneratedMessageLite.Builder<Roam.RoamMsgResponse, Builder>
		implements Roam.RoamMsgResponseOrBuilder
		{
			private Builder() {
				maybeForceBuilderInitialization();
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			private static Builder create() {
				return new Builder();
			}

			private void maybeForceBuilderInitialization() {
			}

			public Builder clear() {
				super.clear();
				return this;
			}

			/**
			 * Snapshots the current state with buildPartial and merges it into a fresh builder, so
			 * the clone and the original keep separate builder fields.
			 */
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public Roam.RoamMsgResponse getDefaultInstanceForType() {
				return Roam.RoamMsgResponse.getDefaultInstance();
			}

			/**
			 * Unlike buildPartial, rejects an uninitialized result through
			 * newUninitializedMessageException; for this message that never triggers.
			 */
			public Roam.RoamMsgResponse build() {
				Roam.RoamMsgResponse localRoamMsgResponse = buildPartial();
				if (!(localRoamMsgResponse.isInitialized())) {
					throw newUninitializedMessageException(localRoamMsgResponse);
				}
				return localRoamMsgResponse;
			}

			public Roam.RoamMsgResponse buildPartial() {
				Roam.RoamMsgResponse localRoamMsgResponse = new Roam.RoamMsgResponse(this);
				
				return localRoamMsgResponse;
			}

			public final boolean isInitialized() {
				return true;
			}

			/**
			 * The response has no fields to copy, so the argument is ignored and this builder is
			 * returned unchanged.
			 */
			public Builder mergeFrom(Roam.RoamMsgResponse paramRoamMsgResponse) {
				if (paramRoamMsgResponse == Roam.RoamMsgResponse.getDefaultInstance())
					;
					return this;
			}

			// A partially parsed message is still merged before the parse error is rethrown
			public Builder mergeFrom(CodedInputStream paramCodedInputStream,
					ExtensionRegistryLite paramExtensionRegistryLite)
					throws IOException {
				// Stays null if parsing throws something other than
				// InvalidProtocolBufferException, so the finally block then merges nothing.
				Roam.RoamMsgResponse localRoamMsgResponse = null;
				try {
					localRoamMsgResponse = Roam.RoamMsgResponse.PARSER
							.parsePartialFrom(paramCodedInputStream,
									paramExtensionRegistryLite);
				} catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
					localRoamMsgResponse = (Roam.RoamMsgResponse) localInvalidProtocolBufferException
							.getUnfinishedMessage();
					throw localInvalidProtocolBufferException;
				} finally {
					if (localRoamMsgResponse != null) {
						mergeFrom(localRoamMsgResponse);
					}
				}
				return this;
			}
		}
	}

	/**
	 * Request carrying one ConvMsg in field 1; bit 0 of bitField0_ records whether it was set,
	 * separately from the value held in msg_.
	 */
	public static final class RoamMsgRequest extends
	GeneratedMessageLite implements
	Roam.RoamMsgRequestOrBuilder{
		private static final long serialVersionUID = 0L;
		public static Parser<RoamMsgRequest> PARSER = new AbstractParser<RoamMsgRequest>()
		{
			public Roam.RoamMsgRequest parsePartialFrom(CodedInputStream paramAnonymousCodedInputStream, ExtensionRegistryLite paramAnonymousExtensionRegistryLite)
			throws InvalidProtocolBufferException
			{
				return new Roam.RoamMsgRequest(paramAnonymousCodedInputStream, paramAnonymousExtensionRegistryLite);
			}
		};
		private static final RoamMsgRequest defaultInstance = new RoamMsgRequest(true);
		/**
		 * Field number used when writing and when sizing; the parse switch matches it inside tag
		 * 10.
		 */
		public static final int MSG_FIELD_NUMBER = 1;
		/**
		 * Bit 0 set means msg_ was explicitly present in the input or builder.
		 */
		private int bitField0_;
		private Persistence.ConvMsg msg_;
		private int memoizedSerializedSize = -1;
		private byte memoizedIsInitialized = -1;

		static {
			defaultInstance.initFields();
		}

		private RoamMsgRequest(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
		throws InvalidProtocolBufferException {
			// Runs first so msg_ holds the ConvMsg default even when the input lacks field 1.
			initFields();
			boolean i = false;
			try {
				while (!i)
					try {
						int j = paramCodedInputStream.readTag();
						switch (j) {
						case 0:
							i = true;
							break;
						// Tag 10 is field 1 with wire type 2: (1 << 3) | 2 = 10, a
						// length-delimited nested message.
						case 10:
						{
							// A repeated msg field is merged into the one read before
							Persistence.ConvMsg.Builder localBuilder = null;
							// Only an msg read earlier is merged into; on the first occurrence the
							// new value simply replaces the default.
							if ((this.bitField0_ & 0x1) == 1){
								localBuilder = this.msg_.toBuilder();
							}
							this.msg_ = paramCodedInputStream.readMessage(
									Persistence.ConvMsg.PARSER, paramExtensionRegistryLite);
							if (localBuilder != null) {
								localBuilder.mergeFrom(this.msg_);
								this.msg_ = localBuilder.buildPartial();
							}
							this.bitField0_ |= 1;
							break;
						}
						default:

							if (parseUnknownField(paramCodedInputStream,
									paramExtensionRegistryLite, j))
								continue;
							i = true;
						}
						continue;
					} catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
						throw localInvalidProtocolBufferException
								.setUnfinishedMessage(this);
					} catch (IOException localIOException) {
						throw new InvalidProtocolBufferException(
								localIOException.getMessage())
								.setUnfinishedMessage(this);
					}
			} finally {
				makeExtensionsImmutable();
			}
		}

		private RoamMsgRequest(GeneratedMessageLite.Builder paramBuilder) {
			super(paramBuilder);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		private RoamMsgRequest(boolean paramBoolean) {}

		public static RoamMsgRequest getDefaultInstance() {
			return defaultInstance;
		}

		public RoamMsgRequest getDefaultInstanceForType() {
			return defaultInstance;
		}
		public Parser<RoamMsgRequest> getParserForType() {
			return PARSER;
		}

		/**
		 * Keeps getMsg from returning null on the default instance and before field 1 is read.
		 */
		private void initFields() {
			this.msg_ = Persistence.ConvMsg.getDefaultInstance();
		}

		/**
		 * Returns false when msg is absent or itself uninitialized; the first outcome is cached as
		 * 1 or 0, so later changes inside a shared ConvMsg are not re-checked.
		 */
		public final boolean isInitialized() {
			int i = 1;
			byte b = this.memoizedIsInitialized;
			if (b != -1) {
				if (b == 1) {
				} else {
					i = 0;
				}
			} else if (!(hasMsg())) {
				this.memoizedIsInitialized = ((byte) 0);
				i = 0;
			} else if (!(getMsg().isInitialized())) {
				this.memoizedIsInitialized = ((byte) 0);
				i = 0;
			} else {
				this.memoizedIsInitialized = ((byte) 1);

			}
			return i!=0;
		}

		protected Object writeReplace() throws java.io.ObjectStreamException {
			return super.writeReplace();
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder(RoamMsgRequest requestMessage) {
			return newBuilder().mergeFrom(requestMessage);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		public static RoamMsgRequest parseFrom(InputStream paramInputStream)
		throws InvalidProtocolBufferException {
			return PARSER.parseFrom(paramInputStream);
		}

		public static RoamMsgRequest parseFrom(byte[] paramArrayOfByte)
		throws InvalidProtocolBufferException {
			return PARSER.parseFrom(paramArrayOfByte);
		}

		public static RoamMsgRequest parseDelimitedFrom(
				InputStream paramInputStream)
		throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(paramInputStream);
		}

		public static RoamMsgRequest parseDelimitedFrom(
				InputStream paramInputStream,
				ExtensionRegistryLite paramExtensionRegistryLite)
		throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(paramInputStream,
					paramExtensionRegistryLite);
		}

		public static RoamMsgRequest parseFrom(
				ByteString paramByteString)
		throws InvalidProtocolBufferException {
			return PARSER.parseFrom(paramByteString);
		}

		public static RoamMsgRequest parseFrom(
				ByteString paramByteString,
				ExtensionRegistryLite paramExtensionRegistryLite)
		throws InvalidProtocolBufferException {
			return PARSER.parseFrom(paramByteString,
					paramExtensionRegistryLite);
		}

		public static RoamMsgRequest parseFrom(CodedInputStream paramCodedInputStream) throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(paramCodedInputStream);
		}

		public static RoamMsgRequest parseFrom(
				CodedInputStream paramCodedInputStream,
				ExtensionRegistryLite paramExtensionRegistryLite)
		throws InvalidProtocolBufferException {
			return PARSER.parseFrom(paramCodedInputStream,
					paramExtensionRegistryLite);
		}

		public static RoamMsgRequest parseFrom(InputStream paramInputStream,
				ExtensionRegistryLite paramExtensionRegistryLite)
		throws InvalidProtocolBufferException {
			return PARSER.parseFrom(paramInputStream,
					paramExtensionRegistryLite);
		}

		public static RoamMsgRequest parseFrom(byte[] paramArrayOfByte,
				ExtensionRegistryLite paramExtensionRegistryLite)
		throws InvalidProtocolBufferException {
			return PARSER.parseFrom(paramArrayOfByte,
					paramExtensionRegistryLite);
		}

		/**
		 * Presence comes from bit 0, not from comparing msg_ with the default, so an explicitly
		 * set default ConvMsg still counts as present.
		 */
		public boolean hasMsg() {
			return (this.bitField0_ & 0x1) == 1;
		}

		/**
		 * On the default instance and on parsed messages without field 1 this returns the ConvMsg
		 * default instance rather than null.
		 */
		public Persistence.ConvMsg getMsg() {
			return this.msg_;
		}

		public void writeTo(CodedOutputStream paramCodedOutputStream)
				throws IOException {
			// Sizes are computed first so writeMessage can use the cached nested size for its
			// length prefix.
			getSerializedSize();
			// An absent field writes nothing, so a request without msg serializes to zero bytes.
			if ((this.bitField0_ & 0x1) == 1){
				paramCodedOutputStream.writeMessage(1, this.msg_);
			}
		}

		public int getSerializedSize() {
			int i = this.memoizedSerializedSize;
			if (i == -1) {
				i = 0;
				if ((this.bitField0_ & 0x1) == 1){
					// computeMessageSize counts the tag, the length varint and the nested bytes; a
					// 5-byte ConvMsg gives 1 + 1 + 5 = 7.
					i += CodedOutputStream.computeMessageSize(1, this.msg_);
				}
				this.memoizedSerializedSize = i;
			}
			return i;
		}
		
		/**
		 * Mutable builder holding msg_ and its presence bit; buildPartial hands both to a new
		 * RoamMsgRequest.
		 */
		public static final class Builder extends
		GeneratedMessageLite.Builder<Roam.RoamMsgRequest, Builder>
		implements Roam.RoamMsgRequestOrBuilder
		{
			private int bitField0_;
			/**
			 * Starts at the ConvMsg default so getMsg on a fresh builder does not return null.
			 */
			private Persistence.ConvMsg msg_ = Persistence.ConvMsg.getDefaultInstance();

			private Builder() {
				maybeForceBuilderInitialization();
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			private static Builder create() {
				return new Builder();
			}

			private void maybeForceBuilderInitialization() {
			}

			public Builder clear() {
				super.clear();
				this.msg_ = Persistence.ConvMsg.getDefaultInstance();
				// -2 is ~1, so this clears only bit 0; for example 0b11 & -2 = 0b10.
				this.bitField0_ &= -2;
				return this;
			}

			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public Roam.RoamMsgRequest getDefaultInstanceForType() {
				return Roam.RoamMsgRequest.getDefaultInstance();
			}

			/**
			 * Throws when msg is missing or incomplete, judged by the built message's own
			 * isInitialized.
			 */
			public Roam.RoamMsgRequest build() {
				Roam.RoamMsgRequest localRoamMsgRequest = buildPartial();
				if (!(localRoamMsgRequest.isInitialized())) {
					throw newUninitializedMessageException(localRoamMsgRequest);
				}
				return localRoamMsgRequest;
			}

			public Roam.RoamMsgRequest buildPartial() {
				Roam.RoamMsgRequest localRoamMsgRequest = new Roam.RoamMsgRequest(this);
				// Only bit 0 is carried over: i ends as 1 if the builder has msg set, else 0.
				int i = 1;
				int j = this.bitField0_;
				if ((j & 0x1) != 1){
					i = 0;
				}
				// Assigned by reference, so the builder and the new message point at the same
				// ConvMsg.
				localRoamMsgRequest.msg_ = this.msg_;
				localRoamMsgRequest.bitField0_ = i;
				return localRoamMsgRequest;
			}

			/**
			 * Same rule as the message's isInitialized but recomputed on every call, since builder
			 * state can change between calls.
			 */
			public final boolean isInitialized() {
				return hasMsg() && getMsg().isInitialized();
			}

			public boolean hasMsg() {
				return (this.bitField0_ & 0x1) == 1;
			}

			public Persistence.ConvMsg getMsg() {
				return this.msg_;
			}

			public Builder setMsg(Persistence.ConvMsg paramConvMsg)
			{
				// Null is rejected here, before the presence bit is set.
				if (paramConvMsg == null)
					throw new NullPointerException();
				this.msg_ = paramConvMsg;
				this.bitField0_ |= 1;
				return this;
			}

			public Builder setMsg(Persistence.ConvMsg.Builder paramBuilder)
			{
				// Converts the nested builder with build(), not the buildPartial() that mergeMsg
				// uses, before storing the result.
				this.msg_ = paramBuilder.build();
				this.bitField0_ |= 1;
				return this;
			}

			public Builder mergeMsg(Persistence.ConvMsg paramConvMsg)
			{
				// Merges field by field only when a non-default msg is already present; otherwise
				// the argument replaces msg_ outright, and either way the field becomes present.
				if (((this.bitField0_ & 0x1) == 1) && (this.msg_ != Persistence.ConvMsg.getDefaultInstance()))
					this.msg_ = Persistence.ConvMsg.newBuilder(this.msg_).mergeFrom(paramConvMsg).buildPartial();
				else {
					this.msg_ = paramConvMsg;
				}
				this.bitField0_ |= 1;
				return this;
			}

			public Builder clearMsg() {
				// Restores the default and clears bit 0, matching a field that was never set.
				this.msg_ = Persistence.ConvMsg.getDefaultInstance();
				this.bitField0_ &= -2;
				return this;
			}

			public Builder mergeFrom(Roam.RoamMsgRequest paramRoamMsgRequest) {
				// Skips the shared default instance and requests without msg, so merging those
				// leaves this builder unchanged; otherwise msg is merged into, not replaced.
				if (paramRoamMsgRequest != Roam.RoamMsgRequest.getDefaultInstance() && paramRoamMsgRequest.hasMsg()) {
					mergeMsg(paramRoamMsgRequest.getMsg());
				}
				return this;
			}

			// A partially parsed message is still merged before the parse error is rethrown
			public Builder mergeFrom(CodedInputStream paramCodedInputStream,
					ExtensionRegistryLite paramExtensionRegistryLite)
					throws IOException {
				Roam.RoamMsgRequest localRoamMsgRequest = null;
				try {
					localRoamMsgRequest = Roam.RoamMsgRequest.PARSER
							.parsePartialFrom(paramCodedInputStream,
									paramExtensionRegistryLite);
				} catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
					localRoamMsgRequest = (Roam.RoamMsgRequest) localInvalidProtocolBufferException
							.getUnfinishedMessage();
					throw localInvalidProtocolBufferException;
				} finally {
					if (localRoamMsgRequest != null) {
						mergeFrom(localRoamMsgRequest);
					}
				}
				return this;
			}
		}
	}
}

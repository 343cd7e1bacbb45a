/*
 * Holds one transfer record: dentry UUID, local and remote paths, state, direction, total and
 * transferred byte counts, and creation time. The nested builder collects the same values and,
 * when no transmit id is given, derives a repeatable one from the dentry id, local path and type.
 * Equality compares only transmit ids, so records built for the same dentry, path and type match.
 * Tasks update the state and transferred size on the record as work proceeds.
 */
package com.nd.android.sdp.netdisk.sdk.Transmit.bean;

import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.common.dentry.DigestUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.security.MessageDigest;
import java.util.UUID;

public class TransmitDentry{

	/**
	 * Values of mState; the tasks set 2 on completion and 3 on failure, and their cancel turns
	 * only state 0 into 3.
	 */
	public static final int TRANSMIT_STATE_TRANSMITING = 0;
	public static final int TRANSMIT_STATE_PAUSE = 1;	
	public static final int TRANSMIT_STATE_SUCCESS = 2;
	public static final int TRANSMIT_STATE_FAILD = 3;

	/**
	 * Values of mType; the type number is also part of the string hashed into a builder-derived
	 * transmit id.
	 */
	public static final int TRANSMIT_TYPE_DOWNLOAD = 0;
	public static final int TRANSMIT_TYPE_UPLOAD= 1;	

	private UUID mDentryId;
	private String mTransmitId;
	private String mRemotePath;
	private String mLocalPath;
	private int mState;
	private int mType;
	private long mSize;
	private long mTransmitSize;
	private long mCreateTime;
	
	//上次记录的传输时间与传输大小
	public long mLastTransmitTime;
	public long mLastTransmitSize;
	
	public TransmitDentry()
	{
		// Each bare instance gets a random id and the current time; the builder then replaces both
		// through the setters.
		mTransmitId = UUID.randomUUID().toString();
		mCreateTime = System.currentTimeMillis();
		if (Boolean.FALSE)
			System.out.println(Hack.class);
	}

	/**
	 * Two records are equal when their transmit ids match, whatever their paths or states; the
	 * other record's id must not be null here.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		
		if (!(o instanceof TransmitDentry))
			return false;
		
		TransmitDentry other = (TransmitDentry) o;
		return other.getTransmitId().equals(mTransmitId);
	}
	
	public UUID getDentryId() 
	{
		return mDentryId;
	}
	
	public void setDentryId(UUID id) 
	{
		mDentryId = id;
	}
	
	public String getLocalPath()
	{
		return mLocalPath;
	}
	
	public void setLocalPath(String localFile)
	{
		mLocalPath = localFile;
	}
	
	public String getRemotePath()
	{
		return mRemotePath;
	}
	
	public void setRemotePath(String remoteFile)
	{
		mRemotePath = remoteFile;
	}
	
	public String getTransmitId()
	{
		return mTransmitId;
	}

	public void setTransmitId(String mTransmitId)
	{
		this.mTransmitId = mTransmitId;
	}
	
	public long getCreateTime()
	{
		return mCreateTime;
	}

	public void setCreateTime(long mCreateTime)
	{
		this.mCreateTime = mCreateTime;
	}
	
	public int getState() 
	{
		return mState;
	}
	
	public void setState(int state) 
	{
		mState = state;
	}
	
	public int getType() 
	{
		return mType;
	}
	
	public void setType(int type) 
	{
		mType = type;
	}
	
	public long getSize() 
	{
		return mSize;
	}
	
	public void setSize(long size) 
	{
		mSize = size;
	}

	public long getTransmitSize()
	{
		return mTransmitSize;
	}

	public void setTransmitSize(long mTransmitSize)
	{
		this.mTransmitSize = mTransmitSize;
	}

	/**
	 * Gathers fields through setters and produces a TransmitDentry through builder(); fields left
	 * unset stay null or zero.
	 */
	public static class TransmitDentryBuilder
	{
		private UUID mDentryId;
		private String mTransmitId;
		private String mRemotePath;
		private String mLocalPath;
		private int mState;
		private int mType;
		private long mSize;
		private long mTransmitSize;
		private long mCreateTime;

		public TransmitDentryBuilder()
		{
			if (Boolean.FALSE)
				System.out.println(Hack.class);
		}

		public void setDentryId(UUID id) 
		{
			mDentryId = id;
		}
		
		public void setRemotePath(String remoteFile)
		{
			mRemotePath = remoteFile;
		}
		
		public void setLocalPath(String localFile)
		{
			mLocalPath = localFile;
		}
		
		public void setState(int state) 
		{
			mState = state;
		}
		
		public void setType(int type) 
		{
			mType = type;
		}

		public void setSize(long size) 
		{
			mSize = size;
		}

		public void setTransmitSize(long mTransmitSize)
		{
			this.mTransmitSize = mTransmitSize;
		}
		
		public void setTransmitId(String mTransmitId)
		{
			this.mTransmitId = mTransmitId;
		}
		
		public void setCreateTime(long mCreateTime)
		{
			this.mCreateTime = mCreateTime;
		}
		
		/**
		 * Copies every collected field into a new TransmitDentry, filling in a transmit id and a
		 * creation time when none were set.
		 */
		public TransmitDentry builder()
		{
			// With no id given, mDentryId must be set because its toString is called; e.g. dentry
			// id d, local path /sdcard/a.txt and type 1 give the string d_/sdcard/a.txt_1, whose
			// MD5 is rendered as hex, so repeating the same dentry, path and type gives the same
			// id.
			if(TextUtils.isEmpty(mTransmitId))
			{
				mTransmitId = mDentryId.toString()+"_"+mLocalPath+"_"+mType;
				
				try 
				{
					byte[] digestResult = null;
					MessageDigest tCrypt = MessageDigest.getInstance("MD5");
					tCrypt.reset();
					tCrypt.update(mTransmitId.getBytes());
					digestResult = tCrypt.digest();
					mTransmitId = DigestUtil.toHexString(digestResult);
				}catch (Exception e) 
				{
					mTransmitId = mDentryId.toString()+"_"+mLocalPath+"_"+mType;
					e.printStackTrace();
				}
			}
			
			// Zero means unset, so the build time is used.
			if(mCreateTime ==0)
				mCreateTime = System.currentTimeMillis();
			TransmitDentry transfer = new TransmitDentry();
			transfer.setDentryId(mDentryId);
			transfer.setRemotePath(mRemotePath);
			transfer.setLocalPath(mLocalPath);
			transfer.setState(mState);
			transfer.setSize(mSize);
			transfer.setTransmitSize(mTransmitSize);
			transfer.setType(mType);
			transfer.setTransmitId(mTransmitId);
			transfer.setCreateTime(mCreateTime);
			return transfer;
		}
	}
}

/*
 * Downloads a URI into a file through a .tmp sibling, with resume support. processData checks the
 * listener's stop and pause flags, then opens the stream through the listener's getDecodeFile
 * downloader. If a partial temp file shorter than the total size exists, it reopens the stream
 * with a Range header starting at that length and appends to the file. Bytes are copied with a
 * progress callback for each chunk until the stream ends or the task stops or pauses. On pause the
 * temp file is kept, on stop it is deleted, and on completion it is renamed onto the target path.
 */
package com.nd.smartcan.content.download;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.datatransfer.utils.FileUtils;
import com.nd.smartcan.datatransfer.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class PlatFormDataProcessorForDownFile implements IDataProcessor
{
	private static final String TEMP_IMAGE_POSTFIX = ".tmp";
	private static final String TAG = "PlatFormDataProcessorForDownFile";
	/**
	 * Instance-wide copy buffer, so one instance must not run two processData calls at once.
	 */
	private byte[] mFileIOBuffer = new byte[1024];
	private static final int DEFAULT_SOCKET_BUFFER_SIZE = 32 * 1024;
	private static final int CHUNK_SIZE = DEFAULT_SOCKET_BUFFER_SIZE;

	/**
	 * Total length used for resume checks and progress; set through setmTotalSize, or read from
	 * the first stream's availableLong while it is zero or negative.
	 */
	private long mTotalSize;

	public PlatFormDataProcessorForDownFile()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public long getmTotalSize()
	{
		return mTotalSize;
	}

	@Override
	public Object onPreExecute()
	{
		return null;
	}

	@Override
	public Object processData(String uri, String savePath, IDataProcessListenerForAdapter pListener, Object extra, Map<String, Object> header, Object tagObject) throws Exception
	{
		File file = null;
		ContentLengthInputStream contentLengthInputStream = null;
		OutputStream outputStream = null;
		File targetFile = new File(savePath);
		// Data is written to savePath plus .tmp, so the target path only receives the file after a
		// full download.
		File tempFile = new File(targetFile.getAbsolutePath() + TEMP_IMAGE_POSTFIX);
		try
		{
			boolean isBrokenResumeTransmission = false;
			long totalReadLength = 0;
			//下载前检测是否被停止或者暂停
			if (pListener.isStop())
			{
				Logger.w(TAG, "还没有开始下载检查发现，任务被终止---------------");
				return null;
			} 
			if (pListener.isPause())
			{
				Logger.w(TAG, "还没有开始下载检查发现，任务被暂停---------------");
				return null;
			}
			
			// 创建输入流
			contentLengthInputStream = pListener.getDecodeFile().getStream(uri, extra, header);
			// 获取总大小
			if (contentLengthInputStream != null && mTotalSize <= 0)
			{
				mTotalSize = contentLengthInputStream.availableLong();
			}

			// 开始断点续传
			if (tempFile.exists() && tempFile.isFile())
			{
				isBrokenResumeTransmission = true;
				// 获取已下载的长度
				totalReadLength = tempFile.length();
				// A temp file at least as long as the expected size cannot be resumed, so it is
				// discarded; e.g. 500 of 1000 bytes saved resumes at byte 500. With an unknown
				// size of 0 or less, any temp file is discarded.
				if (totalReadLength >= mTotalSize)
				{
					tempFile.delete();
					totalReadLength = 0;
				}
			}
			
			if (totalReadLength > 0)
			{
				Logger.i(TAG,"断点续传从{"+totalReadLength+"}下载"+uri);
				// Open-ended range from the saved length, e.g. bytes=500- for 500 saved bytes; the
				// first stream is closed and replaced by one opened with this header.
				String range = "bytes=" + totalReadLength + "-";
				Logger.i(TAG, "requesting byte range " + range);
				if (header == null)
				{
					header = new HashMap<String, Object>();
				}
				header.put("Range", range);
				
				//重新打开输入流
				contentLengthInputStream.close();
				contentLengthInputStream = pListener.getDecodeFile().getStream(uri, extra, header);
			}

			// 创建输出流准备写临时文件
			outputStream = FileUtils.openOutput(tempFile, isBrokenResumeTransmission,DEFAULT_SOCKET_BUFFER_SIZE);
			
			if (outputStream != null && contentLengthInputStream != null)
			{
				int readLength = 0;
				// Stop and pause are polled before every read, so either one ends the copy before
				// the next chunk; progress includes the resumed bytes, since totalReadLength
				// started at the saved length.
				while (!pListener.isStop() && !pListener.isPause() && 0 < (readLength = contentLengthInputStream.read(mFileIOBuffer)))
				{
					outputStream.write(mFileIOBuffer, 0, readLength);
					totalReadLength += readLength;
					pListener.onNotifyProgress(totalReadLength, mTotalSize);
				}
				//删除原有文件
				if(targetFile.exists() && targetFile.isFile())
				{
					targetFile.delete();
				}
				
				outputStream.flush();
				//下载过程中被暂停，保留临时文件，下次可以继续之前的下载
				if (pListener.isPause())
				{
					Logger.w(TAG, "下载检查发现，任务被暂停，不会删除临时文件---------------");
					return null;
				}
				
				//下载过程中被终止，要删除临时文件
				if (pListener.isStop())
				{
					Logger.w(TAG, "下载检查发现，任务被终止---------------");
					//删除临时文件
					if(tempFile.exists() && tempFile.isFile())
					{
						tempFile.delete();
					}
					return null;
				}
				
				tempFile.renameTo(targetFile);
				file = targetFile;
			}
		} catch (IOException e)
		{
			Logger.w(TAG, "processData:"+e.getMessage());
			throw e;
		}
		finally
		{
			IoUtils.closeSilently(outputStream);
			IoUtils.closeSilently(contentLengthInputStream);
		}
		// Null when either stream could not be opened; IOExceptions are logged and rethrown, and
		// both streams are closed in every case.
		return file;
	}

	@Override
	public Object onPostExecute(Object result)
	{
		return result;
	}

	/**
	 * Presets the total size so it is not read from the stream; returns this for chaining.
	 */
	public PlatFormDataProcessorForDownFile setmTotalSize(long mTotalSize)
	{
		this.mTotalSize = mTotalSize;
		return this;
	}

}

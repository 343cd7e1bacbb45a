/*
 * Scans storage for image files on a worker thread and hands them, grouped by directory, to
 * LocalImageController. onHandleIntent clears earlier results, finds storage roots, walks each
 * root down to three directory levels, and notifies observers once all roots are done. Each
 * visited directory holding at least one image becomes its own group, with the directory's time
 * raised to its newest image.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImageSearchService extends IntentService
{
	final String[] m_photoSuffixes = {".png", ".jpg", ".gif", ".bmp", ".jpeg"};

	public ImageSearchService()
	{
		super("FileSearch");
	}
	
	/**
	 * Callers pass the lower-cased name, so suffix matching ignores case.
	 */
	private boolean isImage(String name){
		boolean isImage = false;
		for (String suffix : m_photoSuffixes)
		{
			if (name.endsWith(suffix))
			{
				isImage = true;
				break;
			}
		}
		return isImage;
	}
	
	private void startTraversal(String rootDir){
		if (!TextUtils.isEmpty(rootDir)){
			String[] dirList = new String[1];
			dirList[0] = rootDir;
			traversal1(dirList, 0);
		}
	}
	/**
	 * Walks a batch of directories at depth index; hidden ones are skipped, and all subdirectories
	 * found are recursed into as one batch at the next depth.
	 */
	private void traversal1(String[] directorys, int index){
		// 最大遍历深度
		int loop = 3;
		String[] dirTmp;
		
		int index2 = index+1;
		for (String dName : directorys){
			File tmp = new File(dName);
			if (tmp.isDirectory() && !getDirName(dName).startsWith(".")){
				final FileInfo dirInfo = new FileInfo();
				dirInfo.mFilePathOrName = tmp.getAbsolutePath();
				dirInfo.mLastModified = tmp.lastModified();
				
				final SortedMediaFiles smf = new SortedMediaFiles();
				final SortedMediaFiles files = new SortedMediaFiles();
				smf.mDirInfo = dirInfo;
				files.mDirInfo = dirInfo;
				// The filter always returns false, so listFiles returns nothing; it only visits
				// each entry, putting subdirectory names into files and images into smf.
				tmp.listFiles(new FileFilter() {
					@Override
					public boolean accept(File pathname) {
						if (pathname.isDirectory() ){
							String name = pathname.getName();
							FileInfo info = new FileInfo();
							info.mFilePathOrName = name;
							info.mLastModified = pathname.lastModified();
							files.addFile(info);
						}else{
							String displayName = pathname.getName();
							String name = pathname.getName().toLowerCase(Locale.getDefault());
							boolean isImage = isImage(name);
							if (isImage ){
								FileInfo info = new FileInfo();
								info.mFilePathOrName = smf.mDirInfo.mFilePathOrName+"/"+displayName;
								info.mLastModified = pathname.lastModified();
								smf.mDirInfo.mLastModified = Math.max(info.mLastModified, smf.mDirInfo.mLastModified);
								smf.addFile(info);
							}
						}
						return false;
					}
				});
				if (!smf.isFilesEmpty())
					LocalImageController.getInstance().addMediaFile(smf );
				List<FileInfo> filesList = null;
				if (null != (filesList = files.getFilesList())){
					ArrayList<String> dcim = new ArrayList<String>();
					ArrayList<String> other = new ArrayList<String>();
					
					for (FileInfo info : filesList){
						// Subdirectories that are hidden or whose names contain "face", "cover" or
						// "show" are not descended into.
						if (!(info.mFilePathOrName.startsWith(".")
						|| info.mFilePathOrName.contains("face")
						|| info.mFilePathOrName.contains("cover")
						|| info.mFilePathOrName.contains("show"))){
							String dName2 = files.mDirInfo.mFilePathOrName+"/"+info.mFilePathOrName;
							if (dName2.contains("DCIM")){
								dcim.add(dName2);
							}else{
								other.add(files.mDirInfo.mFilePathOrName+"/"+info.mFilePathOrName);
							}
						}
					}
					
					// DCIM paths come first, so they are scanned and added to the controller
					// before the rest.
					dcim.addAll(other);
					if (dcim.size() >= 1){
						// With loop 3, the root (depth 0), its children (1) and grandchildren (2)
						// are scanned; deeper levels are not.
						if (index2 < loop){
							dirTmp = dcim.toArray(new String[dcim.size()]);
							traversal1(dirTmp, index2);
						}
						other.clear();
						dcim.clear();
					}
				}
			}
		}
	}
	
	/**
	 * Returns the last path segment, ignoring one trailing slash; example: "/a/b/" gives "b", and
	 * null gives an empty string.
	 */
	public String getDirName(String dirPath){
		if (dirPath == null){
			return "";
		}
		String dirPath2 = new String(dirPath);
		if (dirPath2.endsWith("/")){
			dirPath2 = dirPath2.substring(0, dirPath2.length() - 1);
		}
		return dirPath2.substring(dirPath2.lastIndexOf('/')+1, dirPath2.length());
	}

	@Override
	protected void onHandleIntent(Intent intent){
		LocalImageController.getInstance().clearLocalMedia();
		StorageManager sm = (StorageManager) getSystemService(STORAGE_SERVICE);
		try {
			if (Integer.parseInt(Build.VERSION.SDK) >= 11){
				// getVolumePaths is called by reflection; any reflection failure falls back to the
				// primary external storage directory.
				String[] dirs = (String[]) sm.getClass().getMethod("getVolumePaths").invoke(sm);
				if (null != dirs){
					// Volumes are scanned from last to first.
					for (int k = dirs.length -1; k>= 0; --k){
						startTraversal(dirs[k]);
					}
				}else{
					startTraversal(Environment.getExternalStorageDirectory().getPath());
				}
			}else{
				startTraversal(Environment.getExternalStorageDirectory().getPath());
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			startTraversal(Environment.getExternalStorageDirectory().getPath());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			startTraversal(Environment.getExternalStorageDirectory().getPath());
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			startTraversal(Environment.getExternalStorageDirectory().getPath());
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			startTraversal(Environment.getExternalStorageDirectory().getPath());
		}
		// Observers are notified once scanning ends, whichever path was taken.
		LocalImageController.getInstance().notifyObservers();
	}
}

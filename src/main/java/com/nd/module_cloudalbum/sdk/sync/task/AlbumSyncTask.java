/*
 * Synchronises one album's cover and photos from the server to local storage and reports progress
 * to a SyncCallback. start() resets state and hands this task to SyncOnSubscribe and
 * ActionSubscriber. For that work the task offers buildIncrementTasks and buildFullTasks, which
 * turn server data into SubTask entries while rewriting the local album and photo records, and
 * toObservables, which gives each SubTask its own thread. It also offers downloadSubTask,
 * isImageDownloaded and onSubTaskDone to the workers. Counters, progress and the cancelled and
 * failed flags are shared across threads, and failed also marks that completion was already
 * reported.
 */
package com.nd.module_cloudalbum.sdk.sync.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.sync.CloudAlbumSync;
import com.nd.module_cloudalbum.sdk.sync.SyncCallback;
import com.nd.module_cloudalbum.sdk.sync.dao.AlbumPhotoCounter;
import com.nd.module_cloudalbum.sdk.sync.exception.AbstractSyncException;
import com.nd.module_cloudalbum.sdk.sync.exception.AlbumSyncFailureException;
import com.nd.module_cloudalbum.sdk.sync.exception.UserCancelSyncException;
import com.nd.module_cloudalbum.sdk.sync.file.ImageFileUtils;
import com.nd.module_cloudalbum.sdk.sync.file.SyncIdUtil;
import com.nd.module_cloudalbum.sdk.sync.model.PhotoBulk;
import com.nd.module_cloudalbum.sdk.sync.model.SyncState;
import com.nd.module_cloudalbum.sdk.sync.model.SyncType;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AlbumSyncTask implements SyncProgressEvent {
	/**
	 * Set by toObservables to the number of sub-task observables; it is the divisor in
	 * calcProgress.
	 */
	protected int totalCount = 0;
	protected AtomicInteger completedCount = new AtomicInteger(0);
	protected AtomicBoolean failed = new AtomicBoolean(false);
	/**
	 * Fraction of finished sub-tasks, written under lock and read by getProgress without it.
	 */
	protected float progress = 0;
	protected Object lock = new Object();
	/**
	 * Time of the last listener notification, used to limit progress updates to one per 800 ms.
	 */
	protected long lastNotifyTime;
	/**
	 * Finished sub-tasks keyed by SubTask.key; two tasks with the same image file name share one
	 * entry, the later replacing the earlier.
	 */
	protected Map<String, SubTask> subTasks = new ConcurrentHashMap<String, SubTask>();
	protected AtomicBoolean cancelled = new AtomicBoolean(false);
	/**
	 * Holds the fetch subscriber so cancel can stop it; every cancel replaces it with a fresh
	 * instance.
	 */
	CompositeSubscription subscriptions = new CompositeSubscription();
	
	String userId;
	Album album;
	private AlbumOwner owner;
	private String taskId;
	private String principalId;
	private String env;
	protected SyncCallback listener;
	protected Context context;
	protected long startTime;
	protected String storageDir;
	
	public AlbumSyncTask(SyncCallback listener, String taskId, String userId, AlbumOwner owner, String principalId, String env) {
		this.listener = listener;
		// listener must be non-null; its context is used for every local record update.
		this.context = listener.getContext();
		this.taskId = taskId;
		this.userId = userId;
		this.owner = owner; // 相册属主信息
		this.principalId = principalId;
		this.env = env;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Turns server change bulks into sub-tasks while updating local photo records. CREATE and
	 * UPDATE save the photo and add a download task, DELETE removes the stored photo and adds a
	 * removal task, and stored photos not named in any bulk but missing on disk get repair
	 * downloads. Returns null only when the album has no id.
	 */
	private List<SubTask> buildPhotoTasks(Album album, List<PhotoBulk> bulks) {
		if (album == null || TextUtils.isEmpty(album.getAlbumId())) {
			return null;
		}
		
		final String albumId = album.getAlbumId();
		String principalId = getPrincipalId();
		String env = getEnv();
		
		List<SubTask> subTasks = new ArrayList<SubTask>();
		final String userId = this.userId;
		final Context context = this.context;
		
		// Holds the highest bulk version seen; -1 means no valid bulk.
		long ver = -1;
		// 按CRUD分类
		Set<String> existPhotoIds = new HashSet<String>();// 已经存在于bulks中的photoId
		for (PhotoBulk bulk : bulks) {
			if (bulk == null 
		 		|| TextUtils.isEmpty(bulk.getAlbum_id()) 
		 		|| TextUtils.isEmpty(bulk.getPhoto_id())) {
				continue;
			}
			
			String albumId_ = bulk.getAlbum_id();
			String photoId = bulk.getPhoto_id();
			if (ver < bulk.getVer()) {// 最新的版本号
				ver = bulk.getVer();
			}
			
			switch(bulk.getCrud()) {
			case CREATE:
			case UPDATE:
				Photo photo = bulk.getPhoto();
				// continue skips to the next bulk, so this photo id is not added to existPhotoIds
				// and findMissingPhotos may still pick it up.
				if (photo == null) {
					continue;
				}
				
				// 1. 更新照片对照表
				AlbumPhotoCounter.savePhoto(context, photo, String.valueOf(bulk.getVer()), 
						owner, principalId, env);
				
				// 2. 生成任务
				final Image image = photo.getImage();
				if (image == null) {
					continue;
				}
				
				SubTask subTask = new AlbumSyncTask.SubTask(image);
				subTask.kind = PARAM_KIND_ACTION_PHOTO;// 作用于照片
				subTask.action = PARAM_ACTION_DOWNLOAD; // 下载
				subTask.putParam(PARAM_KEY_PHOTO, photo);// 相册图片所对应的实体
				subTask.label = "更新";
				existPhotoIds.add(photoId);
				subTasks.add(subTask);
				
				break;
				
			case DELETE:
				// 1. 更新照片对照表
				Photo photo_ = AlbumPhotoCounter.getPhoto(context, 
						albumId_, photoId, 
						owner, principalId, env);// 获取完整的照片信息
				// The stored row is read before deletePhoto so the removal task keeps the full
				// photo and its image; without a stored row the bulk is ignored.
				if (photo_ == null) {
					continue;
				}
				AlbumPhotoCounter.deletePhoto(context,
						albumId_, photoId, owner, principalId, env);
				// 2. 生成任务
				SubTask _subTask = new AlbumSyncTask.SubTask(photo_.getImage());
				_subTask.kind = PARAM_KIND_ACTION_PHOTO;// 作用于照片
				_subTask.action = PARAM_ACTION_REMOVE; // 删除
				_subTask.putParam(PARAM_KEY_PHOTO, photo_);// 相册图片所对应的实体
				_subTask.label = "移除";
				existPhotoIds.add(photoId);
				subTasks.add(_subTask);
				
				break;
			}
		}
		
		// 检索本地照片 与 bulks做比较；在bulks中没有出现过的也需要纳入同步
		List<Photo> miss = findMissingPhotos(albumId, existPhotoIds, principalId, env);
		// Example: a stored photo that no bulk mentions and whose synced file was deleted from
		// disk becomes a repair download task.
		if (miss != null && !miss.isEmpty()) {
			for (Photo photo : miss) {
				if (photo == null || photo.getImage() == null) {
					continue;
				}
				
				// 2. 生成任务
				final Image image = photo.getImage();
				if (image == null) {
					continue;
				}
				
				SubTask subTask = new AlbumSyncTask.SubTask(image);
				subTask.kind = PARAM_KIND_ACTION_PHOTO;// 作用于照片
				subTask.action = PARAM_ACTION_DOWNLOAD;// 新增下载
				subTask.putParam(PARAM_KEY_PHOTO, photo);// 相册图片所对应的实体
				subTask.label = "修复";
				subTasks.add(subTask);
			}
		}
		
		// Example: bulks at versions 5, 7 and 6 leave ver at 7, which becomes the album's sync
		// version; an empty or all-invalid bulk list leaves it at -1 and skips the update.
		if (ver > 0) {
			// 更新相册同步版本
			CloudAlbumSync.updateAlbumSyncStateByOwner(context, albumId, 
					userId, SyncState.NORMAL, 
					String.valueOf(ver), owner, principalId, env);
		}
		
		return subTasks;
	}
	
	/**
	 * Fetches changes since request.fromVer and builds cover and photo tasks from them. For three
	 * server error codes it falls back to buildFullTasks, so callers get a full rebuild instead of
	 * an error.
	 */
	List<SubTask> buildIncrementTasks(SyncRequest request) throws ResourceException {
		// 获取增量数据，构造任务
		final Album album = request.album;
		final String albumId = request.album.getAlbumId();
		String principalId = getPrincipalId();
		String env = getEnv();
		
		long ms = System.currentTimeMillis();
		boolean force = false;
		List<PhotoBulk> bulks = null;
		// Any other ResourceException is rethrown, so the sync reports the error.
		try {
			bulks = CloudalbumHttpCom.getPhotoBulkList(albumId,
					request.fromVer, owner);
		} catch (ResourceException e) {
			// With force set, bulks stays null and is never passed to buildPhotoTasks.
			if (e != null && e.getExtraErrorInfo() != null) {
				String code = e.getExtraErrorInfo().getCode();
				if (!TextUtils.isEmpty(code)
						&& ("IMALBUM/PHOTO_BULK_REDUNDANT".equals(code)
								|| "IMALBUM/ALBUM_NOT_FOUND".equals(code) 
								|| "IMALBUM/VER_NOT_FOUND".equals(code))) {
					force = true;
				}
			}
			if (!force) {
				throw e;
			}
		}
		Log.i("AlbumSyncTask", "Increment bulks [" + (bulks != null ? bulks.size() : 0) + "] time-->" + (System.currentTimeMillis() - ms));
		
		List<SubTask> subTasks = null;
		if (force) {
			// Copying toVer into fromVer makes buildFullTasks store toVer as the version of the
			// rebuilt records.
			request.fromVer = request.toVer;
			subTasks = buildFullTasks(request);
		} else {
			// 0. 获取封面内容
			final Image image = album.getImage();
			// Checked before saveImage so the new cover is compared with the previously stored
			// one; doing it after saving would compare the cover with itself.
			boolean fg = AlbumPhotoCounter.isImageChanged(context, image, albumId, SyncType.ALBUM, principalId, env);// 封面是否有变
			
			// 保存封面
			if (image != null) {
				AlbumPhotoCounter.saveImage(context, image, albumId, SyncType.ALBUM, principalId, env);
			}
			
			// 构建封面任务
			subTasks = new ArrayList<SubTask>();
			if (image != null
					&& fg) {
				SubTask subTask = new AlbumSyncTask.SubTask(image);
				subTask.kind = PARAM_KIND_ACTION_ALBUM;// 作用于相册
				subTask.action = PARAM_ACTION_DOWNLOAD;// 新增下载
				subTask.putParam(PARAM_KEY_ALBUM, album);// 相册图片所对应的实体
				subTask.label = "修复";
				subTasks.add(subTask);
			}
			
			// 构建增量任务
			List<SubTask> incrs = buildPhotoTasks(album, bulks);
			if (incrs != null) {
				subTasks.addAll(incrs);
			}
		}
		
		return subTasks;
	}
	
	// 检索本地照片 与 bulks做比较；在bulks中没有出现过的也需要纳入同步
	private List<Photo> findMissingPhotos(String albumId,
			Set<String> existPhotoIds, String principalId, String env) {
		// Returns an empty list, never null. A stored photo qualifies only if its id is absent
		// from existPhotoIds, its image has a non-empty src, and no file exists at its sync local
		// path.
		List<Photo> list = new ArrayList<Photo>();
		List<PhotoExt> photoList = AlbumPhotoCounter.getPhotoExts(context, albumId, owner, principalId, env);
		if (photoList == null || photoList.isEmpty()) {
			return list;
		}
		
		for (PhotoExt photo : photoList) {
			if (photo == null
					|| photo.getPhoto() == null
					|| TextUtils.isEmpty(photo.getPhoto().getPhotoId())
					|| photo.getPhoto().getImage() == null) {
				continue;
			}
			
			final Photo target = photo.getPhoto();
			String photoId = target.getPhotoId();

			// 不存在于bulks中
			if (existPhotoIds != null
					&& !existPhotoIds.isEmpty()
					&& existPhotoIds.contains(photoId)) {
				continue;
			}
			
			// 校验有没有下载
			final Image image = photo.getPhoto().getImage();
			if (image == null) {
				continue;
			}
			
			if (TextUtils.isEmpty(image.getSrc())) {
				continue;
			}
			
			boolean exists = ImageFileUtils.fileExists(image.getSyncLocalPath());
			if (!exists) {// 找到本地不存在的
				list.add(target);
			}
		}
		
		return list;
	}
	
	/**
	 * Index i is the position in the input list, nulls included, and goes to the log line and
	 * ActionOnSubscribe. totalCount becomes the number of observables built, e.g. 5 tasks with one
	 * null give 4; a null or empty list leaves totalCount unchanged.
	 */
	List<Observable<SubTask>> toObservables(List<SubTask> subTasks) {
		List<Observable<SubTask>> observables = new ArrayList<Observable<SubTask>>();
		if (subTasks != null && !subTasks.isEmpty()) {
			for (int i = 0; i < subTasks.size(); i++) {
				final SubTask subTask = subTasks.get(i);
				if (subTask == null) {
					continue;
				}
				
				Observable<SubTask> ob = createSubTaskObservable(i, subTask);
				if (ob != null) {
					observables.add(ob);
				}
			}
			
			totalCount = observables.size();
		}
		return observables;
	}
	
	private Observable<SubTask> createSubTaskObservable(final int index, final SubTask subTask) {
		if (subTask == null) {
			return null;
		}
		
		Log.i("AlbumSyncTask", "创建 单独同步任务 [" + index + "] " + describeSubTask(subTask));
		ActionOnSubscribe subscribe = new ActionOnSubscribe(this, subTask, index);
		// Each observable runs on its own new thread when subscribed, so the shared counters are
		// updated concurrently.
		return Observable.create(subscribe).subscribeOn(Schedulers.newThread());
	}
	
	private void saveProgress(Bundle data) {
		// Writes the total and completed counts under the keys that onError and notifyFinished
		// read back; a null bundle is ignored.
		if (data != null) {
			data.putInt("sync.TOTAL_COUNT", totalCount);
			data.putInt("sync.COMPLETED_COUNT", completedCount.get());
		}
	}
	
	/**
	 * 下载子任务对应的缩略图和原图
	 * */
	final boolean downloadSubTask(SubTask subTask, String principalId, String env) {
		// Returns true only when the full image was copied from cache or downloaded and its local
		// record updated; photo tasks are also marked SUCCESS. The branch depends on kind alone,
		// and an unknown kind returns false.
		if (subTask == null) {
			return false;
		}
		
		switch (subTask.kind) {
		case PARAM_KIND_ACTION_ALBUM: {
			if (!(subTask.getParam(PARAM_KEY_ALBUM) instanceof Album)) {
				return false;
			}
			
			Album album = (Album)subTask.getParam(PARAM_KEY_ALBUM);
			String albumId = album.getAlbumId();
			Image image = album.getImage();
			if (image == null) {
				return false;
			}
			
			// Thumbnail errors are caught and printed, so a thumbnail failure never stops the
			// full-image attempt; exceptions from the full-image calls are not caught here.
			try {
				File thumbFile = ImageFileUtils.copyFromCacheByKey(storageDir, image);
				if (thumbFile == null) {
					thumbFile = ImageFileUtils.downloadImageByKey(storageDir, image);
				}
				if (thumbFile != null) {
					image.setSyncThumbLocalPath(thumbFile.getAbsolutePath());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The cache copy is tried first; the download runs only when no cached file is
			// returned.
			File file = ImageFileUtils.copyFromCache(storageDir, image);
			if (file == null) {
				file = ImageFileUtils.downloadImage(storageDir, image);
			}
			if (file != null) {
				subTask.putParam(PARAM_KEY_SAVED_FILE, file);
				image.setSyncLocalPath(file.getAbsolutePath());
				AlbumPhotoCounter.updateImage(context, image, albumId, SyncType.ALBUM, principalId, env);
				return true;
			}
			// Reached when no full image was obtained, leading to the false return below.
			break;
		}
			
		case PARAM_KIND_ACTION_PHOTO: {
			if (!(subTask.getParam(PARAM_KEY_PHOTO) instanceof Photo)) {
				return false;
			}
			
			Photo photo = (Photo)subTask.getParam(PARAM_KEY_PHOTO);
			String photoId = photo.getPhotoId();
			Image image = photo.getImage();
			if (image == null) {
				return false;
			}
			
			try {
				File thumbFile = ImageFileUtils.copyFromCacheByKey(storageDir, image);
				if (thumbFile == null) {
					thumbFile = ImageFileUtils.downloadImageByKey(storageDir, image);
				}
				if (thumbFile != null) {
					image.setSyncThumbLocalPath(thumbFile.getAbsolutePath());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			File file = ImageFileUtils.copyFromCache(storageDir, image);
			if (file == null) {
				file = ImageFileUtils.downloadImage(storageDir, image);
			}
			if (file != null) {
				subTask.putParam(PARAM_KEY_SAVED_FILE, file);
				image.setSyncLocalPath(file.getAbsolutePath());
				AlbumPhotoCounter.updateImage(context, image, photoId, SyncType.PHOTO, principalId, env);
				AlbumPhotoCounter.updatePhotoSyncState(context, photo, SyncState.SUCCESS, owner, principalId, env);
				return true;
			}
			break;
		}
		}
		
		return false;
	}
	
	static String describeSubTask(SubTask subTask) {
		// Builds log text; returns an empty string when the task carries neither an album nor a
		// photo param, and the album wins when both are present.
		if (subTask == null 
				|| subTask.params == null 
				|| subTask.params.isEmpty()
				|| (!subTask.params.containsKey(PARAM_KEY_ALBUM)
						&& !subTask.params.containsKey(PARAM_KEY_PHOTO))) {
			return "";
		}
		
		StringBuffer sb = new StringBuffer();
		Map<String, Object> params = subTask.params;
		
		if (params.get(PARAM_KEY_ALBUM) instanceof Album) {
			Album album = (Album)params.get(PARAM_KEY_ALBUM);
			if (album != null)
				sb.append("[相册封面]，" + subTask.label + "，" 
					+ "id-->" + album.getAlbumId()
					+ " , imgID-->" + ImageFileUtils.getImageFileName(album.getImage()));
		} else if (params.get(PARAM_KEY_PHOTO) instanceof Photo) {
			Photo photo = (Photo)params.get(PARAM_KEY_PHOTO);
			if (photo != null)
			sb.append("[相册照片]，" + subTask.label + "，" 
					+ "id-->" + photo.getPhotoId()
					+ " , imgID-->" + ImageFileUtils.getImageFileName(photo.getImage()));
		}
		return sb.toString();
	}
	
	/**
	 * Fetches every photo, then rebuilds local state in order: save the cover, delete the album
	 * sync row and all stored photos, save the fetched photos at request.fromVer and mark the
	 * album NORMAL at that version. A failed fetch throws before any local record changes. Returns
	 * a download task for the cover, if any, and one for each photo that has an image.
	 */
	List<SubTask> buildFullTasks(SyncRequest request) throws ResourceException {
		// 获取全量数据，重建本地记录并构造任务
		final Album album = request.album;
		final String albumId = request.album.getAlbumId();
		String principalId = getPrincipalId();
		String env = getEnv();
		String ver = String.valueOf(request.fromVer);
		
		List<Photo> photos = CloudalbumHttpCom.getAllPhotos(albumId, owner);
		final Image image = album.getImage();
		if (image != null) {
			AlbumPhotoCounter.saveImage(context, image, albumId, SyncType.ALBUM, principalId, env);
		}
		
		CloudAlbumSync.deleteAlbumSync(context, albumId, userId, owner, principalId, env);
		AlbumPhotoCounter.deleteAlbumPhotos(context, albumId, owner, principalId, env);
		AlbumPhotoCounter.savePhotos(context, photos, ver, owner, principalId, env);
		CloudAlbumSync.updateAlbumSyncStateByOwner(context, albumId, 
				userId, SyncState.NORMAL, 
				ver, owner, principalId, env);
		
		List<SubTask> subTasks = new ArrayList<SubTask>();
		if (image != null) {
			SubTask subTask = new AlbumSyncTask.SubTask(image);
			subTask.kind = PARAM_KIND_ACTION_ALBUM;// 作用于相册
			subTask.action = PARAM_ACTION_DOWNLOAD;// 下载
			subTask.putParam(PARAM_KEY_ALBUM, album);// 相册图片所对应的实体
			subTask.label = "更新";
			subTasks.add(subTask);
		}
		
		for (Photo photo : photos) {
			if (photo == null || photo.getImage() == null) {
				continue;
			}
			
			final Image photoImage = photo.getImage();
			SubTask subTask = new AlbumSyncTask.SubTask(photoImage);
			subTask.kind = PARAM_KIND_ACTION_PHOTO;// 作用于照片
			subTask.action = PARAM_ACTION_DOWNLOAD;// 下载
			subTask.putParam(PARAM_KEY_PHOTO, photo);// 相册图片所对应的实体
			subTask.label = "更新";
			subTasks.add(subTask);
		}
		
		return subTasks;
	}
	
	/**
	 * kind picks whether a SubTask targets the album cover or a photo; action picks download or
	 * removal.
	 */
	final static int PARAM_KIND_ACTION_ALBUM = 0x1000;// 作用在相册
	final static int PARAM_KIND_ACTION_PHOTO = 0x1001;// 作用在某个照片
	final static int PARAM_ACTION_DOWNLOAD = 0x100;// 下载操作 指下图片和下载图片
	final static int PARAM_ACTION_REMOVE = 0x101;// 移除操作
	private final static String PARAM_KEY_ALBUM = "param_key_album";
	private final static String PARAM_KEY_PHOTO = "param_key_photo";
	/**
	 * Key under which downloadSubTask stores the saved full-image File.
	 */
	final static String PARAM_KEY_SAVED_FILE = "param_key_saved_file";
	
	/** 描述同步每一个下载任务 */
	class SubTask {
		int kind;
		int action;
		/**
		 * Holds the Album or Photo under the private keys and, after a successful download, the
		 * saved File.
		 */
		Map<String, Object> params = new HashMap<String, Object>();
		boolean done = false;
		String label = "";
		/**
		 * The image file name, used as the key in the subTasks map.
		 */
		String key;
		
		public SubTask(Image image) {
			key = ImageFileUtils.getImageFileName(image);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		public Object getParam(String key) {
			// Returns null both for absent keys and for keys mapped to null.
			return params.containsKey(key) ? params.get(key) : null;
		}
		
		public void putParam(String key, Object value) {
			params.put(key, value);
		}
	}
	
	class SyncRequest {
		/**
		 * buildIncrementTasks fetches from fromVer, and buildFullTasks stores fromVer as the album
		 * version; mode is only stored here.
		 */
		long fromVer;
		long toVer;
		Album album;
		int mode;
		
		public SyncRequest(int mode) {
			this.mode = mode;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	/**
	 * 校验图文是否存在于本地
	 * */
	final boolean isImageDownloaded(SubTask subTask) {
		// Checks the file under storageDir for the cover or photo image; an unknown kind leaves
		// image null and returns false.
		if (subTask == null) {
			return false;
		}
		
		Image image = null;
		switch (subTask.kind) {
		case PARAM_KIND_ACTION_ALBUM:
			if (!(subTask.getParam(PARAM_KEY_ALBUM) instanceof Album)) {
				return false;
			}
			
			Album album = (Album)subTask.getParam(AlbumSyncTask.PARAM_KEY_ALBUM);
			image = album.getImage();
			break;
			
		case PARAM_KIND_ACTION_PHOTO:
			if (!(subTask.getParam(PARAM_KEY_PHOTO) instanceof Photo)) {
				return false;
			}
			
			Photo photo = (Photo)subTask.getParam(AlbumSyncTask.PARAM_KEY_PHOTO);
			image = photo.getImage();
			break;
		}
		
		if (image == null) {
			return false;
		}
		
		return ImageFileUtils.isImageExists(storageDir, image);// 判断文件存在
	}
	
	/**
	 * 子任务完成
	 * */
	final void onSubTaskDone(SubTask subTask) {
		// The count rises even after failure or for a null task; only recording and notification
		// are skipped then.
		completedCount.incrementAndGet();
		
		float current;
		synchronized (lock) {
			progress = calcProgress();
			current = progress;
		}
		if (failed.get() || subTask == null) // 失败了 不要通知结束
			return;
		
		subTasks.put(subTask.key, subTask);
		long curr = System.currentTimeMillis();
		// Notifies at most once per 800 ms, except that reaching 1 always notifies. Example: with
		// totalCount 4, the fourth completion gives 1.0 and calls notifyCompleted whatever the
		// timing.
		if (current == 1 
				|| (curr - lastNotifyTime) >= 800) {
			// The lock stops concurrent workers from sending notifications at the same time.
			synchronized (lock) {
				if (current >= 1f)
					notifyCompleted();
				else 
					notifyProgress();
				
				lastNotifyTime = curr;
				Log.i("AlbumSyncTask", "notifySubTaskProgress progress-->" + progress);
			}
		}
	}
	
	private float calcProgress() {
		// Float division, e.g. 3 completed of 4 gives 0.75.
		return completedCount.get() * 1f / totalCount;
	}
	
	@Override
	public void start() {
		// cancel(false) drops earlier subscriptions and sets cancelled, so the flags must be
		// cleared after it, not before.
		cancel(false);
		cancelled.set(false);
		failed.set(false);
		
		startTime = System.currentTimeMillis();
		// onSyncStart receives the counts from before resetCounters runs; onSyncBegin receives
		// zeros.
		notifyStarted();
		resetCounters();
		notifyPrepared();
		startFetch();
	}
	
	protected void onError(Throwable e) {
		// Setting failed also silences later onSubTaskDone notifications.
		failed.set(true);
		if (listener != null) {
			AbstractSyncException converted;
			// A cancelled task reports UserCancelSyncException wrapping the cause; otherwise an
			// AbstractSyncException passes through and anything else is wrapped in
			// AlbumSyncFailureException.
			if (cancelled.get()) {
				converted = new UserCancelSyncException(e);
			} else {
				if (e instanceof AbstractSyncException) {
					converted = (AbstractSyncException)e;
				} else {
					converted = new AlbumSyncFailureException(e);
				}
			}
			
			converted.totalCount = totalCount;
			converted.successCount = completedCount.get();
			
			Bundle data = new Bundle();
			saveProgress(data);
			
			try {
				int t = data.getInt("sync.TOTAL_COUNT");
				int c = data.getInt("sync.COMPLETED_COUNT");
				Log.i("AlbumSyncTask", "同步中断，总共：" + t + "，完成：" + c + "，剩余：" + (t - c));
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			
			listener.onSyncCancel(this, converted, data);
		}
	}

	@Override
	public void cancel(boolean alert) {
		// The CompositeSubscription is replaced because an unsubscribed one unsubscribes anything
		// added later, which would stop the next startFetch at once.
		if (subscriptions != null
				&& !subscriptions.isUnsubscribed()) {
			subscriptions.unsubscribe();
			subscriptions.clear();
		}
		subscriptions = new CompositeSubscription();
		
		cancelled.set(true);
		// With alert, the listener receives a UserCancelSyncException carrying the current counts
		// through onSyncCancel.
		if (alert) {
			final AbstractSyncException e = new UserCancelSyncException();
			e.successCount = completedCount.get();
			e.totalCount = totalCount;
			
			final Bundle data = new Bundle();
			saveProgress(data);
			listener.onSyncCancel(this, e, data);
		}
	}

	@Override
	public boolean isCancelled() {
		return cancelled.get();
	}

	@Override
	public String getTaskId() {
		return taskId;
	}

	@Override
	public String getUserId() {
		return userId;
	}

	@Override
	public String getTaskKey() {
		return SyncIdUtil.buildTaskKey(userId, taskId);
	}

	@Override
	public float getProgress() {
		return progress;
	}

	@Override
	public String getId() {
		return taskId;
	}

	@Override
	public String getParentId() {
		return userId;
	}

	public String getPrincipalId() {
		return this.principalId;
	}

	public String getEnv() {
		return this.env;
	}
	
	public void resetCounters() {
		// totalCount is set again by toObservables once the sub-task list exists.
		totalCount = 0;
		completedCount.set(0);
		subTasks.clear();
	}
	
	public void startFetch() {
		// 触发同步动作
		final String albumId = taskId;
		final AlbumOwner owner = this.owner;
		ActionSubscriber action = new ActionSubscriber(this);
		// Added to subscriptions before subscribing so cancel can unsubscribe it.
		subscriptions.add(action);
		
		// SyncOnSubscribe produces the list of sub-tasks on the schedulers from RxUtils2, and
		// ActionSubscriber receives it; both are given this task.
		Observable.create(new SyncOnSubscribe(this, albumId, owner))
				.compose(RxUtils2.<List<AlbumSyncTask.SubTask>>applySchedulers())
				.subscribe(action);
	}
	
	protected void notifyStarted() {
		if (listener != null) {
			Bundle data = new Bundle();
			saveProgress(data);
			listener.onSyncStart(this, data);
		}
	}
	
	protected void notifyPrepared() {
		if (listener != null) {
			Bundle data = new Bundle();
			saveProgress(data);
			listener.onSyncBegin(this, data);
		}
	}
	
	/**
	 * Sent by onSubTaskDone for progress below 1.
	 */
	protected void notifyProgress() {
		if (listener != null) {
			Bundle data = new Bundle();
			saveProgress(data);
			listener.onSyncing(this, data);
		}
	}
	
	protected void notifyCompleted() {
		// failed doubles as a done flag: setting it makes completion report once and stops later
		// onSubTaskDone calls from notifying; it is set even when there is no listener.
		if (!failed.get()) {
			failed.set(true);
			if (listener != null) {
				Bundle data = new Bundle();
				saveProgress(data);
				// onPreComplete is always sent before onComplete.
				listener.onPreComplete(this, data);
				notifyFinished();
			}
		}
	}
	
	protected void notifyFinished() {
		// Logs total, completed and remaining counts, then sends onComplete.
		if (listener != null) {
			Bundle data = new Bundle();
			saveProgress(data);
			
			try {
				int t = data.getInt("sync.TOTAL_COUNT");
				int c = data.getInt("sync.COMPLETED_COUNT");
				Log.i("AlbumSyncTask", "同步完成，总共：" + t + "，完成：" + c + "，剩余：" + (t - c));
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			
			listener.onComplete(this, data);
		}
	}
}

/*
 * Shows a voice attachment as a tile that plays, stops or downloads the clip on tap. setAttachInfo
 * must run first: it stores the attachment and config, resolves mLocalAudioFile from the
 * attachment uri and starts an async lookup of a locally stored copy. A tap plays the cached file
 * or the stored uri. If neither exists, it downloads the clip, using the uri as a UUID dentry id,
 * into a ".tmp" file beside mLocalAudioFile. The download listener renames the file and passes
 * mCommand to the loading view, and mCommand starts playback.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.business.com.MicroblogUploadCom;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.recorder.RecordPlayerManager;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.SquareRelativeLayout;
import com.nd.android.weiboui.widget.recorder.AudioAnimationAsyncManager;
import com.nd.android.weiboui.widget.recorder.CirculateBackgroundView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachViewConfig;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.onAttachActionListener;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.SelfException.DuplicateTaskException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.io.File;
import java.util.UUID;

import utils.EventAspect;

/**
 * @Title：AttachAudioView
 */
public class AttachAudioView extends SquareRelativeLayout implements View.OnClickListener, AttachView {
    /**
     * 音频展示view
     */
    private CirculateBackgroundView mAnimationCbv;

    /**
     * 音频文件显示时长
     */
    private TextView mTvDuration;

    /**
     * 音频文件标识图标
     */
    private ImageView mIvContent;

    /**
     * 音频文件删除按钮
     */
    private ImageButton mIbDelete;

    /**
     * 音频文件下载loading
     */
    private NdLoading mNdLoading;

    /**
     * 音频数据结构实例
     */
    private AttachInfo mAttachInfo;
    
    /**
     * 附件配置
     */
    private AttachViewConfig mAttachViewConfig;

    /**
     * 附件操作的回调函数
     */
    private onAttachActionListener mAttachActionListener;

    /**
     * 录音文件下载地址
     */
    private String mTmpFilePath;

    /**
     * 是否正在下载音频文件
     */
    private boolean mIsDownLoading;

    /**
     * 记录当前音频文件本地路径
     */
    private File mLocalAudioFile;

    /**
     * 最终voice录音要播放的uri
     */
    private String mToPlayAudioUri;


    /**
     * Used only for the statistics event sent from onAttachItemClick.
     */
    private Context mContext;

    public AttachAudioView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AttachAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachAudioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.weibo_view_attch_audio, this);
        setBackgroundResource(R.color.color14);
        mTvDuration = (TextView) findViewById(R.id.tvDuration);
        mIvContent = (ImageView) findViewById(R.id.ivContent);
        mIbDelete = (ImageButton) findViewById(R.id.ibDelete);
        mNdLoading = (NdLoading) findViewById(R.id.ndLoading);
        mAnimationCbv = (CirculateBackgroundView) findViewById(R.id.cbv_animation);
        // The observer swaps the animation back to the static icon when playback animation ends,
        // and shows the seconds it reports while running.
        mAnimationCbv.setAnimationObserver(new CirculateBackgroundView.IAnimationObserver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAnimationEnd() {
                // Hiding the animation here is what lets the next tap start playback again,
                // because onAttachItemClick treats a visible animation as "playing".
                mAnimationCbv.setVisibility(View.GONE);
                mIvContent.setVisibility(View.VISIBLE);
                setDuration();
            }

            @Override
            public void onTimeDes(int second) {
                // A reported value of 5 is shown as 5" in the duration label.
                mTvDuration.setText(second + "\"");
            }
        });
        mAnimationCbv.setOnAnimationClickListener(new CirculateBackgroundView.IOnAnimationClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onClick(CirculateBackgroundView view) {
                // Tapping the running animation stops playback and returns true to the animation
                // view.
                RecordPlayerManager.getInstance().stopMusic();
                return true;
            }
        });
        mAnimationCbv.setSpeed(11);
        // Both the tile and the delete button go to onClick, which tells them apart by id and by
        // identity.
        setOnClickListener(this);
        mIbDelete.setOnClickListener(this);
    }

    /**
     * Resets the tile to idle: it clears the download flag, shows the voice icon on the normal
     * background, stops and destroys playback if the animation is visible, and ends a visible
     * loading spinner as not successful.
     */
    private void dealWithHistory() {
        mIsDownLoading = false;
        mIvContent.setVisibility(View.VISIBLE);
        setBackgroundResource(R.color.color14);
        mIvContent.setImageResource(R.drawable.social_weibo_icon_voice);
        if (mAnimationCbv.getVisibility() == VISIBLE) {
            RecordPlayerManager.getInstance().destroyMusic();
            mAnimationCbv.setVisibility(View.GONE);
            mAnimationCbv.endAnimation();
        }
        if (mNdLoading.getVisibility() == VISIBLE) {
            mNdLoading.finishLoading(false, null);
        }
    }

    private void setDuration() {
        // duration is divided by 1000 with integer division, so 2500 shows 2" and -1500 becomes
        // -1, which is clamped to 0.
        long duration = Math.max(mAttachInfo.duration / 1000, 0);
        mTvDuration.setText(duration + "\"");
    }

    @Override
    public void onAttachItemClick() {
        // A visible animation means playback is running, so this tap only stops it.
        if (mAnimationCbv.getVisibility() == VISIBLE) {
            //声音正在播放
            RecordPlayerManager.getInstance().stopMusic();
        } else {
            // mLocalAudioFile is assigned in setAttachInfo, so a tap before the first binding
            // throws a NullPointerException here.
            if (mLocalAudioFile.exists()) {
                startAudioPlayer(mLocalAudioFile.getPath());
            } else if (WeiboUtil.fileIsExists(mAttachInfo.getAudioOrVideoLocalStorageUri())) {
                startAudioPlayer(mAttachInfo.getAudioOrVideoLocalStorageUri());
            } else {
                //本地文件不存在，说明要去那个该录音的真实uri了，这个uri就是个uuid。
                if (!NetWorkUtils.judgeNetWorkStatus(getContext())) {
                    ToastUtils.display(getContext(), R.string.weibo_net_warn_no_network);
                    return;
                }
                // This prevents a second download from this view while one is pending. The flag is
                // cleared on success, on failure or by dealWithHistory.
                if (mIsDownLoading) {
                    return;
                }
                try {
                    // The attachment uri must parse as a UUID. Otherwise fromString throws
                    // IllegalArgumentException before any loading state is set, and the catch
                    // below shows the failure icon and a download error toast.
                    UUID uuid = UUID.fromString(mAttachInfo.getUri());
                    mIsDownLoading = true;
                    setBackgroundResource(R.color.color14);
                    mIvContent.setVisibility(View.INVISIBLE);
                    mNdLoading.startLoading();
                    // The download goes to a sibling temp path, so /x/abc becomes /x/abc.tmp, and
                    // the final path is filled only by the rename on success.
                    mTmpFilePath = mLocalAudioFile.getAbsolutePath() + ".tmp";
                    final Dentry dentry = new Dentry.DentryBuilder().setDentryId(uuid).build();

                    // When this property is set, the session lookup and the download both run on a
                    // new thread instead of the calling thread.
                    if (WeiboComponent.PROPERTY_NEED_PANGLU_UPDOWN) {
                        new Thread() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void run() {
                                String serverName = null;
                                MicroblogImageSession session = null;
                                // Guest mode skips the session lookup, leaving session null and
                                // using the plain download.
                                if (!GlobalSetting.isGuestMode()) {
                                    try {
                                        session = MicroblogUploadCom.getImageSession(GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId());
                                    } catch (DaoException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    // A null session comes from guest mode or a failed lookup and
                                    // uses the plain overload. Otherwise the service name taken
                                    // from the session is passed to the extended overload.
                                    if (session == null) {
                                        Logger.d("AttachAudioView", "session is empty");
                                        Dentry.download(mTmpFilePath, dentry, 0, false, null
                                                , mDownloadListener, null, null);
                                    } else {
                                        serverName = MicroblogUploadCom.getServiceName(session);
                                        Dentry.download(mTmpFilePath, dentry, 0, false, null
                                                , mDownloadListener, null, null
                                                , serverName, 0L, 1);
                                    }
                                } catch (DaoException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    } else {
                        // Without the property, the plain download starts directly on the calling
                        // thread.
                        Dentry.download(mTmpFilePath, dentry, 0, false, null
                                , mDownloadListener, null, null);
                    }

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    mIvContent.setImageResource(R.drawable.social_weibo_icon_loading_fail);
                    setBackgroundResource(R.color.color4);
                    ToastUtils.display(getContext(), R.string.weibo_audio_down_err);
                    return;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mIvContent.setImageResource(R.drawable.social_weibo_icon_loading_fail);
                    setBackgroundResource(R.color.color4);
                    // An IllegalStateException from the download setup is reported to the user as
                    // "no network" rather than as a download error.
                    ToastUtils.display(getContext(), R.string.weibo_net_warn_no_network);
                    return;
                } catch (DaoException e) {
                    // A DaoException here is only printed, and execution continues to the
                    // statistics event.
                    e.printStackTrace();
                }
            }
            // Reached after playback starts or a download is attempted. The early returns (no
            // network, already downloading, bad UUID, setup failure) skip it.
            EventAspect.statisticsEvent(mContext, "social_weibo_view_voice", null);
        }
    }

    /**
     * One listener serves every download this view starts, and each callback checks the url
     * against mTmpFilePath to pick out this view's current download.
     */
    private IDataProcessListener mDownloadListener = new IDataProcessListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onNotifyBeginExecute(String uri, String url, boolean mainData) {
        }

        @Override
        public void onNotifyPostExecute(String uri, String url, boolean mainData, Object result) {
            // For this view's download, the temp file is renamed to the final path. If the rename
            // fails, playback uses the temp path itself.
            if (mTmpFilePath != null && url.equals(mTmpFilePath)) {
                File audioFile = new File(mTmpFilePath);
                boolean isSuccess = audioFile.renameTo(mLocalAudioFile);
                mToPlayAudioUri = isSuccess ? mLocalAudioFile.getAbsolutePath() : mTmpFilePath;
                mIsDownLoading = false;
                // Ending the spinner as successful passes mCommand, whose execute restores the
                // icon and starts playback.
                mNdLoading.finishLoading(true, mCommand);
            } else {
                // 去掉临时文件
                int index = url.indexOf(".tmp");
                if (index != -1) {
                    String targetFile = url.substring(0, index);
                    File temp = new File(url);
                    temp.renameTo(new File(targetFile));
                }
            }
        }

        @Override
        public void onNotifyPostFail(String uri, String url, boolean mainData, Exception e) {
            if (mTmpFilePath != null && url.equals(mTmpFilePath)) {
                // DuplicateTaskException means the same download is already running elsewhere, so
                // the tile resets to idle instead of showing a failure.
                if (e instanceof DuplicateTaskException) {
                    ToastUtils.display(getContext(), R.string.weibo_audio_is_downloading);
                    dealWithHistory();
                } else {
                    // Any other failure ends the spinner, clears the download flag and shows the
                    // failure icon on the error background.
                    ToastUtils.display(getContext(), R.string.weibo_audio_down_err);
                    mNdLoading.finishLoading(false, null);
                    mIsDownLoading = false;
                    mIvContent.setVisibility(View.VISIBLE);
                    mIvContent.setImageResource(R.drawable.social_weibo_icon_loading_fail);
                    setBackgroundResource(R.color.color4);
                }
            }
            // 去掉临时文件
            File temp = new File(url);
            // The file at the failed url is deleted whether or not the download belonged to this
            // view.
            temp.delete();
        }

        @Override
        public void onNotifyProgress(String uri, String url, boolean mainData, long loadedSize, long totalSize) {
            if (mTmpFilePath != null && url.equals(mTmpFilePath)) {
                // Progress updates the spinner only for this view's current download.
                mNdLoading.updateProgress(loadedSize, totalSize);
            }
        }
    };

    /**
     * Binds the animation view to the shared animation manager and requests audio focus if system
     * audio is already playing, then plays the url. On success the animation runs for the
     * attachment's duration. On failure the icon is shown with an error toast.
     */
    private void startAudioPlayer(String url) {
        AudioAnimationAsyncManager.getInstance().setRelatedView(mAnimationCbv);
        boolean sysAudioFlag = RecordPlayerManager.getInstance().isSystemAudioPlaying(getContext());
        if (sysAudioFlag) {
            RecordPlayerManager.getInstance().requestAudioFocus(getContext());
        }
        boolean playSuccessFlag = RecordPlayerManager.getInstance().playMusic(url);
        if (playSuccessFlag) {
            mAnimationCbv.setVisibility(View.VISIBLE);
            mAnimationCbv.startAnimation(mAttachInfo.duration);
        } else {
            mIvContent.setVisibility(View.VISIBLE);
            ToastUtils.display(getContext(), R.string.weibo_play_audio_err);
        }
    }

    private NdLoading.AnimEndCommand mCommand = new NdLoading.AnimEndCommand() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void execute() {
            mIvContent.setImageResource(R.drawable.social_weibo_icon_voice);
            setBackgroundResource(R.color.color14);
            // Playback starts only when the downloaded path contains the current attachment's uri.
            // Otherwise the tile just shows the icon.
            if (mToPlayAudioUri.contains(mAttachInfo.getUri())) {
                startAudioPlayer(mToPlayAudioUri);
            } else {
                mIvContent.setVisibility(VISIBLE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The delete button reports the attachment to the listener and does nothing when no
        // listener is set.
        if (v.getId() == R.id.ibDelete) {
            if (mAttachActionListener != null) {
                mAttachActionListener.onAttachDelete(mAttachInfo);
            }
        } else if (v == this) {
            // A tile tap asks the listener first, and a missing listener or a false return runs
            // the default play, stop or download logic.
            if (mAttachActionListener == null || !mAttachActionListener.onAttachItemClick(this, mAttachInfo)) {
                onAttachItemClick();
            }
        }
    }

    @Override
    public void setAttachActionListener(onAttachActionListener attachActionListener) {
        mAttachActionListener = attachActionListener;
    }

    @Override
    public void setAttachInfo(AttachInfo attachInfo, AttachViewConfig config) {
        // Both arguments are required. If either is null, the earlier binding stays unchanged.
        if (attachInfo == null || config == null) {
            return;
        }

        mAttachInfo = attachInfo;
        mAttachViewConfig = config;
        // In edit mode the delete button is shown, and resizing and the idle reset are skipped.
        if (mAttachViewConfig.isEditMode) {
            mIbDelete.setVisibility(View.VISIBLE);
        } else {
            mIbDelete.setVisibility(View.GONE);
            if (mAttachViewConfig.width > 0) {
                mAnimationCbv.getLayoutParams().width = config.width;
            }
            if (mAttachViewConfig.height > 0) {
                // The animation gets the full configured width but half the height, so a 200 by
                // 200 config gives 200 by 100.
                mAnimationCbv.getLayoutParams().height = config.height / 2;
            }
            // This stops any playback or download state left from a previous binding before the
            // new attachment is shown.
            dealWithHistory();
        }
        setDuration();

        // onAttachItemClick relies on this path, both to find a cached file and to build the temp
        // download path.
        mLocalAudioFile = GlobalSetting.getAudioFilePath(mAttachInfo.getUri());
        final AttachInfo queriedInfo = mAttachInfo;
        // The final local queriedInfo receives the async result on the attachment that was
        // queried, even if the view is rebound to another attachment before the callback.
        WeiboUtil.queryResultSet(queriedInfo.getUri(), new WeiboUtil.QueryResultCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void OnQueryResult(String result) {
                queriedInfo.setAudioOrVideoLocalStorageUri(result);
            }
        });
        // Clearing this path makes callbacks from a previous binding's download stop matching, so
        // they no longer touch this view.
        mTmpFilePath = null;
    }

}

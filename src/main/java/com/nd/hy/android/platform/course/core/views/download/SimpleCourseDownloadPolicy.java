/*
 * Gives the download list its item layouts and view holders by item type: chapter and part rows
 * reuse the holders from SimpleCourseStudyPolicy, and resource rows use the inner
 * ResourceViewHolder. That holder shows title, type icon, length, lock, checkbox and download
 * size, progress or state icons, reading download state from ResourceStatusProvider. Checkbox
 * questions and changes go through the OnResourceCheckedBridge, which DownloadListAdapter sets to
 * itself. The bridge field is transient, so after the policy is serialized and restored it is null
 * until setOnResourceCheckedBridge runs again, and resource rows must not be bound before that.
 */
package com.nd.hy.android.platform.course.core.views.download;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceStatus;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.common.SimpleCourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.platform.course.core.views.content.status.ResDownloadStatus;
import com.nd.hy.android.platform.course.core.views.content.status.ResourceStatusProvider;
import com.nd.hy.android.platform.course.core.views.widget.CircleProgressBar;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;

import java.io.Serializable;

public class SimpleCourseDownloadPolicy implements Serializable {

    /**
     * Answers checkbox questions for one resource; the adapter implements it and holders call it.
     */
    public interface OnResourceCheckedBridge {
        boolean isCheckBoxEnabled(PlatformResource resource);

        boolean isResourceChecked(PlatformResource resource);

        void onCheckedChanged(PlatformResource resource, boolean isChecked);
    }
    transient  OnResourceCheckedBridge mOnResourceCheckedBridge;

    /**
     * Item types other than the three listed throw, and so does getViewHolderFromType, so the two
     * switches must be kept in step.
     */
    public int getItemLayoutId(ItemType type) {
        switch (type) {
            case CHAPTER:
                return R.layout.ele_cs_list_item_study_chapter;
            case PART:
                return R.layout.ele_cs_list_item_study_part;
            case RESOURCE:
                return R.layout.ele_cs_list_item_study_dl_res;
            default:
                throw new IllegalArgumentException("error type");
        }
    }

    public BaseStudyViewHolder getViewHolderFromType(View itemView, ItemType itemType) {
        switch (itemType) {
            case CHAPTER:
                return new SimpleCourseStudyPolicy.ChapterViewHolder(itemView);
            case PART:
                return new SimpleCourseStudyPolicy.PartViewHolder(itemView);
            case RESOURCE:
                // ResourceViewHolder is an inner class, so every resource row reads this policy's
                // current bridge.
                return new ResourceViewHolder(itemView);
            default:
                throw new IllegalArgumentException("error type");
        }
    }

    public void setOnResourceCheckedBridge(OnResourceCheckedBridge onResourceCheckedBridge) {
        mOnResourceCheckedBridge = onResourceCheckedBridge;
    }


    public class ResourceViewHolder extends BaseStudyViewHolder<PlatformResource> implements View.OnClickListener,
            CompoundButton.OnCheckedChangeListener {

        View mRootView;
        ImageView mIvResLock;
        TextView mTvResTitle;
        TextView mTvResTypeInfo;
        TextView mTvResDlSize;
        CircleProgressBar mCpbProgressBar;
        ImageView mIvStatus;
        ImageView mIvStatusPause;
        CheckBox mCbCheckbox;

        public ResourceViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The duration field serves three meanings: seconds for videos (scaled to milliseconds),
         * page count for documents and question count for exercises; other types get empty text.
         */
        String formatLength(PlatformResource platformResource) {
            String formatLength;
            if (platformResource.getType() == null) {
                return "";
            }
            switch (platformResource.getType()) {
                case VIDEO:
                    formatLength = TimeUtils.millisToString(platformResource.getDuration() * 1000L, false);
                    break;
                case DOCUMENT:
                    formatLength = String.format(AppContextUtil.getString(R.string.ele_cs_doc_page), platformResource.getDuration());
                    break;
                case EXERCISE:
                    formatLength = String.format(AppContextUtil.getString(R.string.ele_cs_exercise_question), platformResource.getDuration());
                    break;
                default:
                    formatLength = "";
                    break;
            }
            return formatLength;
        }


        /**
         * Divides by powers of 1024 with two decimals, e.g. 1536 gives 1.50K and 3145728 gives
         * 3.00M. Negative sizes fall in the first branch, and only NaN fails every comparison and
         * reaches the last one. String.format uses the default locale, so the decimal mark may be
         * a comma.
         */
        public String formatSize2Str(double size) {
            if (size < 1024) {
                return String.format("%.2fB", size);
            } else if (size >= 1024 && size < 1024 * 1024) {
                return String.format("%.2fK", size / 1024);
            } else if (size >= 1024 * 1024 && size < 1024 * 1024 * 1024) {
                return String.format("%.2fM", size / (1024 * 1024));
            } else if (size >= 1024 * 1024 * 1024) {
                return String.format("%.2fG", size / (1024 * 1024 * 1024));
            } else {
                return String.format("%.2fbytes", size);
            }
        }

        boolean getCheckBoxEnabled(PlatformResource platformResource) {
            // Throws if no bridge has been set on the policy.
            return mOnResourceCheckedBridge.isCheckBoxEnabled(platformResource);
        }

        ResDownloadStatus getResDownloadStatus(ResourceType type, String uuid) {
            return ResourceStatusProvider.INSTANCE.getDownloadStatus(type, uuid);
        }

        /**
         * Hides only the download widgets; the checkbox and lock icon are handled by the caller.
         */
        void hideDownloadInfo() {
            mCpbProgressBar.setVisibility(View.GONE);
            mIvStatusPause.setVisibility(View.GONE);
            mIvStatus.setVisibility(View.GONE);
            mTvResDlSize.setVisibility(View.GONE);
        }

        @Override
        public void onBindView(View holderView) {
            mRootView = holderView;
            mCbCheckbox = (CheckBox) holderView.findViewById(R.id.cb_checkbox);
            mIvResLock = (ImageView) holderView.findViewById(R.id.iv_lock);
            mTvResTitle = (TextView) holderView.findViewById(R.id.tv_res_title);
            mTvResTypeInfo = (TextView) holderView.findViewById(R.id.tv_res_type_info);
            mTvResDlSize = (TextView) holderView.findViewById(R.id.tv_res_dl_size);
            mCpbProgressBar = (CircleProgressBar) holderView.findViewById(R.id.cpb_progressBar);
            mIvStatus = (ImageView) holderView.findViewById(R.id.iv_status);
            mIvStatusPause = (ImageView) holderView.findViewById(R.id.iv_status_pause);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Reads the resource back from the root view's tag, which onPopulateView sets before
            // it attaches this listener.
            mOnResourceCheckedBridge.onCheckedChanged(((CatalogListItem<PlatformResource>) mRootView.getTag()).getData(), isChecked);
        }

        /**
         * When the checkbox is visible, tapping the row toggles it, which fires onCheckedChanged;
         * otherwise the tap pauses or resumes a download that already exists.
         */
        @Override
        public void onClick(View v) {
            if (v == mRootView) {
                if (mCbCheckbox.getVisibility() == View.VISIBLE) {
                    mCbCheckbox.setChecked(!mCbCheckbox.isChecked());
                } else {
                    CatalogListItem<PlatformResource> tag = (CatalogListItem<PlatformResource>) mRootView.getTag();
                    if (tag != null) {
                        PlatformResource res = tag.getData();
                        // Locked resources ignore taps.
                        if (res.getStatus() != null && res.getStatus() == ResourceStatus.LOCK) {
                            return;
                        }
                        ResDownloadStatus downloadStatus = ResourceStatusProvider.INSTANCE
                                .getDownloadStatus(tag.getData().getType(), tag.getData().getUuid());
                        if (downloadStatus != null) {
                            long taskId = ResourceStatusProvider.INSTANCE.
                                    getDownloadTaskId(tag.getData().getType(), tag.getData().getUuid());
                            DownloadStatus status = downloadStatus.getStatus();
                            // Waiting, preparing or downloading tasks are paused, paused or failed
                            // tasks are started, and any other state (such as completed) is left
                            // alone.
                            if (status.isWaiting() || status.isPreparing() || status.isDownloading()) {
                                DownloadManager.getInstance().pause(taskId);
                            } else if (status.isPause() || status.isError()) {
                                DownloadManager.getInstance().start(taskId);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformResource> catalogListItem) {
            // The tag goes first because the checkbox code below and both listeners read the item
            // back from it.
            mRootView.setTag(catalogListItem);
            mTvResTitle.setText(catalogListItem.getTitle());
            if (catalogListItem.getData().getType() != null) {
                final ResourceType resType = catalogListItem.getData().getType();
                int rootId = R.drawable.ele_cs_ic_res_type_levels;
                // In right-to-left layouts the type icon moves to the right slot (index 2 of left,
                // top, right, bottom); its level comes from the resource type, so a single
                // drawable can vary by type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && AppContextUtil.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    mTvResTypeInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, rootId, 0);
                    mTvResTypeInfo.getCompoundDrawables()[2].setLevel(catalogListItem.getData().getType().getResLevel());
                } else {
                    mTvResTypeInfo.setCompoundDrawablesWithIntrinsicBounds(rootId, 0, 0, 0);
                    mTvResTypeInfo.getCompoundDrawables()[0].setLevel(catalogListItem.getData().getType().getResLevel());
                }

                // VR types count as downloadable here, but the adapter's isCheckBoxEnabled rejects
                // them, so VR rows show download state with no checkbox.
                if ( resType == ResourceType.DOCUMENT
                        || resType == ResourceType.VIDEO || resType == ResourceType.VR
                        || resType == ResourceType.NDR_DOCUMENT
                        || resType == ResourceType.NDR_VIDEO || resType == ResourceType.NDR_VR) {
                    if (getCheckBoxEnabled(catalogListItem.getData())) {
                        mIvResLock.setVisibility(View.GONE);
                        CatalogListItem<PlatformResource> tag = (CatalogListItem<PlatformResource>) mRootView.getTag();
                        if (tag != null) {
                            // The listener is detached while the saved state is restored, so
                            // binding a recycled row does not report a change and alter the
                            // selection.
                            mCbCheckbox.setOnCheckedChangeListener(null);
                            mCbCheckbox.setChecked(mOnResourceCheckedBridge.isResourceChecked(tag.getData()));
                            mCbCheckbox.setOnCheckedChangeListener(this);
                            mCbCheckbox.setVisibility(View.VISIBLE);
                        } else {
                            mCbCheckbox.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // INVISIBLE rather than GONE keeps the space the checkbox takes.
                        mCbCheckbox.setVisibility(View.INVISIBLE);
                        if (catalogListItem.getData().getStatus() != null && catalogListItem.getData().getStatus() == ResourceStatus.LOCK) {
                            mIvResLock.setVisibility(View.VISIBLE);
                        } else {
                            mIvResLock.setVisibility(View.GONE);
                        }
                    }

                    // Locked resources skip the status lookup, so they show no download info.
                    ResDownloadStatus status = null;
                    if (catalogListItem.getData().getStatus() == null || catalogListItem.getData().getStatus() != ResourceStatus.LOCK) {
                        status = getResDownloadStatus(catalogListItem.getData().getType(), catalogListItem.getData().getUuid());
                    }

                    if (status == null) {
                        hideDownloadInfo();
                    } else {
                        // Downloaded bytes are fileSize times progress over 100, e.g. a
                        // 2097152-byte file at progress 50 shows 1.00M / 2.00M.
                        if (status.getFileSize() > 0) {
                            mTvResDlSize.setText(formatSize2Str((status.getFileSize() * status.getProgress() / 100f))
                                    + " / " + formatSize2Str(status.getFileSize()));
                            mTvResDlSize.setVisibility(View.VISIBLE);
                        } else {
                            mTvResDlSize.setVisibility(View.GONE);
                        }
                        // Paused, preparing, downloading and completed tasks show the progress
                        // ring; the pause icon is laid over it only when paused.
                        if ((status.getStatus().isPause() || status.getStatus().isPreparing() || status.getStatus().isDownloading())
                                || status.getStatus().isCompleted()) {
                            mCpbProgressBar.setVisibility(View.VISIBLE);
                            mIvStatusPause.setVisibility(status.getStatus().isPause() ? View.VISIBLE : View.GONE);
                            mIvStatus.setVisibility(View.GONE);
                            mCpbProgressBar.setProgress(status.getProgress());
                        } else {
                            mCpbProgressBar.setVisibility(View.GONE);
                            mIvStatusPause.setVisibility(View.GONE);
                            // Waiting and failed tasks get a fixed icon instead of the ring; any
                            // other state shows neither.
                            if (status.getStatus().isWaiting()) {
                                mIvStatus.setVisibility(View.VISIBLE);
                                mIvStatus.setBackgroundResource(R.drawable.ele_cs_ic_dl_page_res_waiting);
                            } else {
                                if (status.getStatus().isError()) {
                                    mIvStatus.setVisibility(View.VISIBLE);
                                    mIvStatus.setBackgroundResource(R.drawable.ele_cs_ic_dl_page_res_wrong);
                                } else {
                                    mIvStatus.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else {
                    // Other resource types get no checkbox, lock or download info.
                    mIvResLock.setVisibility(View.GONE);
                    mCbCheckbox.setVisibility(View.INVISIBLE);
                    hideDownloadInfo();
                }
            } else {
                // Without a type the checkbox and download info are hidden, but the lock icon
                // keeps whatever visibility the recycled row had.
                Log.w("DownloadPolicy", "ResourceType is null");

                mCbCheckbox.setVisibility(View.INVISIBLE);
                hideDownloadInfo();
            }

            // formatLength returns empty text when the type is null, so this is safe on every
            // branch above.
            mTvResTypeInfo.setText(formatLength(catalogListItem.getData()));
            // Set on every bind; onClick only reacts when the clicked view is this root.
            mRootView.setOnClickListener(this);

            // Only right-to-left layouts change the title alignment; nothing here resets it for
            // other layouts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && AppContextUtil.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                mTvResTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            }
        }
    }
}

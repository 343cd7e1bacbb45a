package com.nd.sdf.activity;

import com.nd.sdf.activity.service.activity.IActActivityService;
import com.nd.sdf.activity.service.activity.impl.ActActivityService;
import com.nd.sdf.activity.service.apply.IActApplyService;
import com.nd.sdf.activity.service.apply.impl.ActApplyService;
import com.nd.sdf.activity.service.area.IActAreaService;
import com.nd.sdf.activity.service.area.impl.ActAreaService;
import com.nd.sdf.activity.service.comment.IActCommentService;
import com.nd.sdf.activity.service.comment.impl.ActCommentService;
import com.nd.sdf.activity.service.image.IActImageService;
import com.nd.sdf.activity.service.image.impl.ActImageService;
import com.nd.sdf.activity.service.interactions.IActInteractionsService;
import com.nd.sdf.activity.service.interactions.impl.ActInteractionsService;
import com.nd.sdf.activity.service.invitations.IActInvitationsService;
import com.nd.sdf.activity.service.invitations.impl.ActInvitationsService;
import com.nd.sdf.activity.service.lbs.ILBSService;
import com.nd.sdf.activity.service.lbs.LBSService;
import com.nd.sdf.activity.service.model.IActivityModelService;
import com.nd.sdf.activity.service.model.impl.ActivityModelService;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Activity sdk factory class
 * This class offers all instance of services.
 */
public final class ActivitySdkFactory {
    /**
     * Holder idiom: the factory is created lazily on the first getInstance() call.
     */
    private static class SingletonHolder {
        private static final ActivitySdkFactory INSTANCE = new ActivitySdkFactory();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Get instance of this factory
     *
     * @return instance
     */
    public static ActivitySdkFactory getInstance() {
        return ActivitySdkFactory.SingletonHolder.INSTANCE;
    }

    /**
     * Each service field stays null until its getter first runs, then that object is reused for
     * every later call.
     */
    private IActImageService mIActImageService;
    private IActInteractionsService mIActInteractionsService;
    private IActInvitationsService mIActInvitationsService;
    private IActActivityService mIActActivityService;
    private IActivityModelService mIActivityModelService;
    private IActCommentService mActCommentService;
    private IActApplyService mIActApplyService;
    private IActAreaService mIAreaService;

    /**
     * Public constructor: a separately built factory keeps its own service objects, distinct from
     * the shared instance.
     */
    public ActivitySdkFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Get instance of activity detail service
     *
     * @return instance of activity detail service
     */
    public IActActivityService getActActivityService() {
        // Lazy creation is unsynchronized, so two threads calling at once may each build a service
        // and one of them wins.
        if (mIActActivityService == null) {
            mIActActivityService = new ActActivityService();
        }
        return mIActActivityService;
    }

    /**
     * Get instance of activity comment service
     *
     * @return instance of activity comment service
     */
    public IActCommentService getActCommentService() {
        if (mActCommentService == null) {
            mActCommentService = new ActCommentService();
        }
        return mActCommentService;
    }

    /**
     * Get instance of activity image service
     *
     * @return instance of activity image service
     */
    public IActImageService getActImageService() {
        if (mIActImageService == null) {
            mIActImageService = new ActImageService();
        }
        return mIActImageService;
    }

    /**
     * Get instance of activity interactions service, such as, favorite, praise, etc.
     *
     * @return instance of activity interactions service
     */
    public IActInteractionsService getActInteractionsService() {
        if (mIActInteractionsService == null) {
            mIActInteractionsService = new ActInteractionsService();
        }
        return mIActInteractionsService;
    }

    /**
     * Get instance of activity invitation service
     *
     * @return instance of activity invitation service
     */
    public IActInvitationsService getActInvitationsService() {
        if (mIActInvitationsService == null) {
            mIActInvitationsService = new ActInvitationsService();
        }
        return mIActInvitationsService;
    }

    /**
     * Get instance of activity model service
     *
     * @return instance of activity model service
     */
    public IActivityModelService getActivityModelService() {
        if (mIActivityModelService == null) {
            mIActivityModelService = new ActivityModelService();
        }
        return mIActivityModelService;
    }

    /**
     * Get instance of activity operator service
     *
     * @return instance of activity operator service
     */
    public IActivityOperator getActivityOperator() {
        // Not cached here; the operator's own instance() supplies the object.
        return ActivityOperator.instance();
    }

    /**
     * Get instance of activity area service
     *
     * @return instance of activity area service
     */
    public IActAreaService getAreaService() {
        // Same lazy, unsynchronized creation as the other getters; later calls return the cached
        // object.
        if (mIAreaService == null) {
            mIAreaService = new ActAreaService();
        }
        return mIAreaService;
    }

    /**
     * Get instance of activity apply service
     *
     * @return instance of activity apply service
     */
    public IActApplyService getIActApplyService() {
        if (mIActApplyService == null) {
            mIActApplyService = new ActApplyService();
        }
        return mIActApplyService;
    }

    /**
     * Delegates to LBSService.instance() rather than keeping a field.
     */
    public ILBSService getLBSService() {
        return LBSService.instance();
    }
}

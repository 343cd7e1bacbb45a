/*
 * Picture chat item for burn-after-reading messages, together with the overlay used in the
 * full-screen photo viewer. The item adds icon and countdown widgets and binds a
 * PictureBurnPresenter per message. Once a download helper is set, the image click goes to
 * PictureClickListener, which opens the viewer only while more than one second remains. For
 * received pictures the viewer creates PictureExternalView. That overlay reads the conversation
 * id, local message id and sender flag from its arguments, inflates its layout, and subscribes to
 * the burner's remaining-time stream and to recalled messages. Either the countdown reaching zero
 * or a matching recall closes the viewer through fragment.exit, and onFinish recycles the shown
 * bitmap.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.ability.IExternalView;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.utils.AnimateUtils;
import com.nd.module_im.R;
import com.nd.module_im.im.util.PhotoViewDownloadHelper;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Picture;
import com.nd.module_im.im.widget.chat_listitem.burn_item.presenter.PictureBurnPresenter;
import com.nd.module_im.im.widget.chat_listitem.burn_item.style.DimmedPictureStyle;
import com.nd.module_im.im.widget.chat_listitem.burn_item.style.PictureBurnStyle;
import com.nd.module_im.im.widget.chat_listitem.burn_item.style.PictureStyle;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 阅后即焚图片显示
 */
public class ChatItemViewBurn_Picture extends ChatItemView_Picture implements Callback, PictureBurnPresenter.PictureBurnView {

    /**
     * Package-private so PictureClickListener can read the remaining seconds from it.
     */
    CountDownWidget countDown;
    private PictureBurnPresenter burnHelper;
    private final PictureStyle burnStyle;

    public ChatItemViewBurn_Picture(Context context, boolean left) {
        super(context, left);
        setMultiForwardInvisible(View.VISIBLE);
        countDown = new BurnCountDownView(context);
        burnHelper = new PictureBurnPresenter(this);
        // The style is chosen once per item: DimmedPictureStyle when left is true,
        // PictureBurnStyle otherwise.
        if (left) {
            burnStyle = new DimmedPictureStyle(context);
        } else {
            burnStyle = new PictureBurnStyle(context);
        }
        // The container is styled before the icon and countdown are added to it.
        burnStyle.applyToContainer(getContentLn());
        countDown.getIcon().setLayoutParams(burnStyle.getIconLayoutParams(getContentView().getId()));
        countDown.getCountDownText().setLayoutParams(burnStyle.getCountDownLayoutParams(getContentView().getId()));
        getContentLn().addView(countDown.getIcon());
        getContentLn().addView(countDown.getCountDownText());
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        super.setData(message);
        burnHelper.bindMessage(message);
        // The style is applied to the image again on every setData call, after both the base class
        // and the presenter have handled the message.
        burnStyle.applyToImage(getImageView());
    }

    @Override
    public void setPhotoViewExtraDownloader(PhotoViewDownloadHelper downloadExecutor) {
        super.setPhotoViewExtraDownloader(downloadExecutor);
        // This is set after the super call, so it replaces any click listener the base class put
        // on the image view.
        getImageView().setOnClickListener(new PictureClickListener(this, downloadExecutor));
    }


    @Override
    public void setBurnIconVisible(boolean visible) {
        countDown.getIcon().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCountDown(int seconds) {
        countDown.getCountDownText().setText(String.valueOf(seconds));
    }

    @Override
    public void setCountDownViewVisible(boolean visible) {
        countDown.getCountDownText().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public ImageView getPreviewView(String key) {
        return null;
    }

    @Override
    public void onCountdownStarted() {
    }

    @Override
    public void onBurnStopped() {
    }

    /**
     * 外部图片查看页面
     */
    public static class PictureExternalView implements IExternalView, OnFinishListener {
        /**
         * These fields are package-private because BurnImageLoadingListener, CountDownAction and
         * RecallAction read and change them.
         */
        View rootView;
        PhotoViewPagerFragment fragment;

        CircularProgressView progressView;
        ImageView imageView;
        TextView timeText;

        /**
         * These three fields are filled from the arguments in getView before bindFragment runs,
         * because bindFragment uses conversation and localMsgId.
         */
        String localMsgId;
        IConversation conversation;
        boolean fromSelf;

        @NonNull
        @Override
        public View getView(Context context, PhotoViewPagerFragment fragment, Bundle args) {
            // The keys must match those PictureClickListener writes: "conversation_id",
            // "localMsgId" and "isFromSelf".
            String conversationId = args.getString("conversation_id");
            conversation = _IMManager.instance.getConversation(conversationId);
            localMsgId = args.getString("localMsgId");
            fromSelf = args.getBoolean("isFromSelf");

            ViewGroup root = (ViewGroup) fragment.getView();
            // attachToRoot is false, so the layout is only returned to the viewer and not added to
            // the fragment's root here.
            rootView = LayoutInflater.from(context).inflate(R.layout.im_chat_view_burn_picture_override, root, false);
            // The order matters: bindFragment sets fragment and the child views, and
            // subscribeEvents then registers listeners on that fragment.
            bindFragment(fragment);
            subscribeEvents();
            return rootView;
        }

        private void bindFragment(PhotoViewPagerFragment fragment) {
            this.fragment = fragment;
            fragment.setOnFinishListener(this);

            progressView = (CircularProgressView) rootView.findViewById(R.id.burn_picture_override_progress);
            imageView = (ImageView) rootView.findViewById(R.id.burn_picture_override_image);
            timeText = (TextView) rootView.findViewById(R.id.burn_picture_override_time_text);

            // The spinner shows and the time text stays hidden until
            // BurnImageLoadingListener.onLoadingComplete switches them.
            progressView.setVisibility(View.VISIBLE);
            AnimateUtils.fadeInView(progressView);
            timeText.setVisibility(View.GONE);

            // Remaining-time values are produced on an io thread and delivered on the main thread,
            // because CountDownAction writes to timeText and may call fragment.exit.
            if (conversation instanceof IConversation_P2P) {
                ((IConversation_P2P) conversation)
                        .getMessageBurner()
                        .getRemainTimeObservable(localMsgId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CountDownAction(this));

            }
            // The child visibilities are prepared first and the whole overlay root is then hidden;
            // the children keep those states for whenever the root is shown.
            rootView.setVisibility(View.GONE);
        }

        /**
         * Created once per overlay with this instance as holder, so its callbacks reach
         * progressView, timeText, imageView and the message fields.
         */
        ImageLoadingListener loadingListener = new BurnImageLoadingListener(this);

        private void subscribeEvents() {
            //监听撤回
            Observable<ISDPMessage> recalledObservable = MessageDispatcher.instance.getMsgRecalled();

            // Every recalled message is delivered on the main thread, and RecallAction compares it
            // with this overlay's localMsgId.
            recalledObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new RecallAction(this));

            // The decode-error and pre-load listeners both receive this overlay so they can act on
            // its views and fields.
            fragment.setOnImageDecodeErrorListener(new ImageDecodeErrorListener(this));
            fragment.setOnPreLoadListener(new PictureLoadListener(this));
        }

        @Override
        public void onFinish() {
            // The shown bitmap is recycled when the viewer finishes. A drawable that is not a
            // BitmapDrawable throws ClassCastException, which the catch below prints instead of
            // letting it propagate.
            try {
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    ((BitmapDrawable) drawable).getBitmap().recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}

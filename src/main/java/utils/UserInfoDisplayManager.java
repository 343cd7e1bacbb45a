/*
 * Fills views with user information. It checks the account client's in-memory user cache first. On
 * a miss, it shows a default and then loads the user on an RxJava IO thread, delivering the result
 * on the Android main thread. Callers supply a listener that turns the User into text or view
 * content. displayUserName is the ready-made case that shows the user's display name, falling back
 * to the numeric id.
 */
package utils;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 显示用户信息管理器
 */
public class UserInfoDisplayManager {

    /**
     * Created eagerly when the class loads. The private constructor keeps it the only instance.
     */
    private static UserInfoDisplayManager ourInstance = new UserInfoDisplayManager();

    public static UserInfoDisplayManager getInstance() {
        return ourInstance;
    }

    private UserInfoDisplayManager() {
    }

    /**
     * 显示用户名的监听器
     */
    public interface OnShowUserDisplayNameListener {
        String getDisplayName(User user);
    }

    /**
     * 显示用户名
     *
     * @param textView   控件
     * @param uid        uid
     * @param defaultStr 默认显示内容
     * @param listener   显示用户具体信息监听器
     */
    public void displayUserInfo(@NonNull final TextView textView, final long uid, String defaultStr, final OnShowUserDisplayNameListener listener) {

        // With a null listener nothing is done, not even setting the default text.
        if (listener != null) {
            // The tag is captured before loading starts. onNext writes only if the view still
            // carries an equal tag, so a view re-tagged for other data during the load (such as a
            // recycled list row) keeps its newer text. A null tag at call time means the result is
            // always written.
            final Object tag = textView.getTag();
            User userInfo = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
            if (null == userInfo) {
                // Shown at once on a cache miss and left in place until the load delivers.
                textView.setText(defaultStr);
                Observable.create(new Observable.OnSubscribe<User>() {
                    @Override
                    public void call(Subscriber<? super User> subscriber) {
                        try {
                            // Runs on a Schedulers.io() thread because of subscribeOn below. The
                            // blocking lookup is kept off the caller's thread.
                            User userInfo = UCUserCacheManager.getInstance().userInfoSyncWithUid(uid);
                            subscriber.onNext(userInfo);
                            subscriber.onCompleted();
                        } catch (DaoException e) {
                            e.printStackTrace();
                        }
                    }
                }).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<User>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(User user) {
                                if (tag == null) {
                                    String displayName = listener.getDisplayName(user);
                                    textView.setText(displayName);
                                } else {
                                    if (textView.getTag() != null && textView.getTag().equals(tag)) {
                                        String displayName = listener.getDisplayName(user);
                                        textView.setText(displayName);
                                    }
                                }
                            }
                        });
            } else {
                // Cache hit: the text is set synchronously on the caller's thread with no tag
                // check.
                String displayName = listener.getDisplayName(userInfo);
                textView.setText(displayName);
            }
        }
    }

    /**
     * 获取用户更多信息
     * @param view view  展示信息的控件
     *  @param uid 用户id
     *  @param listener 获取用户信息接口
     */
    public void displayUserMoreInfo(final View view, final long uid, final OnGetUserInfoListener listener) {
        // Same cache-then-load flow as displayUserInfo, but without the tag comparison. The
        // listener always receives the view passed in.
        if (listener != null){
            User userInfo = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
            if(null == userInfo){
                // Called only on a cache miss, before the background load starts.
                listener.setDefaultDisplay(view);
                Observable.create(new Observable.OnSubscribe<User>() {
                    @Override
                    public void call(Subscriber<? super User> subscriber) {
                        try {
                            User userInfo = UCUserCacheManager.getInstance().userInfoSyncWithUid(uid);
                            subscriber.onNext(userInfo);
                            subscriber.onCompleted();
                        } catch (DaoException e) {
                            e.printStackTrace();
                        }
                    }
                }).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<User>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(User user) {

                                // Runs on the main thread because of observeOn. The user is
                                // whatever the synchronous lookup returned.
                                listener.getUserInfo(view,user);
                            }
                        });
            }else {
                listener.getUserInfo(view,userInfo);
            }

        }

    }

    /**
     * 获取用户信息接口
     */
    public interface OnGetUserInfoListener{
        void getUserInfo(View view, User user);

        void setDefaultDisplay(View view);
    }


    /**
     * 显示用户名
     *
     * @param textView 控件
     * @param id       用户id
     */
    public void displayUserName(final TextView textView, final long id) {
        // The decimal id, e.g. 1024 gives "1024". It is used both while loading and when the
        // loaded user is null.
        final String defaultStr = "" + id;
        displayUserInfo(textView, id, defaultStr, new OnShowUserDisplayNameListener() {
            @Override
            public String getDisplayName(User user) {
                String displayName = defaultStr;
                if (user != null) {
                    displayName = UserHelper.getUserDisplayName(user);
                }
                return displayName;
            }
        });
    }

}

/*
 * Broadcasts the current user's login-detail list to subscribers and keeps a private copy of the
 * last list sent. removeLoginInfo edits a copy of that list and re-broadcasts it through the same
 * path, so local removals reach subscribers just like fresh query results.
 */
package nd.sdp.android.im.core.im.publishSubject;

import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum QuerySelfLoginDetailSubject {
    INSTANCE;

    private PublishSubject<List<LoginDetailInfo>> subject;
    /**
     * Holds a copy of the last non-null list emitted. It is null before any result arrives and
     * after a null result.
     */
    private List<LoginDetailInfo> loginInfos;

    QuerySelfLoginDetailSubject(){
        subject = PublishSubject.create();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public Observable<List<LoginDetailInfo>> getQueryObservable(){
        return subject.asObservable();
    }

    /**
     * The stored copy is refilled in place, but subscribers receive the caller's own list
     * reference, including null.
     */
    public void onQuerySelfLoginInfoResult(List<LoginDetailInfo> loginInfoList){
        if(loginInfoList==null){
            loginInfos = null;
        }else{
            if(loginInfos==null){
                loginInfos = new ArrayList<>();
            }else{
                loginInfos.clear();
            }
            loginInfos.addAll(loginInfoList);
        }

        subject.onNext(loginInfoList);
    }

    /**
     * Works only on a copy, so loginInfos is replaced through onQuerySelfLoginInfoResult rather
     * than edited mid-iteration. A null platform description re-emits the unchanged list. Only the
     * first entry whose platform description matches is removed. For example, with entries for
     * "pc" and "web", passing "web" emits a one-item list.
     */
    public void removeLoginInfo(@Nullable String platFormDec){
        if(loginInfos==null || loginInfos.isEmpty()){
            return;
        }

        List<LoginDetailInfo> loginInfoList = new ArrayList<>(loginInfos);
        if(platFormDec!=null){
            for(LoginDetailInfo info:loginInfoList){
                if(info.platform.getDesc().equals(platFormDec)){
                    loginInfoList.remove(info);
                    break;
                }
            }
        }

        onQuerySelfLoginInfoResult(loginInfoList);
    }
}

/*
 * Keeps three server values in the local database: study statistics and module settings per user,
 * and channel settings per type. Each request method wraps a client call. For every non-null item
 * it deletes the old row, stamps the key, saves, and then moves delivery to the main thread. The
 * matching bind method reads the same key through local and gives null until a request has saved a
 * row. requestCancleRegister passes straight through.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting_Table;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings_Table;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData_Table;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Study statistics, project module settings and channel settings of the current user: requested
 * from the server, kept in the database for the next start and answered on the main thread (the
 * page's observers set views).
 */
public class MyStudyStore extends BaseMyStudyStore {

    /**
     * Returns a new store on each call; there is no shared instance.
     */
    public static MyStudyStore get() {
        return new MyStudyStore();
    }

    public Observable<EleMyStudyData> requestStudyData() {
        // doOnNext comes before observeOn, so the database write runs on the thread that delivered
        // the reply, and only the subscriber's callback moves to the main thread.
        return getClientApi().getStudyData().doOnNext(new Action1<EleMyStudyData>() {
            @Override
            public void call(EleMyStudyData data) {
                // Deleting first keeps one row per user, so querySingle in bindStudyData returns
                // this reply rather than an older one.
                if (data != null) {
                    new Delete().from(EleMyStudyData.class).where(EleMyStudyData_Table.user_id.eq(getUserId())).execute();
                    data.setUserId(getUserId());
                    data.save();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * getUserId is called inside the deferred query, so the user is the one signed in at
     * subscription time.
     */
    public Observable<EleMyStudyData> bindStudyData() {
        return local(new Func0<EleMyStudyData>() {
            @Override
            public EleMyStudyData call() {
                return new Select().from(EleMyStudyData.class).where(EleMyStudyData_Table.user_id.eq(getUserId())).querySingle();
            }
        });
    }

    public Observable<EleModuleSettings> requestModuleSetting() {
        return getClientApi().getProjectSetting().doOnNext(new Action1<EleModuleSettings>() {
            @Override
            public void call(EleModuleSettings settings) {
                // Same replace-then-save order as for study data, keyed by user, so
                // bindModuleSetting sees only the latest settings.
                if (settings != null) {
                    new Delete().from(EleModuleSettings.class).where(EleModuleSettings_Table.user_id.eq(getUserId())).execute();
                    settings.setUserId(getUserId());
                    settings.save();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<EleModuleSettings> bindModuleSetting() {
        return local(new Func0<EleModuleSettings>() {
            @Override
            public EleModuleSettings call() {
                return new Select().from(EleModuleSettings.class).where(EleModuleSettings_Table.user_id.eq(getUserId())).querySingle();
            }
        });
    }

    public Observable<EleChannelSetting> requestChannelSetting(final String type) {
        return getClientApi().getChannelSetting(type).doOnNext(new Action1<EleChannelSetting>() {
            @Override
            public void call(EleChannelSetting setting) {
                // Channel rows are keyed only by type, with no user id, so a reply for one type
                // replaces the stored row for that type whatever user saved it.
                if (setting != null) {
                    new Delete().from(EleChannelSetting.class).where(EleChannelSetting_Table.type.eq(type)).execute();
                    setting.setType(type);
                    setting.save();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Selects by type alone, matching the key used by requestChannelSetting.
     */
    public Observable<EleChannelSetting> bindChannelSetting(final String type) {
        return local(new Func0<EleChannelSetting>() {
            @Override
            public EleChannelSetting call() {
                return new Select().from(EleChannelSetting.class).where(EleChannelSetting_Table.type.eq(type)).querySingle();
            }
        });
    }

    /**
     * objectId and type go to the server unchanged. Nothing is stored, and unlike the other
     * requests there is no switch to the main thread.
     */
    public Observable<String> requestCancleRegister(String objectId, int type) {
        return getClientApi().cancleRegister(objectId, type);
    }
}

/*
 * Builds cmp page URLs for the exam, exercise, coin-certificate and enroll components, opens them
 * through AppFactory.goPage, and raises AppFactory events with MapScriptable payloads. The exam
 * and coin-certificate URLs begin with the public static prefixes cmp_space_exam and
 * cmp_space_coin_certificate. These must be set before those launch methods run, or the URL begins
 * with the text "null". cmpLaunchExercisePreparation also records the course, exercise and
 * resource type in static fields that the getters return, so only the latest launch is remembered.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.course.data.VideoExerciseData;
import com.nd.hy.android.course.plugins.video.CourseVideoExercisePlugin;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

/**
 * 跳转组件实用类
 */
@SuppressWarnings("PMD.AvoidStringBufferField")
public class CmpLaunchUtil {

    /**
     * Namespaces, event names and payload keys passed to AppFactory as they stand; changing a
     * value changes what the receiving component sees.
     */
    public static final String SPACE_EXAM                                       = "com.nd.hy.e-exam";
    public static final String SPACE_COIN_CERTIFICATE                            = "com.nd.sdp.component.elearning-coin-certificate";
    public static final String SPACE_SHARE                                                     = "com.nd.sdp.component.elearning-share";
    public static final String OBJECT_TYPE_COURSE                                                = "course";
    public static final String OBJECT_TYPE_CHAPTER                                              = "chapter";
    public static final String EVENT_ON_EXERCISE_START                    = "ele.measure.ON_EXERCISE_START";
    public static final String EVENT_ON_EXERCISE_SUBMIT                   = "ele.measure.ON_EXERCISE_SUBMIT";
    public static final String ON_EXERCISE_SYNC_SUCCESS                   = "ele.measure.ON_EXERCISE_SYNC_SUCCESS";
    public static final String ON_EXERCISE_SYNC_ERROR                     = "ele.measure.ON_EXERCISE_SYNC_ERROR";
    public static final String ON_SAVE_VIDEO_EXERCISE_ANSWER              = "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER";
    public static final String KEY_ON_EXERCISE_START_EXERCISE_ID                   = "EXERCISE_ID";
    public static final String KEY_ON_EXERCISE_START_CUSTOM_DATA                   = "CUSTOM_DATA";
    public static final String KEY_VIDEO_EXERCISE_ANSWER_DATA                   = "VIDEO_EXERCISE_ANSWER";
    public static final String EVENT_USE_COIN_CERTIFICATE_SUCCESS         = "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS";
    public static final String EVENT_USE_COIN_CERTIFICATE_ERROR           = "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR";
    public static final String KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE       = "ele.coin.certificate.KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE";
    public static final String KEY_USE_ERROR_THROW                        = "ele.coin.certificate.KEY_USE_ERROR_THROW";
    public static final String ELENROLL_STATE_CHANGE                      = "ELENROLL_STATE_CHANGE";
    public static final String ELENROLL_ENROLL_REFRESH                      = "ELENROLL_ENROLL_REFRESH";
    public static final String ELENROLL_ADD_ENROLL_WHOLE                      = "ELENROLL_ADD_ENROLL_WHOLE";
    public static final String KEY_ELENROLL_CONTAINER                      = "KEY_ELENROLL_CONTAINER";
    public static final String KEY_ELENROLL_UNIT_ID                      = "KEY_ELENROLL_UNIT_ID";
    public static final String KEY_ELENROLL_CONTAINER_ID                      = "KEY_ELENROLL_CONTAINER_ID";
    public static final String KEY_ELENROLL_TARGET_HASHCODE                      = "KEY_ELENROLL_TARGET_HASHCODE";

    /**
     * Prefixes joined directly to page paths such as "exercise_preparation?", so any separator
     * must already be in the prefix; this class never assigns them.
     */
    public static String cmp_space_coin_certificate;
    public static String cmp_space_exam;

    /**
     * Static launch state, set only by cmpLaunchExercisePreparation and read through the getters;
     * each new launch overwrites it.
     */
    private static String launchCourseId;

    private static String launchExerciseId;

    private static com.nd.hy.android.platform.course.core.model.ResourceType launchResourceType;

    public CmpLaunchUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getLaunchCourseId(){
        return launchCourseId;
    }

    public static String getLaunchExerciseId(){
        return launchExerciseId;
    }

    public static com.nd.hy.android.platform.course.core.model.ResourceType getLaunchResourceType(){
        return launchResourceType;
    }

    public static void triggerEvent(Context context, String event){
        // Sends an empty MapScriptable rather than null as the payload.
        triggerEvent( context, event, new MapScriptable() );
    }

    public static void triggerEvent(Context context, String event, MapScriptable data ){
        AppFactory.instance().triggerEvent( context, event, data );
    }

    /**
     * 发起测验准备页面
     *
     * @param context
     * @param exerciseId 测验 srid
     */
    public static void cmpLaunchExercisePreparation(Context context, String exerciseId, String courseId, com.nd.hy.android.platform.course.core.model.ResourceType resourceType){
        // Fills in "1" for sync_progress.
        cmpLaunchExercisePreparation( context, exerciseId, courseId, "1", resourceType );
    }

    public static void cmpLaunchExercisePreparation(Context context, final String exerciseId,  final String courseId, final String syncProgress, com.nd.hy.android.platform.course.core.model.ResourceType resourceType){
        // Stored before goPage is called, so the getters already return this launch's values
        // during navigation.
        launchCourseId = courseId;
        launchExerciseId = exerciseId;
        launchResourceType = resourceType;
        // Values are appended without URL encoding. For example, exerciseId "e1", syncProgress "1"
        // and courseId "c9" give prefix +
        // "exercise_preparation?exercise_id=e1&sync_progress=1&custom_data=c9", so the course id
        // travels as custom_data.
        StringBuffer sb = new StringBuffer( cmp_space_exam + "exercise_preparation?" )
            .append( "exercise_id=" + exerciseId )
            .append( "&sync_progress=" + syncProgress )
            .append( "&custom_data=" + courseId );
        AppFactory.instance().goPage( context, sb.toString() );
    }

    /**
     * 发起混合测验页面
     * @param context
     * @param data
     */
    public static void cmpLaunchVideoExercise(Context context, VideoExerciseData data, CourseVideoExercisePlugin plugin, List<String> questionSrids, String exerciseId, String questionFilePath ) {
        // The data and plugin are handed to VideoExerciseUtil before the page is opened.
        VideoExerciseUtil.setVideoExerciseData(data,plugin );
        StringBuffer sb = new StringBuffer( cmp_space_exam + "video_exercise?" );

        // Ids are joined with '#': ["q1","q2","q3"] becomes question_ids=q1#q2#q3. A null or empty
        // list leaves this out, so the query starts with "&custom_data=" straight after '?'.
        if(questionSrids!=null&&!questionSrids.isEmpty()){
            sb.append( "question_ids=" );
            int len = questionSrids.size();
            for ( int i = 0; i < len; i++ ) {
                String srid = questionSrids.get( i );
                if ( i != 0 ){
                    sb.append( "#" );
                }
                sb.append( srid );
            }
        }

        sb.append( "&custom_data=" + exerciseId ).append( "&question_file_path=" + questionFilePath );
        AppFactory.instance().goPage( context, sb.toString() );
    }

    /**
     * 发起学分币证书的使用判断
     *
     * @param context
     * @param object_id
     * @param object_type
     */
    public static void cmpLaunchCoinCertificate(Context context, String object_id, String object_type, String object_name){
        // object_id, object_type and object_name are appended unencoded, in that order.
        StringBuffer sb = new StringBuffer( cmp_space_coin_certificate + "available?" )
            .append( "object_id=" + object_id )
            .append( "&object_type=" + object_type )
            .append( "&object_name=" + object_name );
        AppFactory.instance().goPage( context, sb.toString() );
    }

    /**
     * 发起课程签到页面
     *
     * @param context
     */
    public static void cmpLaunchEnroll(Context context, String object_id){
        // A fixed URL rather than a prefix field; its query begins with "&unit_id=" straight after
        // '?'.
        StringBuffer sb = new StringBuffer( "cmp://com.nd.sdp.component.elearn-enroll/enroll?" )
            .append( "&unit_id=" + object_id );
        AppFactory.instance().goPage( context, sb.toString() );
    }

    /**
     * 发起测验准备页面
     *
     * @param context
     * @param exam_id 测验 srid
     */
    public static void cmpLaunchExamPreparation(Context context, String exam_id){
        // Only exam_id is passed, and unlike the exercise launch, no static launch state is
        // recorded.
        StringBuffer sb = new StringBuffer( cmp_space_exam + "exam_preparation?" )
            .append( "exam_id=" + exam_id );
        AppFactory.instance().goPage( context, sb.toString() );
    }

    /**
     * 刷新单个签到模块
     *
     * @param context
     * @param object_id
     */
    public static void triggerRefreshEnroll(Context context, String object_id,int hashCode){
        // The payload holds the unit id and the target hash code, which are sent with
        // ELENROLL_ENROLL_REFRESH.
        MapScriptable<String, Object> mapScriptable = new MapScriptable<>();
        mapScriptable.put(KEY_ELENROLL_UNIT_ID , object_id);
        mapScriptable.put(KEY_ELENROLL_TARGET_HASHCODE , hashCode);
        AppFactory.instance().triggerEvent( context, ELENROLL_ENROLL_REFRESH , mapScriptable );
    }

    /**
     * 添加签到
     *
     * @param context
     * @param object_id
     */
    public static void triggerWholeEnroll(FragmentActivity context, String object_id,int target,int containerId){
        MapScriptable<String, Object> mapScriptable = new MapScriptable<>();
        // The activity goes into the payload as the container, along with the container view id
        // and target hash, and it is also the Context that fires the event.
        mapScriptable.put( KEY_ELENROLL_CONTAINER , context);
        mapScriptable.put(KEY_ELENROLL_UNIT_ID , object_id);
        mapScriptable.put(KEY_ELENROLL_TARGET_HASHCODE , target);
        mapScriptable.put(KEY_ELENROLL_CONTAINER_ID , containerId);
        AppFactory.instance().triggerEvent( context , ELENROLL_ADD_ENROLL_WHOLE , mapScriptable );
    }

}

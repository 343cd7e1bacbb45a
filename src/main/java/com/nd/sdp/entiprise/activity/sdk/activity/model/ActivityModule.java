/*
 * Holds one activity record and carries it through three forms: JSON read and written by Jackson,
 * rows of the ORMLite table active_info, and Android Parcels. The forms cover different field
 * sets: strategies and listeners have no database column, modelId travels only as JSON,
 * activityType only through the database, and apply_org_nodes_length through none of them. The
 * Parcel form is hand-written, so the Parcel constructor must read values in exactly the order
 * writeToParcel writes them, after the superclass's share. Date accessors copy Date objects in
 * both directions and ignore null on set, while list and array accessors hand over the stored
 * reference.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdf.activity.module.activity.ActBaseModelModule;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"id", "activity_id", "name", "description", "type_id", "type_name", "begin_date", "end_date",
        "apply_begin_date", "apply_end_date", "apply_limit", "join_limit", "creator", "last_updater",
        "status", "apply_status", "require_approve", "created_at", "updated_at", "publish_at", "sign_in_at", "sign_out_at",
        "area0_id", "area0_name", "area1_id", "area1_name", "area2id", "area2_name", "area3_id", "area3_name",
        "geo_name", "geo_lng", "geo_lat", "poster", "model_id", "model_fields",
        "strategies", "listeners", "glance_num", "apply_num", "join_num", "html",
        "show_apply_form", "apply_form_html", "show_poster", "show_images", "show_comment",
        "show_users", "show_map", "allow_apply", "user_role", "show_apply_form_info",
        "enable_sign", "show_sign_in", "show_sign_out", "sign_distance_limit", "flag"})
@DatabaseTable(tableName = "active_info")
public class ActivityModule extends ActBaseModelModule {

    // id and activity_id are kept, stored and sent as two separate values; nothing in this class
    // derives one from the other.
    @DatabaseField(columnName = "id")
    @JsonProperty("id")
    private String id;
    @DatabaseField(columnName = "activity_id")
    @JsonProperty("activity_id")
    private String activity_id;
    @DatabaseField(columnName = "name")
    @JsonProperty("name")
    private String name;
    @DatabaseField(columnName = "description")
    @JsonProperty("description")
    private String description;
    @DatabaseField(columnName = "type_id")
    @JsonProperty("type_id")
    private String type_id;
    @DatabaseField(columnName = "type_name")
    @JsonProperty("type_name")
    private String type_name;
    @DatabaseField(columnName = "begin_date")
    @JsonProperty("begin_date")
    private Date begin_date;
    @DatabaseField(columnName = "end_date")
    @JsonProperty("end_date")
    private Date end_date;
    @DatabaseField(columnName = "apply_begin_date")
    @JsonProperty("apply_begin_date")
    private Date apply_begin_date;
    @DatabaseField(columnName = "apply_end_date")
    @JsonProperty("apply_end_date")
    private Date apply_end_date;
    // Int fields such as this one stay 0 when their JSON key is absent, since that is the Java
    // default and Jackson leaves them untouched.
    @DatabaseField(columnName = "apply_limit")
    @JsonProperty("apply_limit")
    private int apply_limit;
    @DatabaseField(columnName = "join_limit")
    @JsonProperty("join_limit")
    private int join_limit;
    @DatabaseField(columnName = "creator")
    @JsonProperty("creator")
    private String creator;
    @DatabaseField(columnName = "status")
    @JsonProperty("status")
    private int status;
    @DatabaseField(columnName = "apply_status")
    @JsonProperty("apply_status")
    private int apply_status;
    @DatabaseField(columnName = "require_approve")
    @JsonProperty("require_approve")
    private int require_approve;
    @DatabaseField(columnName = "last_updater")
    @JsonProperty("last_updater")
    private String last_updater;
    @DatabaseField(columnName = "created_at")
    @JsonProperty("created_at")
    private Date created_at;
    @DatabaseField(columnName = "updated_at")
    @JsonProperty("updated_at")
    private Date updated_at;
    @DatabaseField(columnName = "publish_at")
    @JsonProperty("publish_at")
    private Date publish_at;
    // area0 to area3 each hold an id and name pair as plain strings; nothing in this class checks
    // that a name matches its id or that the levels are filled in order.
    @DatabaseField(columnName = "area0_id")
    @JsonProperty("area0_id")
    private String area0_id;
    @DatabaseField(columnName = "area0_name")
    @JsonProperty("area0_name")
    private String area0_name;
    @DatabaseField(columnName = "area1_id")
    @JsonProperty("area1_id")
    private String area1_id;
    @DatabaseField(columnName = "area1_name")
    @JsonProperty("area1_name")
    private String area1_name;
    @DatabaseField(columnName = "area2_id")
    @JsonProperty("area2_id")
    private String area2_id;
    @DatabaseField(columnName = "area2_name")
    @JsonProperty("area2_name")
    private String area2_name;
    @DatabaseField(columnName = "area3_id")
    @JsonProperty("area3_id")
    private String area3_id;
    @DatabaseField(columnName = "area3_name")
    @JsonProperty("area3_name")
    private String area3_name;
    // Longitude and latitude are kept here as strings, apart from the numeric pair in
    // geo_location; no code in this class keeps the two in step.
    @DatabaseField(columnName = "geo_name")
    @JsonProperty("geo_name")
    private String geo_name;
    @DatabaseField(columnName = "geo_lng")
    @JsonProperty("geo_lng")
    private String geo_lng;
    @DatabaseField(columnName = "geo_lat")
    @JsonProperty("geo_lat")
    private String geo_lat;
    @DatabaseField(columnName = "poster")
    @JsonProperty("poster")
    private String poster;
    // With no @DatabaseField, modelId is not saved to active_info; it is filled only from JSON
    // input or setModelId.
    @JsonProperty("model_id")
    private String modelId;

    //  strategies
    @JsonProperty("strategies")
    private List<String> strategies;
    //  listeners
    @JsonProperty("listeners")
    private List<String> listeners;
    //  统计
    @DatabaseField(columnName = "glance_num")
    @JsonProperty("glance_num")
    private String glance_num;
    // Unlike glance_num, which is held as a string, apply_num and join_num are ints and go through
    // the Parcel with writeInt.
    @DatabaseField(columnName = "apply_num")
    @JsonProperty("apply_num")
    private int apply_num;
    @DatabaseField(columnName = "join_num")
    @JsonProperty("join_num")
    private int join_num;
    //  扩展
    @DatabaseField(columnName = "html")
    @JsonProperty("html")
    private String html;
    // Display switches are ints rather than booleans; this class passes them through unchanged and
    // never tests their values itself.
    @DatabaseField(columnName = "show_apply_form")
    @JsonProperty("show_apply_form")
    private int show_apply_form;
    @DatabaseField(columnName = "apply_form_html")
    @JsonProperty("apply_form_html")
    private String apply_form_html;
    @DatabaseField(columnName = "show_poster")
    @JsonProperty("show_poster")
    private int show_poster;
    @DatabaseField(columnName = "show_images")
    @JsonProperty("show_images")
    private int show_images;
    @DatabaseField(columnName = "show_comment")
    @JsonProperty("show_comment")
    private int show_comment;
    @DatabaseField(columnName = "show_users")
    @JsonProperty("show_users")
    private int show_users;
    @DatabaseField(columnName = "show_map")
    @JsonProperty("show_map")
    private int show_map;
    // activityType has a column but no JSON mapping and is not parceled, so it is set only through
    // setActivityType or when ORMLite loads a row.
    @DatabaseField(columnName = "activity_type")
    private String activityType;
    // allowApply and the sign fields are parceled after user_role, not in declaration order; the
    // Parcel order is fixed by writeToParcel alone.
    @JsonProperty("allow_apply")
    @DatabaseField(columnName = "allow_apply")
    private int allowApply;
    // Bit mask tested by isMemberOrCreater, isAdmin and isCreater; the raw value goes to JSON, the
    // column and the Parcel unchanged.
    @DatabaseField(columnName = "user_role")
    @JsonProperty("user_role")
    private int user_role;

    // Goes to JSON and to the column but is not written to the Parcel, so a parceled copy reads it
    // as 0.
    @DatabaseField(columnName = "show_apply_form_info")
    @JsonProperty("show_apply_form_info")
    private int showApplyFromInfoFlag;//  显示报名表单详情
    @JsonProperty("enable_sign")
    @DatabaseField(columnName = "enable_sign")
    private int enableSignFlag;//  开启签到
    @JsonProperty("show_sign_in")
    @DatabaseField(columnName = "show_sign_in")
    private int showSignInFlag;//  开启签入
    @JsonProperty("show_sign_out")
    @DatabaseField(columnName = "show_sign_out")
    private int showSignOutFlag;//  开启签出
    @JsonProperty("sign_in_at")
    @DatabaseField(columnName = "sign_in_at")
    private Date signInAt;//  签入时间
    @JsonProperty("sign_out_at")
    @DatabaseField(columnName = "sign_out_at")
    private Date signOutAt;//  签出时间
    @JsonProperty("sign_distance_limit")
    @DatabaseField(columnName = "sign_distance_limit")
    private int signDistanceLimit;//  签到距离限制
    // uid has a column and a JSON key but only plain accessors; it is parceled between signOutAt
    // and signDistanceLimit.
    @DatabaseField(columnName = "uid")
    @JsonProperty("uid")
    private String uid;
    @JsonProperty("icon")
    @DatabaseField(columnName = "icon")
    private int icon; //活动类型图标

    // ORMLite stores the whole array as one Java-serialized value in this column. writeToParcel
    // replaces a null or too-short array with {0, 0} before writing.
    @JsonProperty("geo_location")
    @DatabaseField(columnName = "geo_location", dataType = DataType.SERIALIZABLE)
    private double[] geo_location; //经纬度
    // Plain double; nothing in this class computes it, it is only copied between JSON, the column
    // and the Parcel.
    @JsonProperty("distance")
    @DatabaseField(columnName = "distance")
    private double distance; //和目标位置的距离

    // Declared as ArrayList rather than List because ORMLite's SERIALIZABLE type needs a field
    // type that implements Serializable. Both the JSON key and the column are apply_nodes, not the
    // field name.
    @JsonProperty("apply_nodes")
    @DatabaseField(columnName = "apply_nodes", dataType = DataType.SERIALIZABLE)
    private ArrayList<Long> apply_org_nodes; //多选的可报名组织结构 ids

    // Same storage as apply_org_nodes; a null list written to a Parcel comes back as an empty
    // list.
    @JsonProperty("apply_areas")
    @DatabaseField(columnName = "apply_areas", dataType = DataType.SERIALIZABLE)
    private ArrayList<Long> apply_areas;

    // Has no annotations and is not parceled, so it exists only in memory; nothing here ties it to
    // apply_org_nodes.size().
    private int apply_org_nodes_length;


    // Reads fields back in exactly the order writeToParcel writes them, starting with the
    // superclass part. Adding, removing or reordering a field on one side without the other shifts
    // every later value. Fields that writeToParcel does not write, such as showSignInFlag,
    // showSignOutFlag or modelId, stay at their defaults here.
    public ActivityModule(Parcel in) {
        super(in);
        id = in.readString();
        activity_id = in.readString();
        name = in.readString();
        description = in.readString();
        type_id = in.readString();
        type_name = in.readString();
        // readSerializable returns null where writeSerializable was given null, so unset dates
        // stay null; the cast holds because only Date values are written at these positions.
        begin_date = (Date) in.readSerializable();
        end_date = (Date) in.readSerializable();
        apply_begin_date = (Date) in.readSerializable();
        apply_end_date = (Date) in.readSerializable();
        apply_limit = in.readInt();
        join_limit = in.readInt();
        creator = in.readString();
        status = in.readInt();
        apply_status = in.readInt();
        require_approve = in.readInt();
        last_updater = in.readString();
        created_at = (Date) in.readSerializable();
        updated_at = (Date) in.readSerializable();
        publish_at = (Date) in.readSerializable();
        area0_id = in.readString();
        area0_name = in.readString();
        area1_id = in.readString();
        area1_name = in.readString();
        area2_id = in.readString();
        area2_name = in.readString();
        area3_id = in.readString();
        area3_name = in.readString();
        geo_name = in.readString();
        geo_lng = in.readString();
        geo_lat = in.readString();
        poster = in.readString();
        // Each list arrives as a count followed by that many strings. A count of 0 skips the block
        // and leaves strategies null, so a list that was empty when written comes back null.
        // Example: a written list ["a", "b"] is read as 2, "a", "b".
        int num = in.readInt();
        if (num > 0) {
            // The field starts null on a new object, so the list is created here before the first
            // add.
            if (strategies == null) {
                strategies = new ArrayList<>();
            }
            for (int i = 0; i < num; i++) {
                strategies.add(in.readString());
            }
        }
        // listeners uses the same count-then-strings layout; num is reused because the strategies
        // entries are fully consumed by now.
        num = in.readInt();
        if (num > 0) {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            for (int i = 0; i < num; i++) {
                listeners.add(in.readString());
            }
        }
        glance_num = in.readString();
        apply_num = in.readInt();
        join_num = in.readInt();
        html = in.readString();
        show_apply_form = in.readInt();
        apply_form_html = in.readString();
        show_poster = in.readInt();
        show_images = in.readInt();
        show_comment = in.readInt();
        show_users = in.readInt();
        show_map = in.readInt();
        // user_role is read before allowApply because writeToParcel writes it first, not because
        // of the field declaration order.
        user_role = in.readInt();
        allowApply = in.readInt();
        enableSignFlag = in.readInt();
        // Sign times come back null when they were unset at write time, since writeSerializable
        // and readSerializable both pass null through.
        signInAt = (Date) in.readSerializable();
        signOutAt = (Date) in.readSerializable();
        uid = in.readString();
        signDistanceLimit = in.readInt();
        icon = in.readInt();
        // readDoubleArray fills the given array and needs the written length to equal its length,
        // so the round trip works when exactly two values were written; writeToParcel writes {0,
        // 0} in place of a null or shorter array.
        geo_location = new double[2];
        in.readDoubleArray(geo_location);
        distance = in.readDouble();
        // readList appends to the list it is given, so a fresh list is made first. A null list
        // written with writeList comes back as an empty list, not null.
        apply_org_nodes = new ArrayList<Long>();
        // The element values are rebuilt with the class loader passed here.
        in.readList(apply_org_nodes, Long.class.getClassLoader());
        apply_areas = new ArrayList<Long>();
        in.readList(apply_areas, Long.class.getClassLoader());

    }

    // Android looks up this public static CREATOR field to rebuild ActivityModule objects from a
    // Parcel; createFromParcel hands the Parcel to the reading constructor above.
    public static final Parcelable.Creator<ActivityModule> CREATOR = new Parcelable.Creator<ActivityModule>() {
        {
            // Boolean.FALSE unboxes to false, so the println never runs; the block only makes this
            // code name Hack.class.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ActivityModule createFromParcel(Parcel source) {
            return new ActivityModule(source);
        }

        @Override
        public ActivityModule[] newArray(int size) {
            // Returns an array of nulls of the requested size, which is what Parcelable expects
            // for typed arrays.
            return new ActivityModule[size];
        }
    };


    // Writes the superclass part first and then each field in the order the Parcel constructor
    // reads it; any field added here must be read at the same spot there.
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(activity_id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(type_id);
        dest.writeString(type_name);
        // writeSerializable accepts null, so the dates need no check before being written.
        dest.writeSerializable(begin_date);
        dest.writeSerializable(end_date);
        dest.writeSerializable(apply_begin_date);
        dest.writeSerializable(apply_end_date);
        dest.writeInt(apply_limit);
        dest.writeInt(join_limit);
        dest.writeString(creator);
        dest.writeInt(status);
        dest.writeInt(apply_status);
        dest.writeInt(require_approve);
        dest.writeString(last_updater);
        dest.writeSerializable(created_at);
        dest.writeSerializable(updated_at);
        dest.writeSerializable(publish_at);
        dest.writeString(area0_id);
        dest.writeString(area0_name);
        dest.writeString(area1_id);
        dest.writeString(area1_name);
        dest.writeString(area2_id);
        dest.writeString(area2_name);
        dest.writeString(area3_id);
        dest.writeString(area3_name);
        dest.writeString(geo_name);
        dest.writeString(geo_lng);
        dest.writeString(geo_lat);
        dest.writeString(poster);
        // Lists go out as a count and then each string. A null list and an empty list both give a
        // count of 0 and no strings. Example: ["x"] writes 1, "x".
        int num = 0;
        if (strategies != null && strategies.size() != 0) {
            num = strategies.size();
        }
        dest.writeInt(num);
        if (num > 0) {
            for (String str : strategies) {
                dest.writeString(str);
            }
        }
        num = 0;
        if (listeners != null && listeners.size() != 0) {
            num = listeners.size();
        }
        dest.writeInt(num);
        if (num > 0) {
            for (String str : listeners) {
                dest.writeString(str);
            }
        }
        dest.writeString(glance_num);
        dest.writeInt(apply_num);
        dest.writeInt(join_num);
        dest.writeString(html);
        dest.writeInt(show_apply_form);
        dest.writeString(apply_form_html);
        dest.writeInt(show_poster);
        dest.writeInt(show_images);
        dest.writeInt(show_comment);
        dest.writeInt(show_users);
        dest.writeInt(show_map);
        dest.writeInt(user_role);
        dest.writeInt(allowApply);
        dest.writeInt(enableSignFlag);
        dest.writeSerializable(signInAt);
        dest.writeSerializable(signOutAt);
        dest.writeString(uid);
        dest.writeInt(signDistanceLimit);
        dest.writeInt(icon);
        // A null or one-element array is replaced with {0, 0} in the field itself, so after
        // parceling, getGeo_location on this object returns that pair instead of null.
        if (geo_location == null || geo_location.length < 2) {
            geo_location = new double[]{0, 0};
        }
        dest.writeDoubleArray(geo_location);
        dest.writeDouble(distance);
        // writeList writes -1 for a null list, which readList on the other side treats as no
        // elements.
        dest.writeList(apply_org_nodes);
        dest.writeList(apply_areas);

    }

    @Override
    public int describeContents() {
        // 0 because none of the written values are file descriptors.
        return 0;
    }

    // No-arg constructor that Jackson and ORMLite use when they build instances by reflection; as
    // in CREATOR, the guarded println never runs.
    public ActivityModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("id")
    public String getId() {
        return this.id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    // Sets id and returns this, so calls can be chained while building an object; the other with
    // and wit methods follow the same shape.
    public ActivityModule withId(String id) {
        this.id = id;
        return this;
    }

    @JsonProperty("activity_id")
    public String getActivityId() {
        return this.activity_id;
    }

    @JsonProperty("activity_id")
    public void setActivityId(String activity_id) {
        this.activity_id = activity_id;
    }

    public ActivityModule withActivityId(String activity_id) {
        this.activity_id = activity_id;
        return this;
    }


    @JsonProperty("name")
    public String getName() {
        return this.name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    public ActivityModule withName(String name) {
        this.name = name;
        return this;
    }

    @JsonProperty("description")
    public String getDescription() {
        return this.description;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    public ActivityModule withDescription(String description) {
        this.description = description;
        return this;
    }

    @JsonProperty("type_id")
    public String getType_id() {
        return this.type_id;
    }

    @JsonProperty("type_id")
    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public ActivityModule withType_id(String type_id) {
        this.type_id = type_id;
        return this;
    }

    @JsonProperty("type_name")
    public String getType_name() {
        return this.type_name;
    }

    @JsonProperty("type_name")
    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public ActivityModule withType_name(String type_name) {
        this.type_name = type_name;
        return this;
    }

    // Returns a copy so callers cannot change the stored date. An unset begin date comes back as
    // new Date(0), the epoch, instead of null, and because Jackson reads this annotated getter
    // when writing JSON, an unset begin_date is sent as time 0 rather than left out.
    @JsonProperty("begin_date")
    public Date getBegin_date() {
        return this.begin_date == null ? new Date(0) : new Date(this.begin_date.getTime());
    }

    // Stores a copy of the given date. A null argument is ignored and the earlier value stays, so
    // this setter cannot clear the field.
    @JsonProperty("begin_date")
    public void setBegin_date(Date begin_date) {
        if (begin_date != null) {
            this.begin_date = new Date(begin_date.getTime());
        }
    }

    // Same copy and null rule as setBegin_date, returning this.
    public ActivityModule withBegin_date(Date begin_date) {
        if (begin_date != null) {
            this.begin_date = new Date(begin_date.getTime());
        }
        return this;
    }


    @JsonProperty("end_date")
    public Date getEnd_date() {
        // Same fallback as getBegin_date: an unset end date reads as time 0.
        return this.end_date == null ? new Date(0) : new Date(this.end_date.getTime());
    }

    @JsonProperty("end_date")
    public void setEnd_date(Date end_date) {
        if (end_date != null) {
            this.end_date = new Date(end_date.getTime());
        }
    }

    public ActivityModule withEnd_date(Date end_date) {
        if (end_date != null) {
            this.end_date = new Date(end_date.getTime());
        }
        return this;
    }

    @JsonProperty("apply_begin_date")
    public Date getApply_begin_date() {
        // Also falls back to new Date(0) when unset. Example: on a fresh object this returns time
        // 0 while getApply_end_date returns null, because that getter has no fallback.
        return apply_begin_date == null ? new Date(0) : new Date(apply_begin_date.getTime());
    }

    @JsonProperty("apply_begin_date")
    public void setApply_begin_date(Date apply_begin_date) {

        if (apply_begin_date != null) {
            this.apply_begin_date = new Date(apply_begin_date.getTime());
        }
    }

    public ActivityModule withApply_begin_date(Date apply_begin_date) {

        if (apply_begin_date != null) {
            this.apply_begin_date = new Date(apply_begin_date.getTime());
        }
        return this;
    }

    @JsonProperty("apply_end_date")
    public Date getApply_end_date() {
        // Unlike the begin, end and apply-begin getters, this one returns null when unset, so
        // callers must check for null.
        return this.apply_end_date == null ? null : new Date(this.apply_end_date.getTime());
    }

    @JsonProperty("apply_end_date")
    public void setApply_end_date(Date apply_end_date) {
        if (apply_end_date != null) {
            this.apply_end_date = new Date(apply_end_date.getTime());
        }
    }

    public ActivityModule withApply_end_date(Date apply_end_date) {
        if (apply_end_date != null) {
            this.apply_end_date = new Date(apply_end_date.getTime());
        }
        return this;
    }

    @JsonProperty("apply_limit")
    public int getApply_limit() {
        return this.apply_limit;
    }

    @JsonProperty("apply_limit")
    public void setApply_limit(int apply_limit) {
        this.apply_limit = apply_limit;
    }

    public ActivityModule withApply_limit(int apply_limit) {
        this.apply_limit = apply_limit;
        return this;
    }

    @JsonProperty("join_limit")
    public int getJoin_limit() {
        return this.join_limit;
    }

    @JsonProperty("join_limit")
    public void setJoin_limit(int join_limit) {
        this.join_limit = join_limit;
    }

    public ActivityModule withJoin_limit(int join_limit) {
        this.join_limit = join_limit;
        return this;
    }

    @JsonProperty("creator")
    public String getCreator() {
        return this.creator;
    }

    @JsonProperty("creator")
    public void setCreator(String creator) {
        this.creator = creator;
    }

    public ActivityModule withCreator(String creator) {
        this.creator = creator;
        return this;
    }

    @JsonProperty("status")
    public int getStatus() {
        return this.status;
    }

    @JsonProperty("status")
    public void setStatus(int status) {
        this.status = status;
    }

    public ActivityModule withStatus(int status) {
        this.status = status;
        return this;
    }

    @JsonProperty("apply_status")
    public int getApply_status() {
        return this.apply_status;
    }

    @JsonProperty("apply_status")
    public void setApply_status(int apply_status) {
        this.apply_status = apply_status;
    }

    public ActivityModule withApply_status(int apply_status) {
        this.apply_status = apply_status;
        return this;
    }

    @JsonProperty("require_approve")
    public int getRequire_approve() {
        return this.require_approve;
    }

    @JsonProperty("require_approve")
    public void setRequire_approve(int require_approve) {
        this.require_approve = require_approve;
    }

    public ActivityModule withRequire_approve(int require_approve) {
        this.require_approve = require_approve;
        return this;
    }

    @JsonProperty("last_updater")
    public String getLast_updater() {
        return this.last_updater;
    }

    @JsonProperty("last_updater")
    public void setLast_updater(String last_updater) {
        this.last_updater = last_updater;
    }

    public ActivityModule withLast_updater(String last_updater) {
        this.last_updater = last_updater;
        return this;
    }

    @JsonProperty("created_at")
    public Date getCreated_at() {
        // created_at, updated_at and publish_at return a copy or null, with no time-0 fallback.
        return this.created_at == null ? null : new Date(this.created_at.getTime());
    }

    @JsonProperty("created_at")
    public void setCreated_at(Date created_at) {
        // Null is ignored here as in the other date setters, keeping whatever was stored before.
        if (created_at != null) {
            this.created_at = new Date(created_at.getTime());
        }
    }

    public ActivityModule withCreated_at(Date created_at) {
        if (created_at != null) {
            this.created_at = new Date(created_at.getTime());
        }
        return this;
    }

    @JsonProperty("updated_at")
    public Date getUpdated_at() {
        return this.updated_at == null ? null : new Date(this.updated_at.getTime());
    }

    @JsonProperty("updated_at")
    public void setUpdated_at(Date updated_at) {
        if (updated_at != null) {
            this.updated_at = new Date(updated_at.getTime());
        }
    }

    public ActivityModule withUpdated_at(Date updated_at) {
        if (updated_at != null) {
            this.updated_at = new Date(updated_at.getTime());
        }
        return this;
    }

    @JsonProperty("publish_at")
    public Date getPublish_at() {
        return this.publish_at == null ? null : new Date(this.publish_at.getTime());
    }

    @JsonProperty("publish_at")
    public void setPublish_at(Date publish_at) {
        if (publish_at != null) {
            this.publish_at = new Date(publish_at.getTime());
        }
    }

    public ActivityModule withPublish_at(Date publish_at) {
        if (publish_at != null) {
            this.publish_at = new Date(publish_at.getTime());
        }
        return this;
    }

    @JsonProperty("area0_id")
    public String getArea0_id() {
        return this.area0_id;
    }

    @JsonProperty("area0_id")
    public void setArea0_id(String area0_id) {
        this.area0_id = area0_id;
    }

    public ActivityModule withArea0_id(String area0_id) {
        this.area0_id = area0_id;
        return this;
    }

    @JsonProperty("area0_name")
    public String getArea0_name() {
        return this.area0_name;
    }

    @JsonProperty("area0_name")
    public void setArea0_name(String area0_name) {
        this.area0_name = area0_name;
    }

    public ActivityModule withArea0_name(String area0_name) {
        this.area0_name = area0_name;
        return this;
    }

    @JsonProperty("area1_id")
    public String getArea1_id() {
        return this.area1_id;
    }

    @JsonProperty("area1_id")
    public void setArea1_id(String area1_id) {
        this.area1_id = area1_id;
    }

    public ActivityModule withArea1_id(String area1_id) {
        this.area1_id = area1_id;
        return this;
    }

    @JsonProperty("area1_name")
    public String getArea1_name() {
        return this.area1_name;
    }

    @JsonProperty("area1_name")
    public void setArea1_name(String area1_name) {
        this.area1_name = area1_name;
    }

    public ActivityModule withArea1_name(String area1_name) {
        this.area1_name = area1_name;
        return this;
    }

    @JsonProperty("area2_id")
    public String getArea2_id() {
        return this.area2_id;
    }

    @JsonProperty("area2_id")
    public void setArea2_id(String area2_id) {
        this.area2_id = area2_id;
    }

    public ActivityModule withArea2_id(String area2_id) {
        this.area2_id = area2_id;
        return this;
    }

    @JsonProperty("area2_name")
    public String getArea2_name() {
        return this.area2_name;
    }

    @JsonProperty("area2_name")
    public void setArea2_name(String area2_name) {
        this.area2_name = area2_name;
    }

    public ActivityModule withArea2_name(String area2_name) {
        this.area2_name = area2_name;
        return this;
    }

    @JsonProperty("area3_id")
    public String getArea3_id() {
        return this.area3_id;
    }

    @JsonProperty("area3_id")
    public void setArea3_id(String area3_id) {
        this.area3_id = area3_id;
    }

    public ActivityModule withArea3_id(String area3_id) {
        this.area3_id = area3_id;
        return this;
    }

    @JsonProperty("area3_name")
    public String getArea3_name() {
        return this.area3_name;
    }

    @JsonProperty("area3_name")
    public void setArea3_name(String area3_name) {
        this.area3_name = area3_name;
    }

    public ActivityModule withArea3_name(String area3_name) {
        this.area3_name = area3_name;
        return this;
    }

    @JsonProperty("geo_name")
    public String getGeo_name() {
        return this.geo_name;
    }

    @JsonProperty("geo_name")
    public void setGeo_name(String geo_name) {
        this.geo_name = geo_name;
    }

    public ActivityModule witGeo_name(String geo_name) {
        this.geo_name = geo_name;
        return this;
    }

    @JsonProperty("geo_lng")
    public String getGeo_lng() {
        return this.geo_lng;
    }

    @JsonProperty("geo_lng")
    public void setGeo_lng(String geo_lng) {
        this.geo_lng = geo_lng;
    }

    public ActivityModule witGeo_lng(String geo_lng) {
        this.geo_lng = geo_lng;
        return this;
    }

    @JsonProperty("geo_lat")
    public String getGeo_lat() {
        return this.geo_lat;
    }

    @JsonProperty("geo_lat")
    public void setGeo_lat(String geo_lat) {
        this.geo_lat = geo_lat;
    }

    public ActivityModule witGeo_lat(String geo_lat) {
        this.geo_lat = geo_lat;
        return this;
    }

    @JsonProperty("poster")
    public String getPoster() {
        return this.poster;
    }

    @JsonProperty("poster")
    public void setPoster(String poster) {
        this.poster = poster;
    }

    public ActivityModule witPoster(String poster) {
        this.poster = poster;
        return this;
    }

    // Returns the stored list itself, which is null when never set or after a Parcel round trip of
    // an empty list.
    @JsonProperty("strategies")
    public List<String> getStrategies() {
        return this.strategies;
    }

    @JsonProperty("strategies")
    public void setStrategies(List<String> strategies) {
        // Keeps the caller's list, so later changes to it show up in JSON output and in
        // writeToParcel.
        this.strategies = strategies;
    }

    public ActivityModule withStrategies(List<String> strategies) {
        this.strategies = strategies;
        return this;
    }

    @JsonProperty("listeners")
    public List<String> getListeners() {
        return this.listeners;
    }

    @JsonProperty("listeners")
    public void setListeners(List<String> listeners) {
        this.listeners = listeners;
    }

    public ActivityModule withListeners(List<String> listeners) {
        this.listeners = listeners;
        return this;
    }


    @JsonProperty("glance_num")
    public String getGlance_num() {
        return this.glance_num;
    }

    @JsonProperty("glance_num")
    public void setGlance_num(String glance_num) {
        this.glance_num = glance_num;
    }


    public ActivityModule witGlance_num(String glance_num) {
        this.glance_num = glance_num;
        return this;
    }

    @JsonProperty("apply_num")
    public int getApply_num() {
        return this.apply_num;
    }

    @JsonProperty("apply_num")
    public void setApply_num(int apply_num) {
        this.apply_num = apply_num;
    }

    public ActivityModule witApply_num(int apply_num) {
        this.apply_num = apply_num;
        return this;
    }

    @JsonProperty("join_num")
    public int getJoin_num() {
        return this.join_num;
    }

    @JsonProperty("join_num")
    public void setJoin_num(int join_num) {
        this.join_num = join_num;
    }

    public ActivityModule witJoin_num(int join_num) {
        this.join_num = join_num;
        return this;
    }

    @JsonProperty("html")
    public String getHtml() {
        return this.html;
    }

    @JsonProperty("html")
    public void setHtml(String html) {
        this.html = html;
    }

    public ActivityModule withHtml(String html) {
        this.html = html;
        return this;
    }

    @JsonProperty("show_apply_form")
    public int getShow_apply_form() {
        return this.show_apply_form;
    }

    @JsonProperty("show_apply_form")
    public void setShow_apply_form(int show_apply_form) {
        this.show_apply_form = show_apply_form;
    }

    public ActivityModule withShow_apply_form(int show_apply_form) {
        this.show_apply_form = show_apply_form;
        return this;
    }

    @JsonProperty("apply_form_html")
    public String getApply_form_html() {
        return this.apply_form_html;
    }

    @JsonProperty("apply_form_html")
    public void setApply_form_html(String apply_form_html) {
        this.apply_form_html = apply_form_html;
    }

    public ActivityModule withApply_form_html(String apply_form_html) {
        this.apply_form_html = apply_form_html;
        return this;
    }

    @JsonProperty("show_poster")
    public int getShow_poster() {
        return this.show_poster;
    }

    @JsonProperty("show_poster")
    public void setShow_poster(int show_poster) {
        this.show_poster = show_poster;
    }

    @JsonProperty("show_images")
    public int getShow_images() {
        return this.show_images;
    }

    @JsonProperty("show_images")
    public void setShow_images(int show_images) {
        this.show_images = show_images;
    }

    @JsonProperty("show_comment")
    public int getShow_comment() {
        return this.show_comment;
    }

    @JsonProperty("show_comment")
    public void setShow_comment(int show_comment) {
        this.show_comment = show_comment;
    }

    @JsonProperty("show_users")
    public int getShow_users() {
        return this.show_users;
    }

    @JsonProperty("show_users")
    public void setShow_users(int show_users) {
        this.show_users = show_users;
    }

    @JsonProperty("show_map")
    public int getShow_map() {
        return this.show_map;
    }

    @JsonProperty("show_map")
    public void setShow_map(int show_map) {
        this.show_map = show_map;
    }

    @JsonProperty("user_role")
    public int getUser_Role() {
        return user_role;
    }

    @JsonProperty("user_role")
    public void setUser_role(int user_role) {
        this.user_role = user_role;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    // Returns the stored array, so writing into it changes this object; it may be null until
    // writeToParcel substitutes {0, 0}.
    public double[] getGeo_location() {
        return geo_location;
    }

    public void setGeo_location(double[] geo_location) {
        this.geo_location = geo_location;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    // Filled only by setActivityType or when ORMLite loads a row.
    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public int getAllowApply() {
        return allowApply;
    }

    public void setAllowApply(int allowApply) {
        this.allowApply = allowApply;
    }

    // Set only by JSON input or setModelId; objects loaded from the table or rebuilt from a Parcel
    // hold null here.
    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    // 10 is bits 2 and 8, so this is true when either bit is set in user_role. Example: user_role
    // 2 gives 2 & 10 = 2, true; 4 gives 0, false; 12 gives 8, true.
    public boolean isMemberOrCreater() {
        return (user_role & 10) > 0;
    }

    // Tests bit 4 alone, independent of the other two tests, so user_role 12 makes both isAdmin
    // and isCreater true.
    public boolean isAdmin() {
        return (user_role & 4) > 0;
    }

    // Tests bit 8, which isMemberOrCreater also covers, so whenever this is true isMemberOrCreater
    // is true as well.
    public boolean isCreater() {
        return (user_role & 8) > 0;
    }

    // This flag is not carried across a Parcel; a parceled copy reports 0.
    public int getShowApplyFromInfoFlag() {
        return showApplyFromInfoFlag;
    }

    public void setShowApplyFromInfoFlag(int showApplyFromInfoFlag) {
        this.showApplyFromInfoFlag = showApplyFromInfoFlag;
    }

    public int getEnableSignFlag() {
        return enableSignFlag;
    }

    public void setEnableSignFlag(int enableSignFlag) {
        this.enableSignFlag = enableSignFlag;
    }

    public int getShowSignInFlag() {
        return showSignInFlag;
    }

    public void setShowSignInFlag(int showSignInFlag) {
        this.showSignInFlag = showSignInFlag;
    }

    public int getShowSignOutFlag() {
        return showSignOutFlag;
    }

    public void setShowSignOutFlag(int showSignOutFlag) {
        this.showSignOutFlag = showSignOutFlag;
    }

    public int getSignDistanceLimit() {
        return signDistanceLimit;
    }

    public void setSignDistanceLimit(int signDistanceLimit) {
        this.signDistanceLimit = signDistanceLimit;
    }

    // Returns a copy or null, with no time-0 fallback.
    public Date getSignInAt() {
        return signInAt == null ? null : new Date(signInAt.getTime());
    }

    // Ignores null like the other date setters, so a stored sign-in time cannot be cleared here.
    public void setSignInAt(Date signInAt) {
        if (signInAt != null) {
            this.signInAt = new Date(signInAt.getTime());
        }
    }

    public Date getSignOutAt() {
        return signOutAt == null ? null : new Date(signOutAt.getTime());
    }

    public void setSignOutAt(Date signOutAt) {
        if (signOutAt != null) {
            this.signOutAt = new Date(signOutAt.getTime());
        }
    }

    // Returns the stored list; after a Parcel read it is an empty list rather than null, even when
    // null was written.
    public ArrayList<Long> getApply_org_nodes() {
        return apply_org_nodes;
    }

    public void setApply_org_nodes(ArrayList<Long> apply_org_nodes) {
        this.apply_org_nodes = apply_org_nodes;
    }

    public ArrayList<Long> getApply_areas() {
        return apply_areas;
    }

    public void setApply_areas(ArrayList<Long> apply_areas) {
        this.apply_areas = apply_areas;
    }

    // Value set only through setApply_org_nodes_length; it is not in JSON, the table or the
    // Parcel, so copies made those ways read 0.
    public int getApply_org_nodes_length() {
        return apply_org_nodes_length;
    }

    public void setApply_org_nodes_length(int apply_org_nodes_length) {
        this.apply_org_nodes_length = apply_org_nodes_length;
    }
}

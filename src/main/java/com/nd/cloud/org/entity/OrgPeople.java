/*
 * Holds one person as a row of the ORMLite "people" table, as an object fastjson fills and writes
 * under the @JSONField key names, and as a list entry whose type code 0 separates real people from
 * rows such as OrgLetter. ORMLite reads the annotated fields directly, while JSON passes through
 * the accessors, some of which derive a value when the stored one is missing: SByDate and
 * SYgBirthday from their Date fields, SFirstSpell from SSpell1 or SSpell2. Derived values are only
 * returned, never written back to the fields or columns.
 */
package com.nd.cloud.org.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@DatabaseTable(tableName = "people")
public class OrgPeople extends OrgRegPeople {

    public static final String KEY_PEOPLE = "org_people";
    /**
     * Pattern gives a four-digit year, then two-digit month and day joined by hyphens; getSByDate
     * uses it when only DByDate is set. One formatter is shared by every instance.
     */
    public static final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Month and day only, so a birthday derived from DYgBirthday in getSYgBirthday carries no
     * year.
     */
    public static final SimpleDateFormat sBirthdayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());

    //----------------------
    // 人员详细信息字段的定义
    @DatabaseField(id = true, columnName = "PersonId", useGetSet = false)
    private long PersonId;
    /**
     * ComId, LState and LDepCode are the indexed columns, so queries filtering on them can use the
     * index instead of scanning the whole people table.
     */
    @DatabaseField(columnName = "ComId", index = true, useGetSet = false)
    private long ComId;
    @DatabaseField(columnName = "LUserRight", useGetSet = false)
    private int LUserRight;
    @DatabaseField(columnName = "LState", index = true, useGetSet = false)
    private int LState;
    @DatabaseField(columnName = "SPersonCode", useGetSet = false)
    private String SPersonCode;
    @DatabaseField(columnName = "LOrder", useGetSet = false)
    private long LOrder;
    @DatabaseField(columnName = "SYgSex", useGetSet = false)
    private String SYgSex;
    @DatabaseField(columnName = "SYgBirthday", useGetSet = false)
    private String SYgBirthday;
    @DatabaseField(columnName = "DYgBirthday", useGetSet = false)
    private Date DYgBirthday;
    @DatabaseField(columnName = "SSchool", useGetSet = false)
    private String SSchool;
    @DatabaseField(columnName = "SMajor", useGetSet = false)
    private String SMajor;
    @DatabaseField(columnName = "DByDate", useGetSet = false)
    private Date DByDate;
    @DatabaseField(columnName = "SByDate", useGetSet = false)
    private String SByDate;
    @DatabaseField(columnName = "SWhGrade", useGetSet = false)
    private String SWhGrade;
    @DatabaseField(columnName = "SDegree", useGetSet = false)
    private String SDegree;
    @DatabaseField(columnName = "SEmail", useGetSet = false)
    private String SEmail;
    @DatabaseField(columnName = "LZwCode", useGetSet = false)
    private long LZwCode;
    @DatabaseField(columnName = "SZwName", useGetSet = false)
    private String SZwName;
    @DatabaseField(columnName = "SDepName", useGetSet = false)
    private String SDepName;
    @DatabaseField(columnName = "LCharge", useGetSet = false)
    private String LCharge;
    @DatabaseField(columnName = "LDepCode", index = true, useGetSet = false)
    private long LDepCode;
    @DatabaseField(columnName = "DAddTime", useGetSet = false)
    private transient Date DAddTime;
    @DatabaseField(columnName = "dLastDate", useGetSet = false)
    private transient Date DLastDate;
    /**
     * Starts at 1 on new instances; a loaded row or parsed JSON carrying an LFlag value replaces
     * it.
     */
    @DatabaseField(columnName = "LFlag", useGetSet = false)
    private long LFlag = 1L;
    /**
     * Read by both getSHeadPic and getsHeadPic and written by both setSHeadPic and setsHeadPic;
     * the capital-S pair is kept out of JSON.
     */
    @DatabaseField(columnName = "sHeadPic", useGetSet = false)
    private transient String sHeadPic;

    @DatabaseField(columnName = "SSpell1", useGetSet = false)
    private transient String SSpell1;
    @DatabaseField(columnName = "SSpell2", useGetSet = false)
    private transient String SSpell2;
    @DatabaseField(columnName = "SFirstSpell", useGetSet = false)
    private transient String SFirstSpell;
    //----------------------

    private transient OrgDepartment mDepartment;

    /**
     * Selection flag outside the table and JSON; false on every loaded, parsed or new instance.
     */
    private transient boolean select;

    public OrgPeople() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Overwrites this person's profile fields, including SPersonName and SYgMobile from the
     * superclass, with those of people, nulls included; people must not be null. Ids, ComId,
     * LDepCode, SDepName, LZwCode, LOrder, LState, LFlag, LUserRight, LCharge, the spellings,
     * DAddTime, DLastDate, the department link and select are kept. Because the by-date and
     * birthday strings are copied through their deriving getters, a source with SByDate null but
     * DByDate set gives this instance a formatted SByDate string.
     */
    @JSONField(deserialize = false, serialize = false)
    public void copyFrom(OrgPeople people) {
        this.setSPersonName(people.getSPersonName());
        this.setSPersonCode(people.getSPersonCode());
        this.setSYgMobile(people.getSYgMobile());
        this.setSYgSex(people.getSYgSex());
        this.setDYgBirthday(people.getDYgBirthday());
        this.setSYgBirthday(people.getSYgBirthday());
        this.setSSchool(people.getSSchool());
        this.setSMajor(people.getSMajor());
        this.setDByDate(people.getDByDate());
        this.setSByDate(people.getSByDate());
        this.setSWhGrade(people.getSWhGrade());
        this.setSDegree(people.getSDegree());
        this.setSEmail(people.getSEmail());
        this.setSHeadPic(people.getSHeadPic());
        this.setSZwName(people.getSZwName());
    }

    /**
     * Two people are equal when their PersonId values match. Rows of other types, such as letter
     * entries which all have PersonId 0, are equal only to themselves. hashCode is
     * not overridden.
     */
    @Override
    public boolean equals(Object o) {
        // Example: two OrgPeople with PersonId 7 are equal even if every other field differs,
        // while an OrgLetter and an OrgPeople both at PersonId 0 are not, since the letter reports
        // type 1.
        return this == o || (o instanceof OrgPeople && getType() == 0 && ((OrgPeople) o).getType() == 0
                && ((OrgPeople) o).getPersonId() == getPersonId());
    }

    /**
     * ComId, DAddTime, DLastDate, LCharge, LFlag, LUserRight and the spellings are read from JSON
     * but never written to it.
     */
    @JSONField(deserialize = true, serialize = false, name = "ComId")
    public long getComId() {
        return ComId;
    }

    @JSONField(deserialize = true, serialize = false, name = "DAddTime")
    public Date getDAddTime() {
        return DAddTime;
    }

    @JSONField(name = "DByDate")
    public Date getDByDate() {
        return DByDate;
    }

    @JSONField(deserialize = true, serialize = false, name = "DLastDate")
    public Date getDLastDate() {
        return DLastDate;
    }

    @JSONField(name = "DYgBirthday")
    public Date getDYgBirthday() {
        return DYgBirthday;
    }

    /**
     * Object link to a department, neither stored nor serialized, so it is null after loading or
     * parsing until setDepartment runs.
     */
    @JSONField(deserialize = false, serialize = false)
    public OrgDepartment getDepartment() {
        return mDepartment;
    }

    @JSONField(deserialize = true, serialize = false, name = "LCharge")
    public String getLCharge() {
        return LCharge;
    }

    @JSONField(name = "LDepCode")
    public long getLDepCode() {
        return LDepCode;
    }

    @JSONField(deserialize = true, serialize = false, name = "LFlag")
    public long getLFlag() {
        return LFlag;
    }

    /**
     * Unlike the read-only fields around them, LOrder and LState leave serialize at fastjson's
     * default, so both are read from and written to JSON.
     */
    @JSONField(deserialize = true, name = "LOrder")
    public long getLOrder() {
        return LOrder;
    }

    @JSONField(deserialize = true, name = "LState")
    public int getLState() {
        return LState;
    }

    @JSONField(deserialize = true, serialize = false, name = "LUserRight")
    public int getLUserRight() {
        return LUserRight;
    }

    @JSONField(name = "LZwCode")
    public long getLZwCode() {
        return LZwCode;
    }

    @JSONField(name = "PersonId")
    public long getPersonId() {
        return PersonId;
    }

    /**
     * Returns SByDate unless it is null and DByDate is set, in which case it formats DByDate with
     * sDateFormat; an empty SByDate is returned as is. The formatted text is not stored, so JSON
     * output shows it while the SByDate column stays null.
     */
    @JSONField(name = "SByDate")
    public String getSByDate() {
        if (SByDate == null && DByDate != null) {
            return sDateFormat.format(DByDate);
        }
        return SByDate;
    }

    @JSONField(name = "SDegree")
    public String getSDegree() {
        return SDegree;
    }

    @JSONField(name = "SDepName")
    public String getSDepName() {
        return SDepName;
    }

    @JSONField(name = "SEmail")
    public String getSEmail() {
        return SEmail;
    }

    /**
     * When SFirstSpell is null or empty, returns the first character of SSpell1, or of SSpell2 if
     * SSpell1 is empty too; e.g. SSpell1 "abc" gives "a", with no change of case. With all three
     * empty it returns SFirstSpell as stored, null or empty. The derived letter is not saved.
     */
    @JSONField(deserialize = true, serialize = false, name = "SFirstSpell")
    public String getSFirstSpell() {
        if (TextUtils.isEmpty(SFirstSpell)) {
            if (!TextUtils.isEmpty(SSpell1)) {
                return String.valueOf(SSpell1.charAt(0));
            } else if (!TextUtils.isEmpty(SSpell2)) {
                return String.valueOf(SSpell2.charAt(0));
            }
        }
        return SFirstSpell;
    }

    /**
     * Kept out of JSON both ways, so the head picture comes only from the table or the setters.
     */
    @JSONField(deserialize = false, serialize = false, name = "sHeadPic")
    public String getSHeadPic() {
        return sHeadPic;
    }

    @JSONField(name = "SMajor")
    public String getSMajor() {
        return SMajor;
    }


    @JSONField(name = "SPersonCode")
    public String getSPersonCode() {
        return SPersonCode;
    }

    @JSONField(name = "SSchool")
    public String getSSchool() {
        return SSchool;
    }

    @JSONField(deserialize = true, serialize = false, name = "SSpell1")
    public String getSSpell1() {
        return SSpell1;
    }

    @JSONField(deserialize = true, serialize = false, name = "SSpell2")
    public String getSSpell2() {
        return SSpell2;
    }

    @JSONField(name = "SWhGrade")
    public String getSWhGrade() {
        return SWhGrade;
    }

    /**
     * Prefers SYgBirthday; only when it is null and DYgBirthday is set does it format the Date as
     * month-day. An empty SYgBirthday still wins over the Date, and the result is not saved.
     */
    @JSONField(name = "SYgBirthday")
    public String getSYgBirthday() {
        if(DYgBirthday != null && SYgBirthday == null) {
            return sBirthdayFormat.format(DYgBirthday);
        } else {
            return SYgBirthday;
        }
    }

    @JSONField(name = "SYgSex")
    public String getSYgSex() {
        return SYgSex;
    }

    @JSONField(name = "SZwName")
    public String getSZwName() {
        return SZwName;
    }

    /**
     * Type code 0 marks a real person and is required on both sides by equals; hidden from JSON.
     */
    @Override
    @JSONField(deserialize = false, serialize = false)
    public int getType() {
        return 0;
    }

    /**
     * Same field as getSHeadPic, without a JSON annotation.
     */
    public String getsHeadPic() {
        return sHeadPic;
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isSelect() {
        return select;
    }

    @JSONField(deserialize = true, serialize = false, name = "ComId")
    public void setComId(long comId) {
        ComId = comId;
    }

    @JSONField(deserialize = true, serialize = false, name = "DAddTime")
    public void setDAddTime(Date DAddTime) {
        this.DAddTime = DAddTime;
    }

    /**
     * Leaves SByDate alone, so an earlier non-null SByDate keeps winning over the new date in
     * getSByDate.
     */
    @JSONField(name = "DByDate")
    public void setDByDate(Date byDate) {
        DByDate = byDate;
    }

    @JSONField(deserialize = true, serialize = false, name = "DLastDate")
    public void setDLastDate(Date DLastDate) {
        this.DLastDate = DLastDate;
    }

    /**
     * Likewise, a non-null SYgBirthday keeps winning over the date set here in getSYgBirthday.
     */
    @JSONField(name = "DYgBirthday")
    public void setDYgBirthday(Date DYgBirthday) {
        this.DYgBirthday = DYgBirthday;
    }

    /**
     * Sets only this side of the link: the department's DepartmentMembers list and this person's
     * LDepCode keep their values.
     */
    @JSONField(deserialize = false, serialize = false)
    public void setDepartment(OrgDepartment department) {
        mDepartment = department;
    }

    @JSONField(deserialize = true, serialize = false, name = "LCharge")
    public void setLCharge(String LCharge) {
        this.LCharge = LCharge;
    }

    @JSONField(name = "LDepCode")
    public void setLDepCode(long LDepCode) {
        this.LDepCode = LDepCode;
    }

    @JSONField(deserialize = true, serialize = false, name = "LFlag")
    public void setLFlag(long LFlag) {
        this.LFlag = LFlag;
    }

    @JSONField(deserialize = true, name = "LOrder")
    public void setLOrder(long LOrder) {
        this.LOrder = LOrder;
    }

    @JSONField(deserialize = true, name = "LState")
    public void setLState(int LState) {
        this.LState = LState;
    }

    @JSONField(deserialize = true, serialize = false, name = "LUserRight")
    public void setLUserRight(int LUserRight) {
        this.LUserRight = LUserRight;
    }

    @JSONField(name = "LZwCode")
    public void setLZwCode(long LZwCode) {
        this.LZwCode = LZwCode;
    }

    @JSONField(name = "PersonId")
    public void setPersonId(long personId) {
        PersonId = personId;
    }

    @JSONField(name = "SByDate")
    public void setSByDate(String byDate) {
        SByDate = byDate;
    }

    @JSONField(name = "SDegree")
    public void setSDegree(String SDegree) {
        this.SDegree = SDegree;
    }

    @JSONField(name = "SDepName")
    public void setSDepName(String SDepName) {
        this.SDepName = SDepName;
    }

    @JSONField(name = "SEmail")
    public void setSEmail(String SEmail) {
        this.SEmail = SEmail;
    }

    /**
     * Setting null or empty turns the fallback in getSFirstSpell back on.
     */
    @JSONField(deserialize = true, serialize = false, name = "SFirstSpell")
    public void setSFirstSpell(String SFirstSpell) {
        this.SFirstSpell = SFirstSpell;
    }

    @JSONField(deserialize = false, serialize = false, name = "sHeadPic")
    public void setSHeadPic(String sHeadPic) {
        this.sHeadPic = sHeadPic;
    }

    @JSONField(name = "SMajor")
    public void setSMajor(String SMajor) {
        this.SMajor = SMajor;
    }

    @JSONField(name = "SPersonCode")
    public void setSPersonCode(String personCode) {
        SPersonCode = personCode;
    }

    @JSONField(name = "SSchool")
    public void setSSchool(String SSchool) {
        this.SSchool = SSchool;
    }

    @JSONField(deserialize = true, serialize = false, name = "SSpell1")
    public void setSSpell1(String SSpell1) {
        this.SSpell1 = SSpell1;
    }

    @JSONField(deserialize = true, serialize = false, name = "SSpell2")
    public void setSSpell2(String SSpell2) {
        this.SSpell2 = SSpell2;
    }

    @JSONField(name = "SWhGrade")
    public void setSWhGrade(String SWhGrade) {
        this.SWhGrade = SWhGrade;
    }

    @JSONField(name = "SYgBirthday")
    public void setSYgBirthday(String byBirthday) {
        SYgBirthday = byBirthday;
    }

    @JSONField(name = "SYgSex")
    public void setSYgSex(String SYgSex) {
        this.SYgSex = SYgSex;
    }

    @JSONField(name = "SZwName")
    public void setSZwName(String SZwName) {
        this.SZwName = SZwName;
    }

    @JSONField(deserialize = false, serialize = false)
    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Writes the same field as setSHeadPic.
     */
    public void setsHeadPic(String sHeadPic) {
        this.sHeadPic = sHeadPic;
    }
}

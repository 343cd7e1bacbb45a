/*
 * Holds one department in three forms at once: a row of the ORMLite "department" table, an object
 * fastjson fills and writes under the keys named in the @JSONField annotations, and a TreeItem
 * node linked to a parent department and a list of child departments. ORMLite reads the annotated
 * fields directly, while JSON passes through the accessors. ChildItems, DepartmentMembers, parent
 * and select live only in memory or JSON, so a department loaded from the table has them null or
 * false until code or parsed JSON supplies them.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.cloud.base.adapter.tree.TreeItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "department")
public class OrgDepartment extends TreeItem implements AbstractOrg {
    /**
     * DepId is the primary key ORMLite uses to find, update and delete the row, and the only value
     * equals compares. Here and on every column below, useGetSet = false makes ORMLite read and
     * write the field itself, so accessor names such as getDepCode for LDepCode never affect the
     * column mapping.
     */
    @DatabaseField(id = true, columnName = "DepId", useGetSet = false)
    private long    DepId;
    @DatabaseField(columnName = "ComId", useGetSet = false)
    private long    ComId;
    @DatabaseField(columnName = "LFDepCode", useGetSet = false)
    private long    LFDepCode;
    @DatabaseField(columnName = "SFDepName", useGetSet = false)
    private String    SFDepName;
    @DatabaseField(columnName = "LDepCode", useGetSet = false)
    private long    LDepCode;
    @DatabaseField(columnName = "SDepName", useGetSet = false)
    private String    SDepName;
    @DatabaseField(columnName = "LDepLeader", useGetSet = false)
    private long   LDepLeader;
    @DatabaseField(columnName = "LDepLeaderName", useGetSet = false)
    private String   LDepLeaderName;
    @DatabaseField(columnName = "SDepLeaderPic", useGetSet = false)
    private String    SDepLeaderPic;
    @DatabaseField(columnName = "SPath", useGetSet = false)
    private String    SPath;
    @DatabaseField(columnName = "SDepPhone", useGetSet = false)
    private String SDepPhone;
    @DatabaseField(columnName = "LUcDepCode", useGetSet = false)
    private long   LUcDepCode;
    @DatabaseField(columnName = "LCompanyOrgId", useGetSet = false)
    private long LCompanyOrgId;

    private transient List<OrgDepartment> ChildItems;
    private List<OrgPeople> DepartmentMembers;
    private OrgDepartment parent;

    /**
     * From BDel to dLastDate, every column is read from JSON but never written back to it, per the
     * deserialize-only annotations on their accessors.
     */
    @DatabaseField(columnName = "BDel", useGetSet = false)
    private transient int   BDel;
    @DatabaseField(columnName = "LOrder", useGetSet = false)
    private transient int   LOrder;
    @DatabaseField(columnName = "SSpell1", useGetSet = false)
    private transient String SSpell1;
    @DatabaseField(columnName = "SSpell2", useGetSet = false)
    private transient String SSpell2;
    @DatabaseField(columnName = "DAddTime", useGetSet = false)
    private transient Date  DAddTime;
    @DatabaseField(columnName = "PCount", useGetSet = false)
    private transient int   PCount;  //部门人数
    @DatabaseField(columnName = "HasChildItem", useGetSet = false)
    private transient int   HasChildItem;
    @DatabaseField(columnName = "dLastDate", useGetSet = false)
    private transient Date dLastDate;

    /**
     * Selection flag kept out of both the table and JSON, so it is false on every loaded, parsed
     * or new instance.
     */
    private transient boolean select;

    public OrgDepartment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates a child node one level below parent, e.g. level 3 when parent.level() is 2, and
     * links it back; parent must not be null. It does not add the node to parent's ChildItems, and
     * every other field keeps its default.
     */
    public OrgDepartment(OrgDepartment parent) {
        super(parent.level() + 1);
        this.parent = parent;
    }

    /**
     * Any OrgDepartment argument, subclass instances included, counts as equal when DepId matches,
     * e.g. two copies of DepId 42 with different names. Other arguments, null among them, go to
     * TreeItem's equals.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof OrgDepartment) {
            return ((OrgDepartment) o).getDepId() == getDepId();
        } else {
            return super.equals(o);
        }
    }

    @JSONField(deserialize = true, serialize = false, name = "BDel")
    public int getBDel() {
        return BDel;
    }

    /**
     * ChildItems is read and written under this key, so serializing a department nests its loaded
     * subtree, and parsing fills the children without setting their parent links.
     */
    @JSONField(name = "ChildItems")
    public List<OrgDepartment> getChildItems() {
        return ChildItems;
    }

    @JSONField(name = "ComId")
    public long getComId() {
        return ComId;
    }

    @JSONField(deserialize = true, serialize = false, name = "DAddTime")
    public Date getDAddTime() {
        return DAddTime;
    }

    /**
     * The JSON key matches the column name dLastDate, while OrgPeople uses DLastDate as its JSON
     * key, so the two classes do not share one JSON name for this value.
     */
    @JSONField(deserialize = true, serialize = false, name = "dLastDate")
    public Date getDLastDate() {
        return dLastDate;
    }
    @JSONField(deserialize = true, serialize = false, name = "dLastDate")
    public void setDLastDate(Date dLastDate) {
        this.dLastDate = dLastDate;
    }

    @JSONField(name = "LDepCode")
    public long getDepCode() {
        return LDepCode;
    }

    @JSONField(name = "DepId")
    public long getDepId() {
        return DepId;
    }

    @JSONField(name = "SDepName")
    public String getDepName() {
        return SDepName;
    }

    @JSONField(name = "DepartmentMembers")
    public List<OrgPeople> getDepartmentMembers() {
        return DepartmentMembers;
    }

    @JSONField(name = "LFDepCode")
    public long getFDepCode() {
        return LFDepCode;
    }

    @JSONField(name = "SFDepName")
    public String getFDepName() {
        return SFDepName;
    }

    @JSONField(deserialize = true, serialize = false, name = "HasChildItem")
    public int getHasChildItem() {
        return HasChildItem;
    }

    @JSONField(name = "LCompanyOrgId")
    public long getLCompanyOrgId() {
        return LCompanyOrgId;
    }

    @JSONField(name = "LDepLeader")
    public long getLDepLeader() {
        return LDepLeader;
    }

    @JSONField(name = "LDepLeaderName")
    public String getLDepLeaderName() {
        return LDepLeaderName;
    }

    @JSONField(deserialize = true, serialize = false, name = "LOrder")
    public int getLOrder() {
        return LOrder;
    }

    @JSONField(name = "LUcDepCode")
    public long getLUcDepCode() {
        return LUcDepCode;
    }

    @JSONField(deserialize = true, serialize = false, name = "PCount")
    public int getPCount() {
        return PCount;
    }

    /**
     * Kept out of JSON both ways, so output holds no child-to-parent back-reference and parsed
     * departments start with parent null.
     */
    @JSONField(deserialize = false, serialize = false)
    public OrgDepartment getParent() {
        return parent;
    }

    @JSONField(name = "SDepLeaderPic")
    public String getSDepLeaderPic() {
        return SDepLeaderPic;
    }

    @JSONField(name = "SDepPhone")
    public String getSDepPhone() {
        return SDepPhone;
    }

    @JSONField(name = "SPath")
    public String getSPath() {
        return SPath;
    }

    @JSONField(deserialize = true, serialize = false, name = "SSpell1")
    public String getSSpell1() {
        return SSpell1;
    }

    @JSONField(deserialize = true, serialize = false, name = "SSpell2")
    public String getSSpell2() {
        return SSpell2;
    }

    /**
     * Type code 1 for a real department; OrgNotAssign returns 2 and OrgEmpty 3.
     */
    @Override
    public int getType() {
        return 1;
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isSelect() {
        return select;
    }

    @JSONField(deserialize = true, serialize = false, name = "BDel")
    public void setBDel(int bDel) {
        BDel = bDel;
    }

    /**
     * Keeps the given list itself; the children's parent links are left unchanged.
     */
    @JSONField(name = "ChildItems")
    public void setChildItems(List<OrgDepartment> childItems) {
        ChildItems = childItems;
    }

    @JSONField(name = "ComId")
    public void setComId(long comId) {
        ComId = comId;
    }

    @JSONField(deserialize = true, serialize = false, name = "DAddTime")
    public void setDAddTime(Date DAddTime) {
        this.DAddTime = DAddTime;
    }

    @JSONField(name = "LDepCode")
    public void setDepCode(long depCode) {
        LDepCode = depCode;
    }

    @JSONField(name = "DepId")
    public void setDepId(long depId) {
        DepId = depId;
    }

    @JSONField(name = "SDepName")
    public void setDepName(String depName) {
        SDepName = depName;
    }

    /**
     * Keeps the given list itself; each member's department link, set by OrgPeople.setDepartment,
     * is not updated here.
     */
    @JSONField(name = "DepartmentMembers")
    public void setDepartmentMembers(List<OrgPeople> departmentMembers) {
        DepartmentMembers = departmentMembers;
    }

    @JSONField(name = "LFDepCode")
    public void setFDepCode(long FDepCode) {
        LFDepCode = FDepCode;
    }

    @JSONField(name = "SFDepName")
    public void setFDepName(String FDepName) {
        SFDepName = FDepName;
    }

    @JSONField(deserialize = true, serialize = false, name = "HasChildItem")
    public void setHasChildItem(int hasChildItem) {
        HasChildItem = hasChildItem;
    }

    @JSONField(name = "LCompanyOrgId")
    public void setLCompanyOrgId(long LCompanyOrgId) {
        this.LCompanyOrgId = LCompanyOrgId;
    }

    @JSONField(name = "LDepLeader")
    public void setLDepLeader(long LDepLeader) {
        this.LDepLeader = LDepLeader;
    }

    @JSONField(name = "LDepLeaderName")
    public void setLDepLeaderName(String LDepLeaderName) {
        this.LDepLeaderName = LDepLeaderName;
    }

    @JSONField(deserialize = true, serialize = false, name = "LOrder")
    public void setLOrder(int LOrder) {
        this.LOrder = LOrder;
    }

    @JSONField(name = "LUcDepCode")
    public void setLUcDepCode(long LUcDepCode) {
        this.LUcDepCode = LUcDepCode;
    }

    @JSONField(deserialize = true, serialize = false, name = "PCount")
    public void setPCount(int PCount) {
        this.PCount = PCount;
    }

    @JSONField(deserialize = false, serialize = false)
    public void setParent(OrgDepartment parent) {
        this.parent = parent;
    }

    @JSONField(name = "SDepLeaderPic")
    public void setSDepLeaderPic(String SDepLeaderPic) {
        this.SDepLeaderPic = SDepLeaderPic;
    }

    @JSONField(name = "SDepPhone")
    public void setSDepPhone(String SDepPhone) {
        this.SDepPhone = SDepPhone;
    }

    @JSONField(name = "SPath")
    public void setSPath(String SPath) {
        this.SPath = SPath;
    }

    @JSONField(deserialize = true, serialize = false, name = "SSpell1")
    public void setSSpell1(String SSpell1) {
        this.SSpell1 = SSpell1;
    }

    @JSONField(deserialize = true, serialize = false, name = "SSpell2")
    public void setSSpell2(String SSpell2) {
        this.SSpell2 = SSpell2;
    }

    @JSONField(deserialize = false, serialize = false)
    public void setSelect(boolean select) {
        this.select = select;
    }

}

/*
 * Holds one entry of the update list carried by ResultModifyInfoList: an account id, a status
 * code, a head time and a description. It has no Jackson annotations, so JSON keys such as psp_id
 * and head_time bind through the underscored accessor names.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 公众号资料更新类对象
 */
public class OAModifyInfo {
    private long pspId;
    private int status;
    private long headTime;
    /**
     * Starts as an empty string, so a reader gets "" rather than null when no description is set.
     */
    private String description = "";

    public OAModifyInfo() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDescription() {
        return description;
    }

    public long getHead_time() {
        return headTime;
    }

    public long getPsp_id() {
        return pspId;
    }

    public int getStatus() {
        return status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHead_time(long headTime) {
        this.headTime = headTime;
    }

    public void setPsp_id(long pspId) {
        this.pspId = pspId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}

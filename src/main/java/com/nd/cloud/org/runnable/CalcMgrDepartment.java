/*
 * Turns the department rule string from CloudPersonInfoBz into department ids, expands them
 * through OrgLogic.queryChildDepartmentIds for the current company, and stores the result as the
 * current person's managed departments. Empty rules or an empty split return early and leave the
 * stored list unchanged. Any exception, such as a rule that is not a number, is printed and also
 * leaves it unchanged.
 */
package com.nd.cloud.org.runnable;

import android.text.TextUtils;

import com.erp.common.common.CloudPersonInfoBz;
import com.nd.cloud.org.CurrentPeopleInfo;
import com.nd.cloud.org.business.OrgLogic;
import com.nd.cloud.org.util.OrgUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class CalcMgrDepartment implements Runnable {

    @Override
    public void run() {
        try {
            String depRules = CloudPersonInfoBz.getDeptRules();
            if (TextUtils.isEmpty(depRules)) {
                return;
            }

            List<String> depRuleList;
            // 如果在规则中含有逗号, 则认为用的是","分隔. 不处理逗号被双引号括起来的情况
            if (depRules.contains(",")) {
                // For example, "12,34" is split on the comma, while "12|34" has no comma and goes
                // to the pipe branch below.
                depRuleList = OrgUtil.splitBy(CloudPersonInfoBz.getDeptRules(), ",");
            } else {
                depRuleList = OrgUtil.splitBy(CloudPersonInfoBz.getDeptRules(), "\\|");
            }
            if (depRuleList.size() == 0) {
                return;
            }
            List<Long> departmentIds = new ArrayList<>();
            for (String depRule : depRuleList) {
                // Long.parseLong throws on any non-numeric piece, which aborts the whole
                // calculation.
                departmentIds.add(Long.parseLong(depRule));
            }
            long companyId = CurrentPeopleInfo.getInstance(AppFactory.instance().getApplicationContext()).getCompanyId();
            List<Long> manageDepartmentIds = OrgLogic.queryChildDepartmentIds(companyId, departmentIds);
            CurrentPeopleInfo.getInstance(AppFactory.instance().getApplicationContext()).setManageDepartmentIds(manageDepartmentIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Checks installed light components for changed files by comparing each file's current
 * time-and-size digest with the record saved at install. ASSET and ONLINE components pass
 * unchecked. For the others, doInBackground loads the LightVerificationInfo rows for the
 * component's id and type and lists its files through Path.searchVerifyFile. On the first file
 * without a matching row, it marks the component dirty and writes it back to the factory's
 * component list.
 */
package com.nd.smartcan.appfactory.script.hotfix.task;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightVerificationInfo;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentVerificationDao;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 轻应用组件校验任务
 */
public class LightVerifyComponentAsyncListTask extends NotifyableAsyncListTask<LightComponent, Boolean> {
    private Context mContext;

    public LightVerifyComponentAsyncListTask(Context context, List<LightComponent> items) {
        super(items);
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public Boolean doInBackground(final LightComponent lightComponent) {
        // 1. 跳过内置和在线组件的校验
        if ((lightComponent.getLocation() == LightComponent.Location.ASSET)
                || (lightComponent.getLocation() == LightComponent.Location.ONLINE)) {
            return true;
        }

        // 2. 数据实体化
        HashMap<String, Object> conditions = new HashMap<String, Object>(){{
            // Selects rows by the same component id and type that RenameTask.updateVerifyInfo
            // stores.
            put("componentId", lightComponent.getComponentId());
            put("type", lightComponent.getType());
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }};

        final List<LightVerificationInfo> verificationInfos = LightComponentVerificationDao.getInstance().query(conditions);

        // 3. 校验数据
        List<String> fileList = Path.searchVerifyFile(Path.getPath(mContext, lightComponent.getComponentId(), lightComponent.getType(), lightComponent.getLocation(), lightComponent.getCreateTime()));
        final Iterator<String> iterator = fileList.iterator();
        while (iterator.hasNext()) {
            final String fileName = iterator.next();

            // A file passes only if some row has exactly its name and the same digest, so with no
            // rows the first listed file fails; an empty file list leaves the component untouched.
            boolean verifyFail = true;
            for (LightVerificationInfo verificationInfo : verificationInfos) {
                if (verificationInfo.getFileName().equals(fileName)) {
                    final String realFileMd5 = SecurityUtils.getFileMd5ByTimeAndSize(fileName);
                    final String fileMd5InDb = verificationInfo.getMd5();
                    if (realFileMd5.equals(fileMd5InDb)) {
                        verifyFail = false;
                        break;
                    }
                }
            }

            if (verifyFail) {
                lightComponent.setDirty(true);
                Log.w("LightUpdateService", lightComponent.getComponentId() + "组件被篡改,更新时间:" + lightComponent.getCreateTime());

                // 将组件标脏
                LightAppFactory.getInstance().getLightComponentList().updateWithItem(lightComponent);
                // One failing file is enough, so the scan stops once the component is marked.
                break;
            }
        }

        // Always true; a change is reported only through the dirty flag and the list update.
        return true;
    }

    @Override
    public void finish(LightComponent lightComponent, Boolean aBoolean) {

    }
}

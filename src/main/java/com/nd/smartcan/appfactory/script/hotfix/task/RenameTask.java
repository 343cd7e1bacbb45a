/*
 * Moves one staged component update into place and records it. run finds the pending entry by
 * component id and renames <data path>/.tmp to a folder named after the new create time. It then
 * points the factory's component list at that DATA copy and stores a verification row for each
 * file in the entry's digest map. The pending entry is removed only after all of this succeeds, so
 * a missing .tmp, a failed rename or an exception leaves it listed.
 */
package com.nd.smartcan.appfactory.script.hotfix.task;

import android.content.Context;
import android.util.JsonReader;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightUpdatingComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightVerificationInfo;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentVerificationDao;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;

public class RenameTask implements Runnable {
    private final static String TAG = "RenameTask";
    private Context mContext;
    private String componentId;
    private int type;

    RenameTask(Context context, String componentId, int type) {
        this.componentId = componentId;
        this.type = type;
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        LightUpdatingComponent onlineComponent = LightAppFactory.getInstance().getLightUpdatingComponentList()
                .get(componentId);

        if (onlineComponent == null) {
            return;
        }

        try {
            final String renameFolderDest = rename(onlineComponent);

            // Null means .tmp was missing or the rename failed; nothing else changes.
            if (renameFolderDest == null) {
                return;
            }

            LightComponent lightComponent = new LightComponent(componentId, type, onlineComponent.getCreateTime(), LightComponent.Location.DATA, onlineComponent.getHost());
            LightAppFactory.getInstance().getLightComponentList().updateWithItem(lightComponent);

            // If this throws, the component list already refers to the new folder but the pending
            // entry stays.
            updateVerifyInfo(onlineComponent, renameFolderDest);
            LightAppFactory.getInstance().getLightUpdatingComponentList().remove(componentId);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private String rename(LightUpdatingComponent onlineComponent) throws IOException {

        String onlineComponentPath = Path.getComponentPath(mContext, componentId, onlineComponent.getType(), LightComponent.Location.DATA);

        String renameFolderSrc = onlineComponentPath + File.separator + ".tmp";
        File renameFolderSrcFile = new File(renameFolderSrc);
        if (!renameFolderSrcFile.exists()) {
            Log.w(TAG, renameFolderSrc + " is not exists");
            return null;
        }

        // Create time 1700 moves <data path>/.tmp to <data path>/1700; an existing 1700 folder is
        // deleted first so the rename has a free target.
        File renameFolderDestFile = new File(onlineComponentPath, String.valueOf(onlineComponent.getCreateTime()));
        if (renameFolderDestFile.exists()) {
            FileUtils.forceDelete(renameFolderDestFile);
        }

        if (renameFolderSrcFile.renameTo(renameFolderDestFile)) {
            return renameFolderDestFile.getPath();
        } else {
            return null;
        }
    }


    /**
     * Parses the JSON built by checkAndCreateNewMd5, whose keys are relative to the renamed
     * folder.
     */
    private void updateVerifyInfo(LightUpdatingComponent onlineComponent, String verifyPath) throws JSONException, IOException {

        // 普通json格式
        JsonReader jsonReader = new JsonReader(new StringReader(onlineComponent.getFileMd5()));
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            String md5 = jsonReader.nextString();
            LightVerificationInfo verificationInfo = new LightVerificationInfo();
            verificationInfo.setComponentId(componentId);
            verificationInfo.setType(type);
            // Stored as a full path under the new folder, the form the verify task compares
            // against.
            verificationInfo.setFileName(verifyPath + File.separator + name);
            verificationInfo.setMd5(md5);

            // The full path is the record id, so a row for the same file is updated rather than
            // duplicated.
            LightVerificationInfo existedVerificationInfo = LightComponentVerificationDao.getInstance().queryForId(verificationInfo.getFileName());
            if (existedVerificationInfo != null) {
                LightComponentVerificationDao.getInstance().update(verificationInfo);
            } else {
                LightComponentVerificationDao.getInstance().insert(verificationInfo);
            }
        }
    }
}

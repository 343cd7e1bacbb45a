/*
 * Applies staged updates by running a RenameTask synchronously for each LightUpdatingComponent
 * with its id and type. Each item reports true whatever the outcome, because run returns nothing
 * and shows success only by removing the entry from the factory's updating list.
 */
package com.nd.smartcan.appfactory.script.hotfix.task;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightUpdatingComponent;

import java.util.List;

/**
 * 轻应用组件重命名任务
 */
public class LightRenameAsyncListTask extends NotifyableAsyncListTask<LightUpdatingComponent, Boolean> {

    Context mContext;

    public LightRenameAsyncListTask(Context context, List<LightUpdatingComponent> updatingComponentList) {
        super(updatingComponentList);
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public Boolean doInBackground(LightUpdatingComponent updatingComponent) {
        RenameTask renameTask = new RenameTask(mContext, updatingComponent.getComponentId(), updatingComponent.getType());
        renameTask.run();

        return true;
    }

    @Override
    public void finish(LightUpdatingComponent lightComponent, Boolean aBoolean) {

    }


}

/*
 * Builds a new list of storage entries on each call, in a fixed order. Phone memory comes first,
 * then the SD card if a path is found, then each readable extra volume reported by the storage
 * manager, and finally the local file explorer entry. The enum singleton keeps no state between
 * calls.
 */
package com.nd.android.sdp.module_file_explorer.memory;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public enum FMMemoryFactory {

    INSTANCE;

    FMMemoryFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<IFMMemory> create(Context context) {
        List<IFMMemory> list = new ArrayList<IFMMemory>();

        list.add(new PhoneMemory());

        String sdPath = FileUtil.getSdCardPath();
        if (!TextUtils.isEmpty(sdPath)) {
            list.add(new SdMemory());
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                // getVolumePaths is hidden API, so it is called through reflection
                Method method = sm.getClass().getMethod("getVolumePaths");
                // The returned volume paths are compared with sdPath below so the primary card is
                // not listed twice. Any reflection failure is caught below and only skips the
                // extra volumes; the last entry is still added.
                String[] paths = (String[]) method.invoke(sm);
                
                // Numbers extra volumes from 1, counting only those actually added. For example,
                // with paths [sdPath, "/a", "", "/b"] where both are readable, "/a" is labelled 1
                // and "/b" is labelled 2.
                int index = 0;
                if (paths != null) {
                    for (int i = 0; i < paths.length; i++) {
                        if (TextUtils.isEmpty(paths[i])) {
                            continue;
                        }
                        
                        File file = new File(paths[i]);
                        if (file.canRead() && !paths[i].equals(sdPath)) {
                            list.add(new ExSdMemory(String.format(context.getString(R.string.file_explorer_exsd_memory), index + 1), paths[i]));
                            index++;
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        list.add(new LocalFileExplorerMemory());

        return list;
    }
}

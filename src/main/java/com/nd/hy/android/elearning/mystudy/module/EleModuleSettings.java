/*
 * Per-user record of module settings: Jackson fills the list from the module_settings key, and
 * EleModuleSettings_Adapter stores that list as text in the ele_module_setting table, with userId
 * as the primary key.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class EleModuleSettings extends BaseModel{
    @JsonProperty(value = "module_settings")
    private List<EleMyStudySetting> module_settings;
    /**
     * Not annotated, so no snake_case key fills it; it is set through setUserId.
     */
    private String userId;

    public EleModuleSettings() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<EleMyStudySetting> getModule_settings() {
        return module_settings;
    }

    public String getUserId() {
        return userId;
    }

    public void setModule_settings(List<EleMyStudySetting> module_settings) {
        this.module_settings = module_settings;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Channel setting read from JSON and persisted with DBFlow, pairing a channel type string with an
 * is_open flag. EleChannelSetting_Adapter and EleChannelSetting_Table map it to the
 * ele_channel_setting table, keyed by type. The nested converter stores a whole list of settings
 * as one String value through ConvertUtils.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * 该类表示针对特定数据源进行读写的Java对象
 */
public class EleChannelSetting extends BaseModel {

    @JsonProperty(value = "type")
    private String type;

    /**
     * is_open is a boxed Integer, so an absent value stays null and the adapter writes SQL NULL
     * instead of zero.
     */
    @JsonProperty(value = "is_open")
    private Integer is_open;

    public EleChannelSetting() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getIs_open() {
        return is_open;
    }

    public String getType() {
        return type;
    }

    public void setIs_open(Integer is_open) {
        this.is_open = is_open;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Follows the same list-to-String conversion as CourseVos.ListConverter, typed for
     * EleChannelSetting.
     */
    public static class ListConverter extends TypeConverter<String, List<EleChannelSetting>> {

        public ListConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDBValue(List<EleChannelSetting> model) {
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<EleChannelSetting> getModelValue(String data) {
            return ConvertUtils.getModelListValue(data, EleChannelSetting.class);
        }
    }
}

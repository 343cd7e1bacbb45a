/*
 * Definition of one field on an enrollment form, mapped from JSON, together with a value slot
 * holding what was entered for it. inputType is compared against the INPUT_TEXT_* string constants
 * to pick the kind of input. extra carries type-specific settings as an untyped map. The class is
 * Serializable, so Java serialization succeeds only if the runtime contents of extra and value are
 * serializable too.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;

/**
 * Description EnrollFormItem
 */

public class EnrollFormItem implements Serializable {

    /**
     * 文字输入
     */
    public final static String INPUT_TEXT = "text";
    /**
     * E-mail
     */
    public final static String INPUT_TEXT_E_MAIL = "e-mail";
    /**
     * 地址
     */
    public final static String INPUT_TEXT_ADDRESS = "address";
    /**
     * 文字域输入
     */
    public final static String INPUT_TEXT_AREA = "textarea";
    /**
     * 数字
     */
    public final static String INPUT_TEXT_NUMBER = "number";
    /**
     * 日期
     */
    public final static String INPUT_TEXT_DATE = "date";
    /**
     * 附件
     */
    public final static String INPUT_TEXT_ATTACHMENT = "attachment";
    /**
     * 复选框
     */
    public final static String INPUT_TEXT_CHECKBOX = "checkbox";
    /**
     * 图片
     */
    public final static String INPUT_TEXT_PICTURE = "picture";
    /**
     * 单选框
     */
    public final static String INPUT_TEXT_RADIO = "radio";
    /**
     * 下拉选择
     */
    public final static String INPUT_TEXT_SELECT = "select";
    @JsonProperty("code")
    private String code;
    /**
     * Jackson fills this with nested maps, lists, strings, numbers or booleans, depending on the
     * JSON; callers must cast the entries themselves.
     */
    @JsonProperty("extra")
    private Map<String, Object> extra;
    /**
     * Unknown strings are kept as they are; only the INPUT_TEXT_* constants have names here.
     */
    @JsonProperty("input_type")
    private String inputType;
    @JsonProperty("name")
    private String name;
    /**
     * Defaults to false when the key is absent.
     */
    @JsonProperty("required")
    private boolean required;
    @JsonProperty("tips")
    private String tips;

    public EnrollFormItem() {
    }

    public String getCode() {
        return code;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public String getInputType() {
        return inputType;
    }

    public String getName() {
        return name;
    }

    public String getTips() {
        return tips;
    }

    public boolean isRequired() {
        return required;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /** ------------------------------------Temp value---------- */

    /**
     * @desc 填写的值
     */
    private Object value;


    public Object getValue() {
        return value;
    }

    /**
     * Accepts any object, including null, with no check against inputType.
     */
    public void setValue(Object value) {
        this.value = value;
    }
}

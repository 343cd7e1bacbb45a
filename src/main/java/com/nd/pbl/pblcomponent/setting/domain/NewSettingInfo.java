/*
 * Jackson model for the settings home page. "result" holds an array of groups, and each group is
 * an array of Item. Each Item's concrete class is chosen from its "valueType" property through the
 * JsonTypeInfo and JsonSubTypes mapping. A missing or unmapped type becomes ItemDefault, whose
 * value is null. The typed accessors on Item compare valueType before casting getValue, and return
 * null instead of a value when the type differs. Items can nest: a userNames item holds further
 * Items, and an addName item holds NewName entries.
 */
package com.nd.pbl.pblcomponent.setting.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

/**
 * 设置首页页面信息接口（新）
 */
public class NewSettingInfo implements Serializable {

    /**
     * 我的荣誉
     */
    public static class Medal implements Serializable {

        /** 图标资源 */
        @JsonProperty("pic")
        private String pic;
        /** 勋章数量 */
        @JsonProperty("number")
        private int number;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

    }

    /**
     * 点赞勋章的信息
     */
    public static class Flower implements Serializable {
        /**
         * 送人花图标描述
         */
        @JsonProperty("flowersIcon")
        private FlowerIcon flowersIcon;

        /**
         * 送人花数量
         */
        @JsonProperty("flowers")
        private int flowers;
        /**
         * 收花数量
         */
        @JsonProperty("rflowers")
        private int rflowers;

        /**
         * 收花图标描述
         */
        @JsonProperty("rflowersIcon")
        private FlowerIcon rflowersIcon;

        public FlowerIcon getFlowersIcon() {
            return flowersIcon;
        }

        public void setFlowersIcon(FlowerIcon flowersIcon) {
            this.flowersIcon = flowersIcon;
        }

        public int getFlowers() {
            return flowers;
        }

        public void setFlowers(int flowers) {
            this.flowers = flowers;
        }

        public int getRflowers() {
            return rflowers;
        }

        public void setRflowers(int rflowers) {
            this.rflowers = rflowers;
        }

        public FlowerIcon getRflowersIcon() {
            return rflowersIcon;
        }

        public void setRflowersIcon(FlowerIcon rflowersIcon) {
            this.rflowersIcon = rflowersIcon;
        }
    }

    /**
     * 花的描述信息
     */
    public static class FlowerIcon implements Serializable{
        /**
         * 图标path
         */
        @JsonProperty("icon")
        private String icon;

        /**
         * 显示描述
         **/
        @JsonProperty("desc")
        private String desc;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }


    }

    /**
     * 新增名称
     */
    public static class NewName implements Serializable{

        /**
         * 名称类型
         */
        @JsonProperty("nameType")
        private int nameType;
        /**
         * 名称显示值
         */
        @JsonProperty("text")
        private String text;
        /**
         * 编码
         */
        @JsonProperty("code")
        private String code;
        /**
         * 用户文字编辑界面的Url
         */
        @JsonProperty("link")
        private String link;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getNameType() {

            return nameType;
        }

        public void setNameType(int nameType) {
            this.nameType = nameType;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * 添加名称条目
     */
    private static class ItemAddNames extends Item implements Serializable {
        
        /**
         * 新增名称列表
         */
        @JsonProperty("itemValue")
        private NewName[] value;
        
        /**
         * Reads its list from "itemValue", not "value". The covariant return lets getValueName
         * cast the result straight to NewName[].
         */
        @Override
        public NewName[] getValue() {
            return value;
        }
        public void setValue(NewName[] value) {
            this.value = value;
        }
    }
    /**
     * 送花条目
     */
    private static class ItemFlowers extends Item implements Serializable {
        
        /**
         * 花数
         */
        @JsonProperty("value")
        private Flower value;
        
        /**
         * Holds a single Flower object under "value"; callers reach it through getValueFlower.
         */
        @Override
        public Flower getValue() {
            return value;
        }
        public void setValue(Flower value) {
            this.value = value;
        }
    }
    /**
     * 勋章条目
     */
    private static class ItemMedals extends Item implements Serializable {
        
        /**
         * 勋章列表
         */
        @JsonProperty("value")
        private Medal[] value;
        
        /**
         * Holds the Medal array under "value"; callers reach it through getValueMedals.
         */
        @Override
        public Medal[] getValue() {
            return value;
        }
        public void setValue(Medal[] value) {
            this.value = value;
        }
    }
    
    /**
     * 用户名称条目
     */
    public static class ItemNames extends Item implements Serializable {
        
        /**
         * 用户名称列表
         */
        @JsonProperty("itemValue")
        private Item[] value;
        
        /**
         * "itemValue" holds nested Items. Each one is again resolved by its own valueType, so one
         * names group can mix different item kinds.
         */
        @Override
        public Item[] getValue() {
            return value;
        }
        public void setValue(Item[] value) {
            this.value = value;
        }
    }
    
    /**
     * 文本条目
     */
    public static class ItemText extends ItemImage implements Serializable {
    }
    
    /**
     * 默认原生组件条目
     */
    public static class ItemDefault extends Item implements Serializable {
        
        /**
         * Used when valueType is missing or unmapped, including VALUE_NULL, which has no subtype
         * entry. It always returns null.
         */
        @Override
        public Object getValue() {
            return null;
        }
    }
    
    /**
     * 图片条目
     */
    public static class ItemImage extends Item implements Serializable {
        
        /**
         * 图片URL
         */
        @JsonProperty("value")
        private String value;
        
        /**
         * Also serves ItemText, which inherits this "value" field, so image and text items both
         * return the same kind of String.
         */
        @Override
        public String getValue() {
            return value;
        }
        
        public void setValue(String value) {
            this.value = value;
        }
    }
    
    /**
     * 设置项目
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "valueType",
        visible = true,
        defaultImpl = ItemDefault.class /* 默认原生组件 */)
    @JsonSubTypes({
    // Type names are matched against the "valueType" property. visible = true also copies that
    // property into the valueType field, which every typed accessor below compares against.
    @JsonSubTypes.Type(name = Item.VALUE_IMAGE, value = ItemImage.class),
    @JsonSubTypes.Type(name = Item.VALUE_TEXT, value = ItemText.class),
    @JsonSubTypes.Type(name = Item.VALUE_MEDALS, value = ItemMedals.class),
    @JsonSubTypes.Type(name = Item.VALUE_FLOWERS, value = ItemFlowers.class),
    @JsonSubTypes.Type(name = Item.VALUE_USERNAMES, value = ItemNames.class),
    @JsonSubTypes.Type(name = Item.VALUE_ADDNAME, value = ItemAddNames.class) })
    
    public static abstract class Item implements Serializable {
        
        /** 添加名称条目 **/
        public static final String VALUE_ADDNAME = "addName";
        /** 送花条目 */
        public static final String VALUE_FLOWERS = "multi-flowers";
        
        /** 图片条目 */
        public static final String VALUE_IMAGE = "image";
        
        /** 勋章 */
        public static final String VALUE_MEDALS = "multi-medals";
        
        /** 空 */
        public static final String VALUE_NULL = "null";
        
        /** 文本条目 */
        public static final String VALUE_TEXT = "text";
        
        /** 用户名称条目 */
        public static final String VALUE_USERNAMES = "userNames";
        
        /**
         * 条目编码
         */
        @JsonProperty("code")
        private String code;
        
        /**
         * 跳转链接
         */
        @JsonProperty("link")
        private String link;
        
        /**
         * 条目名称
         */
        @JsonProperty("name")
        private String name;
        
        /**
         * 条目值类型
         */
        @JsonProperty("valueType")
        private String valueType;
        
        public String getCode() {
            return code;
        }
        
        public String getLink() {
            return link;
        }
        
        public String getName() {
            return name;
        }
        
        // Protected here; each subclass widens it to public with a narrower return type.
        protected abstract Object getValue();
        
        @JsonIgnore
        public Flower getValueFlower() {
            // Example: valueType "multi-flowers" maps to ItemFlowers, so getValue returns a
            // Flower. Any other type returns null without casting. The cast depends on valueType
            // still matching the concrete class; if setValueType changes it, the cast throws
            // ClassCastException.
            return VALUE_FLOWERS.equals(valueType) ? (Flower) getValue() : null;
        }
        
        @JsonIgnore
        public Item[] getValueItem() {
            // Returns the nested Item array only for "userNames"; those Items can be walked with
            // the same accessors.
            return VALUE_USERNAMES.equals(valueType) ? (Item[]) getValue() : null;
        }
        
        @JsonIgnore
        public Medal[] getValueMedals() {
            return VALUE_MEDALS.equals(valueType) ? (Medal[]) getValue() : null;
        }
        
        /**
         * 获取添加名称项
         * */
        @JsonIgnore
        public NewName[] getValueName() {
            // Only "addName" yields the NewName array; every other type yields null.
            return VALUE_ADDNAME.equals(valueType) ? (NewName[])getValue(): null;
        }
        
        /**
         * 获取文本值
         * 
         * <br>
         * <b>注：</b>仅在条目值为类型VALUE_IMAGE与VALUE_TEXT时有效<br>
         * 
         * @return 文本值
         */
        @JsonIgnore
        public String getValueText() {
            // Both "image" and "text" return the String held in ItemImage.value. ItemText adds no
            // field of its own.
            return VALUE_IMAGE.equals(valueType) || VALUE_TEXT.equals(valueType) ? (String) getValue() : null;
        }
        
        public String getValueType() {
            return valueType;
        }
        
        public void setCode(String code) {
            this.code = code;
        }
        
        public void setLink(String link) {
            this.link = link;
        }
        
        public void setName(String name) {
            this.name = name;
        }
        
        @JsonIgnore
        public void setValueText(String value) {
            // ItemText is tested first although it is also an ItemImage, and both branches call
            // the same setter. Any other subclass ignores the value.
            if (this instanceof ItemText) {
                ((ItemText) this).setValue(value);
            } else if (this instanceof ItemImage) {
                ((ItemImage) this).setValue(value);
            }
        }
        
        // Changes only the tag; the concrete class stays the one Jackson built, so the typed
        // accessors can then return null or fail their cast.
        public void setValueType(String valueType) {
            this.valueType = valueType;
        }
    }

    /** 分组项 */
    @JsonProperty("result")
    private Item[][] items;

    /**
     * The outer index selects a group and the inner index an item within it. Null when "result" is
     * absent.
     */
    public Item[][] getItems() {
        return items;
    }

    public void setItems(Item[][] items) {
        this.items = items;
    }

}

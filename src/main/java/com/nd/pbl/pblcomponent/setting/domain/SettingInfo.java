/*
 * Models a settings list read from JSON. The top-level "result" array holds Item objects, and
 * Jackson picks each one's concrete class from its "valueType" property, so an item's value is a
 * String, a Medal array or a Flower. Callers read that value through getValueText, getValueMedals
 * or getValueFlower, which check valueType before casting the abstract getValue result and
 * otherwise return null. An unknown or absent valueType falls back to ItemDefault, whose value is
 * always null.
 */
package com.nd.pbl.pblcomponent.setting.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

public class SettingInfo implements Serializable {

    /**
     * Description and icon pair, used for both icons of a Flower; either field is null when absent
     * from the JSON.
     */
    public static class FlowerIcon implements Serializable{

        public FlowerIcon(){}

        @JsonProperty("desc")
        private String desc;


        @JsonProperty("icon")
        private String icon;

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * Value of a "multi-flowers" item: the flowers and rflowers counts, each with its own
     * FlowerIcon; a count missing from the JSON stays 0.
     */
    public static class Flower implements Serializable{

        public Flower(){}

        @JsonProperty("flowers")
        private int flowers;           //鲜花数量

        @JsonProperty("flowersIcon")
        private FlowerIcon flowersIcon;

        @JsonProperty("rflowers")
        private int rflowers;           //需要支持多少个鲜花

        @JsonProperty("rflowersIcon")
        private FlowerIcon rflowersIcon;

        public int getFlowers() {
            return flowers;
        }

        public FlowerIcon getFlowersIcon() {
            return flowersIcon;
        }

        public int getRflowers() {
            return rflowers;
        }

        public FlowerIcon getRflowersIcon() {
            return rflowersIcon;
        }

        public void setFlowers(int flowers) {
            this.flowers = flowers;
        }

        public void setFlowersIcon(FlowerIcon flowersIcon) {
            this.flowersIcon = flowersIcon;
        }

        public void setRflowers(int rflowers) {
            this.rflowers = rflowers;
        }

        public void setRflowersIcon(FlowerIcon rflowersIcon) {
            this.rflowersIcon = rflowersIcon;
        }
    }

    /**
     * One entry of a "multi-medals" value: a number and a picture string.
     */
    public static class Medal implements Serializable{

        public Medal(){}

        @JsonProperty("number")
        private int number;
        @JsonProperty("pic")
        private String pic;

        public int getNumber() {
            return number;
        }

        public String getPic() {
            return pic;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * Jackson maps the four names below to subclasses; because visible is true, the type id is
     * also stored in the valueType field, which the typed getters depend on. Any other name, or
     * none, yields ItemDefault.
     */
    @JsonSubTypes({
            @JsonSubTypes.Type(name = Item.VALUE_IMAGE, value = ItemImage.class),
            @JsonSubTypes.Type(name = Item.VALUE_TEXT, value = ItemText.class),
            @JsonSubTypes.Type(name = Item.VALUE_MEDALS , value = ItemMedals.class),
            @JsonSubTypes.Type(name = Item.VALUE_FLOWERS, value = ItemFlowers.class)
    })
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "valueType", defaultImpl = ItemDefault.class, visible = true)
    public static abstract class Item implements Serializable{

        // Type names shared by the @JsonSubTypes mapping and the typed getters, so changing one
        // here changes both.
        public static final String VALUE_TEXT = "text";
        public static final String VALUE_IMAGE = "image";
        public static final String VALUE_MEDALS = "multi-medals";
        public static final String VALUE_FLOWERS = "multi-flowers";

        @JsonProperty("code")
        private String code;
        @JsonProperty("link")
        private String link;

        @JsonProperty("name")
        private String name;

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

        // Each subclass narrows this return type; the typed getters below cast the result.
        protected abstract Object getValue();

        @JsonIgnore
        public Flower getValueFlower() {
            // Returns the Flower only when valueType is "multi-flowers"; any other type, null
            // included, returns null without casting. The cast relies on valueType matching the
            // concrete subclass, as deserialization sets it; calling setValueType with a
            // mismatched name would make the cast throw ClassCastException.
            return VALUE_FLOWERS.equals(valueType) ? ((Flower) getValue()) : null;
        }

        @JsonIgnore
        public Medal[] getValueMedals() {
            return VALUE_MEDALS.equals(valueType) ? ((Medal[]) getValue()) : null;
        }

        @JsonIgnore
        public String getValueText() {
            // Both "image" and "text" carry a String. For example, an ItemText with valueType
            // "text" returns the value field it inherits from ItemImage.
            return VALUE_IMAGE.equals(valueType) || VALUE_TEXT.equals(valueType) ? ((String) getValue()) : null;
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
        public void setValueText(String text) {
            // ItemText is tested first, though as an ItemImage subclass it would also match the
            // second branch; on medals, flowers or default items the call does nothing.
            if(this instanceof ItemText) {
                ((ItemText) this).setValue(text);
            } else if(this instanceof ItemImage) {
                ((ItemImage) this).setValue(text);
            }
        }

        public void setValueType(String valueType) {
            this.valueType = valueType;
        }
    }

    /**
     * Fallback for unrecognised type names; getValue always returns null.
     */
    public static class ItemDefault extends Item implements Serializable{

        public ItemDefault(){}

        @Override
        public Object getValue() {
            return null;
        }
    }

    /**
     * Holds a plain String value, used for "image" and, through ItemText, for "text".
     */
    public static class ItemImage extends Item implements Serializable{

        public ItemImage(){}

        @JsonProperty("value")
        private String value;

        @Override
        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Registered under "text"; it inherits the String value field and its accessors unchanged.
     */
    public static class ItemText extends ItemImage implements Serializable{


        public ItemText(){}

    }

    /**
     * Value for "multi-medals": an array of Medal, null when absent.
     */
    private static class ItemMedals extends Item implements Serializable{

        private ItemMedals(){}

        @JsonProperty("value")
        private Medal[] value;

        @Override
        public Medal[] getValue() {
            return value;
        }

        public void setValue(Medal[] value) {
            this.value = value;
        }
    }

    private static class ItemFlowers extends Item implements Serializable{

        private ItemFlowers(){}

        @JsonProperty("value")
        private Flower value;

        @Override
        public Flower getValue() {
            return value;
        }

        public void setValue(Flower value) {
            this.value = value;
        }
    }

    /**
     * Bound to the JSON key "result"; null when that key is missing.
     */
    @JsonProperty("result")
    private Item[] items;

    public Item[] getItems() {
        return items;
    }

    public void setItems(Item[] items) {
        this.items = items;
    }
}

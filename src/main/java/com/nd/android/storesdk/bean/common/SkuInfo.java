/*
 * Describes one SKU bound by Jackson: its id, attribute list, stock count, shelf flag and a list
 * of PriceInfo entries, each carrying its own currency and pay type.
 */
package com.nd.android.storesdk.bean.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Like PriceInfo it declares no serialVersionUID, and both lists must hold Serializable elements
 * for Java serialization of a SkuInfo to succeed.
 */
public class SkuInfo  implements Serializable {

    @JsonProperty("attributes")
    private ArrayList<AttributeInfo> attributes;

    @JsonProperty("id")
    private String id;

    @JsonProperty("inventory")
    private int inventory;

    /**
     * An int rather than a boolean, holding whatever number the is_on_shelf key carries.
     */
    @JsonProperty("is_on_shelf")
    private int isOnShelf;

    @JsonProperty("price")
    private List<PriceInfo> price;

    public SkuInfo()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<AttributeInfo> getAttributes()
    {
        return this.attributes;
    }

    public String getId()
    {
        return this.id;
    }

    public int getInventory()
    {
        return this.inventory;
    }

    public int getIsOnShelf()
    {
        return this.isOnShelf;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this SkuInfo;
     * it is null when the price key was absent.
     */
    public List<PriceInfo> getPrice()
    {
        return this.price;
    }

    public void setAttributes(ArrayList<AttributeInfo> attributes)
    {
        this.attributes = attributes;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setInventory(int inventory)
    {
        this.inventory = inventory;
    }

    public void setIsOnShelf(int isOnShelf)
    {
        this.isOnShelf = isOnShelf;
    }

    public void setPrice(List<PriceInfo> price)
    {
        this.price = price;
    }
}

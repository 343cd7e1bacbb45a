/*
 * Holds the display settings of a badge (its text, whether it carries a message, visibility,
 * enabled state, text size, unit and colour, oval background size, colour and margins, and an
 * animation switch) and moves them between components through Android's Parcel. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order, so the two must always change together. Objects built with the
 * no-argument constructor start from the field defaults and are filled in through the setters.
 */
package com.nd.smartcan.appfactory.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class BadgetStatus implements Parcelable{
    //text
    private String message;
    //是否有提示
    private ProtocolConstant.TYPE_BADGET type = ProtocolConstant.TYPE_BADGET.NOT_MSG;
    //是否显示Item提示
    private boolean isVisible;
    //是否开启提示
    private boolean isWork = false;
    
    //字体大小单位
    private int textSizeUnit = -1;
    //字体大小
    private float textSize = 0;
    //背景宽
    private float bgOvalWidth = 0;
    //背景高
    private float bgOvalHeight = 0;
    //背景颜色
    private int bgColor = -1;
    //字体颜色
    private int textFontColor = -1;
    //背景距上值
    private float bgMarginTop = 0;
    //背景距右值
    private float bgMarginRight = 0;
    //是否开启抖动特效
    private boolean isOpenAnimation = false;
    /**
     * The getter for isWork is spelled IsWork, with a capital I, and there is no isWork()
     * accessor.
     */
    public boolean IsWork() {
        return isWork;
    }
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field needs a read
     * here and a write there at the same position, or every later value shifts into the wrong
     * field.
     */
    public BadgetStatus(Parcel parcel) {
        message = parcel.readString();
        // type is stored as 1 for NOT_MSG and -1 otherwise, so any read value other than 1 becomes
        // HAVE_MSG. For example, a HAVE_MSG badge is written as -1 and read back as HAVE_MSG.
        type = parcel.readInt() == 1 ? ProtocolConstant.TYPE_BADGET.NOT_MSG : ProtocolConstant.TYPE_BADGET.HAVE_MSG;
        // Booleans are encoded as 1 for true and -1 for false, and only 1 reads back as true.
        isVisible = parcel.readInt() == 1;
        isWork = parcel.readInt() == 1;
        
        textSizeUnit = parcel.readInt();
        textSize = parcel.readFloat();
        bgOvalWidth = parcel.readFloat();
        bgOvalHeight = parcel.readFloat();
        bgColor = parcel.readInt();
        textFontColor = parcel.readInt();
        bgMarginTop = parcel.readFloat();
        bgMarginRight = parcel.readFloat();
        isOpenAnimation = (parcel.readInt() == 1)?true:false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public BadgetStatus() {
    }

    /**
     * Returns 0 because no file descriptors or other special objects are written, so no content
     * flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getBgColor() {
        return bgColor;
    }

    public float getBgMarginRight() {
        return bgMarginRight;
    }

    public float getBgMarginTop() {
        return bgMarginTop;
    }

    public float getBgOvalHeight() {
        return bgOvalHeight;
    }

    public float getBgOvalWidth() {
        return bgOvalWidth;
    }

    
    public String getMessage() {
        return message;
    }

    public int getTextFontColor() {
        return textFontColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextSizeUnit() {
        return textSizeUnit;
    }

   
    public ProtocolConstant.TYPE_BADGET getType() {
        return type;
    }

    public boolean isOpenAnimation() {
        return isOpenAnimation;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgMarginRight(float bgMarginRight) {
        this.bgMarginRight = bgMarginRight;
    }

    public void setBgMarginTop(float bgMarginTop) {
        this.bgMarginTop = bgMarginTop;
    }

    public void setBgOvalHeight(float bgOvalHeight) {
        this.bgOvalHeight = bgOvalHeight;
    }

    public void setBgOvalWidth(float bgOvalWidth) {
        this.bgOvalWidth = bgOvalWidth;
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public void setIsWork(boolean isWork) {
        this.isWork = isWork;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOpenAnimation(boolean isOpenAnimation) {
        this.isOpenAnimation = isOpenAnimation;
    }

    public void setTextFontColor(int textFontColor) {
        this.textFontColor = textFontColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextSizeUnit(int textSizeUnit) {
        this.textSizeUnit = textSizeUnit;
    }

    public void setType(ProtocolConstant.TYPE_BADGET type) {
        this.type = type;
    }

    
    @Override
    public String toString() {
        return "BadgetStatus{" + "message='" + this.message + '\'' + ", type=" + this.type + ", isVisible="
                + this.isVisible + ", isWork=" + this.isWork + ", textSizeUnit=" + this.textSizeUnit + ", textSize="
                + this.textSize + ", bgOvalWidth=" + this.bgOvalWidth + ", bgOvalHeight=" + this.bgOvalHeight
                + ", bgColor=" + this.bgColor + ", textFontColor=" + this.textFontColor + ", bgMarginTop="
                + this.bgMarginTop + ", bgMarginRight=" + this.bgMarginRight + ", isOpenAnimation="
                + this.isOpenAnimation + '}';
    }
    
    /**
     * Must mirror the read order of the Parcel constructor. A mismatch does not fail; it silently
     * assigns values to the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(message);
        // equals is called on type, so type must be non-null when the status is written.
        parcel.writeInt(type.equals(ProtocolConstant.TYPE_BADGET.NOT_MSG)?1:-1);
        parcel.writeInt(isVisible?1:-1);
        parcel.writeInt(isWork?1:-1);
        
        parcel.writeInt(textSizeUnit);
        parcel.writeFloat(textSize);
        parcel.writeFloat(bgOvalWidth);
        parcel.writeFloat(bgOvalHeight);
        parcel.writeInt(bgColor);
        parcel.writeInt(textFontColor);
        parcel.writeFloat(bgMarginTop);
        parcel.writeFloat(bgMarginRight);
        parcel.writeInt(isOpenAnimation?1:-1);
    }

    /**
     * Android looks up this static CREATOR field to rebuild BadgetStatus objects. createFromParcel
     * delegates to the Parcel constructor, and newArray allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<BadgetStatus> CREATOR = new Creator<BadgetStatus>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public BadgetStatus createFromParcel(Parcel parcel) {
            return new BadgetStatus(parcel);
        }

        @Override
        public BadgetStatus[] newArray(int size) {
            return new BadgetStatus[size];
        }
    };

    
}

/*
 * Pairs a reflected field with the xml annotation found on it and a consumed flag; XmlParser walks
 * lists of these at every element, offering only unconsumed entries to a coder, and the attribute
 * encoder sets the flag once it has written the field.
 */
package nd.sdp.android.im.core.utils.xmlUtils;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * 临时存放信息的临时类，用于保存字段、注解、此字段是否被搜寻
 */
public class XmlField {
    /**
     * Starts false and is never reset here, so a list of these serves a single encode or decode
     * run.
     */
    private boolean consumed = false;
    private final Field field;
    private Annotation annotation;

    public XmlField(@NonNull Field field, @NonNull Annotation annotation) {
        this.field = field;
        this.annotation = annotation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Annotation getAnnotation() {
        return this.annotation;
    }

    public Field getField() {
        return field;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void setIsConsumed(boolean consumed) {
        this.consumed = consumed;
    }
}

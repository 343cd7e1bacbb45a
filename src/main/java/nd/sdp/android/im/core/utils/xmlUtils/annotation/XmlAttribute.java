/*
 * Runtime-visible marker for a field or type that is read from an attribute of the element named
 * by tag, or from that element's text when name is empty.
 */
package nd.sdp.android.im.core.utils.xmlUtils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface XmlAttribute {
    String name() default "";

    String tag() default "";

    String parent() default "";

    // When true, the decoder URL-decodes the value as UTF-8 before converting it.
    boolean isUrlEncode() default false;
}

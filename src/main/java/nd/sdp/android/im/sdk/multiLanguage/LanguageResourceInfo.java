/*
 * ORM-mapped row that caches one resource string for one language, keyed by language plus resource
 * id. LanguageManager also reads resId and src from these objects after a server fetch.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * 资源 缓存table 及 最终返回的picked value
 */
@Table(name = LanguageResourceInfo.TABLE_NAME,
        execAfterTableCreated = LanguageResourceInfo.TABLE_INDEX)
public class LanguageResourceInfo {
    public static final String TABLE_NAME = "LanguageResourceInfo";
    /**
     * Creates an index on the language column; the string holds two %s placeholders to be filled
     * with names before it is run.
     */
    public static final String TABLE_INDEX = "create index index_%s on %s (language)";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_RES_ID = "resId";
    public static final String COLUMN_LANGUAGE = "language";
    public static final String COLUMN_SRC = "src";

    /**
     * The primary key is set by the constructor rather than generated by the database.
     */
    @Id
    @NoAutoIncrement
    @Column(column = COLUMN_ID)
    @NotNull
    private String id = null;

    @Column(column = COLUMN_RES_ID)
    @NotNull
    private String resId;

    @Column(column = COLUMN_LANGUAGE)
    @NotNull
    private String language;

    /**
     * Not marked NotNull, so a resource whose server value is null is stored with a null src.
     */
    @Column(column = COLUMN_SRC)
    private String src;

    /**
     * No-argument constructor for ORM loading; fields are filled in afterwards.
     */
    public LanguageResourceInfo() {
        // for ORM
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The id joins language and resId with no separator, e.g. "en" and "hello" give "enhello". An
     * empty language or resId leaves id null.
     */
    public LanguageResourceInfo(String language, String resId, String resource){
        this.language = language;
        this.resId = resId;
        src = resource;
        if(!TextUtils.isEmpty(language) && !TextUtils.isEmpty(resId)){
            id = this.language + this.resId;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends on id alone; objects with a null id never compare equal.
        return (o != null) && (o instanceof LanguageResourceInfo) &&
                (((LanguageResourceInfo) o).id != null) && (id != null) && id.equals(
                ((LanguageResourceInfo) o).id);
    }

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getResId() {
        return resId;
    }

    public String getSrc() {
        return src;
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash when id is null, which keeps it consistent with equals.
        return id == null ? super.hashCode() : id.hashCode();
    }
}

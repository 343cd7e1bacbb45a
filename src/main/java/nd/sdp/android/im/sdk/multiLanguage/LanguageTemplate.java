/*
 * ORM row that caches one template text per template id and language, keyed as
 * "templateId_language". LanguageTemplateResult builds these objects and LanguageManager saves
 * them to its cache.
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
 * 模板 table 及 最终返回的picked value
 */
@Table(name = LanguageTemplate.TABLE_NAME,
        execAfterTableCreated = LanguageTemplate.TABLE_INDEX)
public class LanguageTemplate {
    public static final String TABLE_NAME = "LanguageTemplate";
    /**
     * Creates an index on the id column; the string holds two %s placeholders to be filled with
     * names before it is run.
     */
    public static final String TABLE_INDEX = "create index index_%s on %s (id)";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TEMPLATE_ID = "template_id";
    public static final String COLUMN_TEMPLATE = "template";
    public static final String COLUMN_LANGUAGE = "language";

    /**
     * The primary key is built in the constructor, not auto-incremented.
     */
    @Column(column = COLUMN_ID)
    @Id
    @NoAutoIncrement
    @NotNull
    private String id = null;

    @Column(column = COLUMN_TEMPLATE_ID)
    @NotNull
    private String templateId;

    @Column(column = COLUMN_TEMPLATE)
    @NotNull
    private String template;

    @Column(column = COLUMN_LANGUAGE)
    @NotNull
    private String language;

    /**
     * No-argument constructor for ORM loading; id stays null until the row's values are filled in.
     */
    public LanguageTemplate(){
        // for ORM
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * All three values must be non-empty, otherwise IllegalArgumentException is thrown. The key
     * joins them with an underscore, e.g. "welcome" and "en" give "welcome_en".
     */
    public LanguageTemplate(String templateId, String template, String language){
        if (TextUtils.isEmpty(templateId) || TextUtils.isEmpty(template) ||
                TextUtils.isEmpty(language)) {
            throw new IllegalArgumentException("id or template or language can't be null");
        }

        this.templateId = templateId;
        this.template = template;
        this.language = language;
        id = this.templateId  + "_" + this.language;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LanguageTemplate template1 = (LanguageTemplate) o;

        // Compares only the id, matching hashCode; both rely on id being set.
        return id.equals(template1.id);
    }

    public String getLanguage() {
        return language;
    }

    public String getTemplate() {
        return template;
    }

    public String getTemplateId() {
        return templateId;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}

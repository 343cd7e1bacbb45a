/*
 * Lists the typed column properties of the StudyStat table so queries can name its columns without
 * raw strings, and turns a column name back into its property. getProperty does that name lookup,
 * PROPERTY_CONVERTER hands the same lookup to DBFlow's content provider, and
 * getAllColumnProperties returns every column in one array.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class StudyStat_Table {
    /**
     * did and userId are LongProperty and the other four are IntProperty; each is bound to
     * StudyStat.class under its column name.
     */
    public static final LongProperty did = new LongProperty(StudyStat.class, "did");
    
    public static final IntProperty studyCourse = new IntProperty(StudyStat.class, "studyCourse");
    
    public static final IntProperty projectId = new IntProperty(StudyStat.class, "projectId");
    
    public static final IntProperty studyDays = new IntProperty(StudyStat.class, "studyDays");
    
    public static final IntProperty totalStudyMinutes = new IntProperty(StudyStat.class, "totalStudyMinutes");
    
    public static final LongProperty userId = new LongProperty(StudyStat.class, "userId");
    
    public StudyStat_Table() {
        // Keeps a reference to Hack for the hotfix framework; never runs
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Builds a fresh array on each call, in declaration order, so a caller that changes it affects
     * no other caller.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{did, studyCourse, projectId, studyDays, totalStudyMinutes, userId};
    }
    
    /**
     * Quotes the name first so it matches the backticked cases, so "did" becomes "`did`" and
     * returns did. The match is case-sensitive, so "DID" or a column from another table falls
     * through to the exception.
     */
    public static BaseProperty getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`did`": {
                return did;
            }
            case "`studyCourse`": {
                return studyCourse;
            }
            case "`projectId`": {
                return projectId;
            }
            case "`studyDays`": {
                return studyDays;
            }
            case "`totalStudyMinutes`": {
                return totalStudyMinutes;
            }
            case "`userId`": {
                return userId;
            }
            default:
                break;
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
    
    /**
     * Lets the content provider resolve column names through getProperty, so an unknown name
     * throws there too.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        
        @Override
        public IProperty fromName(String columnName) {
            return getProperty(columnName);
        }
    };
}

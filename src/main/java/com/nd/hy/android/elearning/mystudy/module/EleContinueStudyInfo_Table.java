/*
 * Holds DBFlow column properties for the ele_continue_study_info table, one per column of
 * EleContinueStudyInfo. The adapter uses their cursor keys when it fills ContentValues and builds
 * its user_id condition from the user_id property. getProperty and PROPERTY_CONVERTER turn a
 * column name back into its property, and unknown names throw.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class EleContinueStudyInfo_Table {

	/**
	 * The four counters are IntProperty and match the INTEGER columns; the remaining four are
	 * generic Property columns stored as TEXT.
	 */
	public static final IntProperty totalStudyDay = new IntProperty(EleContinueStudyInfo.class, "totalStudyDay");

	public static final IntProperty totalStudyTime = new IntProperty(EleContinueStudyInfo.class, "totalStudyTime");

	public static final IntProperty totalCompleteCourse = new IntProperty(EleContinueStudyInfo.class, "totalCompleteCourse");

	public static final IntProperty totalReceiveStar = new IntProperty(EleContinueStudyInfo.class, "totalReceiveStar");

	/**
	 * Typed as a list of courses, but the column itself holds the converter's TEXT form.
	 */
	public static final Property<List<CourseVos>> items = new Property<>(EleContinueStudyInfo.class, "items");

	public static final Property<String> user_id = new Property<>(EleContinueStudyInfo.class, "user_id");

	public static final Property<String> type = new Property<>(EleContinueStudyInfo.class, "type");

	public static final Property<String> display_name = new Property<>(EleContinueStudyInfo.class, "display_name");

	public EleContinueStudyInfo_Table() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Builds a new array on each call, in the same column order as the adapter's insert query.
	 */
	public static final IProperty[] getAllColumnProperties() {
		return new IProperty[]{totalStudyDay,totalStudyTime,totalCompleteCourse,totalReceiveStar,items,user_id,type,display_name};
	}

	/**
	 * Looks up a column property by name. The name is first backtick-quoted if needed, so
	 * "user_id" and "`user_id`" both return user_id.
	 */
	public static BaseProperty getProperty(String columnName) {
		switch (QueryBuilder.quoteIfNeeded(columnName)) {
			case "`totalStudyDay`": {
				return totalStudyDay;
			}
			case "`totalStudyTime`": {
				return totalStudyTime;
			}
			case "`totalCompleteCourse`": {
				return totalCompleteCourse;
			}
			case "`totalReceiveStar`": {
				return totalReceiveStar;
			}
			case "`items`": {
				return items;
			}
			case "`user_id`": {
				return user_id;
			}
			case "`type`": {
				return type;
			}
			case "`display_name`": {
				return display_name;
			}
			// Any name outside these eight columns, including a column from another table, fails
			// fast instead of returning null.
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	/**
	 * Lets a content provider resolve property names for this table by delegating to getProperty,
	 * so unknown names throw the same exception.
	 */
	public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
		{if (Boolean.FALSE) System.out.println(Hack.class);}
		@Override
		public IProperty fromName(String propertyName) {
			return EleContinueStudyInfo_Table.getProperty(propertyName);
		}
	};

}

/*
 * Holds one static property object per column of the `TrainInfoItem` table, typed as string, int
 * or double. These objects are used to build DBFlow queries and conditions, such as the trainId
 * equality that the adapter uses for its primary key. getProperty turns a column name into its
 * property, and PROPERTY_CONVERTER exposes that lookup to content-provider code.
 * getAllColumnProperties lists all 14 properties in table column order.
 */
package com.nd.hy.e.train.certification.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class TrainInfoItem_Table {


	 public TrainInfoItem_Table() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * String columns use the generic Property; numeric ones use IntProperty or DoubleProperty to
	 * match the INTEGER and REAL column types.
	 */
	public static final Property<String> trainId = new Property<>(TrainInfoItem.class, "trainId");

	public static final IntProperty projectId = new IntProperty(TrainInfoItem.class, "projectId");

	public static final Property<String> title = new Property<>(TrainInfoItem.class, "title");

	public static final Property<String> description = new Property<>(TrainInfoItem.class, "description");

	public static final Property<String> coverUrl = new Property<>(TrainInfoItem.class, "coverUrl");

	public static final Property<String> cover = new Property<>(TrainInfoItem.class, "cover");

	public static final IntProperty requireCourseCount = new IntProperty(TrainInfoItem.class, "requireCourseCount");

	public static final IntProperty optionCourseCount = new IntProperty(TrainInfoItem.class, "optionCourseCount");

	public static final IntProperty examCount = new IntProperty(TrainInfoItem.class, "examCount");

	public static final IntProperty userCount = new IntProperty(TrainInfoItem.class, "userCount");

	public static final DoubleProperty requireHour = new DoubleProperty(TrainInfoItem.class, "requireHour");

	public static final DoubleProperty optionHour = new DoubleProperty(TrainInfoItem.class, "optionHour");

	public static final DoubleProperty courseHour = new DoubleProperty(TrainInfoItem.class, "courseHour");

	public static final IntProperty courseCount = new IntProperty(TrainInfoItem.class, "courseCount");

	/**
	 * Name-to-property lookup for BaseContentProvider. It adds no logic of its own, so an unknown
	 * name throws the same IllegalArgumentException as getProperty.
	 */
	public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public IProperty fromName(String propertyName) {
			return TrainInfoItem_Table.getProperty(propertyName);
		}
	};

	/**
	 * quoteIfNeeded wraps an unquoted name in backticks, so "coverUrl" and "`coverUrl`" both
	 * become "`coverUrl`" and match the same case. The switch is case-sensitive, so "CoverUrl"
	 * falls to the default and throws.
	 */
	public static BaseProperty getProperty(String columnName) {
		String columnName2Comp = QueryBuilder.quoteIfNeeded(columnName);
		switch (columnName2Comp) {
			case "`trainId`": return trainId;
			case "`projectId`": return projectId;
			case "`title`": return title;
			case "`description`": return description;
			case "`coverUrl`": return coverUrl;
			case "`cover`": return cover;
			case "`requireCourseCount`": return requireCourseCount;
			case "`optionCourseCount`": return optionCourseCount;
			case "`examCount`": return examCount;
			case "`userCount`": return userCount;
			case "`requireHour`": return requireHour;
			case "`optionHour`": return optionHour;
			case "`courseHour`": return courseHour;
			case "`courseCount`": return courseCount;
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	/**
	 * Builds a new array on each call, so a caller can change it without touching the shared
	 * properties; the order matches the creation and insert queries.
	 */
	public static final IProperty[] getAllColumnProperties() {
		return new IProperty[]{
				trainId, projectId, title, description, coverUrl, cover, requireCourseCount, optionCourseCount, 
				examCount, userCount, requireHour, optionHour, courseHour, courseCount};
	}

}

/*
 * Holds the DBFlow column properties for the ele_mystudy_myexam_list table: count, items, user_id
 * and status. The adapter reads their cursor keys when filling ContentValues and builds its
 * two-part key condition from user_id and status. getProperty and PROPERTY_CONVERTER resolve a
 * column name to its property and throw for unknown names.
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

public final class EleExamListInfo_Table {

	/**
	 * A generic Integer property rather than IntProperty, matching the nullable count field of the
	 * model.
	 */
	public static final Property<Integer> count = new Property<>(EleExamListInfo.class, "count");

	public static final Property<List<EleExamListItem>> items = new Property<>(EleExamListInfo.class, "items");

	public static final Property<String> user_id = new Property<>(EleExamListInfo.class, "user_id");

	/**
	 * IntProperty matches the primitive status field, which is part of the primary key.
	 */
	public static final IntProperty status = new IntProperty(EleExamListInfo.class, "status");

	public EleExamListInfo_Table() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static final IProperty[] getAllColumnProperties() {
		return new IProperty[]{count,items,user_id,status};
	}

	/**
	 * Names are backtick-quoted if needed before matching, so quoted and unquoted forms resolve
	 * the same; anything else throws IllegalArgumentException.
	 */
	public static BaseProperty getProperty(String columnName) {
		switch (QueryBuilder.quoteIfNeeded(columnName)) {
			case "`count`": {
				return count;
			}
			case "`items`": {
				return items;
			}
			case "`user_id`": {
				return user_id;
			}
			case "`status`": {
				return status;
			}
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	/**
	 * Delegates content-provider name lookups to getProperty and shares its failure on unknown
	 * names.
	 */
	public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
		{if (Boolean.FALSE) System.out.println(Hack.class);}
		@Override
		public IProperty fromName(String propertyName) {
			return EleExamListInfo_Table.getProperty(propertyName);
		}
	};

}

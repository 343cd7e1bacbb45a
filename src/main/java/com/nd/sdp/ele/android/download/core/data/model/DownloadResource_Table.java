/*
 * Holds one DBFlow property object per DownloadResource column, used to build typed query
 * conditions such as the `task.eq(_id)` filter in DownloadTask. It also resolves a column name
 * back to its property. The adapter delegates its column list and its name lookup here, and
 * PROPERTY_CONVERTER exposes the same lookup to BaseContentProvider.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class DownloadResource_Table {
  /**
   * Delegates to getProperty, so an unknown name throws here as well.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public IProperty fromName(String propertyName) {
			return DownloadResource_Table.getProperty(propertyName);
		}
	};


  public static final LongProperty _id = new LongProperty(DownloadResource.class, "_id");
  public static final Property<String> uri = new Property<String>(DownloadResource.class,"uri");
  public static final Property<String> localPath = new Property<String>(DownloadResource.class,"localPath");
  public static final Property<String> title = new Property<String>(DownloadResource.class,"title");
  public static final LongProperty fileSize = new LongProperty(DownloadResource.class, "fileSize");
  public static final Property<String> contentType = new Property<String>(DownloadResource.class,"contentType");
  public static final IntProperty progress = new IntProperty(DownloadResource.class, "progress");
  /**
   * Typed as the enum for building conditions, although the adapter stores the value as the
   * constant's name in a text form.
   */
  public static final Property<DownloadStatus> status = new Property<DownloadStatus>(DownloadResource.class,"status");
  public static final Property<String> extraData = new Property<String>(DownloadResource.class,"extraData");
  public static final Property<String> md5 = new Property<String>(DownloadResource.class,"md5");
  /**
   * repository and task hold the `_id` of the referenced rows, which is why they are long
   * properties.
   */
  public static final LongProperty repository = new LongProperty(DownloadResource.class, "repository");
  public static final LongProperty task = new LongProperty(DownloadResource.class, "task");

  public DownloadResource_Table() {
	if (Boolean.FALSE) {
		System.out.println(Hack.class);
	}
  }

  /**
   * Builds a new array on each call. Its order matches the adapter's binding order and the column
   * order in the creation query.
   */
  public static final IProperty[] getAllColumnProperties() {
	return new IProperty[] {_id,uri,localPath,title,fileSize,contentType,progress,status,extraData,md5,repository, task};
  }

  public static BaseProperty getProperty(String columnName) {
	// quoteIfNeeded lets both "uri" and "`uri`" reach the backtick-quoted case labels. Any other
	// name, including a column from another table, falls to the default branch and throws.
	columnName = QueryBuilder.quoteIfNeeded(columnName);
	switch (columnName) {
		case "`_id`": {
			return _id;
		}
		case "`uri`": {
			return uri;
		}
		case "`localPath`": {
			return localPath;
		}
		case "`title`": {
			return title;
		}
		case "`fileSize`": {
			return fileSize;
		}
		case "`contentType`": {
			return contentType;
		}
		case "`progress`": {
			return progress;
		}
		case "`status`": {
			return status;
		}
		case "`extraData`": {
			return extraData;
		}
		case "`md5`": {
			return md5;
		}
		case "`repository`": {
			return repository;
		}
		case "`task`": {
			return task;
		}
		default: {
			throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

  }
}

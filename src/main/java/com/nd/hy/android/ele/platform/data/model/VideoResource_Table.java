/*
 * Describes the columns of the video_resource table as typed DBFlow property objects, one per
 * column, for building queries and for looking up names. getAllColumnProperties lists them in
 * insert order, getProperty resolves a column name to its property after quoting it, and
 * PROPERTY_CONVERTER exposes that lookup to a content provider. The adapter calls both static
 * methods, so the names here must match its SQL strings and cursor keys.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class VideoResource_Table {
  /**
   * String columns use Property<String>; _id is the primary key that the adapter's condition
   * clause compares against.
   */
  public static final Property<String> _id = new Property<String>(VideoResource.class, "_id");

  /**
   * Integer columns use IntProperty.
   */
  public static final IntProperty video_type =  new IntProperty(VideoResource.class, "video_type");

  public static final Property<String> title = new Property<String>(VideoResource.class, "title");

  public static final IntProperty resource_status =  new IntProperty(VideoResource.class, "resource_status");

  public static final IntProperty default_audio_index =  new IntProperty(VideoResource.class, "default_audio_index");

  public static final IntProperty app_id =  new IntProperty(VideoResource.class, "app_id");

  public static final IntProperty duration =  new IntProperty(VideoResource.class, "duration");

  public static final Property<String> front_cover_url = new Property<String>(VideoResource.class, "front_cover_url");

  public static final IntProperty screenshot_interval =  new IntProperty(VideoResource.class, "screenshot_interval");

  public static final Property<String> screenshot_path = new Property<String>(VideoResource.class, "screenshot_path");

  public static final IntProperty screenshot_width =  new IntProperty(VideoResource.class, "screenshot_width");

  public static final IntProperty screenshot_height =  new IntProperty(VideoResource.class, "screenshot_height");

  public static final Property<String> link_document_id = new Property<String>(VideoResource.class, "link_document_id");

  public static final Property<String> link_word_id = new Property<String>(VideoResource.class, "link_word_id");

  /**
   * The three list columns are typed with the model's list type while the column itself stores
   * TEXT; the conversion between the two happens in the adapter's converter fields.
   */
  public static final Property<List<VideoResource.FilesEntity>> files = new Property<List<VideoResource.FilesEntity>>(VideoResource.class, "files");

  public static final Property<List<VideoResource.SubtitlesEntity>> subtitles = new Property<List<VideoResource.SubtitlesEntity>>(VideoResource.class, "subtitles");

  public static final Property<List<VideoResource.AttachmentsEntity>> attachments = new Property<List<VideoResource.AttachmentsEntity>>(VideoResource.class, "attachments");

  public VideoResource_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * A fresh array is built on each call, so a caller that changes it does not affect other
   * callers; the order matches the insert placeholders.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{_id,video_type,title,resource_status,default_audio_index,app_id,duration,front_cover_url,screenshot_interval,screenshot_path,screenshot_width,screenshot_height,link_document_id,link_word_id,files,subtitles,attachments};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets both title and `title` reach the same case. The match is case-sensitive,
    // so Title does not match.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`_id`": {
        return _id;
      }
      case "`video_type`": {
        return video_type;
      }
      case "`title`": {
        return title;
      }
      case "`resource_status`": {
        return resource_status;
      }
      case "`default_audio_index`": {
        return default_audio_index;
      }
      case "`app_id`": {
        return app_id;
      }
      case "`duration`": {
        return duration;
      }
      case "`front_cover_url`": {
        return front_cover_url;
      }
      case "`screenshot_interval`": {
        return screenshot_interval;
      }
      case "`screenshot_path`": {
        return screenshot_path;
      }
      case "`screenshot_width`": {
        return screenshot_width;
      }
      case "`screenshot_height`": {
        return screenshot_height;
      }
      case "`link_document_id`": {
        return link_document_id;
      }
      case "`link_word_id`": {
        return link_word_id;
      }
      case "`files`": {
        return files;
      }
      case "`subtitles`": {
        return subtitles;
      }
      case "`attachments`": {
        return attachments;
      }
      // Any name that is not one of the seventeen columns ends here with IllegalArgumentException;
      // no null is returned.
      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Lets DBFlow's BaseContentProvider turn a column name into a property. It forwards to
   * getProperty, so it has the same quoting and throws the same exception for unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
      {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      @Override
      public IProperty fromName(String name) {
        return getProperty(name);
      }
    };
}

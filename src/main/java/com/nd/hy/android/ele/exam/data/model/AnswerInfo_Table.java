/*
 * Declares one typed query property for each column of the `AnswerInfo` table and resolves column
 * names back to those properties. getProperty backtick-quotes the name when needed and matches it
 * against the twelve quoted column names; any other name throws IllegalArgumentException. The
 * adapter's getProperty and PROPERTY_CONVERTER both delegate to it, and getAllColumnProperties
 * returns every property.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class AnswerInfo_Table {
  /**
   * The generic types follow the model's field types. subAnswers, qtiAnswer and attachmentList
   * still hold TEXT in the table, because the adapter's converters translate them.
   */
  public static final Property<String> questionId = new Property(AnswerInfo.class, "questionId");

  public static final IntProperty questionVersion = new IntProperty(AnswerInfo.class, "questionVersion");

  public static final IntProperty costSecond = new IntProperty(AnswerInfo.class, "costSecond");

  public static final Property<List<String>> subAnswers = new Property(AnswerInfo.class, "subAnswers");

  public static final Property<String> answer = new Property(AnswerInfo.class, "answer");

  public static final Property<Object> qtiAnswer = new Property(AnswerInfo.class, "qtiAnswer");

  public static final LongProperty primaryId = new LongProperty(AnswerInfo.class, "primaryId");

  public static final Property<String> examId = new Property(AnswerInfo.class, "examId");

  public static final Property<String> sessionId = new Property(AnswerInfo.class, "sessionId");

  public static final Property<String> userId = new Property(AnswerInfo.class, "userId");

  public static final Property<List<UserAnswerAttachment>> attachmentList = new Property(AnswerInfo.class, "attachmentList");

  /**
   * The adapter writes this boolean as the integer 1 or 0.
   */
  public static final Property<Boolean> submitted = new Property(AnswerInfo.class, "submitted");

  public AnswerInfo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * A new array is built on each call. Its order follows the CREATE TABLE column order, with
   * primaryId seventh, not the insert statement order.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{questionId,questionVersion,costSecond,subAnswers,answer,qtiAnswer,primaryId,examId,sessionId,userId,attachmentList,submitted};
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public IProperty fromName(String propertyName) {
      return AnswerInfo_Table.getProperty(propertyName);
    }
  };

  /**
   * Both "answer" and "`answer`" resolve to the answer property. The switch compares exact
   * strings, so "Answer" falls through to the exception.
   */
  public static BaseProperty getProperty(String quotedPropertyName) {
    switch (QueryBuilder.quoteIfNeeded(quotedPropertyName)) {
      case "`questionId`":
       return questionId;
      case "`questionVersion`":
       return questionVersion;
      case "`costSecond`":
       return costSecond;
      case "`subAnswers`":
       return subAnswers;
      case "`answer`":
       return answer;
      case "`qtiAnswer`":
       return qtiAnswer;
      case "`primaryId`":
       return primaryId;
      case "`examId`":
       return examId;
      case "`sessionId`":
       return sessionId;
      case "`userId`":
       return userId;
      case "`attachmentList`":
       return attachmentList;
      case "`submitted`":
       return submitted;
      default:
       throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}

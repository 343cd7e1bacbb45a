/*
 * Builds a SQL select that finds rows in the messages table, within the same conversation, that
 * make an incoming message redundant. getAbandonString joins two optional conditions from the
 * helpers with "or" and quotes string values through escapeSql. It returns null when there is no
 * message or when neither condition applies.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * 用于构建判断消息是否需要废弃的SQL查询
 */
public class AbandonConditionBuilder
{
	public AbandonConditionBuilder()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	/**
	 * Adds "msgId = <id>" only for an unread message, then ORs in the replace condition. For an
	 * unread message 42 with replaceId r1 and time 100, the result is "msgId = 42 or (replaceId =
	 * 'r1' and time > 100)". It is null when the message is read and has no replaceId.
	 */
	private static String buildUnreadCondition(SDPMessageImpl message)
	{
		String condition = null;
		if (!message.isRead())
		{
			condition = "msgId" + " = " + message.getMsgId();
		}

		String replaceCondition = buildReplaceCondition(message);
		if (condition == null)
		{
			condition = replaceCondition;
		}
		else if (replaceCondition != null)
		{
			condition += " or " + replaceCondition;
		}

		return condition;
	}

	/**
	 * Matches rows that carry the same replaceId but a later time; a null or empty replaceId gives
	 * null.
	 */
	private static String buildReplaceCondition(SDPMessageImpl message)
	{
		String replaceCondition = null;
		String replaceId = message.getReplaceId();
		if (!TextUtils.isEmpty(replaceId))
		{
			replaceCondition = "(" + "replaceId" + " = '" + escapeSql(replaceId) + "' and " +
					"time" + " > " + message.getTime() + ")";
		}
		return replaceCondition;
	}

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	public static String getAbandonString(SDPMessageImpl message)
	{
		String abandonString = null;
		if (message != null)
		{
			String condition = AbandonConditionBuilder.buildUnreadCondition(message);
			if (condition != null)
			{
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append("select ");
				stringBuilder.append("msgId").append(",").append("replaceId").append(",")
						.append("time").append(" from ").append("messages");
				stringBuilder.append(" where ").append("conversationId").append(" = ").append("'")
						.append(escapeSql(message.getConversationId())).append("'");
				// The condition is wrapped in parentheses so that its "or" stays inside the
				// conversationId filter.
				stringBuilder.append(" and (").append(condition).append(")");
				abandonString = stringBuilder.toString();
			}
		}

		return abandonString;
	}
}

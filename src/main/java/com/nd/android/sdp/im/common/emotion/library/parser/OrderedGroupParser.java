package com.nd.android.sdp.im.common.emotion.library.parser;

import android.content.Context;
import android.util.Xml;

import com.nd.android.sdp.im.common.emotion.library.bean.OrderedGroup;
import com.nd.android.sdp.im.common.emotion.library.db.EmotionDbOperator;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.IConfigFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionTypeUtils;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads only the attributes of the group header into an OrderedGroup. Smileys are not parsed here.
 */
public class OrderedGroupParser implements IGroupParser {

	private IFileStragedy mFileStragedy;
    //Number of system emotion groups; groups without a create time take this order, groups with one are placed after it
	public static int SYSTEM_EMOTION_GROUP_NUM =3;
	public OrderedGroupParser(IFileStragedy fileStragedy) {
		this.mFileStragedy = fileStragedy;
	}

	@Override
	public OrderedGroup parse(Context ctx, String parentDir,IConfigFileStragedy configStragedy) {
		InputStream in = null;
		try {
			in = configStragedy.getConfig();
			if (in == null)
				return null;
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			OrderedGroup group = new OrderedGroup(mFileStragedy);
			// Stops at the first group start tag because of the break below. Anything after it in
			// the file is ignored.
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (XmlPullParser.START_TAG == parser.getEventType()) {

					String startTag = parser.getName();
					if (startTag.equals("group")) {
						String type = parser.getAttributeValue(null, "type");
						group.setId(parser.getAttributeValue(null, "id"));
						group.setSelectedImg(parser.getAttributeValue(null,
								"selected_img"));
						group.setNormalImg(parser.getAttributeValue(null,
								"normal_img"));
						group.setDirName(parentDir);
						group.setType(EmotionTypeUtils.strToInt(type));
						group.setThumbExt(parser.getAttributeValue(null,
								"thumb_ext"));
						// A missing thumb_ext defaults to "png".
						if(group.getThumbExt() == null)
						{
							group.setThumbExt("png");
						}
                        //if the database has a create time for the group, its stored order is used after the system groups, else it takes SYSTEM_EMOTION_GROUP_NUM
						int order = EmotionDbOperator.getInstance().getOrderByGroupId(group.getId());
						long createTime = EmotionDbOperator.getInstance().getCreateTimeByGroupId(group.getId());
						group.setCreateTime(createTime);

						// SYSTEM_EMOTION_GROUP_NUM is static and shared with MallEmotionParser, so it
						// is only read here. Groups without a create time share this order and keep
						// their loading order when OrderedGroupsGetter sorts them.
						group.setOrder(createTime<=0?SYSTEM_EMOTION_GROUP_NUM : order + SYSTEM_EMOTION_GROUP_NUM);

						break;
					}

				}
				parser.next();
			}
			if (in != null)
				in.close();
			return group;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		// Returns null on a missing config and on XML or IO errors.
		return null;

	}

}

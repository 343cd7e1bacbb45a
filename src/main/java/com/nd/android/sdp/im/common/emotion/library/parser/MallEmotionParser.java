/*
 * Reads a mall emotion package's XML config from the config strategy and builds one Group from it.
 * The pull loop handles start tags in order. A group tag picks the Group subclass and copies its
 * attributes, each smiley tag creates a matching Emotion tied to that group, and def, cn, tw and
 * en tags attach localized text to the latest smiley. The loop stops at the first group end tag,
 * and the collected emotions are then set on the group as an array. IO or XML errors are printed
 * and give null.
 */
package com.nd.android.sdp.im.common.emotion.library.parser;

import android.content.Context;
import android.util.Xml;

import com.nd.android.sdp.im.common.emotion.library.bean.EmojiGroup;
import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;
import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.bean.PicGroup;
import com.nd.android.sdp.im.common.emotion.library.bean.TextPicGroup;
import com.nd.android.sdp.im.common.emotion.library.db.EmotionDbOperator;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.IConfigFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionTypeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MallEmotionParser implements IEmotionParser{
	public static final String MALL_TAG = "mall";
	private IFileStragedy mFileStragedy;
	/**
	 * The file strategy is passed to every group and emotion this parser creates.
	 */
	public MallEmotionParser(IFileStragedy fileStragedy) {
		mFileStragedy = fileStragedy;
	}
	@Override
	public Group parse(Context ctx, String parentDir,IConfigFileStragedy configStragedy) {
		try {
			InputStream in = configStragedy.getConfig();
			// A null config stream leaves nothing to parse, so null is returned.
			if(in == null)
				return null;
			IFileStragedy fileStragedy =mFileStragedy;
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			List<Emotion> emotions = new ArrayList<Emotion>();
			// emotion always holds the latest smiley, so a language tag is applied to the smiley
			// it follows.
			Emotion emotion = null;
			Group group = null;
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (XmlPullParser.START_TAG == parser.getEventType()) {

					String startTag = parser.getName();
					if (startTag.equals("group")) {
						String type = parser.getAttributeValue(null, "type");
						//create the group class matching the type attribute
						if ("TEXT_PIC".equals(type)) {
							group = new TextPicGroup(fileStragedy);
						}else if ("EMOJI".equals(type)) {
							group = new EmojiGroup(fileStragedy);
						}else {
							// Any other type, including a missing type attribute, gives a
							// PicGroup.
							group = new PicGroup(fileStragedy);
						}
						group.setId(parser.getAttributeValue(null, "id"));
						group.setNormalImg(parser.getAttributeValue(null, "normal_img"));
						group.setSelectedImg(parser.getAttributeValue(null, "selected_img"));
						group.setType(EmotionTypeUtils.strToInt(type));
						group.setExt(parser.getAttributeValue(null, "smiley_ext"));
						group.setThumbExt(parser.getAttributeValue(null,
								"thumb_ext"));
						// For the order set next, a stored database order of 2 with
						// SYSTEM_EMOTION_GROUP_NUM at 3 gives 3 + 2 = 5.
						group.setDirName(parentDir);
						//mall groups are ordered after the system emotion groups, using the order stored in the database
						group.setOrder(OrderedGroupParser.SYSTEM_EMOTION_GROUP_NUM + EmotionDbOperator.getInstance().getOrderByGroupId(group.getId()));
					} else if(startTag.equals("smiley")) {//when get the smiley tag
						//create the emotion matching the group class
						emotion = Emotion.create(fileStragedy,group.getClass());
						emotion.setId(parser.getAttributeValue(null, "id"));
						emotion.setFileName(parser.getAttributeValue(null,
								"filename"));
						emotion.setGroupID(group.getId());
						emotion.setGroupDirName(parentDir);
						emotion.setGroupType(group.getType());
						group.addEmotion(emotion.getId(), emotion);
						// Extensions are copied from the group, so its smiley_ext and thumb_ext
						// apply to every smiley in it.
						emotion.setExt(group.getExt());
						emotion.setThumbExt(group.getThumbExt());
						emotion.setThumbNail(parser.getAttributeValue(null, "thumbnail"));
						emotion.setShortcuts(parser.getAttributeValue(null,
								"shortcuts"));
						emotions.add(emotion);
					} else if(startTag.equalsIgnoreCase("def")) {
						//localized text
						emotion.putLangText(Locale.ENGLISH, parser.nextText().trim());
					} else if(startTag.equalsIgnoreCase("cn")){
						// nextText leaves the parser on this element's end tag, so the next() call
						// below moves past it.
						emotion.putLangText(Locale.CHINA, parser.nextText().trim());
					} else if(startTag.equalsIgnoreCase("tw")){
						emotion.putLangText(Locale.TAIWAN, parser.nextText().trim());
					} else if(startTag.equalsIgnoreCase("en")){
						// def and en both store their text under Locale.ENGLISH.
						emotion.putLangText(Locale.ENGLISH, parser.nextText().trim());
					} 
				} else if (XmlPullParser.END_TAG == parser.getEventType()
						&& parser.getName().equals("group")) {
					// Parsing ends at the first group end tag, and any content after it is not
					// read.
					break;
				}
				parser.next();
			}
			// Without a group tag, group stays null and null is returned.
			if(group != null) group.setEmotionArrays(emotions.toArray(new Emotion[emotions.size()]));
			if(in != null ) in.close();
			return group;
		} catch (IOException e) {
			// Errors are only printed, and the method then falls through to return null.
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return null;
	}

}

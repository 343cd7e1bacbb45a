/*
 * Reads the preset emotion package's XML config from the config strategy and builds a Group marked
 * with the "preset" tag. The pull loop handles start tags in order. A group tag picks the Group
 * subclass, copies its attributes and takes an order from a local counter. Each smiley tag creates
 * a matching Emotion tied to that group, and def, cn, tw and en tags attach localized text to the
 * latest smiley. The loop stops at the first group end tag, and the collected emotions become the
 * group's array. IO or XML errors are printed and give null.
 */
package com.nd.android.sdp.im.common.emotion.library.parser;

import android.content.Context;
import android.util.Xml;

import com.nd.android.sdp.im.common.emotion.library.bean.EmojiGroup;
import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;
import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.bean.PicGroup;
import com.nd.android.sdp.im.common.emotion.library.bean.TextPicGroup;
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

/**
 * 系统表情解析
 */
public class PresetEmotionParser implements IEmotionParser {
	private IFileStragedy mFileStragedy;
	/**
	 * The given file strategy is handed to each group and emotion built during parsing.
	 */
	public PresetEmotionParser(IFileStragedy fileStragedy) {
		this.mFileStragedy = fileStragedy;
	}
	@Override
	public Group parse(Context ctx, String parentDir,IConfigFileStragedy configStragedy) {
		InputStream in = null;
		try {
			in = configStragedy.getConfig();
			// A null stream means there is no config, so null is returned before any parsing.
			if(in == null)
				return null;
			IFileStragedy fileStragedy =mFileStragedy;
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			List<Emotion> emotions = new ArrayList<Emotion>();
			// emotion holds the latest smiley, and the language tags below write into it.
			Emotion emotion = null;
			Group group = null;
			//preset groups take the orders starting at 3
			int number = 3;
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (XmlPullParser.START_TAG == parser.getEventType()) {
					String startTag = parser.getName();
					if (startTag.equals("group")) {
						String type = parser.getAttributeValue(null, "type");
						if ("TEXT_PIC".equals(type)) {
							group = new TextPicGroup(fileStragedy);
						} else if ("EMOJI".equals(type)) {
							group = new EmojiGroup(fileStragedy);
						} else{
							// Missing or unrecognized types produce a PicGroup.
							group = new PicGroup(fileStragedy);
						}
						//preset group tag
						group.setGroupTag("preset");
						group.setId(parser.getAttributeValue(null, "id"));
						group.setNormalImg(parser.getAttributeValue(null, "normal_img"));
						group.setSelectedImg(parser.getAttributeValue(null, "selected_img"));
						group.setType(EmotionTypeUtils.strToInt(type));
						group.setExt(parser.getAttributeValue(null, "smiley_ext"));
						// thumb_ext is stored as read, with no default when it is absent.
						group.setThumbExt(parser.getAttributeValue(null,"thumb_ext"));
						group.setDirName(parentDir);
						// The counter starts at 3 on each parse call, so the first group gets
						// order 3 and the counter then becomes 4.
						group.setOrder(number++);
					} else if(startTag.equals("smiley")) {//当解析到smiley tag
						// A smiley tag needs an earlier group tag, since the emotion subtype is
						// chosen from the group's class.
						emotion = Emotion.create(fileStragedy,group.getClass());
						emotion.setId(parser.getAttributeValue(null, "id"));
						emotion.setFileName(parser.getAttributeValue(null,"filename"));
						emotion.setGroupID(group.getId());
						emotion.setGroupDirName(parentDir);
						emotion.setGroupType(group.getType());
						group.addEmotion(emotion.getId(), emotion);
						emotion.setExt(group.getExt());
						emotion.setThumbExt(group.getThumbExt());
						emotion.setThumbNail(parser.getAttributeValue(null,
								"thumbnail"));
						emotion.setShortcuts(parser.getAttributeValue(null,
								"shortcuts"));
						emotions.add(emotion);
					} else if(startTag.equalsIgnoreCase("def")) {
						// def and en both write their text under Locale.ENGLISH.
						emotion.putLangText(Locale.ENGLISH, parser.nextText().trim());
					} else if(startTag.equalsIgnoreCase("cn")){
						emotion.putLangText(Locale.CHINA, parser.nextText().trim());
					} else if(startTag.equalsIgnoreCase("tw")){
						emotion.putLangText(Locale.TAIWAN, parser.nextText().trim());
					} else if(startTag.equalsIgnoreCase("en")){
						emotion.putLangText(Locale.ENGLISH, parser.nextText().trim());
					} 
				} else if (XmlPullParser.END_TAG == parser.getEventType()
						&& parser.getName().equals("group")) {
					// Only content up to the first group end tag is read.
					break;
				}
				parser.next();
			}
			// With no group tag in the config, null is returned.
			if(group != null) group.setEmotionArrays(emotions.toArray(new Emotion[emotions.size()]));
			if(in != null) in.close();
			return group;
		} catch (IOException e) {
			// Errors are printed, and the method then falls through to return null.
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return null;
	}

}

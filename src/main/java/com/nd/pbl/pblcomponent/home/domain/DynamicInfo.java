/*
 * Wraps a single home-page dynamic whose JSON shape depends on its "Type" key. Jackson uses "Type"
 * to pick the matching subclass of Dynamic, so "DataObject" is read as one Topic, an array of Task
 * or an array of Statis. An unknown or missing Type falls back to DynamicDefault. Because the type
 * name is also kept in the type field, callers ask getTopic, getTasks or getStatis and get the
 * data only when the stored type matches, otherwise null.
 */
package com.nd.pbl.pblcomponent.home.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 动态模板
 * 
 */
public class DynamicInfo {

	/**
	 * 动态
	 */
	@JsonProperty("Dynamic")
	private Dynamic dynamic;

	/**
	 * 统计
	 */
	public static class Statis {
		@JsonProperty("icon")
		private String icon;
		@JsonProperty("stat")
		private String stat;
		@JsonProperty("link")
		private String link;
		@JsonProperty("title")
		private String title;

		public Statis() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public String getIcon() {
			return icon;
		}

		public String getLink() {
			return link;
		}

		public String getStat() {
			return stat;
		}

		public String getTitle() {
			return title;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public void setLink(String link) {
			this.link = link;
		}

		public void setStat(String stat) {
			this.stat = stat;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * 主题信息
	 */
	public static class Topic {

		/**
		 * The JSON key "pic" fills pic1, so the accessors say Pic1 while the key in the JSON stays
		 * "pic".
		 */
		@JsonProperty("text")
		private String text;

		/**
		 * 图片
		 */
		@JsonProperty("pic")
		private String pic1;

		public Topic() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public String getPic1() {
			return pic1;
		}

		public String getText() {
			return text;
		}

		public void setPic1(String pic1) {
			this.pic1 = pic1;
		}

		public void setText(String text) {
			this.text = text;
		}
	}

	public static class Reward {
		@JsonProperty("desc")
		private String desc;
		@JsonProperty("icon")
		private String icon;

		public Reward() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public String getDesc() {
			return desc;
		}

		public String getIcon() {
			return icon;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}
	}

	/**
	 * 任务条目
	 */
	public static class Task {
		@JsonProperty("desc")
		private String desc;
		@JsonProperty("rewards")
		private Reward[] rewards;
		@JsonProperty("name")
		private String name;
		@JsonProperty("type")
		private String type;
		/**
		 * loadurl
		 */
		@JsonProperty("link")
		private String link;

		public Task() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public String getDesc() {
			return desc;
		}

		public String getLink() {
			return link;
		}

		public String getName() {
			return name;
		}

		/**
		 * Joins the non-empty desc of each reward with single spaces by putting a space before
		 * every part and then dropping the first character. Example: descs "+5", null, "", "coin
		 * 3" build " +5 coin 3" and return "+5 coin 3". Null or empty rewards, or no usable desc,
		 * return "". A null entry inside the array throws NullPointerException at reward.desc.
		 */
		public CharSequence getRewardText() {
			StringBuilder builder = new StringBuilder();
			if (rewards != null && rewards.length > 0) {
				for (Reward reward : rewards) {
					if (reward.desc != null && reward.desc.length() > 0) {
						builder.append(' ').append(reward.desc);
					}
				}
			}
			return builder.length() > 0 ? builder.substring(1) : "";
		}

		public Reward[] getRewards() {
			return rewards;
		}

		public String getType() {
			return type;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setLink(String link) {
			this.link = link;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setRewards(Reward[] rewards) {
			this.rewards = rewards;
		}

		public void setType(String type) {
			this.type = type;
		}

	}

	/**
	 * 动态属性抽象类
	 */
	@JsonSubTypes({ @JsonSubTypes.Type(value = DynamicTask.class, name = "Task"), @JsonSubTypes.Type(value = DynamicTopic.class, name = "Topic"),
			@JsonSubTypes.Type(value = DynamicStatis.class, name = "Statis") })
	@JsonTypeInfo(defaultImpl = DynamicInfo.DynamicDefault.class, include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "Type", visible = true)
	public static abstract class Dynamic {

		/**
		 * 动态模板的类型
		 */
		@JsonProperty("Type")
		private String type;

		// These strings are the same names the @JsonSubTypes list uses to pick a subclass, so each
		// must be changed together with that list.
		public static final String TYPE_TOPIC = "Topic";
		public static final String TYPE_STATIS = "Statis";
		public static final String TYPE_TASK = "Task";

		public Dynamic() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		// The cast holds because Jackson maps "Statis" to DynamicStatis, whose data object is a
		// Statis array, and visible = true stores that same name in type. With a DynamicDefault,
		// for example Type "Foo" or no Type at all, none of the three names match and each typed
		// getter returns null.
		public Statis[] getStatis() {
			return TYPE_STATIS.equals(type) ? (Statis[]) getDataObject() : null;
		}

		public Task[] getTasks() {
			return TYPE_TASK.equals(type) ? (Task[]) getDataObject() : null;
		}

		public Topic getTopic() {
			return TYPE_TOPIC.equals(type) ? (Topic) getDataObject() : null;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		// Each subclass narrows the return type to its own DataObject field. The typed getters
		// above cast this result, so a new subclass must return the type its name constant
		// implies.
		protected abstract Object getDataObject();
	}

	public Dynamic getDynamic() {
		return dynamic;
	}

	public void setDynamic(Dynamic dynamic) {
		this.dynamic = dynamic;
	}

	/**
	 * 主题动态
	 */
	private static class DynamicTopic extends Dynamic {

		/**
		 * 动态的定义信息
		 */
		@JsonProperty("DataObject")
		private Topic dataObject;

		private DynamicTopic() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * DataObject is a single object here but an array in DynamicTask and DynamicStatis, so the
		 * JSON must have the shape its Type selects.
		 */
		@Override
		public Topic getDataObject() {
			return dataObject;
		}

		public void setDataObject(Topic dataObject) {
			this.dataObject = dataObject;
		}
	}

	/**
	 * 我的任务
	 */
	private static class DynamicTask extends Dynamic {

		/**
		 * 动态的定义信息
		 */
		@JsonProperty("DataObject")
		private Task[] dataObject;

		private DynamicTask() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public Task[] getDataObject() {
			return dataObject;
		}

		public void setDataObject(Task[] dataObject) {
			this.dataObject = dataObject;
		}
	}

	/**
	 * 统计动态
	 */
	private static class DynamicStatis extends Dynamic {

		/**
		 * 动态的定义信息
		 */
		@JsonProperty("DataObject")
		private Statis[] dataObject;

		private DynamicStatis() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public Statis[] getDataObject() {
			return dataObject;
		}

		public void setDataObject(Statis[] dataObject) {
			this.dataObject = dataObject;
		}
	}

	/**
	 * Jackson chooses this class as defaultImpl when Type is absent or unrecognised; it stores no
	 * data, so getDataObject always returns null.
	 */
	public static class DynamicDefault extends Dynamic {

		public DynamicDefault() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public Object getDataObject() {
			return null;
		}
	}

}

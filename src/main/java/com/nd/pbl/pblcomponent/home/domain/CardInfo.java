/*
 * Describes the personal info card as Jackson reads it from JSON. Each field binds to the key in
 * its @JsonProperty, so Java names and JSON keys can differ; for example, the "Medals" array fills
 * medalsList and "VIP" fills vipList. The nested static classes model the sub-objects: User holds
 * the point, level, flower and gold figures, Medals one medal or VIP entry, Item one card entry,
 * DataObj a set of named Icon pairs, and Rank a single number. There is no logic beyond getters
 * and setters, so keys missing from the JSON leave object fields null and primitive fields zero.
 */
package com.nd.pbl.pblcomponent.home.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 个人信息卡片信息
 * 
 */
public class CardInfo {

	/**
	 * 积分信息
	 */
	@JsonProperty("User")
	private User user;
	/**
	 * 勋章信息
	 */
	@JsonProperty("Medals")
	private Medals[] medalsList;
	/**
	 * VIP信息
	 */
	@JsonProperty("VIP")
	private Medals[] vipList;
	/**
	 * 卡片数据集合
	 */
	@JsonProperty("items")
	private Item[] items;
	/**
	 * 头像区域icon图片
	 */
	@JsonProperty("DataObj")
	private DataObj dataObj;
	/**
	 * 快人一步
	 */
	@JsonProperty("Rank")
	private Rank rank;

	/**
	 * Jackson builds each instance through a no-argument constructor and then fills the annotated
	 * fields, so every class here keeps one; replacing it with constructors that take arguments
	 * would stop Jackson from reading the card.
	 */
	public CardInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 积分等级信息
	 *
	 */
	public static class Rank {
		/**
		 * Rank, like the other nested types, is static, which lets Jackson create it without an
		 * enclosing CardInfo. The value is a boxed Integer, so a missing "rank" key leaves null
		 * instead of 0, and callers must check before unboxing.
		 */
		@JsonProperty("rank")
		private Integer rank;

		public Rank() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public Integer getRank() {
			return rank;
		}

		public void setRank(Integer rank) {
			this.rank = rank;
		}
	}

	/**
	 * item对象信息
	 * 
	 */
	public static class Item {
		/**
		 * All five values are strings stored as they arrive; nothing here parses or checks them,
		 * so any of them is null when its key is missing.
		 */
		@JsonProperty("link")
		private String link;
		@JsonProperty("value")
		private String value;
		@JsonProperty("icon")
		private String icon;
		@JsonProperty("provider")
		private String provider;
		@JsonProperty("code")
		private String code;

		public Item() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public String getCode() {
			return code;
		}

		public String getIcon() {
			return icon;
		}

		public String getLink() {
			return link;
		}

		public String getProvider() {
			return provider;
		}

		public String getValue() {
			return value;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public void setLink(String link) {
			this.link = link;
		}

		public void setProvider(String provider) {
			this.provider = provider;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * DataObj对象信息,右侧传过来的icon地址
	 * 
	 */
	public static class DataObj {
		/**
		 * Every slot is a nested Icon object with its own name and icon keys, not a bare string.
		 * The key "leveImg" must stay spelled exactly as written, since Jackson matches keys
		 * literally and a changed spelling would leave this field empty.
		 */
		@JsonProperty("credentialsIcon")
		private Icon credentialsIcon;
		@JsonProperty("levelBackground")
		private Icon levelBackground;
		@JsonProperty("goldIcon")
		private Icon goldIcon;
		@JsonProperty("flowerIcon")
		private Icon flowerIcon;
		@JsonProperty("credentials")
		private Icon credentials;
		@JsonProperty("leveImg")
		private Icon leveImg;
		@JsonProperty("rankIcon")
		private Icon rankIcon;

		public DataObj() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public Icon getCredentials() {
			return credentials;
		}

		public Icon getCredentialsIcon() {
			return credentialsIcon;
		}

		public Icon getFlowerIcon() {
			return flowerIcon;
		}

		public Icon getGoldIcon() {
			return goldIcon;
		}

		public Icon getLeveImg() {
			return leveImg;
		}

		public Icon getLevelBackground() {
			return levelBackground;
		}

		public Icon getRankIcon() {
			return rankIcon;
		}

		public void setCredentials(Icon credentials) {
			this.credentials = credentials;
		}

		public void setCredentialsIcon(Icon credentialsIcon) {
			this.credentialsIcon = credentialsIcon;
		}

		public void setFlowerIcon(Icon flowerIcon) {
			this.flowerIcon = flowerIcon;
		}

		public void setGoldIcon(Icon goldIcon) {
			this.goldIcon = goldIcon;
		}

		public void setLeveImg(Icon leveImg) {
			this.leveImg = leveImg;
		}

		public void setLevelBackground(Icon levelBackground) {
			this.levelBackground = levelBackground;
		}

		public void setRankIcon(Icon rankIcon) {
			this.rankIcon = rankIcon;
		}
	}

	/**
	 * 具体的icon的name和icon地址
	 *
	 */
	public static class Icon {
		/**
		 * The icon key holds the picture address and name its label; both are kept unchanged as
		 * strings.
		 */
		@JsonProperty("name")
		private String name;
		@JsonProperty("icon")
		private String icon;

		public Icon() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public String getIcon() {
			return icon;
		}

		public String getName() {
			return name;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * 个人勋章
	 *
	 */
	public static class Medals {
		/**
		 * One Medals class serves both the "Medals" and the "VIP" arrays of CardInfo, so adding or
		 * renaming a key here changes how both arrays are read.
		 */
		@JsonProperty("pic")
		private String pic;
		@JsonProperty("desc")
		private String desc;
		@JsonProperty("underPic")
		private String underPic;
		/**
		 * type is a primitive int, so a missing key reads as 0 and cannot be told apart from an
		 * explicit 0.
		 */
		@JsonProperty("type")
		private int type;
		@JsonProperty("name")
		private String name;
		@JsonProperty("bPic")
		private String bPic;

		public Medals() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public String getbPic() {
			return bPic;
		}

		public String getDesc() {
			return desc;
		}

		public String getName() {
			return name;
		}

		public String getPic() {
			return pic;
		}

		public int getType() {
			return type;
		}

		public String getUnderPic() {
			return underPic;
		}

		public void setbPic(String bPic) {
			this.bPic = bPic;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setUnderPic(String underPic) {
			this.underPic = underPic;
		}
	}

	/**
	 * 积分信息数据结构
	 *
	 */
	public static class User {
		// @formatter:off
		/**
		 * 当前经验值
		 */
		@JsonProperty("cexp")
		private int cexp;
		/**
		 * 经验值差
		 */
		@JsonProperty("gap")
		private int gap;
		/**
		 * 背景图片
		 */
		@JsonProperty("levelbg")
		private String levelbg;
		/**
		 * 性别
		 */
		@JsonProperty("sex")
		private String sex;
		/**
		 * 等级
		 */
		@JsonProperty("level")
		private Integer level;
		/**
		 * 鲜花数量
		 */
		@JsonProperty("rflowers")
		private Integer rflowers;
		/**
		 * 头衔
		 */
		@JsonProperty("title")
		private String title;
		/**
		 * 鲜花等级
		 */
		@JsonProperty("flowerLevel")
		private String flowerLevel;
		/**
		 * 金币
		 */
		@JsonProperty("gold")
		private Integer gold;
		/**
		 * 收花update接口
		 */
		@JsonProperty("claimFlower")
		private String claimFlower;

		// @formatter:on
		public User() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * cexp and gap are primitive and read 0 when absent, while level, rflowers and gold are
		 * Integer and stay null, so callers must null-check those three before unboxing.
		 */
		public int getCexp() {
			return cexp;
		}

		public String getClaimFlower() {
			return claimFlower;
		}

		public String getFlowerLevel() {
			return flowerLevel;
		}

		public int getGap() {
			return gap;
		}

		public Integer getGold() {
			return gold;
		}

		public Integer getLevel() {
			return level;
		}

		public String getLevelbg() {
			return levelbg;
		}

		public Integer getRflowers() {
			return rflowers;
		}

		public String getSex() {
			return sex;
		}

		public String getTitle() {
			return title;
		}

		public void setCexp(int cexp) {
			this.cexp = cexp;
		}

		public void setClaimFlower(String claimFlower) {
			this.claimFlower = claimFlower;
		}

		public void setFlowerLevel(String flowerLevel) {
			this.flowerLevel = flowerLevel;
		}

		public void setGap(int gap) {
			this.gap = gap;
		}

		public void setGold(Integer gold) {
			this.gold = gold;
		}

		public void setLevel(Integer level) {
			this.level = level;
		}

		public void setLevelbg(String levelbg) {
			this.levelbg = levelbg;
		}

		public void setRflowers(Integer rflowers) {
			this.rflowers = rflowers;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * Getters hand back the stored references and arrays are not copied, so writing into a
	 * returned array changes this card. A missing array key gives null, while an empty JSON array
	 * gives a length of zero.
	 */
	public DataObj getDataObj() {
		return dataObj;
	}

	public Item[] getItems() {
		return items;
	}

	public Medals[] getMedalsList() {
		return medalsList;
	}

	public Rank getRank() {
		return rank;
	}

	public User getUser() {
		return user;
	}

	public Medals[] getVipList() {
		return vipList;
	}

	public void setDataObj(DataObj dataObj) {
		this.dataObj = dataObj;
	}

	public void setItems(Item[] items) {
		this.items = items;
	}

	public void setMedalsList(Medals[] medalsList) {
		this.medalsList = medalsList;
	}

	public void setRank(Rank rank) {
		this.rank = rank;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setVipList(Medals[] vipList) {
		this.vipList = vipList;
	}
}

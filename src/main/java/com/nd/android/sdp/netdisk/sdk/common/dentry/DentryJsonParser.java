/*
 * Builds a Dentry from the service's snake_case JSON, including its nested inode object.
 */
package com.nd.android.sdp.netdisk.sdk.common.dentry;

import android.text.TextUtils;

import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.INode;

import java.util.UUID;

import org.json.JSONObject;

public class DentryJsonParser {
	/**
	 * Null or empty input returns an empty Dentry, while any failure returns null. Failures
	 * include malformed JSON and a missing or malformed dentry_id, service_id, parent_id or
	 * inode_id, because absent keys give optString values that UUID.fromString cannot parse. A
	 * missing inode object also fails, since reading from the null reference throws.
	 */
	public static Dentry parseDentry(String jsonDentry) {
		Dentry dentry = new Dentry();
		if (!TextUtils.isEmpty(jsonDentry)) {
			try {
				JSONObject jo = new JSONObject(jsonDentry);
				dentry.setDentryId(UUID.fromString(jo.optString("dentry_id")));
				dentry.setServiceId(UUID.fromString(jo.optString("service_id")));
				dentry.setParentId(UUID.fromString(jo.optString("parent_id")));
				dentry.setPath(jo.optString("path"));
				// Absent numeric fields default to 0 through optInt and optLong.
				dentry.setType(jo.optInt("type"));
				dentry.setName(jo.optString("name"));
				dentry.setOtherName(jo.optString("other_name"));
				dentry.setScope(jo.optInt("scope"));
				dentry.setUid(jo.optLong("uid"));
				dentry.setHits(jo.optInt("hits"));
				dentry.setCreateAt(jo.optLong("create_at"));
				dentry.setUpdateAt(jo.optLong("update_at"));
				dentry.setExpireAt(jo.optLong("expire_at"));
				dentry.setFlag(jo.optInt("flag"));
				JSONObject jINode = jo.optJSONObject("inode");
				INode inode = new INode();
				inode.setINodeId(UUID.fromString(jINode.optString("inode_id")));
				inode.setCreateAt(jINode.optLong("create_at"));
				inode.setExt(jINode.optString("ext"));
				inode.setIP(jINode.optString("ip"));
				inode.setLinks(jINode.optInt("links"));
				inode.setMIME(jINode.optString("mime"));
				inode.setSize(jINode.optLong("size"));
				dentry.setINode(inode);
			} catch (Exception e) {
				e.printStackTrace();
				dentry = null;
			}
		}
		return dentry;
	}
}

/*
 * Builds, without any network use, the two push tags for the current environment and the given
 * user: one shared by all users and one per user. For example, environment 3 and uid 42 give
 * "3_tag_pblcomponent_all" and "3_tag_pblcomponent_42". Environment 8 gives "tag_pblcomponent_all"
 * and "tag_pblcomponent_42".
 */
package com.nd.pbl.pblcomponent.command;

import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.sdk.PblEnv;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

import java.util.HashSet;
import java.util.Set;

public class TagCmd extends BaseCmd {

    public static void getTags(StarCallBack<Set<String>> callBack, final long selfUid) {
        doHttpCommand(new BaseRequest<Set<String>>() {
            @Override
            public Set<String> execute() throws Exception {
                // A set keeps the two tags distinct and unordered.
                Set<String> tagSet = new HashSet<>();
                // environment 8 uses tags without an environment prefix
                if (PblEnv.getInstance().getEnvInt() == 8) {
                    tagSet.add("tag_pblcomponent_all");
                    tagSet.add("tag_pblcomponent_" + selfUid);
                } else {
                    tagSet.add(PblEnv.getInstance().getEnvInt() + "_tag_pblcomponent_all");
                    tagSet.add(PblEnv.getInstance().getEnvInt() + "_tag_pblcomponent_" + selfUid);
                }
                return tagSet;
            }
        }, callBack);
    }

}

/*
 * Holds up to three string values that Jackson writes under the JSON keys nick_name, sex and
 * head_id. Unknown keys are ignored when reading one.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.myDetailDao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class ModifyRequest
{
    @JsonProperty("nick_name")
    private String mName = null;

    @JsonProperty("sex")
    private String mGender = null;

    @JsonProperty("head_id")
    private String mAvatarDentryId;

    public void setAvatar(String avatarDentryId)
    {
        mAvatarDentryId = avatarDentryId;
    }

    public void setGender(String gender)
    {
        mGender = gender;
    }

    public void setName(String name)
    {
        mName = name;
    }
}

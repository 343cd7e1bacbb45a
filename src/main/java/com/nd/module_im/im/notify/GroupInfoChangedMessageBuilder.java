/*
 * Formats the preview pair for a group-information change. The editor's name comes from a
 * NameValue at call time, while the changed name, notice, intro, avatar and join policy are fixed
 * when the builder is constructed. The flag in first is passed through. The join policy is shown
 * either as a localized label or as its raw number, depending on its range.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * NameValue => Pair<Boolean, CharSequence>
 */
class GroupInfoChangedMessageBuilder implements Func1<NameValue, Pair<Boolean, CharSequence>> {
    final SystemMessageFormatter helper;
    /**
     * Values 1 to 3 index the localized join-policy array; any other value, including 0 and
     * negatives, is printed as the number itself.
     */
    final int joinPolicy;
    final Context context;

    /**
     * These change strings are passed to the template verbatim, in this order after the editor, so
     * their positions must match the template's placeholders.
     */
    final String changedName;
    final String changedNotice;
    final String changedIntro;

    final String changedAvatar;

    GroupInfoChangedMessageBuilder(SystemMessageFormatter formatter,
                                   int joinPolicy, Context context,
                                   String changedName,
                                   String changedNotice,
                                   String changedIntro,
                                   String changedAvatar) {
        helper = formatter;
        this.joinPolicy = joinPolicy;
        this.context = context;
        this.changedName = changedName;
        this.changedNotice = changedNotice;
        this.changedIntro = changedIntro;
        this.changedAvatar = changedAvatar;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
        return buildInfoChangedMessage(nameValue);
    }

    public Pair<Boolean, CharSequence> buildInfoChangedMessage(NameValue nameValue) {
        String editor = nameValue.second.toString();

        // The array is indexed from zero, hence joinPolicy - 1. For example, joinPolicy 2 selects
        // policies[1], and joinPolicy 4 takes the else branch and formats the integer 4 into the
        // same template.
        if (joinPolicy > 0 && joinPolicy < 4) {
            // The resource array must hold at least three entries, or policy 3 throws
            // ArrayIndexOutOfBoundsException.
            String[] policies = context.getResources().getStringArray(R.array.im_chat_group_join_policy);
            return Pair.create(nameValue.first,
                    context.getString(R.string.im_chat_group_info_changed_detail, editor,
                            changedName,
                            changedNotice,
                            changedIntro,
                            changedAvatar,
                            policies[joinPolicy - 1]));
        } else {
            return Pair.create(nameValue.first,
                    context.getString(R.string.im_chat_group_info_changed_detail, editor,
                            changedName,
                            changedNotice,
                            changedIntro,
                            changedAvatar,
                            joinPolicy));
        }
    }
}

/*
 * Groups delete, edit and view permission checks into nested enums, one each for replies,
 * comments, posts, teams, communities and the square. Each role enum carries an int code exposed
 * by val(), and the static checks compare caller-supplied ints with those codes, so callers must
 * pass the numbering of the enum being checked. Community codes put creator at 1 and admin at 2,
 * while team codes put admin at 2 and creator at 3.
 */
package com.nd.schoollife.common.enums;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 角色及操作权限
 */

public class RoleAuthority {

    /**
     * 回复
     *
     */
    public enum ReplyRole {
        INSTANCE;

        private ReplyRole() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Allows deletion when the current user sent the reply, received it or created the thread,
         * or when canManageGroup is the community creator code; the rules run in that order and
         * the first match wins. Example: currentId 7, fromId 3, toId 5, threadCreatorId 9 and
         * canManageGroup 2 fail the first four rules and fall to the admin rule.
         */
        public static boolean isDeleteReplyEnable(long fromId, long toId, long threadCreatorId, long currentId,
                int genralRole, int canManageGroup, long authorId) {
            boolean isDeleteEnable = false;

            if (fromId == currentId) {
                isDeleteEnable = true;
            }

            if (!isDeleteEnable) {
                if (toId == currentId) {
                    isDeleteEnable = true;
                }
            }

            if (!isDeleteEnable) {
                if (threadCreatorId == currentId) {
                    isDeleteEnable = true;
                }
            }

            if (!isDeleteEnable) {
                if (CommunityRole.CREATOR.val() == canManageGroup) {
                    isDeleteEnable = true;
                }
            }

            if (!isDeleteEnable) {
                if (CommunityRole.ADMIN.val() == canManageGroup) {
                    // A community admin may delete any reply except one sent by authorId: fromId 3
                    // with authorId 3 stays false, with authorId 4 it becomes true.
                    isDeleteEnable = fromId == authorId ? false : true;
                }
            }

            return isDeleteEnable;
        }
    }

    /**
     * 评论
     *
     */
    public enum CommentRole {
        NORMAL(0), CREATOR(1);

        private int role;

        private CommentRole(int role) {
            this.role = role;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static boolean isCommentCreator(long userId) {
            return true;
        }

        public static boolean isDeleteCommentEnableInCommuntiy(long currentId) {
            return true;
        }

        /**
         *
         *
         * @param commentOwnerId
         *            评论作者
         * @param threadCreatorId
         *            贴子作者
         * @param currentId
         *            当前登录用户
         *
         * @param genralRole
         *            当前登录用户角色
         * @param role
         *            当前贴子的显示角色
         * @param authorId
         *            当前贴子的作者
         */
        public static boolean isDeleteCommentEnableInPostDetail(long commentOwnerId, long threadCreatorId,
                long currentId, int genralRole, int role, long authorId) {
            // Each later rule runs only while no earlier one has granted deletion, so the comment
            // owner and the thread creator are allowed whatever the role.
            boolean isDeleteEnable = false;

            if (commentOwnerId == currentId) {
                isDeleteEnable = true;
            }

            if (!isDeleteEnable) {
                if (threadCreatorId == currentId) {
                    isDeleteEnable = true;
                }
            }

            if (!isDeleteEnable) {
                // Role 2 may delete any comment not written by authorId, role 1 may delete all,
                // and any other value, 0 included, leaves deletion denied. Example: role 2,
                // authorId 8, commentOwnerId 8 gives false.
                switch (role) {
                    case 2:
                        isDeleteEnable = authorId == commentOwnerId ? false : true;
                        break;
                    case 1:
                        isDeleteEnable = true;
                        break;
                }
            }

            return isDeleteEnable;
        }

        public static boolean isDeleteCommentEnableInTeam(long currentId) {
            return true;
        }

        public int val() {
            return this.role;
        }
    }

    /**
     * 帖子
     *
     */
    public enum PostRole {
        /**
         * 普通的回复人
         */
        NORMAL(0),
        /**
         * 创建者评论人
         */
        CREATOR(1);

        private int role;

        private PostRole(int role) {
            this.role = role;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * True for community codes 1 (creator) and 2 (admin); member 3 and pending 4 cannot
         * delete.
         */
        public static boolean isDeletePostEnableInCommuntiy(int role) {
            return CommunityRole.CREATOR.val() == role || CommunityRole.ADMIN.val() == role;
        }

        /**
         *
         *
         * @param authorRole
         *            //回复人 的 Role
         * @param currentId
         *            //当前用户
         * @param groupRole
         *            //当前用户 在组内角色
         */
        public static boolean isDeletePostEnableInPostDetail(int authorRole, int currentId, int groupRole) {
            // Allowed when authorRole equals PostRole.CREATOR's code 1, or else when groupRole is
            // community creator 1 or admin 2. Example: authorRole 0 with groupRole 3 gives false.
            boolean isDeleteEnable = false;

            if (CREATOR.val() == authorRole) {
                isDeleteEnable = true;
            }

            if (!isDeleteEnable) {

                if (CommunityRole.CREATOR.val() == groupRole || CommunityRole.ADMIN.val() == groupRole) {
                    isDeleteEnable = true;
                }
            }

            return isDeleteEnable;
        }

        public static boolean isDeletePostEnableInTeam(int role) {

            // Uses team numbering, so admin is 2 and creator 3, unlike the community checks above.
            return TeamRole.CREATOR.val() == role || TeamRole.ADMIN.val() == role;
        }

        public static boolean isPostCreator(long userId) {
            return true;
        }

        public int val() {
            return this.role;
        }
    }

    /**
     * 组
     *
     */
    public enum TeamRole {
        /**
         * 未点赞, 未加入, 未关注
         */
        NOTFOCUS(0),
        /**
         * 关注
         */
        FOCUS(1),
        /**
         * 管理员
         */
        ADMIN(2),
        /**
         * 创建者
         */
        CREATOR(3);

        private int role;

        private TeamRole(int role) {
            this.role = role;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 用于判断当前用户能否修改组信息
         * 
         * @param role
         *            当前用户在组中的角色
         * @return 创建者或管理员时能修改
         */
        public static boolean isAlterTeamInfoEnable(int role) {
            return CREATOR.val() == role || ADMIN.val() == role;
        }

        public static boolean isCreateTeamEnable(int role) {
            return true;
        }

        public static boolean isFocusTeam(int role) {
            // Codes 1, 2 and 3 all count as following; only NOTFOCUS 0 or an unknown value gives
            // false.
            return FOCUS.val() == role || CREATOR.val() == role || ADMIN.val() == role;
        }

        public static boolean isShowTeamManagerTag(int role) {
            // Only admins get the tag; creator 3 gives false.
            return ADMIN.val() == role;
        }

        public static boolean isViewTeamInfoEnable(int role) {
            return true;
        }

        public int val() {
            return this.role;
        }
    }

    /**
     * 成员
     *
     */
    public enum CommunityRole {
        /**
         * 未申请加入
         */
        NOTMEMBER(0),
        /**
         * 成员
         */
        MENBER(3),
        /**
         * 申请加入, 待管理员审核
         */
        NOTAPPROVAL(4),
        /**
         * 创建者
         */
        CREATOR(1),
        /**
         * 管理员
         */
        ADMIN(2);

        /**
         * The numeric code compared by the checks; it differs from ordinal() because the constants
         * are declared in the order 0, 3, 4, 1, 2.
         */
        private int role;

        private CommunityRole(int role) {
            this.role = role;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 用于判断当前用户能否修改社区信息
         * 
         * @param role
         *            当前用户在社区中的角色
         * @return 为1(创建者)时能修改
         */
        public static boolean isAlterCommunityInfoEnable(int role) {
            // The literal 1 is CREATOR's code, so this matches isDismissCommunityEnable.
            return 1 == role;
        }

        public static boolean isCreateCommunityEnable(int role) {
            return true;
        }

        public static boolean isDismissCommunityEnable(int role) {
            return CREATOR.val() == role;
        }

        public static boolean isJoinCommunity(int role) {
            // Creator and admin count as joined alongside plain members; not-member 0 and pending
            // 4 do not.
            return MENBER.val() == role || CREATOR.val() == role || ADMIN.val() == role;
        }

        public static boolean isShowCommunityManagerTag(int role) {
            return ADMIN.val() == role;
        }

        public static boolean isViewCommunityInfoEnable(int role) {
            return true;
        }

        public int val() {
            return this.role;
        }
    }

    /**
     * 广场
     *
     */
    public enum SquareRole {
        INSTANCE;

        private SquareRole() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static boolean isCommunityManager(int role) {
            // Compares with the community admin code 2, so a community creator (1) is not counted
            // as a manager here.
            return CommunityRole.ADMIN.val() == role;
        }
    }
}

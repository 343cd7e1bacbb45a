/*
 * Integer constants: an avatar size and four distinct question-list type codes, numbered 1 to 4.
 */
package com.nd.hy.android.sdp.qa.constant;

public class EleQaConstant {

    public static final int AVATAR_SIZE = 80;
    public static final int QUESTION_ALL = 1;
    public static final int QUESTION_MINE = 2;
    public static final int QUESTION_NEW = 3;
    public static final int QUESTION_FAQ = 4;
}

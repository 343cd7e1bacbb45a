/*
 * Checks passwords against a configurable strength level and returns the string resource id of the
 * message to show. The level is read from the login page config. checkPassword reports the first
 * rule the password breaks. checkPasswordStrength grades a password by how many of three character
 * classes it holds: digits, letters and the listed symbols. All pattern tests go through isMatch,
 * which needs the whole input to match.
 */
package com.nd.sdp.uc.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.regex.Pattern;

public final class UcPasswordUtil {

    /**
     * Levels are ordered, so a test such as passwordLevel >= PASSWORD_MIDDLE covers both middle
     * and strong.
     */
    public static int PASSWORD_LOW = 0;
    public static int PASSWORD_MIDDLE = 1;
    public static int PASSWORD_STRONG = 2;

    /**
     * 密码黑名单
     */
    private static final String[] PASSWORD_BLACK_LIST = new String[] {
            "123456",
            "654321",
            "111111",
            "aaaaaa"
    };

    public UcPasswordUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断密码长度是否为 [n(位数)>=6 && n <= 32]，
     * 以及是否只包含[0-9]、[a-z]、[A-Z]或者指定的特殊字符
     *
     * @param password
     * @return
     */
    public static boolean isPasswordValid(String password) {
        // Accepts 6 to 32 characters, each a letter, a digit or one of the listed symbols.
        // checkPassword does not apply this test.
        return isMatch(password,
                "^[a-zA-Z0-9\\-\\/\\:\\;\\(\\)\\¥\\￥\\@\\“\\”\\。\\、\\,\\?\\!\\.\\[\\]\\{\\}\\%\\^\\*\\+\\\\\\~\\#\\$\\&\\=\\_\\—\\|]{6,32}+$");
    }

    /**
     * 检验密码
     *
     * @param password
     * @return
     */
    public static int checkPassword(String password) {
        int passwordLvel = UcPasswordUtil.getPasswordLevel();
        return checkPassword(password, passwordLvel);
    }

    /**
     *  检验密码
     * @param password
     * @param passwordLevel
     */
    public static int checkPassword(String password, int passwordLevel) {
        // Returns the id of the first failed rule, or 0 when the password passes. At middle level,
        // "abc12" is under 8 characters and gets the middle too-short message. "abcdefgh" grades
        // low and gets too_low, while "abcd1234" holds digits and letters, grades middle and
        // returns 0.
        if (TextUtils.isEmpty(password)) {
            return R.string.uc_component_input_password;
        } else if (passwordLevel >= PASSWORD_MIDDLE) {
            if (password.length() < 8) {
                return (passwordLevel == PASSWORD_MIDDLE) ? R.string.uc_component_password_too_short_middle : R.string.uc_component_password_too_short_strong;
            } else if (checkPasswordStrength(password) < passwordLevel) {
                return R.string.uc_component_password_too_low;
            }
        } else if (password.length() < 6) {
            return R.string.uc_component_password_too_short_low;
        } else if (isPasswordInBlackList(password)) {
            return R.string.uc_component_password_too_simple;
        }

        return 0;
    }

    public static boolean isPasswordInBlackList(String password) {
        boolean ret = false;
        for (String p : PASSWORD_BLACK_LIST) {
            if (TextUtils.equals(password, p)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     *  判断密码强度
     *
     * @param password
     * @return
     */
    public static int checkPasswordStrength(String password) {
        int passwordLevel = PASSWORD_LOW;
        // An empty password or one under 8 characters always grades low, whatever it contains.
        if (!TextUtils.isEmpty(password) && password.length() >= 8) {
            int containResultNum = 0;
            if (hasDigit(password)) {
                containResultNum++;
            }
            if (hasLetter(password)) {
                containResultNum++;
            }
            if (hasSpecialCharacter(password)) {
                containResultNum++;
            }

            // Zero or one class stays low. For example, "abc12345!" holds all three classes and
            // grades strong.
            if (containResultNum == 2) {
                passwordLevel = PASSWORD_MIDDLE;
            } else if ( containResultNum == 3) {
                passwordLevel = PASSWORD_STRONG;
            }
        }
        return passwordLevel;
    }

    public static int getPasswordLevel() {
        int passwordLevel = PASSWORD_LOW;
        IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
        if (configBean != null) {
            // Reads password_level from the login page config and returns it unchanged. Low is
            // used only when the page has no config bean.
            passwordLevel = configBean.getPropertyInt("password_level", PASSWORD_LOW);
        }
        return passwordLevel;
    }

    public static int getPasswordTipResId() {
        int passwordLevel = UcPasswordUtil.getPasswordLevel();
        return getPasswordTipResId(passwordLevel);
    }

    public static int getPasswordTipResId(int passwordLevel) {
        // Strong shares the middle tip; any value below middle, including a negative one, gets the
        // low tip.
        if (passwordLevel >= PASSWORD_MIDDLE) {
            return R.string.uc_component_password_tip_middle;
        } else {
            return R.string.uc_component_password_tip_low;
        }
    }

    /**
     * 判断字符串中是否包含数字
     * @param text
     * @return
     */
    private static boolean hasDigit(String text) {
        return isMatch(text, ".*\\d+.*");
    }

    /**
     * 判断字符串中是否包含英文字母
     * @param text
     * @return
     */
    private static boolean hasLetter(String text) {
        return isMatch(text, ".*[a-zA-Z]+.*");
    }

    /**
     * 判断字符串中是否包含非数字、英文字母，特殊字符及符号
     * （-/:;()¥￥@“”。、,?!.[]{}%^*+\~#$&=_—|）
     * @param text
     * @return
     */
    private static boolean hasSpecialCharacter(String text) {
        return isMatch(text,
                ".*[\\-\\/\\:\\;\\(\\)\\¥\\￥\\@\\“\\”\\。\\、\\,\\?\\!\\.\\[\\]\\{\\}\\%\\^\\*\\+\\\\\\~\\#\\$\\&\\=\\_\\—\\|]+.*");
    }

    /**
     * 判断指定字符串能否与定义的正则表达式匹配
     *
     * @param input 要判定的字符串
     * @param regex 正则表达式
     * @return
     */
    private static boolean isMatch(String input, String regex) {
        // matches() needs the whole input to match, which is why the class checks wrap their sets
        // in .*. The pattern is compiled on every call, and the input must not be null because
        // Pattern.matcher throws on null.
        return Pattern.compile(regex).matcher(input).matches();
    }
}

/*
 * Looks up a person's phone numbers by exact display name in the phone's contacts provider and in
 * the SIM phonebook, and can start a call. Each lookup reads every row and filters in code. It
 * returns an empty list when the provider gives no cursor or nothing matches.
 * getPersonPhoneNumsFromAll merges the two results.
 */
package com.erp.common.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * @ClassName: ContactUtil
 */

public class ContactUtil {

    private ArrayList<String> mContactsName = new ArrayList<String>();
    private ArrayList<String> mContactsNumber = new ArrayList<String>();
    /**
     * The index constants below must follow the order of this projection, because both queries
     * read numbers and names by position.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID
    };
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    private static final int PHONES_NUMBER_INDEX = 1;
    private static final int PHONES_PHOTO_ID_INDEX = 2;
    private static final int PHONES_CONTACT_ID_INDEX = 3;

    /**
     * 从手机内部和SIM卡中获取号码信息
     */
    public static ArrayList<String> getPersonPhoneNumsFromAll(String personName, Context context) {

        // Contact numbers come first, then SIM numbers not already among them. SIM numbers are
        // checked only against the contact list, so two equal SIM entries are both added, as are
        // repeats within the contact list.
        ArrayList<String> pns = getPersonPhoneNumsFromContacts(personName, context);
        ArrayList<String> psns = getPersonPhoneNumsFromSIM(personName, context);

        ArrayList<String> alnums = new ArrayList<String>();
        alnums.addAll(pns);

        for (int i = 0; i < psns.size(); i++) {
            String scName = psns.get(i);
            boolean hasLike = false;
            for (int j = 0; j < pns.size(); j++) {
                if (scName.equals(pns.get(j))) {
                    hasLike = true;
                    break;
                }
            }
            if (!hasLike) {
                alnums.add(scName);
            }
        }

        return alnums;
    }

    /**
     * 从手机通信录中获得联系人电话信息
     */
    public static ArrayList<String> getPersonPhoneNumsFromContacts(String personName, Context context) {
        ArrayList<String> alnums = new ArrayList<String>();
        // 得到手机通讯录联系人信息
        Cursor phone = context.getContentResolver().query(Phone.CONTENT_URI,
                PHONES_PROJECTION, null, null, null);

        // No selection is passed, so all phone rows are read and matched on display name with a
        // case-sensitive equals. Rows with an empty number are skipped, and the cursor is closed
        // after the loop.
        if (phone != null) {
            while (phone.moveToNext()) {
                String phoneNumber = phone.getString(PHONES_NUMBER_INDEX);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    String name = phone.getString(PHONES_DISPLAY_NAME_INDEX);
                    if (name.equals(personName)) {
                        alnums.add(phoneNumber);
                    }
                }
            }
            phone.close();
        }

        return alnums;

    }

    /**
     * 从SIM卡电话薄中获得联系人电话信息
     */
    public static ArrayList<String> getPersonPhoneNumsFromSIM(String personName, Context context) {
        ArrayList<String> alnums = new ArrayList<String>();

        // 得到SIM卡联系人信息
        Cursor phone = context.getContentResolver().query(Uri.parse("content://icc/adn"),
                PHONES_PROJECTION, null, null, null);

        // Same filtering as the contacts lookup, but reading the SIM phonebook URI with the same
        // projection and column positions.
        if (phone != null) {
            while (phone.moveToNext()) {
                String phoneNumber = phone.getString(PHONES_NUMBER_INDEX);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    String name = phone.getString(PHONES_DISPLAY_NAME_INDEX);
                    if (name.equals(personName)) {
                        alnums.add(phoneNumber);
                    }
                }
            }

            phone.close();
        }

        return alnums;

    }

    public static void startPhone(String phoneNum, Context context) {
        Intent intent = new Intent("android.intent.action.CALL",
                Uri.parse("tel:" + phoneNum));
        // ACTION_CALL dials at once rather than opening the dialer, so the app needs the
        // CALL_PHONE permission or startActivity throws a SecurityException.
        context.startActivity(intent);
    }

}

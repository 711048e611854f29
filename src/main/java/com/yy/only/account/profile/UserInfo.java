/*
 * Carries a user's profile fields, which Gson maps to JSON keys through the SerializedName
 * annotations, and supports copying through clone.
 */
package com.yy.only.account.profile;

import com.google.gson.annotations.SerializedName;

public class UserInfo implements Cloneable {
    @SerializedName("userId")
    private long userId;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("headImageUrl")
    private String headImageUrl;

    /**
     * Stays 0 when the JSON has no sex key, because Gson builds the object through this class's
     * default constructor and so keeps the field initializers.
     */
    @SerializedName("sex")
    private int sex = 0;

    @SerializedName("lolAccount")
    private String lolAccount;


    public String getNickName() {
        return nickName;
    }

    public String getLolAccount() {
        return lolAccount;
    }


    /**
     * Copies all five fields, and because Strings are immutable, the copies can share them.
     * Implementing Cloneable keeps super.clone from throwing; any other failure is printed and
     * null is returned.
     */
    @Override
    public Object clone() {
        UserInfo contact = null;
        try {
            contact = (UserInfo) super.clone();
            contact.userId = userId;
            contact.nickName = nickName;
            contact.headImageUrl = headImageUrl;
            contact.sex = sex;
            contact.lolAccount = lolAccount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contact;
    }
}

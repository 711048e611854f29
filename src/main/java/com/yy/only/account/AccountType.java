/*
 * Lists account types, each with a numeric code and a source name. NONE, with code 0, is the only
 * constant, and getAccountTypeByCode returns NONE for any code.
 */
package com.yy.only.account;

public enum AccountType {
    NONE(0, "none");

    private int mCode;
    private String mSourceName;

    private AccountType(int code, String sourceName) {
        mCode = code;
        mSourceName = sourceName;
    }

    public final int getCode() {
        return mCode;
    }

    public final String getSourceName() {
        return mSourceName;
    }

    public static AccountType getAccountTypeByCode(int code) {
        return AccountType.NONE;
    }

}

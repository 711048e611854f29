package com.yy.only.view;

/**
 * 数字密码输入完成
 */
public interface PasswordInputListener {
    /**
     * One array element for each entered digit.
     */
    void onPasswordEntered(int[] digits);
}

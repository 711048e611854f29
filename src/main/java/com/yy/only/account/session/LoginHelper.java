/*
 * Declares an empty final class with no fields or methods.
 */
package com.yy.only.account.session;

public final class LoginHelper {
}

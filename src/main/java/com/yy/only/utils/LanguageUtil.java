/*
 * Reads the JVM default locale; getLanguageCode gives, for example, "zh-CN", or "en-" when no
 * country is set.
 */
package com.yy.only.utils;

import java.util.Locale;

public final class LanguageUtil {
	public static String getLanguageCode() {
		Locale locale = Locale.getDefault();
		return locale.getLanguage() + "-" + locale.getCountry();
	}

	public static boolean isChinese() {
		return "zh".equals(Locale.getDefault().getLanguage());
	}
}

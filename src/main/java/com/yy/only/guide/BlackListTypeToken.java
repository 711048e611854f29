/*
 * Captures the BlackListResponse type so Gson.fromJson can parse the blacklist asset into it.
 */
package com.yy.only.guide;

import com.google.gson.reflect.TypeToken;

final class BlackListTypeToken extends TypeToken<BlackListResponse> {

}

/*
 * Gson type token for an ArrayList of AppAdModel, used by TypefaceProviderManager to read its
 * stored provider list.
 */
package com.yy.only.utils;

import com.google.gson.reflect.TypeToken;
import com.yy.only.ad.model.AppAdModel;

import java.util.ArrayList;

final class TypefaceProviderListType extends TypeToken<ArrayList<AppAdModel>> {
    final TypefaceProviderManager owner;

    TypefaceProviderListType(TypefaceProviderManager typefaceProviderManager) {
        this.owner = typefaceProviderManager;
    }
}

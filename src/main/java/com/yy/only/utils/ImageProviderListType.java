/*
 * Gson type token for an ArrayList of AppAdModel, used by ImageProviderManager to read its stored
 * list.
 */
package com.yy.only.utils;

import com.google.gson.reflect.TypeToken;
import com.yy.only.ad.model.AppAdModel;

import java.util.ArrayList;

final class ImageProviderListType extends TypeToken<ArrayList<AppAdModel>> {

    final ImageProviderManager owner;

    ImageProviderListType(ImageProviderManager provider) {
        this.owner = provider;
    }
}

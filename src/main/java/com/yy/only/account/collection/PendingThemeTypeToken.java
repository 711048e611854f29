/*
 * TypeToken subclass that carries the ArrayList<ThemePackageModel> type, letting Gson rebuild the
 * saved pending list as model objects.
 */
package com.yy.only.account.collection;

import com.google.gson.reflect.TypeToken;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

final class PendingThemeTypeToken extends TypeToken<ArrayList<ThemePackageModel>> {
    PendingThemeTypeToken(PendingCollectionSync owner) {
        super();

        this.owner = owner;
    }

    final PendingCollectionSync owner;
}

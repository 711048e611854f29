/*
 * Holds one UserInfo, read once from preferences as JSON when the store is built, and hands it out
 * only as copies.
 */
package com.yy.only.account.profile;

import com.google.gson.Gson;
import com.yy.only.storage.PreferenceHelper;

public final class ContactStore {
    private UserInfo contact;

    private ContactListener listener;

    public ContactStore(final ContactListener listener) {
        this.listener = listener;

        final String content = PreferenceHelper.getString("PREFERENCE_KEY_MYSELF_CONTACT", "");

        final Gson gson = new Gson();
        try {
            // Gson returns null for the empty default string, and malformed JSON is caught here,
            // so contact is null whenever nothing valid was stored.
            contact = gson.fromJson(content, UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            contact = null;
        }
    }

    public UserInfo getContact() {
        // A clone is returned so that callers cannot change the stored object.
        return contact == null ? null : (UserInfo) contact.clone();
    }

    public void clearContact() {
        contact = null;

        final Gson gson = new Gson();
        // Gson writes null as the text "null", which the constructor parses back to null on the
        // next start.
        PreferenceHelper.putString("PREFERENCE_KEY_MYSELF_CONTACT", gson.toJson((Object) null));

        if (listener != null) {
            listener.onContactCleared();
        }
    }
}

/*
 * Single-method callback that ContactStore.clearContact invokes after wiping the contact;
 * AccountManager implements it.
 */
package com.yy.only.account.profile;

public interface ContactListener {
    void onContactCleared();
}

/*
 * A single no-argument callback; implementers receive neither the key event nor a way to report it
 * as handled.
 */
package com.yy.only.view;

public interface KeyPreImeListener {
    void onKeyPreIme();
}

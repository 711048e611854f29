/*
 * Callback contract with one no-argument action method.
 */
package com.yy.only.view;

public interface ActionListener {
    void onAction();
}

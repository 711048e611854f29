/*
 * Empty marker interface with no methods to implement.
 */
package com.yy.only.view;

public interface Marker {
}

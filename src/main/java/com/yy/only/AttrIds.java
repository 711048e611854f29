/*
 * Declares an empty final class with no fields or methods.
 */
package com.yy.only;

public final class AttrIds {
}

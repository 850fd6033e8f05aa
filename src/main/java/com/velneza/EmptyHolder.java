/*
 * Declares an empty final class with no fields or methods.
 */
package com.velneza;

public final class EmptyHolder {
}

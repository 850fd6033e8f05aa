/*
 * Holds fixed integer layout resource identifiers for the item, list, footer and header layouts.
 */
package com.velneza;

public final class LayoutIds {
    public final static int itemLayout = 2130903044;
    public final static int listLayout = 2130903041;
    public final static int footerLayout = 2130903043;
    public final static int headerLayout = 2130903042;
}

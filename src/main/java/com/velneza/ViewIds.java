/*
 * Constant integer view ids. StartTest checks that findViewById with LOADING_LAYOUT and
 * SCROLL_VIEW returns the activity's own loading layout and scroll view.
 */
package com.velneza;

public final class ViewIds {
    public final static int LOADING_LAYOUT = 2131165184;
    public final static int SCROLL_VIEW = 2131165185;
    public final static int itemSeparator = 2131165186;
    public final static int itemProgressBar = 2131165187;
    public final static int itemImage = 2131165188;
    public final static int itemName = 2131165189;
    public final static int itemSize = 2131165190;
    public final static int itemUser = 2131165191;
    public final static int itemDownload = 2131165192;
    public final static int itemProgressLayout = 2131165193;
    public final static int itemProgressText = 2131165194;
}

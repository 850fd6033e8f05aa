/*
 * Caches the child views of one inflated wallpaper list row, together with the NetScrollView that
 * owns it. Message and click handlers can then update the row without repeating the lookups.
 */
package com.velneza;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class WallpaperItemHolder {

    /**
     * owner gives click handlers access to the network check, the activity's download service and
     * the handler.
     */
    final NetScrollView owner;

	// image
	LinearLayout progressLayout;
	TextView progressText;
	ImageView wallpaperImage;
	ImageView downloadIcon;
	ImageView separator;
	BgProgressBar progressBar;
	/**
	 * This is the whole row, which is removed from the list container when its download reaches
	 * 100 percent.
	 */
	View itemView;

	// detail
	TextView nameText;
	TextView userText;
	TextView sizeText;

	/**
	 * Looks up each child by its ViewIds constant, so each cast needs the inflated layout to hold
	 * a view of that type under that id.
	 */
	public WallpaperItemHolder(NetScrollView view,View cntView) {
        this.owner = view;
		this.itemView = cntView;
		this.separator = ((ImageView) cntView.findViewById(ViewIds.itemSeparator));

		this.progressBar = ((BgProgressBar) cntView
				.findViewById(ViewIds.itemProgressBar));
		this.wallpaperImage = ((ImageView) cntView
                .findViewById(ViewIds.itemImage));
		this.nameText = ((TextView) cntView.findViewById(ViewIds.itemName));
		this.sizeText = ((TextView) cntView.findViewById(ViewIds.itemSize));
		this.userText = ((TextView) cntView.findViewById(ViewIds.itemUser));
		this.downloadIcon = ((ImageView) cntView.findViewById(ViewIds.itemDownload));
		this.progressLayout = ((LinearLayout) cntView
                .findViewById(ViewIds.itemProgressLayout));

        this.progressText = ((TextView) cntView.findViewById(ViewIds.itemProgressText));

	}
}

package com.velneza;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class WallpaperItemHolder {

    final NetScrollView owner;

	// image
	LinearLayout progressLayout;
	TextView progressText;
	ImageView wallpaperImage;
	ImageView downloadIcon;
	ImageView thumbnail;
	BgProgressBar progressBar;
	View itemView;

	// detail
	TextView nameText;
	TextView sizeText;
	TextView starText;

	WallpaperItemHolder self;

	public WallpaperItemHolder(NetScrollView view,View cntView) {
        this.owner = view;
		this.self = null;
		this.itemView = null;
		this.itemView = cntView;
		this.thumbnail = ((ImageView) cntView.findViewById(ViewIds.itemThumbnail));

		this.progressBar = ((BgProgressBar) cntView
				.findViewById(ViewIds.itemProgressBar));
		this.wallpaperImage = ((ImageView) cntView
                .findViewById(ViewIds.itemImage));
		this.nameText = ((TextView) cntView.findViewById(ViewIds.itemName));
		this.starText = ((TextView) cntView.findViewById(ViewIds.itemStar));
		this.sizeText = ((TextView) cntView.findViewById(ViewIds.itemSize));
		this.downloadIcon = ((ImageView) cntView.findViewById(ViewIds.itemDownload));
		this.progressLayout = ((LinearLayout) cntView
                .findViewById(ViewIds.itemProgressLayout));

        this.progressText = ((TextView) cntView.findViewById(ViewIds.itemProgressText));

        this.self = this;
	}
}

/*
 * Handles a tap on a list row's download control: when the owner reports the network is available,
 * it starts the download service with the owner's handler, hides the tapped view, shows the row's
 * progress layout and queues the item's download URL.
 */
package com.velneza;

import android.view.View;

final class ItemDownloadClickListener implements View.OnClickListener {

    final WallpaperItemHolder host;

    ItemDownloadClickListener(WallpaperItemHolder holder) {
        this.host = holder;
    }

    @Override
    public final void onClick(View v) {
        if(host.owner.isNetworkOk()){
            host.owner.activity.downloadService.start(host.owner.handler);
            // The tapped view's tag must hold the row's WallpaperItem.
            WallpaperItem item = (WallpaperItem) v.getTag();
            System.out.println(item.downloadUrl);
            v.setVisibility(View.GONE);
            host.progressLayout.setVisibility(View.VISIBLE);
            host.owner.activity.downloadService.addUrl(item.downloadUrl);
        }
    }
}

/*
 * A Runnable that calls stopSelf on the given DownLoaderService whenever it runs.
 */
package com.velneza;

/**
 * 包装一下DownLoaderService的stopSelf方法
 */
final class StopServiceRunnable implements Runnable {
	final DownLoaderService service;
	
	StopServiceRunnable(DownLoaderService service) {
		this.service = service;
	}
	
	@Override
	public final void run() {
		service.stopSelf();
	}
}

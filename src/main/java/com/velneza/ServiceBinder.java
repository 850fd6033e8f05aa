/*
 * A Binder holding a DownLoaderService reference, so code in the same process that holds it can
 * reach the service.
 */
package com.velneza;

import android.os.Binder;

public final class ServiceBinder extends Binder {
	final DownLoaderService service;
	
	public ServiceBinder(DownLoaderService service) {
		super();
		
		this.service = service;
	}
	
	final DownLoaderService getService() {
		return this.service;
	}
}

/*
 * Callbacks that MainActivity implements to react to a connectivity check: retry, quit or
 * continue.
 */
package com.telvavia.soundhero.free.checkinterner;

public interface CheckInternet {

	public abstract void reload();

	public abstract void cancel();
	
	public abstract void connected();

}

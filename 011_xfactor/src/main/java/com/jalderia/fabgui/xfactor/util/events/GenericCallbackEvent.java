/*
 * A GenericEvent that also carries a Callback, so the receiver can pass a result of type R, which
 * may differ from the value type T, to it.
 */
package com.jalderia.fabgui.xfactor.util.events;

public class GenericCallbackEvent<T, R> extends GenericEvent<T>{
	private static final long	serialVersionUID	= 8165022332736249026L;
	Callback<R> callback;
	
	public GenericCallbackEvent(Object source, T value, Callback<R> callback) {
		super(source, value);
		this.callback = callback;
	}
	
	public Callback<R> getCallback(){
		return this.callback;
	}
}

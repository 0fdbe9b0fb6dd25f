package com.app.lib.base;

import c.h_2;

import java.lang.ref.WeakReference;

/**
 * Holds its view weakly, so getView returns null after detachView or once the view is collected.
 */
public class Presenter<T> {
	private c.h.b_2 subscriptions;
	protected WeakReference<T> viewRef;

	private void clearSubscriptions() {
		if (subscriptions != null && subscriptions.a()) {
			subscriptions.unsubscribe();
		}
	}

	public void subscribe(c.b_2 observable, h_2 subscriber) {
		// Created on first subscribe. detachView releases everything added here.
		if (subscriptions == null) {
			subscriptions = new c.h.b_2();
		}
		subscriptions.a(observable.b(c.g.d_2.b())
				.a(c.a.b.a_2.a())
				.b(subscriber));
	}

	public void attachView(T view) {
		viewRef = new WeakReference<T>(view);
	}

	public void detachView() {
		if (null != viewRef) {
			viewRef.clear();
			viewRef = null;
		}
		clearSubscriptions();
	}
	
	protected T getView(){
		return viewRef != null? viewRef.get():null;
	}
}

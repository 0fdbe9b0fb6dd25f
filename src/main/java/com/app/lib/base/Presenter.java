/*
 * Holds the view through a WeakReference, so the presenter does not keep its screen reachable, and
 * collects Rx subscriptions that run on the io scheduler and deliver on the Android main thread.
 * detachView clears the reference and unsubscribes all of them, and getView returns null once the
 * view is detached or collected, so callbacks must check it.
 */
package com.app.lib.base;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.lang.ref.WeakReference;

public class Presenter<T> {
	private CompositeSubscription subscriptions;
	protected WeakReference<T> viewRef;

	private void clearSubscriptions() {
		if (subscriptions != null && subscriptions.hasSubscriptions()) {
			subscriptions.unsubscribe();
		}
	}

	public void subscribe(Observable observable, Subscriber subscriber) {
		if (subscriptions == null) {
			subscriptions = new CompositeSubscription();
		}
		subscriptions.add(observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber));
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

/*
 * Narrows RxJava's Subscriber to two callbacks: each emitted item goes to onSuccess, an error goes
 * to onFailure, and completion is ignored.
 */
package com.elvador.worker.network;

import rx.Subscriber;

/**
 * Hands a reply to onSuccess and any failure, the network's or the converter's, to onFailure.
 */
public abstract class ResultSubscriber<T> extends Subscriber<T> {
	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
		onFailure(e);
	}

	@Override
	public void onNext(T t) {
		onSuccess(t);
	}

	public abstract void onSuccess(T data);

	public abstract void onFailure(Throwable e);
}

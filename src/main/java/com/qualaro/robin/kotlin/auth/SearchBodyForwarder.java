/*
 * Forwards the search response body unchanged to the caller's success callback, in the
 * one-argument function shape the subscription takes.
 */
package com.qualaro.robin.kotlin.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import okhttp3.ResponseBody;

final class SearchBodyForwarder extends Lambda implements Function1 {
	final Function1 successBlock;

	public final void handle(ResponseBody it) {
		successBlock.invoke(it);
	}

	@Override
	public Object invoke(Object p1) {
		handle((ResponseBody)p1);
		return Unit.INSTANCE;
	}

	SearchBodyForwarder(Function1 successBlock) {
		super(1);
		this.successBlock = successBlock;
	}
}

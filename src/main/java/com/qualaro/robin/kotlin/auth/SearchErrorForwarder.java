/*
 * Forwards a search error's Throwable unchanged to the caller's error callback, in the
 * one-argument function shape the subscription takes.
 */
package com.qualaro.robin.kotlin.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SearchErrorForwarder extends Lambda implements Function1 {
	final Function1 errorBlock;

	@Override
	public Object invoke(Object p1) {
		invoke((Throwable)p1);
		return Unit.INSTANCE;
	}

	public final void invoke(Throwable it) {
		errorBlock.invoke(it);
	}

	SearchErrorForwarder(Function1 errorBlock) {
		super(1);
		this.errorBlock = errorBlock;
	}
}

/*
 * Adapts a failure callback that takes a Throwable to one that takes text by passing on the
 * throwable's message. A null message arrives as the string "null".
 */
package com.qualaro.robin.kotlin.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AutoLoginErrorForwarder extends Lambda implements Function1 {
	final Function1 onFailure;

	@Override
	public Object invoke(Object p1) {
		invoke((Throwable)p1);
		return Unit.INSTANCE;
	}

	public final void invoke(Throwable it) {
		onFailure.invoke(String.valueOf(it.getMessage()));
	}

	AutoLoginErrorForwarder(Function1 onFailure) {
		super(1);
		this.onFailure = onFailure;
	}
}

/*
 * Wraps a no-argument success callback as a one-argument function. The auto-login result passed in
 * is ignored, and only the fact of success is reported.
 */
package com.qualaro.robin.kotlin.auth;

import app.config.AutoLoginResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AutoLoginSuccessListener extends Lambda implements Function1 {
	final Function0 onSuccess;

	public final void handle(AutoLoginResult it) {
		onSuccess.invoke();
	}

	@Override
	public Object invoke(Object p1) {
		handle((AutoLoginResult)p1);
		return Unit.INSTANCE;
	}

	AutoLoginSuccessListener(Function0 onSuccess) {
		super(1);
		this.onSuccess = onSuccess;
	}
}

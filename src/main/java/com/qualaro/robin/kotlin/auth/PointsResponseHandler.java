/*
 * Parses a reward-points response and stores the value on the current user; any failure is
 * rethrown to whoever called invoke.
 */
package com.qualaro.robin.kotlin.auth;

import app.config.AutoLoginResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import okhttp3.ResponseBody;

import org.json.JSONObject;

final class PointsResponseHandler extends Lambda implements Function1 {
    public static final PointsResponseHandler INSTANCE = new PointsResponseHandler();

    PointsResponseHandler() {
        super(1);
    }

    public final void applyPointsResponse(ResponseBody it){
        try {
            // Reads the whole body as text, then the "current_points" field as a string; a body of
            // {"current_points":"12.5"} yields 12.5f. A missing field or non-numeric text throws
            // before anything is stored.
            String points = (new JSONObject(it.string())).getString("current_points");
            AutoLoginResult.getCurrentUser().currentRewardPoints = Float.parseFloat(points);
        } catch (Throwable thrown) {
            // Checked I/O and JSON exceptions propagate unwrapped
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object invoke(Object arg) {
        applyPointsResponse((ResponseBody) arg);
        return Unit.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

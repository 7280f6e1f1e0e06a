/*
 * Writes debug messages to Android's log through the static companion, building the tag from the
 * given name.
 */
package com.qualaro.robin.kotlin.util;

import android.util.Log;

import com.qualaro.robin.kotlin.MyApplicationKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Logger {
    public static final LoggerCompanion companion = new LoggerCompanion(null);

    public static final class LoggerCompanion {
        public final void log(String name, String content) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(content, "content");

            try {
                // The tag wraps the name, so the name "Login" gives "#Login...".
                Log.d("#" + name + "...", content);
            } catch (Exception e) {
                // A logging failure is passed to logException with true and printed, and it never
                // reaches the caller.
                MyApplicationKt.logException(e, true);
                e.printStackTrace();
            }

        }

        private LoggerCompanion() {
        }

        public LoggerCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

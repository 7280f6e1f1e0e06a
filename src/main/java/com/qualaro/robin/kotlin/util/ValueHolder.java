package com.qualaro.robin.kotlin.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Process-wide holder of three strings; values start null and last until the process ends or they
 * are overwritten.
 */
public final class ValueHolder {
    private static String firstValue;
    private static String secondValue;
    private static String thirdValue;
    /**
     * The companion only forwards to the static accessors, so both paths read and write the same
     * fields.
     */
    public static final ValueHolder.ValueHolderCompanion companion = new ValueHolder.ValueHolderCompanion((DefaultConstructorMarker) null);

    public static final String getFirstValue() {
        return firstValue;
    }

    public static final String getSecondValue() {
        return secondValue;
    }

    public static final String getThirdValue() {
        return thirdValue;
    }

    public static final void setFirstValue(String value) {
        firstValue = value;
    }

    public static final void setSecondValue(String value) {
        secondValue = value;
    }

    public static final void setThirdValue(String value) {
        thirdValue = value;
    }

    /**
     * Instance wrappers over the static getters and setters; no state of their own.
     */
    public static final class ValueHolderCompanion {
        public final String getFirstValue() {
            return ValueHolder.getFirstValue();
        }

        public final String getSecondValue() {
            return ValueHolder.getSecondValue();
        }

        public final String getThirdValue() {
            return ValueHolder.getThirdValue();
        }

        public final void setFirstValue(String value) {
            ValueHolder.setFirstValue(value);
        }

        public final void setSecondValue(String value) {
            ValueHolder.setSecondValue(value);
        }

        public final void setThirdValue(String value) {
            ValueHolder.setThirdValue(value);
        }

        private ValueHolderCompanion() {
        }

        public ValueHolderCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

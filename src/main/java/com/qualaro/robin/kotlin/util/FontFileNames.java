/*
 * Keeps three process-wide strings in static fields, each starting null. Static getters and
 * setters read and write them. The nested class's instance methods forward each call to those
 * static methods, so both ways reach the same three fields.
 */
package com.qualaro.robin.kotlin.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Process-wide holder of the store's bold and regular font file names and a third string; values
 * start null and last until the process ends or they are overwritten.
 */
public final class FontFileNames {
    private static String boldFontFileName;
    private static String regularFontFileName;
    private static String thirdValue;
    /**
     * This is the single instance of the nested class, created with a null argument that its
     * constructor ignores.
     */
    public static final FontFileNames.FontFileNamesCompanion companion = new FontFileNames.FontFileNamesCompanion(null);

    /**
     * The result stays null until setBoldFontFileName has run; the other two getters behave the
     * same way with their own setters.
     */
    public static final String getBoldFontFileName() {
        return boldFontFileName;
    }

    public static final String getRegularFontFileName() {
        return regularFontFileName;
    }

    public static final String getThirdValue() {
        return thirdValue;
    }

    public static final void setBoldFontFileName(String value) {
        boldFontFileName = value;
    }

    public static final void setRegularFontFileName(String value) {
        regularFontFileName = value;
    }

    public static final void setThirdValue(String value) {
        thirdValue = value;
    }

    /**
     * The nested class holds no state of its own, and every method only delegates to the outer
     * static members.
     */
    public static final class FontFileNamesCompanion {
        public final String getBoldFontFileName() {
            return FontFileNames.getBoldFontFileName();
        }

        public final String getRegularFontFileName() {
            return FontFileNames.getRegularFontFileName();
        }

        public final String getThirdValue() {
            return FontFileNames.getThirdValue();
        }

        public final void setBoldFontFileName(String value) {
            FontFileNames.setBoldFontFileName(value);
        }

        public final void setRegularFontFileName(String value) {
            FontFileNames.setRegularFontFileName(value);
        }

        public final void setThirdValue(String value) {
            FontFileNames.setThirdValue(value);
        }

        private FontFileNamesCompanion() {
        }

        /**
         * The marker is never read; this constructor only lets the outer class create its one
         * instance through the private constructor.
         */
        public FontFileNamesCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

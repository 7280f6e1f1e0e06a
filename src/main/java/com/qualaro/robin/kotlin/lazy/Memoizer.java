/*
 * Lazily builds one value per instance: the first call that finds nothing cached runs create under
 * the instance lock, and later calls read the volatile field without locking.
 */
package com.qualaro.robin.kotlin.lazy;

public abstract class Memoizer<T> {
    private volatile T cached;
    private T localValue;

    public final T get(Object... args) {
        // Don't lock unless we need to
        T value = this.localValue;
        if (value == null) {
            value = cached;
        }
        if (value == null) {
            synchronized (this) {
                value = cached;
                if (value == null) {
                    // Arguments of later calls are ignored; a null from create stays uncached, so
                    // create runs again on the next call.
                    value = cached = create(args);
                }
            }
        }
        return value;
    }

    public abstract T create(Object[] args);
}

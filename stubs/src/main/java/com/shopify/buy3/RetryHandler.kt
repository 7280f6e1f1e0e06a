// Stand-in for the Shopify Mobile Buy SDK's RetryHandler (the served versions lack the API the app
// calls): how often, and how long apart, a query that could not reach the shop is asked again.
package com.shopify.buy3

import java.util.concurrent.TimeUnit

class RetryHandler<T> private constructor(val delayMillis: Long, val backoff: Float, val maxAttempts: Int) {
    class Builder<T> internal constructor(private val delayMillis: Long) {
        private var backoff = 1f
        private var maxAttempts = 1

        fun exponentialBackoff(multiplier: Float) = apply { backoff = multiplier }
        fun maxAttempts(attempts: Int) = apply { maxAttempts = attempts }
        fun build() = RetryHandler<T>(delayMillis, backoff, maxAttempts)
    }

    companion object {
        @JvmStatic
        fun <T> build(delay: Long, timeUnit: TimeUnit, configure: (Builder<T>) -> Unit): RetryHandler<T> {
            val builder = Builder<T>(timeUnit.toMillis(delay))
            configure(builder)
            return builder.build()
        }
    }
}

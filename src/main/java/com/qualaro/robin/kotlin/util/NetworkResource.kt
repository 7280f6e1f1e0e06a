package com.qualaro.robin.kotlin.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * One piece of background work (a network call, a database read) whose outcome is handed back on
 * the foreground context: the error, or the result.
 */
abstract class NetworkResource<T>(
    private val background: CoroutineContext,
    private val foreground: CoroutineContext
) {
    abstract suspend fun executeOnBackground(): T?

    /**
     * Runs the work; onError gets any failure, or an empty result, and onSuccess the result.
     */
    fun execute(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit) {
        // A new scope per call, tied to no lifecycle, so the callbacks run even after the caller
        // is gone.
        CoroutineScope(foreground).launch {
            val result = try {
                withContext(background) { executeOnBackground() }
            } catch (e: Throwable) {
                // Every Throwable, cancellation included, goes to onError, and the null check is
                // skipped.
                onError(e)
                return@launch
            }
            // A null result counts as an error too, so onSuccess always gets a non-null value.
            if (result == null) onError(Throwable("empty response")) else onSuccess(result)
        }
    }

    /**
     * Leaving out onError drops failures without a trace.
     */
    fun subscribe(onError: (Throwable) -> Unit = {}, onSuccess: (T) -> Unit) = execute(onError, onSuccess)

    fun subscribeBy(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit) = execute(onError, onSuccess)

    /**
     * With bit 1 of mask set, the empty handler is used even when an onError is passed. Example:
     * mask 1 ignores the given handler, mask 0 with null does too.
     */
    companion object {
        /**
         * subscribe for Java callers that leave out onError: bit 1 of mask marks it as left out.
         */
        @JvmStatic
        fun <T> subscribe(
            resource: NetworkResource<T>,
            onError: ((Throwable) -> Unit)?,
            onSuccess: (T) -> Unit,
            mask: Int,
            marker: Any?
        ) = resource.subscribe(if (mask and 1 != 0 || onError == null) ({}) else onError, onSuccess)
    }
}

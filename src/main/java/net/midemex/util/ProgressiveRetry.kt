package net.midemex.util

import android.os.Handler
import android.os.Looper
import kotlin.math.min
import kotlin.math.pow
import kotlin.random.Random

/**
 * A small helper for scheduling retries with progressive delay (exponential backoff) and jitter.
 *
 * Key properties:
 * - Uses [Handler] for scheduling.
 * - Stores a [Runnable] per key (e.g., [Constants.RETRY_INIT_PARAMS_KEY]) so it can be canceled.
 * - Computes the delay based on the attempt number and a [Policy].
 */
class ProgressiveRetry(
    private val handler: Handler = Handler(Looper.getMainLooper())
) {
    /**
     * All delays are in milliseconds. With the defaults, attempts 1 to 5 wait about 800, 1600,
     * 3200, 6400 and 12800 ms, each ±20%. The 30000 cap first applies at attempt 7, where 800·2^6
     * = 51200.
     */
    data class Policy(
        /** Maximum number of attempts. When [shouldRetry] returns false, callers should stop retrying. */
        val maxAttempts: Int = 6,
        /** Base delay in milliseconds for the first retry (attempt #1). */
        val initialDelayMs: Long = 800,
        /** Maximum allowed delay in milliseconds. */
        val maxDelayMs: Long = 30_000,
        /** Exponential factor. Classic backoff uses 2.0. */
        val factor: Double = 2.0,
        /** Jitter ratio. 0.2 means +/-20% variation around the computed delay. */
        val jitterRatio: Double = 0.2
    )

    /**
     * Holds at most one runnable per key. An entry stays after it runs until the next cancel or
     * schedule for that key.
     */
    private val pending: MutableMap<String, Runnable> = mutableMapOf()

    /**
     * Cancels a scheduled retry by [key] (if any).
     */
    fun cancel(key: String) {
        pending.remove(key)?.let { handler.removeCallbacks(it) }
    }

    /**
     * Schedules [block] to be executed at [nextAttempt] (1-based) using the provided [policy].
     *
     * - Cancels any existing retry scheduled for the same [key].
     */
    fun schedule(
        key: String,
        nextAttempt: Int,
        policy: Policy,
        block: () -> Unit
    ) {
        // Cancelling first means rescheduling a key never leaves two blocks pending for it.
        cancel(key)

        val delayMs = computeDelayMs(attemptIndex = nextAttempt, policy = policy)
        val runnable = Runnable { block() }
        pending[key] = runnable
        handler.postDelayed(runnable, delayMs)
    }

    /**
     * Returns true if we should schedule another attempt.
     */
    fun shouldRetry(nextAttempt: Int, policy: Policy): Boolean = nextAttempt < policy.maxAttempts

    /**
     * Computes delay (ms) for a given 1-based [attemptIndex] and backoff [policy].
     */
    private fun computeDelayMs(attemptIndex: Int, policy: Policy): Long {
        // Attempt 1 gives initialDelayMs, and attempt 3 gives 800·2² = 3200. For very large
        // indices the Double-to-Long conversion saturates at Long.MAX_VALUE, and the cap below
        // then applies.
        val base = (policy.initialDelayMs.toDouble() * policy.factor.pow((attemptIndex - 1).toDouble())).toLong()
        val capped = min(base, policy.maxDelayMs)
        val jitterRange = (capped * policy.jitterRatio).toLong()
        val jitter = if (jitterRange > 0) {
            // The upper bound is exclusive, so the +1 makes the range symmetric. For example,
            // capped 3200 gives jitter in [-640, 640].
            Random.nextLong(from = -jitterRange, until = jitterRange + 1)
        } else {
            0L
        }
        // Keeps the delay non-negative when jitterRatio is above 1.
        return (capped + jitter).coerceAtLeast(0)
    }
}

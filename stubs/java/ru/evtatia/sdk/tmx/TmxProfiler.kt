package ru.evtatia.sdk.tmx

/**
 * Stand-in for the device-profiling SDK's TmxProfiler interface (not served by any registry):
 * just the shape that TmxProfilerImpl implements.
 */
interface TmxProfiler {

    fun profile(): Result

    fun profile(sessionId: String)

    fun profile(listener: (Result) -> Unit)

    sealed class Result {
        class Success(val sessionId: String) : Result()
        class Failure(val message: String) : Result()
    }
}

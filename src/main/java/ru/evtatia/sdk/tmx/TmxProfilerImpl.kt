package ru.evtatia.sdk.tmx

import android.content.Context

/**
 * No-op profiler: it performs no profiling and always reports a fixed session id.
 */
class TmxProfilerImpl(context: Context) : TmxProfiler {

    override fun profile(): TmxProfiler.Result = TmxProfiler.Result.Success(sessionId = "sessionId")

    override fun profile(sessionId: String) {
    }

    /**
     * The listener is never invoked, so callers waiting on it get no result.
     */
    override fun profile(listener: (TmxProfiler.Result) -> Unit) {
    }
}

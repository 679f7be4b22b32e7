/*
 * Suspends until the tracker reports ConstraintsNotMet for the given WorkSpec, logging a debug
 * line for every state emitted before then. Other states are logged but skipped.
 */
@file:JvmName("ConstraintTrackingHelper")
package unnamed

import androidx.work.Logger
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach

// Waits for the first matching state tracked for the spec and returns its code.
suspend fun runWithConstraints(
    controller: WorkConstraintsTracker,
    spec: WorkSpec
): Int {
    val tracked = controller.track(spec)

    val transformed = tracked.onEach { Logger.get().debug(TAG, "Constraints changed for $spec") }
    val filtered = transformed.filterIsInstance<ConstraintsState.ConstraintsNotMet>()

    // first stops collecting after the match and throws NoSuchElementException if the flow ends
    // without one.
    val constraints = filtered.first()
    return constraints.reason
}

val TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr")

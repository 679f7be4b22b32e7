package unnamed

// Waits for the first matching state tracked for the spec and returns its code.
suspend fun runWithConstraints(
    controller: ConstraintController,
    spec: WorkSpec
): Int {
    val tracked = controller.track(spec)

    val extracted = SpecMapper(0, null, spec)
    val transformed = TransformFlow(tracked, extracted, 1)
    val filtered = FilterFlow(0, transformed)

    // Suspends until the filtered flow emits, then uses only its first value.
    val constraints = FlowHelpers.first(filtered) as ConstraintsStatus
    return constraints.code
}

val TAG = LogTags.withPrefix("ConstraintTrkngWrkr")

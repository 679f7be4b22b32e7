// A length that is either points or a percentage of a reference length (a gradient stop's position).
package unnamed

class ScaleSpec(val value: Float, val kind: Kind) {
    enum class Kind { POINT, PERCENT }

    /** Points come back as they are; a percentage is taken of [reference]. */
    fun valueAt(reference: Float): Float =
        if (kind == Kind.PERCENT) value / 100.0f * reference else value
}

/** A gradient stop as given: an optional color and an optional position. */
class StopInput(val color: Int?, val position: ScaleSpec?)

/** A resolved gradient stop: the position as a fraction of the gradient line, the color null until known. */
class ColorStop(var color: Int?, val position: Float?)

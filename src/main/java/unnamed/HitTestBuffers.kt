// The scratch buffers of a touch hit test (React Native's TouchTargetHelper): a point, and the inverse of a child's matrix that maps it into the child.
package unnamed

import android.graphics.Matrix

object HitTestBuffers {
    @JvmField
    val coords = FloatArray(2)

    @JvmField
    val inverse = Matrix()
}

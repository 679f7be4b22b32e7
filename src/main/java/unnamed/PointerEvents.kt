// React Native's pointer events as MultiRoleHelper's touch dispatch uses them: the views hit, which pointer events a view listens to, and the events sent.
package unnamed

import android.view.MotionEvent
import android.view.View
import app.valtario.R
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

/** A view a pointer is over, with its React tag. */
class TargetView(@JvmField val id: Int, @JvmField val view: View?)

/** The pointer events of React Native, each with its capture-phase twin. */
enum class PointerEventType {
    CANCEL, CANCEL_CAPTURE, CLICK, CLICK_CAPTURE, DOWN, DOWN_CAPTURE, ENTER, ENTER_CAPTURE,
    LEAVE, LEAVE_CAPTURE, MOVE, MOVE_CAPTURE, UP, UP_CAPTURE, OUT, OUT_CAPTURE, OVER, OVER_CAPTURE,
}

object PointerEventHelpers {
    /**
     * Down, up, cancel and click always reach a view; the others only a view whose pointer_events
     * tag has the event's bit (1 shl its ordinal). A missing view listens to all.
     */
    @JvmStatic
    fun isListening(view: View?, event: PointerEventType): Boolean {
        if (view == null) return true
        when (event) {
            PointerEventType.DOWN, PointerEventType.DOWN_CAPTURE, PointerEventType.UP, PointerEventType.UP_CAPTURE,
            PointerEventType.CANCEL, PointerEventType.CANCEL_CAPTURE, PointerEventType.CLICK, PointerEventType.CLICK_CAPTURE -> return true
            else -> {}
        }
        val flags = view.getTag(R.id.pointer_events) as Int? ?: return false
        return flags and (1 shl event.ordinal) != 0
    }
}

/** The pointer a gesture follows, and the surface its events go to. */
class PointerEventState(@JvmField val activePointerId: Int, @JvmField val surfaceId: Int)

/** A pointer event for a view: its name and where the active pointer is. */
class PointerEvent(
    surfaceId: Int,
    viewTag: Int,
    private val eventName: String,
    private val x: Float,
    private val y: Float,
    private val pointerId: Int,
    @JvmField val coalescingKey: Short?,
) : Event(surfaceId, viewTag) {
    override fun getEventName(): String = eventName

    override fun getEventData(): WritableMap {
        val data = Arguments.createMap()
        data.putInt("pointerId", pointerId)
        data.putDouble("clientX", x.toDouble())
        data.putDouble("clientY", y.toDouble())
        return data
    }
}

object PointerEventFactory {
    /** The event of the named kind for the view of targetTag, at the state's active pointer of the motion event. */
    @JvmStatic
    fun create(eventName: String, targetTag: Int, state: PointerEventState, motionEvent: MotionEvent, coalescingKey: Short?): Event {
        val index = motionEvent.findPointerIndex(state.activePointerId).coerceAtLeast(0)
        return PointerEvent(state.surfaceId, targetTag, eventName, motionEvent.getX(index), motionEvent.getY(index), state.activePointerId, coalescingKey)
    }
}

/** A view group whose children take touches even where they draw nothing. */
interface TouchContainer

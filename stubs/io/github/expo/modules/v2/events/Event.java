// Stand-in for the Expo modules v2 runtime's event (host runtime): a() is the body that emitting runs on the async context: the payload, checked against the event's payload type, goes out under the event's name.
package io.github.expo.modules.v2.events;

import io.github.expo.modules.v2.async.AsyncContext;
import io.github.expo.modules.v2.types.TypeDescriptor;

public class Event {

    public static void a(AsyncContext context, Event event, String name, TypeDescriptor type, Object payload) {
        if (payload == null ? !type.isNullable() : !type.getType().isInstance(payload)) {
            throw new IllegalArgumentException("Event '" + name + "' expects a payload of " + type.getType().getName());
        }
        context.send(name, payload);
    }
}

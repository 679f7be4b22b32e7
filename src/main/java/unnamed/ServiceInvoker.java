/*
 * Declares two operations: invoking a ServiceRequest, which may throw reflection errors, and
 * binding a Context to a service with a BindListener.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

public interface ServiceInvoker {
    void invokeRequest(ServiceRequest serviceRequest) throws IllegalAccessException, InvocationTargetException;

    void bindService(Context context, BindListener bindListener, ServiceRequest serviceRequestBase);
}

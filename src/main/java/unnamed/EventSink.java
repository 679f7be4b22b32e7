/*
 * Callback contract for opening request sessions and receiving responses, messages and events,
 * plus close.
 */
package unnamed;

public interface EventSink {
    SinkSession openSession(SinkRequest request);
    void onResponse(SinkRequest request, ClassDescriptor classDescriptor);
    void onMessage(Object obj);
    void onEvent(SinkEvent event);
    void close();
}

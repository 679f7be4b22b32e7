// Stand-in for expo-fetch's response states: where a native response is between its head and the end of its body.
package expo.modules.fetch;

public enum ResponseLifecycle {
    INITIALIZED,
    RESPONSE_RECEIVED,
    BODY_COMPLETED,
    BODY_STREAMING_STARTED,
    BODY_STREAMING_CANCELED,
    ERROR_RECEIVED
}

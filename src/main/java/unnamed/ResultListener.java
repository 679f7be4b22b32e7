package unnamed;

/** Receives the outcome of a load for a key and value: its converter type or its error. */
public interface ResultListener {
    void onSuccess(Object key, Object value, ConverterType converterType);

    void onError(Object key, Object value, Exception exception);
}

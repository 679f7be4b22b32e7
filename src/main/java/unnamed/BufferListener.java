package unnamed;

/**
 * What a {@link NativeBufferHandler} is handed through setListener. No caller reads a member of
 * it, so it declares none.
 */
public interface BufferListener {
}

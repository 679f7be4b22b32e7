/*
 * A runnable action, with a shared ErrorLog constant named EMPTY.
 */
package unnamed;

public interface Command {
    public static final ErrorLog EMPTY = new ErrorLog(19);

    void execute();
}

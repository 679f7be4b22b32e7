/*
 * Callback receiving a result together with its source and context.
 */
package unnamed;

public interface EventHandler2 {
    void onResult(ResultSource source, ResultContext context);
}

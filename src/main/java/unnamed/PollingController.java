// The owner of a status check whose answer settles a promise (TaskRunnable's kind 0 is its body); the body needs nothing of it.
package unnamed;

public final class PollingController {
}

package unnamed;

/** Whether a device passed the integrity check. */
public final class CheckResult {
    public final boolean passed;

    public CheckResult(boolean passed) {
        this.passed = passed;
    }
}

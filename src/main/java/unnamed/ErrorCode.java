/*
 * StatusValue that wraps one int code fixed at construction, with six predefined shared instances.
 */
package unnamed;

public final class ErrorCode implements StatusValue {
    public static final ErrorCode CODE_994 = new ErrorCode(994);
    public static final ErrorCode CODE_1158 = new ErrorCode(1158);
    public static final ErrorCode CODE_1322 = new ErrorCode(1322);
    public static final ErrorCode CODE_1505 = new ErrorCode(1505);
    public static final ErrorCode CODE_1623 = new ErrorCode(1623);
    public static final ErrorCode CODE_2067 = new ErrorCode(2067);

    public final int code;

    /**
     * No range check is made, so any int, negative values included, is accepted.
     */
    public ErrorCode(int code) {
        this.code = code;
    }
}

package unnamed;

public class CodedException2 extends Exception {
    public final int code;

    public CodedException2() {
        super();
        this.code = 6;
    }

    /**
     * Code 2 returns without recording a stack trace. Every other code records one.
     */
    @Override
    public Throwable fillInStackTrace() {
        switch(this.code) {
            case 2:
                synchronized(this) {
                }

                return this;
            default:
                return super.fillInStackTrace();
        }
    }

    /**
     * Any code may be passed here, including 2, which suppresses the stack trace.
     */
    public CodedException2(String message, int code) {
        // Code 2 asks for no stack trace: Throwable's constructor then skips fillInStackTrace,
        // which runs before code is set.
        super(message, null, true, code != 2);
        this.code = code;
    }

    public CodedException2(String message, Throwable cause) {
        super(message, cause);
        this.code = 4;
    }

    public CodedException2(Throwable cause) {
        super(cause);
        this.code = 3;
    }
}

package unnamed;

public class CodedException2 extends Exception {
    public final int code;

    // code is set before super() so that fillInStackTrace already sees it
    public CodedException2() {
        this.code = 6;
        super();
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
        this.code = code;
        super(message);
    }

    public CodedException2(String message, Throwable cause) {
        this.code = 4;
        super(message, cause);
    }

    public CodedException2(Throwable cause) {
        this.code = 3;
        super(cause);
    }
}

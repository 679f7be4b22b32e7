package unnamed;

import java.util.concurrent.Executor;

/** The executor a font loader runs on, set under its lock before loading starts. */
public class LoaderHolder {
    public final Object lock = new Object();
    public Executor executor;
}

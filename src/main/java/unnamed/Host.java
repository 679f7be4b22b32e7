package unnamed;

/** The holder whose started flag ForegroundStateObserver keeps: true from ON_START until ON_STOP. */
public final class Host {
    public boolean started;
}

package unnamed;

/** What a remote player (casting, issue 17) gives the sleep timer: stopping it when the time is up. */
public interface SleepController {
    void setActive(boolean active);
}

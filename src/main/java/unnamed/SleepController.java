package unnamed;

/** What a remote player (casting) gives the sleep timer: stopping it when the time is up. */
public interface SleepController {
    void setActive(boolean active);
}

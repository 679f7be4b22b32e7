package unnamed;

/** Something attached to a session by name, kept until the session is released. */
public final class Attachment {
    public final String name;

    public Attachment(String name) {
        this.name = name;
    }
}

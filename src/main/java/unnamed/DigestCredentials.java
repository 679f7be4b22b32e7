package unnamed;

/** The user name and password that answer an HTTP Digest challenge; digest sessions are cached per origin and user. */
public final class DigestCredentials {
    public final String username;
    public final String password;

    public DigestCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}

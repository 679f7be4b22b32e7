package unnamed;

/** What a generated key is made for, handed along with the key generation parameters. */
public interface KeyOwner {
}

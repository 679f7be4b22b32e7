package unnamed;

/** Makes one kind of object, registered under a name (an authentication mechanism's OID, say). */
public interface NamedFactory {
	Object create();

	String getName();
}

package unnamed;

/** A slot of a record's descriptor that the runtime may fill as it converts the record; nothing fills it yet. */
public final class PropertyCache {
}

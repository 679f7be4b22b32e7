/*
 * Groups three independent boolean switches as a FlagGroup; each starts false.
 */
package unnamed;

public final class BooleanFlags implements FlagGroup {
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
}

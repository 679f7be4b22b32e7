package unnamed;

/** Discovery tallies of one service type: start failure, found and added counts, last resolve problem. */
public final class GroupStats {
    public Integer startFailure;
    public int found;
    public int added;
    public String lastEvent;
    public Integer lastCode;
}

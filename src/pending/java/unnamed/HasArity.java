package unnamed;

public interface HasArity extends ActionBase {
    /**
     * Number of arguments this action takes.
     */
    int getArity();

}

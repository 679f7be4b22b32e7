package unnamed;

/** A value held in one field: the resolved value of an annotation argument, a player's log session id... */
public class ValueHolder {
    public Object value;
}

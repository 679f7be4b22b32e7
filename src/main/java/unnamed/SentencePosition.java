/*
 * Lists three sentence positions, with no fields or behavior beyond ordinals.
 */
package unnamed;

public enum SentencePosition {

    BEGINNING,
    MIDDLE,
    AFTER_DOT
}

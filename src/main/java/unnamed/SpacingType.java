package unnamed;

/** The edges a spacing (margin, padding, border) applies to, in the order of their numbers. */
public enum SpacingType {
    LEFT, TOP, RIGHT, BOTTOM, START, END, HORIZONTAL, VERTICAL, ALL, BLOCK, BLOCK_END, BLOCK_START
}

package unnamed;

/** kotlin-reflect's DescriptorKindFilter: which kinds of declarations a scope hands out, as a bit mask. */
public final class KindFilter {
    /** Every kind: classifiers, packages, functions, variables... */
    public static final KindFilter ALL = new KindFilter(-1);

    public final int kindMask;

    public KindFilter(int kindMask) {
        this.kindMask = kindMask;
    }
}

package unnamed;

/** A class literal in an annotation argument (Kotlin's ClassLiteralValue): the class and how many array levels wrap it. */
public final class ClassLiteral {
    public final ClassKey classId;
    public final int arrayNestedness;

    public ClassLiteral(ClassKey classId, int arrayNestedness) {
        this.classId = classId;
        this.arrayNestedness = arrayNestedness;
    }
}

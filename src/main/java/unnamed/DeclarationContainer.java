// Where a Kotlin metadata declaration sits (a class or a package), with the name table its protos index.
package unnamed;

public class DeclarationContainer {
    public final Object nameTable;

    public DeclarationContainer(NameTable nameTable) {
        this.nameTable = nameTable;
    }
}

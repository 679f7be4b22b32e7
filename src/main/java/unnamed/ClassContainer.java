// A class of Kotlin metadata as a declaration container: its class proto.
package unnamed;

public class ClassContainer extends DeclarationContainer {
    public final ProtoMessage classProto;

    public ClassContainer(ProtoMessage classProto, NameTable nameTable) {
        super(nameTable);
        this.classProto = classProto;
    }
}

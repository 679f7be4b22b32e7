// An annotation argument that names a class (a class literal such as String::class).
package unnamed;

public final class ClassLiteralValue extends ArgumentValue {
    public ClassLiteralValue(Object classRef) {
        super(classRef);
    }
}

/*
 * Adapts a MethodSignature to FunctionSignature, computing its string form once at construction as
 * the name.
 */
package unnamed;

public final class MethodSignatureItem extends FunctionSignature {
    public final MethodSignature signature;
    public final String name;

    public MethodSignatureItem(MethodSignature signature) {
        this.signature = signature;
        this.name = signature.asString();
    }

    @Override
    public final String getName() {
        return name;
    }
}

/*
 * Function that turns a class descriptor into a type through the shared ClassTypeFactory, choosing
 * the scope by kind. Kind 0 builds the type over the class's member scope, and any other kind over
 * its static scope. Both paths request the non-tracked scope kind and reject a null descriptor.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ScopedInvoker implements Function1 {
    public final ClassTypeFactory resolver;
    public final int kind;

    public ScopedInvoker(ClassTypeFactory typeResolver, int kind) {
        this.kind = kind;
        this.resolver = typeResolver;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ClassDescriptor classDescriptor = (ClassDescriptor) obj;
                // A null descriptor is reported with code 8; reportNull throws, so throw null is
                // never reached.
                if (classDescriptor == null) {
                    ClassTypeFactory.reportNull(8);
                    throw null;
                }
                ClassTypeFactory typeResolver = this.resolver;
                return typeResolver.createType(classDescriptor, typeResolver.getScopeFactory().memberScope(classDescriptor, ScopeKind.FOR_NON_TRACKED_SCOPE));
            default:
                ClassDescriptor classDescriptor2 = (ClassDescriptor) obj;
                if (classDescriptor2 == null) {
                    // This path reports code 4 instead of 8, so the code shows which branch
                    // received the null.
                    ClassTypeFactory.reportNull(4);
                    throw null;
                }
                ClassTypeFactory typeResolver2 = this.resolver;
                return typeResolver2.createType(classDescriptor2, typeResolver2.getScopeFactory().staticScope(classDescriptor2, ScopeKind.FOR_NON_TRACKED_SCOPE));
        }
    }
}

package unnamed;

import java.util.Collections;

import kotlin.jvm.functions.Function0;

/**
 * Makes the static members of a LazyPackageMemberScope's enum class: kind 0 its functions
 * (valueOf, values), kind 1 its properties (entries, when the scope's flag allows it; else none).
 */
public final class ScopeMemberLoader implements Function0 {
    public final LazyPackageMemberScope scope;
    public final int kind;

    public ScopeMemberLoader(LazyPackageMemberScope scope, int kind) {
        this.scope = scope;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        ContainerSource enumClass = scope.containerSource;
        if (kind == 0) {
            return ListUtils.listOf(new SimpleFunctionDecl(Identifier.identifier("valueOf"), enumClass),
                    new SimpleFunctionDecl(Identifier.identifier("values"), enumClass));
        }
        return scope.fromDeserialization ? ListUtils.listOf(new EnumEntriesProperty(enumClass)) : Collections.emptyList();
    }
}

/*
 * A Thunk that computes one of three facts about an AnnotationOwner, chosen by kind. Kind 0
 * resolves the annotation's class path through TypeResolver. Kind 1 resolves the annotation's type
 * by trying lookups in turn and returns an error type when findClass gives no name. Any other kind
 * maps each annotation member's key to its resolved value.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Pair;

public final class AnnotationResolver implements Thunk {
    public final int kind;
    public final AnnotationOwner owner;

    public AnnotationResolver(AnnotationOwner annotationOwner, int i) {
        this.kind = i;
        this.owner = annotationOwner;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        AnnotationOwner annotationOwner = this.owner;
        // Only 0 and 1 have their own branches. Every other kind falls into default.
        switch (i) {
            case 0:
                return TypeResolver.resolve(Strings.toSegments(Strings.pathOf(annotationOwner.classId.name))).get();
            case 1: {
                QualifiedName resolved = annotationOwner.findClass();
                ReflectJavaAnnotation classId = annotationOwner.classId;
                JavaResolverHandle sandboxHandle = annotationOwner.handle;
                // A missing qualified name produces an error type that carries the annotation's
                // text, instead of throwing.
                if (resolved == null) {
                    return ErrorTypeFactory.createErrorType(MessageTemplate.NOT_FOUND_FQNAME_FOR_JAVA_ANNOTATION, new String[]{classId.toString()});
                }
                ResolverContext resolverContext = (ResolverContext) sandboxHandle.context;
                ModuleDescriptor module = resolverContext.module;
                ClassLookup lookup = module.getResolver();
                String prefix = JvmNames.prefix;
                JvmClassLike javaClass = JvmNames.toJavaClass(resolved);
                // The first lookup goes through the module resolver. It is skipped when the name
                // has no JVM class form.
                LazyClass findClass = javaClass != null ? lookup.findClass(javaClass.classId()) : null;
                if (findClass == null) {
                    ClassIdQuery classIdQuery = new ClassIdQuery(Strings.toSegments(Strings.pathOf(classId.name)));
                    JavaClassResolver lmsContext = (JavaClassResolver) resolverContext.settings.resolver;
                    // An unset resolver makes throwUninitialized raise. The throw null after it
                    // ends the branch for the compiler.
                    if (lmsContext == null) {
                        Strings.throwUninitialized("resolver");
                        throw null;
                    }
                    findClass = lmsContext.resolve(classIdQuery);
                    if (findClass == null) {
                        // The last fallback builds the class from the parent and short name, using
                        // the default package from the module settings.
                        findClass = CloseHelper.resolveClass(module, new JvmClassLike(resolved.parent(), resolved.shortName()), resolverContext.moduleContext.getSettings().defaultPackage);
                    }
                }
                return findClass.toType();
            }
            default: {
                ArrayList members = annotationOwner.classId.members();
                ArrayList arrayList = new ArrayList();
                for (Member member : (ArrayList<Member>) members) {
                    Identifier key = member.key;
                    // A member without a name is filed under DEFAULT_KEY.
                    if (key == null) {
                        key = DefaultKeys.DEFAULT_KEY;
                    }
                    ValueHolder resolveValue = annotationOwner.resolveValue(member);
                    Pair pair = null;
                    // A member whose value does not resolve is left out of the map, not mapped to
                    // null.
                    if (resolveValue != null) {
                        pair = new Pair(key, resolveValue);
                    }
                    if (pair != null) {
                        arrayList.add(pair);
                    }
                }
                return MapBuilder.toMap(arrayList);
            }
        }
    }
}

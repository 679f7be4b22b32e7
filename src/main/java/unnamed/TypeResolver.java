package unnamed;

import java.util.List;

/** Makes the id of a class from the segments of its path: the package's names, then the class's name inside it. */
public final class TypeResolver {
    private TypeResolver() {
    }

    public static JvmClassLike resolve(List<String> segments) {
        String packageName = String.join(".", segments.subList(0, segments.size() - 1));
        return new JvmClassLike(new ClassKey(packageName, segments.get(segments.size() - 1)));
    }
}

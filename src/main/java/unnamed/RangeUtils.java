package unnamed;

import java.util.List;

import kotlin.jvm.internal.TypeReference;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KType;

/** Makes Kotlin types from a classifier (kotlin.reflect.full's createType). */
public final class RangeUtils {
    private RangeUtils() {
    }

    /** The type of the classifier with the arguments (KTypeProjections); the stdlib's types carry no annotations, so those are not kept. */
    public static KType createType(KClassifier classifier, List arguments, boolean nullable, List annotations) {
        return new TypeReference(classifier, arguments, nullable);
    }
}

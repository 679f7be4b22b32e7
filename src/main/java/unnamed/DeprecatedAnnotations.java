/*
 * Builds a Deprecated annotation instance from plain strings. A nested ReplaceWith annotation
 * holds the expression and an empty imports array, and it is wrapped with the message and an enum
 * deprecation level. The identifier constants are the argument names used as map keys in both
 * argument maps.
 */
package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.EmptyList;

public abstract class DeprecatedAnnotations {
    public static final Identifier messageKey = Identifier.identifier("message");
    public static final Identifier replaceWithKey = Identifier.identifier("replaceWith");
    public static final Identifier levelKey = Identifier.identifier("level");
    public static final Identifier expressionKey = Identifier.identifier("expression");
    public static final Identifier importsKey = Identifier.identifier("imports");

    public static final AnnotationInstance createDeprecatedAnnotation(ModuleRef module, String message, String replaceWithExpression, String level) {
        ClassIdRef replaceWithFqName = KotlinBuiltInsNames.replaceWithFqName;
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair(expressionKey, new StringConstantValue(replaceWithExpression));
        ImportsFactory importsFactory = new ImportsFactory(module, 0);
        // The imports argument is always an empty array, so the only replacement detail a caller
        // sets is the expression.
        pairs[1] = new Pair(importsKey, new ArrayConstantValue(EmptyList.INSTANCE, importsFactory));
        Map replaceWithArguments = MapBuilder.mapOf(pairs);
        AnnotationInstance replaceWithAnnotation = new AnnotationInstance(module, replaceWithFqName, replaceWithArguments);
        Pair[] pairs1 = new Pair[3];
        ClassIdRef deprecatedClassId = KotlinBuiltInsNames.deprecatedFqName;
        pairs1[0] = new Pair(messageKey, new StringConstantValue(message));
        // The nested ReplaceWith annotation becomes the replaceWith argument value only after
        // being wrapped in ReturnTypeFunction.
        ReturnTypeFunction replaceWithAnnotationValue = new ReturnTypeFunction(replaceWithAnnotation);
        pairs1[1] = new Pair(replaceWithKey, replaceWithAnnotationValue);
        ClassIdRef levelFqName = KotlinBuiltInsNames.deprecationLevelFqName;
        // The level is stored as an enum entry. The enum class is rebuilt from the deprecation
        // level class id's package and short name, and the entry is named by the level string
        // exactly as passed in.
        EnumClassValue levelClass = new EnumClassValue(levelFqName.getPackageFqName(), levelFqName.relativeClassName.shortName());
        pairs1[2] = new Pair(levelKey, new EnumEntryValue(levelClass, Identifier.identifier(level)));
        Map deprecatedArguments = MapBuilder.mapOf(pairs1);
        return new AnnotationInstance(module, deprecatedClassId, deprecatedArguments);
    }
}

package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Renders Kotlin types and names as kotlin-reflect's toString shows them: a type as the names of its
 * class and the classes around it joined with dots, its arguments in angle brackets (* for a star
 * projection) and ? when nullable; a name in backticks when it is a keyword or no identifier.
 */
public final class TypeRenderer {
    public static final TypeRenderer DEFAULT = new TypeRenderer();

    private static final Set<String> KEYWORDS = new HashSet<>(Arrays.asList(
            "as", "break", "class", "continue", "do", "else", "false", "for", "fun", "if", "in",
            "interface", "is", "null", "object", "package", "return", "super", "this", "throw", "true",
            "try", "typealias", "typeof", "val", "var", "when", "while"));

    /** rootRenderedElement: whether the name is the rendered declaration's own (no effect in plain text). */
    public String renderName(Identifier name, boolean rootRenderedElement) {
        String text = name.asString();
        if (text.startsWith("<")) {
            return text;
        }
        boolean plain = !text.isEmpty() && !KEYWORDS.contains(text) && Character.isJavaIdentifierStart(text.charAt(0));
        for (int i = 1; plain && i < text.length(); i++) {
            plain = Character.isJavaIdentifierPart(text.charAt(i));
        }
        return plain ? text : "`" + text + "`";
    }

    public String renderType(TypeRef type) {
        StringBuilder sb = new StringBuilder(renderClassifier(type.getConstructor().getDeclaration()));
        List arguments = type.getArguments();
        if (!arguments.isEmpty()) {
            sb.append('<');
            for (int i = 0; i < arguments.size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                TypeProjection argument = (TypeProjection) arguments.get(i);
                sb.append(argument instanceof StarProjection ? "*" : renderType(argument.getType()));
            }
            sb.append('>');
        }
        if (type.isMarkedNullable()) {
            sb.append('?');
        }
        return sb.toString();
    }

    /** The names of the declaration and the named declarations around it, outermost first. */
    private String renderClassifier(Declaration declaration) {
        if (!(declaration instanceof NamedDecl)) {
            return String.valueOf(declaration);
        }
        String name = renderName(((NamedDecl) declaration).getName(), false);
        Declaration outer = declaration.getContainingDeclaration();
        return outer instanceof NamedDecl ? renderClassifier(outer) + "." + name : name;
    }
}

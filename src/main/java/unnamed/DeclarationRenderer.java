/*
 * Builds one-line Kotlin-style signature text for functions and properties with the shared
 * TypeRenderer.DEFAULT. Each result starts with a keyword, then the receiver prefix from
 * appendReceiver, then the rendered name, and ends with ": " and the rendered type. Functions add
 * a parenthesized, comma-separated parameter list before the colon.
 */
package unnamed;

import java.util.List;

public abstract class DeclarationRenderer {

    public static final TypeRenderer renderer = TypeRenderer.DEFAULT;

    public static void appendReceiver(CallableDecl x, StringBuilder sb) {
        ReceiverParameter receiver = ReceiverUtils.receiverOf(x);
        ReceiverParameter dispatchReceiver = x.getDispatchReceiver();
        TypeRenderer typeRenderer = renderer;
        if (receiver != null) {
            sb.append(typeRenderer.renderType(receiver.getType()));
            sb.append(".");
        }
        // With both receivers the dispatch part is wrapped in parentheses, e.g. extension type A
        // and dispatch type B give "A.(B.)"; with only one receiver the prefix is just "A." or
        // "B.", and with none nothing is added.
        boolean wrap = receiver != null && dispatchReceiver != null;
        if (wrap) {
            sb.append("(");
        }
        if (dispatchReceiver != null) {
            sb.append(typeRenderer.renderType(dispatchReceiver.getType()));
            sb.append(".");
        }
        if (wrap) {
            sb.append(")");
        }
    }

    public static String renderFunction(CallableMember member) {
        StringBuilder sb = new StringBuilder();
        sb.append("fun ");
        appendReceiver(member, sb);
        // The cast to NamedDecl throws ClassCastException for a member that isn't one.
        Identifier name = ((NamedDecl) member).getName();
        name.getClass();
        sb.append(renderer.renderName(name, true));
        List parameters = member.getValueParameters();
        parameters.getClass();
        ListUtils.joinTo(parameters, sb, ", ", "(", ")", ParameterRenderers.renderParameter, 48);
        StringBuilder sb2 = sb.append(": ");
        TypeRef returnType = member.getReturnType();
        returnType.getClass();
        sb2.append(renderer.renderType(returnType));
        return sb.toString();
    }

    public static String renderProperty(PropertyDecl property) {
        StringBuilder sb = new StringBuilder();
        sb.append(property.isVar() ? "var " : "val ");
        appendReceiver(property, sb);
        Identifier name = property.getName();
        name.getClass();
        StringBuilder sb2 = sb.append(renderer.renderName(name, true)).append(": ");
        TypeRef type = property.getType();
        type.getClass();
        sb2.append(renderer.renderType(type));
        return sb.toString();
    }

}

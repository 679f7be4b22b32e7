package unnamed;

import kotlin.jvm.functions.Function1;

/** Renders a value parameter in a signature: its type only, as kotlin-reflect's toString does. */
public final class ParameterRenderers {
    private ParameterRenderers() {
    }

    public static final Function1 renderParameter = parameter ->
            DeclarationRenderer.renderer.renderType(((TypedSource) parameter).getType());
}

package unnamed;

import android.view.View;

import app.valtario.R;
import com.facebook.soloader.SoLoader;

/** Loads the native side of React Native's new architecture, once, after the feature flags are set. */
public final class TypeFactory {

    private TypeFactory() {
    }

    public static void initialize() {
        SoLoader.loadLibrary("appmodules");
    }

    // React Native's ReactAxOrderHelper.restoreFocusability (rnv): the focusability that the accessibility order saved on the view, put back.
    public static void resetAccessibilityState(View view) {
        Object originalFocusability = view.getTag(R.id.original_focusability);
        if (originalFocusability instanceof Boolean) {
            view.setFocusable((Boolean) originalFocusability);
        }
    }

    // Kotlin's KotlinTypeFactory (a merged role of this class), as CommonUtils' type substitution calls it.
    /** A simple type of the constructor with the arguments; its members are the classifier's (a type parameter's: its bounds'). */
    public static SimpleTypeBase simpleType(TypeAttributes attributes, TypeConstructorKey constructor, java.util.List arguments, boolean nullable) {
        MemberScope scope;
        if (constructor instanceof Releasable) {
            scope = ((Releasable) constructor).getMemberScope();
        } else if (constructor instanceof IntersectionConstructor) {
            scope = ((IntersectionConstructor) constructor).createType().getMemberScope();
        } else if (constructor.getDeclaration() instanceof TypeParameterDecl) {
            java.util.List<MemberScope> scopes = new java.util.ArrayList<>();
            for (Object bound : ((TypeParameterDecl) constructor.getDeclaration()).getUpperBounds()) {
                scopes.add(((TypeRef) bound).getMemberScope());
            }
            scope = new IntersectionScope(scopes);
        } else {
            throw new IllegalStateException("Unsupported classifier: " + constructor);
        }
        return new SimpleTypeImpl(constructor, arguments, nullable, scope, attributes);
    }

    /** A flexible type between the bounds; equal bounds are one plain type. */
    public static BaseType createFlexible(BaseType lowerBound, BaseType upperBound) {
        return FlexibleTypeFactory.flexibleType(lowerBound, upperBound);
    }
}

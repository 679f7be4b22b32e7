package unnamed;

/** A React Native shadow node's computed layout (pixels). */
public interface LayoutNode {
    float getLayoutX();

    float getLayoutY();

    float getLayoutWidth();

    float getLayoutHeight();

    int getLayoutDirection();

    int getDisplayType();

    int getReactTag();
}

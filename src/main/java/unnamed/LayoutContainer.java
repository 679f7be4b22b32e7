// The root widget of ConstraintLayout's solver (ConstraintWidgetContainer), whose size its children are placed in.
package unnamed;

public class LayoutContainer extends LayoutWidget {
}

/*
 * Mutable per-widget record used while laying out a chain. The constructor fixes only the anchor
 * widget, the orientation and the direction flag. The neighbour widgets, index range, chain list
 * and flags stay null, zero or false until assigned, and weight starts at 0.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public final class FlowChainState {

  public final ConstraintWidget anchor;

  public final int orientation;
  public final boolean isVertical;
  public boolean isPlaceholder;

  public float weight = 0.0f;

  public ConstraintWidget startItem;
  public ConstraintWidget endItem;
  public ConstraintWidget topItem;
  public ConstraintWidget bottomItem;
  public ConstraintWidget prevItem;
  public ConstraintWidget nextItem;

  public int firstIndex;
  public int lastIndex;

  public boolean isFirstInChain;
  public boolean isLastInChain;
  public ArrayList chain;

  public boolean isVisible;

  public FlowChainState(ConstraintWidget anchor, int orientation, boolean isVertical) {
    this.anchor = anchor;
    this.orientation = orientation;
    this.isVertical = isVertical;
  }
}

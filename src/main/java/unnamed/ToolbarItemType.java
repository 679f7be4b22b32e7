/*
 * Five toolbar item kinds, declared so that ordinals run from LEFT at 0 to SEARCH_BAR at 4.
 */
package unnamed;

public enum ToolbarItemType {
   LEFT, CENTER, RIGHT, BACK, SEARCH_BAR;
}

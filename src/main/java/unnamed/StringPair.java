/*
 * Holds two strings; passing null for either throws NullPointerException through getClass.
 */
package unnamed;

public final class StringPair {

    public final String first, second;

    public StringPair(String first, String second) {
	first.getClass();
	this.first = first;
	second.getClass();
	this.second = second;
    }
}

// Gives the text shown to the user for an English source string.
package unnamed;

public interface Translator {
    String translate(String text);
}

// A parser that a ParserFactory makes.
package unnamed;

public interface StreamParser {
}

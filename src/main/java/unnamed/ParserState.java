// The state a ParserFactory's parser starts from.
package unnamed;

public interface ParserState {
}

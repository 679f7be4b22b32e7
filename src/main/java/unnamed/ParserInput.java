// What a ParserFactory's parser reads.
package unnamed;

public interface ParserInput {
}

// Makes parsers, over an input and a state or with none.
package unnamed;

public interface ParserFactory {
    StreamParser createParser(ParserInput input, ParserState state);

    StreamParser createParser();
}

package unnamed;

/** What a typed converter hands to JavaScript: a string or an ArrayBuffer. */
public enum ReturnKind {
    STRING,
    JS_ARRAY_BUFFER,
}

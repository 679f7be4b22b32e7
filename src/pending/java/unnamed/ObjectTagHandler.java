package unnamed;

public final class ObjectTagHandler extends TagHandler {
    @Override
    public final void handleTag(ParseContext context) throws ParseException {

        TagValue value = context.getValue();
        TagInfo tag = context.info;

        // Values carrying the ignore marker are skipped entirely
        if(value.toString().contains("not_defined_in_RFC4178@please_ignore"))
            return;

        // Tags 1, 3 and 4 are accepted without action. Any number outside 0 to 4 aborts parsing
        // with ParseException.
        switch(tag.number) {
            case 0:
                handleTypeZero(context.getValue());
                break;
            case 1:
                break;
            case 2:
                handleTypeTwo(context.getValue());
                break;
            case 3:
            case 4:
                break;
            default:
                throw new ParseException("Unknown Object Tag " + tag.number + " encountered.");
        }

    }
}

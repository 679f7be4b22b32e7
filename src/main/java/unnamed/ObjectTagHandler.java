package unnamed;

public final class ObjectTagHandler extends TagHandler {
    @Override
    public final void handleTag(TaggedObject context) throws SpnegoException {

        Encodable value = context.getObject();

        // Values carrying the ignore marker are skipped entirely
        if(value.toString().contains("not_defined_in_RFC4178@please_ignore"))
            return;

        // Tags 1, 3 and 4 are accepted without action. Any number outside 0 to 4 aborts parsing
        // with SpnegoException.
        switch(context.tagNumber) {
            case 0:
                handleTypeZero(context.getObject());
                break;
            case 1:
                break;
            case 2:
                handleTypeTwo(context.getObject());
                break;
            case 3:
            case 4:
                break;
            default:
                throw new SpnegoException("Unknown Object Tag " + context.tagNumber + " encountered.");
        }

    }
}

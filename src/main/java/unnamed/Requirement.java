package unnamed;

/** kotlin-reflect's Check: a rule an operator function must meet, with the text that says it. */
public interface Requirement {
    /** What the rule asks for, as shown when it is not met. */
    String getDescription();

    boolean isMetBy(GenericDeclaration function);
}

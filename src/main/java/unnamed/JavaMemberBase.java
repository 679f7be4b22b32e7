package unnamed;

import java.lang.reflect.Member;

/** A Java class member (field, method or constructor) as Kotlin reflection sees it. */
public abstract class JavaMemberBase {
    /** The reflected member behind this element. */
    public abstract Member getMember();
}

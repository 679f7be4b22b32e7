/*
 * Wraps a reflective Field so it can be handled as a general Java member, and getMember returns
 * that same field.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Member;

public final class JavaFieldMember extends JavaMemberBase {
    public final Field field;

    public JavaFieldMember(Field field) {
        super();
        this.field = field;
    }

    @Override
    public final Member getMember() {
        return this.field;
    }
}

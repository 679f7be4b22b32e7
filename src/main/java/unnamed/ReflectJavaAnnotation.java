package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;

/** A Java annotation as kotlin-reflect reads it from a running class: the annotation instance and its arguments. */
public final class ReflectJavaAnnotation {
    public final Annotation name;

    public ReflectJavaAnnotation(Annotation annotation) {
        this.name = annotation;
    }

    /** One Member per method of the annotation's class, with the value the annotation gives it. */
    public ArrayList members() {
        ArrayList members = new ArrayList();
        for (Method method : name.annotationType().getDeclaredMethods()) {
            try {
                // An annotation class need not be public; its values are read all the same.
                method.setAccessible(true);
                members.add(new Member(Identifier.identifier(method.getName()), method.invoke(name)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return members;
    }

    @Override
    public String toString() {
        return ReflectJavaAnnotation.class.getName() + ": " + name;
    }
}

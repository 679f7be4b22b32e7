/*
 * A Kotlin declaration container that also hands out a Java Class.
 */
package unnamed;

import kotlin.reflect.KDeclarationContainer;

public interface ClassProvider extends KDeclarationContainer {
    Class getType();
}

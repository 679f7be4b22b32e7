// Stand-in for expo-sqlite's module class (expo.modules.sqlite.SQLiteModule, host runtime). The app
// reads its static type descriptor only to have the class initialised before the database
// change-event thread starts.
package expo.modules.sqlite;

import io.github.expo.modules.v2.types.TypeDescriptor;
import java.util.Map;

public final class SQLiteModule {
    /** A type descriptor the module keeps (here: statement bind parameters, names to values); the app never reads its value. */
    public static final TypeDescriptor.Parametrized e = new TypeDescriptor.Parametrized(Map.class, String.class, Object.class);
}

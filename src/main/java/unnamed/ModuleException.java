// An Expo module's coded error raised with a message and a cause (its code made from the class name, ERR_MODULE).
package unnamed;

import expo.modules.kotlin.exception.CodedException;

public class ModuleException extends CodedException {
    public ModuleException(String message, Throwable cause) {
        super(message, cause);
    }
}

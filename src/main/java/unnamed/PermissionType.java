// The Expo promise that a status check settles: resolved when the status code is 0, else rejected with the status message.
package unnamed;

import expo.modules.kotlin.Promise;

public interface PermissionType extends Promise {
}

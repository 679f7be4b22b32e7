/*
 * Forwards a database backup to the module, reading the source and destination names from their
 * holders at the moment of the call.
 */
package unnamed

import expo.modules.sqlite.NativeDatabase
import expo.modules.sqlite.SQLiteModule

suspend fun backupDatabaseCoroutine(
  module: SQLiteModule,
  sourceDatabase: NativeDatabase,
  sourceName: MutableHolder<String>,
  destinationDatabase: NativeDatabase,
  destinationName: MutableHolder<String>
) {
  module.backupDatabaseAsync(
    sourceDatabase,
    sourceName.value,
    destinationDatabase,
    destinationName.value
  )
}

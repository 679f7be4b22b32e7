package unnamed

import expo.modules.sqlite.SQLiteModule

suspend fun backupDatabaseCoroutine(
  module: SQLiteModule,
  sourceDatabase: DatabaseHandle,
  sourceName: MutableHolder<String>,
  destinationDatabase: DatabaseHandle,
  destinationName: MutableHolder<String>
) {
  // The names are read from their holders when this runs, not when it was created.
  module.backupDatabaseAsync(
    sourceDatabase,
    sourceName.value,
    destinationDatabase,
    destinationName.value
  )
}

/*
 * Runs the statement on the database, passing along the current extras value from the holder
 * together with params and flag.
 */
package unnamed

import expo.modules.sqlite.NativeDatabase
import expo.modules.sqlite.NativeStatement

suspend fun runAsyncCoroutine(
  host: NativeStatement,
  database: NativeDatabase,
  params: Map<*, *>,
  extrasRef: MutableHolder<Map<*, *>>,
  flag: Boolean
) = host.runAsync(
  database,
  params,
  extrasRef.value,
  flag
)

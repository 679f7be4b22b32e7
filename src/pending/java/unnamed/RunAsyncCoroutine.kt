package unnamed

/**
 * Extras are read from extrasRef only when this runs.
 */
suspend fun runAsyncCoroutine(
  host: RunAsyncHost,
  database: DatabaseHandle,
  params: Map<*, *>,
  extrasRef: MutableHolder<Map<*, *>>,
  flag: Boolean
) = host.runAsync(
  database,
  params,
  extrasRef.value,
  flag
)

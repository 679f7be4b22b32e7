/*
 * Defers enabler.enableAsync(module, enable) into a suspend lambda, run only when invoked.
 */
package unnamed

fun asyncEnable(enabler: Enabler, module: EnableTarget, enable: Boolean): suspend () -> Unit = {
    enabler.enableAsync(module, enable)
}

package unnamed

import expo.modules.core.interfaces.Package

/** The app's package list, as autolinking would generate it. */
object PackageRegistry {
    // No module of this app brings a package of its own.
    private val packageList: List<Package> = listOf()

    @JvmStatic
    fun packages(): List<Package> = packageList
}

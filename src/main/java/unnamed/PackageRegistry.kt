package unnamed

import expo.modules.core.interfaces.Package
import expo.modules.kotlin.ModulesProvider
import expo.modules.kotlin.modules.Module

/** The app's package and module lists, as autolinking would generate them. */
object PackageRegistry : ModulesProvider {
    // No module of this app brings a package of its own.
    private val packageList: List<Package> = listOf()

    @JvmStatic
    fun packages(): List<Package> = packageList

    override fun getModulesList(): List<Class<out Module>> = listOf(
        UpdaterModule::class.java,
        SandboxModule::class.java,
        BluetoothModule::class.java,
        NetworkModule::class.java,
        ValtarioAudioModule::class.java,
        ValtarioFileModule::class.java,
        DownloadModule::class.java,
        CastModule::class.java,
    )
}

/*
 * Sets up the app's native and React Native runtime once per process and passes configuration
 * changes to package lifecycle listeners. onCreate fixes the release level, installs the merged
 * .so mapping and starts SoLoader, picks a feature-flag set from that level, then initializes
 * TypeFactory and edge-to-edge mode. The listeners of all registered packages are built once and
 * kept in LifecycleListenerCache; onCreate and onConfigurationChanged each fill it on first need
 * and reuse it after.
 */
package app.valtario

import android.app.Application
import android.content.res.Configuration
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.react.views.view.setEdgeToEdgeFeatureFlagOn
import com.facebook.soloader.SoLoader
import java.io.IOException
import unnamed.AppComponent
import unnamed.Assertions
import unnamed.ErrorReporter
import unnamed.ExecutorProvider
import unnamed.FeatureFlagDefaults
import unnamed.FeatureFlagOverrides
import unnamed.LifecycleListenerCache
import unnamed.PackageRegistry
import unnamed.Platform
import unnamed.ReleaseLevel
import unnamed.TypeFactory

open class MainApplication : Application() {

    /**
     * Built by the generated Dagger factory, with this application, only when component is first
     * read.
     */
    private val lazyComponent: Lazy<AppComponent> = lazy { DaggerAppComponent.factory().create(this) }

    // Created on first use.
    val component: AppComponent get() = lazyComponent.value

    override fun onCreate() {
        super.onCreate()
        // The parsed name is "STABLE", so this branch and the fallback both yield
        // ReleaseLevel.STABLE.
        val featureFlagOverride = try {
            ReleaseLevel.valueOf("stable".uppercase())
        } catch (e: IllegalArgumentException) {
            ReleaseLevel.STABLE
        }
        ExecutorProvider.releaseLevel = featureFlagOverride
        try {
            // Native libraries load through React Native's merged .so mapping.
            synchronized(SoLoader::class.java) {
                SoLoader.o = OpenSourceMergedSoMapping
            }
            SoLoader.init(this, 0)
        } catch (e: IOException) {
            // A failed init is reported and ends onCreate here, so no feature flags, TypeFactory,
            // edge-to-edge flag or listeners are set up.
            Assertions.reportError(e)
            return
        }
        // The flag set follows the ordinal of the level stored just above; any ordinal past 2 is
        // reported and stops the rest of onCreate.
        when (ExecutorProvider.releaseLevel.ordinal) {
            0 -> ReactNativeFeatureFlagsCxxInterop.override(FeatureFlagDefaults(0))
            1 -> ReactNativeFeatureFlagsCxxInterop.override(FeatureFlagOverrides(0))
            2 -> ReactNativeFeatureFlagsCxxInterop.override(FeatureFlagOverrides(1))
            else -> {
                ErrorReporter.noBranchMatched()
                return
            }
        }
        TypeFactory.initialize()
        setEdgeToEdgeFeatureFlagOn()
        // The listeners of all packages, collected once and cached.
        var applicationLifecycleListeners = LifecycleListenerCache.listeners
        // An empty list is still non-null, so it is cached too and the packages are not asked
        // again.
        if (applicationLifecycleListeners == null) {
            applicationLifecycleListeners = PackageRegistry.packages()
                .flatMap { it.createApplicationLifecycleListeners(this) }
            LifecycleListenerCache.listeners = applicationLifecycleListeners
        }
        // Only acts when Espresso is on the classpath.
        for (applicationLifecycleListener in applicationLifecycleListeners) {
            try {
                // The lookup runs once per listener; without Espresso every listener is skipped,
                // and with it each listener's target is registered on Platform and the instance is
                // started.
                Class.forName("androidx.test.espresso.Espresso")
            } catch (e: ClassNotFoundException) {
                continue
            }
            Platform.register(applicationLifecycleListener.target, false)
            Platform.instance().start()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This is the same lazy fill as in onCreate, so whichever method runs first builds the
        // list.
        var applicationLifecycleListeners = LifecycleListenerCache.listeners
        if (applicationLifecycleListeners == null) {
            applicationLifecycleListeners = PackageRegistry.packages()
                .flatMap { it.createApplicationLifecycleListeners(this) }
            LifecycleListenerCache.listeners = applicationLifecycleListeners
        }
        // None of the listeners acts on a configuration change.
        for (applicationLifecycleListener in applicationLifecycleListeners) {
        }
    }
}

// Stand-in for React Native's feature-flag store (host runtime): takes the provider that the start
// chose; the flags are read on the native side, so nothing on the JVM reads it back.
package com.facebook.react.internal.featureflags

interface ReactNativeFeatureFlagsProvider

object ReactNativeFeatureFlagsCxxInterop {
    @Volatile
    private var provider: ReactNativeFeatureFlagsProvider? = null

    @JvmStatic
    fun override(provider: ReactNativeFeatureFlagsProvider) {
        this.provider = provider
    }
}

// Stand-in for React Native's feature-flag store (host runtime): keeps the provider that the start
// chose.
package com.facebook.react.internal.featureflags

interface ReactNativeFeatureFlagsProvider

object ReactNativeFeatureFlagsCxxInterop {
    @Volatile
    var provider: ReactNativeFeatureFlagsProvider? = null
        private set

    @JvmStatic
    fun override(provider: ReactNativeFeatureFlagsProvider) {
        this.provider = provider
    }
}

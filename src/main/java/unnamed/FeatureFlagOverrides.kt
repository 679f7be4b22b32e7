package unnamed

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsProvider

/** Feature flags over the defaults; [variant] 0 is the canary set, 1 the stable set. */
class FeatureFlagOverrides(val variant: Int) : ReactNativeFeatureFlagsProvider

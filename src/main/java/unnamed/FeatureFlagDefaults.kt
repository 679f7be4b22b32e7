package unnamed

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsProvider

/** The default feature flags; [variant] 0 is the experimental set. */
class FeatureFlagDefaults(val variant: Int) : ReactNativeFeatureFlagsProvider

// Stand-in for React Native's merged .so mapping (host runtime): the start hands it to SoLoader.
package com.facebook.react.soloader

import com.facebook.soloader.SoLoader

object OpenSourceMergedSoMapping : SoLoader.ExternalSoMapping

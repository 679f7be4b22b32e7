package unnamed

import expo.modules.kotlin.modules.Module

/** The Expo runtime's Module under the name that the app's decompiled modules use. */
abstract class ModuleBase : Module()

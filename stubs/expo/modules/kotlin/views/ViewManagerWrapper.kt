// Stand-in for the Expo modules runtime's view managers (host runtime): React Native view managers
// that create the views a module defines, one for plain views, one for view groups.
package expo.modules.kotlin.views

import com.facebook.react.uimanager.BaseViewManager
import unnamed.ViewConfig

class SimpleViewManagerWrapper(val viewConfig: ViewConfig) : BaseViewManager()

class GroupViewManagerWrapper(val viewConfig: ViewConfig) : BaseViewManager()

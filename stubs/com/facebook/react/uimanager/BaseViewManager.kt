// Stand-in for React Native's BaseViewManager (host runtime): the base of the managers that create
// a kind of native view for the JavaScript screens.
package com.facebook.react.uimanager

abstract class BaseViewManager

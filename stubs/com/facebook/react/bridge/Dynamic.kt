// Stand-in for React Native's Dynamic (host runtime): a JavaScript value whose type is read at
// run time.
package com.facebook.react.bridge

interface Dynamic {
    fun isNull(): Boolean
}

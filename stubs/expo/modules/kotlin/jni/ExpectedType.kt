// Stand-in for the Expo modules runtime's JSI type descriptors (host runtime): what a converter
// tells the JavaScript side it expects, one or more single types.
package expo.modules.kotlin.jni

import unnamed.SingleKind

class ExpectedType(vararg val innerPossibleTypes: SingleType)

/** One expected type: its [kind] and, for a type that wraps others, theirs. */
class SingleType(val kind: SingleKind, val parameterTypes: Array<ExpectedType>? = null)

// Stand-in for the Expo modules runtime's record field annotation (host runtime): marks a field
// of a record that is read from the JavaScript object.
package expo.modules.kotlin.records

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class Field

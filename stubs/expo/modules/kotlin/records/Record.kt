// Stand-in for the Expo modules runtime's Record (host runtime): a class whose @Field properties map to a JavaScript object.
package expo.modules.kotlin.records

interface Record

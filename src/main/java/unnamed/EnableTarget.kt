// What an Enabler switches on or off.
package unnamed

interface EnableTarget

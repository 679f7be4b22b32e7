// Stand-in for the Expo modules runtime's queues (host runtime): where an async function runs.
package expo.modules.kotlin

enum class Queues {
    /** The main looper. */
    MAIN,

    /** The host's background queue. */
    DEFAULT,
}

// A connect refused as unverified: the device's id, and the certificate fingerprint that is trusted once the user connects to that device again.
package unnamed

class PendingRequest(val deviceId: String, val targetId: String?)

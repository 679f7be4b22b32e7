package unnamed

/** An expo-manifests manifest: [data] is its JSON object, [kind] which variant of manifest it is. */
open class ManifestJson(val kind: Int, val data: Any?)

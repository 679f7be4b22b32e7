package unnamed

// An asset of an expo-updates update.
class AssetDescriptor

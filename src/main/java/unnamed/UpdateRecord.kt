package unnamed

// An update of expo-updates.
class UpdateRecord

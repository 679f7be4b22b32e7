package expo.modules.updates.db;

/** Stand-in for expo-updates' database of updates and assets. */
public abstract class UpdatesDatabase {
}

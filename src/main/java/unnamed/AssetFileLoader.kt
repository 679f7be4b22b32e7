package unnamed

import expo.modules.updates.db.UpdatesDatabase
import java.io.File
import org.json.JSONObject

// expo-updates' loader of one update asset: the file it lands in.
interface AssetFileLoader {
    suspend fun loadFile(asset: AssetDescriptor, database: UpdatesDatabase, update: UpdateRecord, extra: JSONObject): File
}

package unnamed

/** Names inside the app's download folder. */
object FolderNames {
  /**
   * Files seeded in a newly made app folder: ".nomedia" keeps media scanners from listing the
   * books' audio files as music.
   */
  @JvmField
  val KNOWN_FILES: List<String> = listOf(".nomedia")
}

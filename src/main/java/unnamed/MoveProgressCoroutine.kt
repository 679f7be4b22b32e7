package unnamed

import androidx.work.workDataOf
import app.valtario.download.MoveWorker

// Publishes the byte progress of moving one book as work progress.
suspend fun MoveWorker.moveProgressCoroutine(book: DownloadRequest, done: Long, total: Long) {
    // Observers of this work's progress read the bookId, bytesDone and bytesTotal keys.
    setProgress(
        workDataOf("bookId" to book.bookId, "bytesDone" to done, "bytesTotal" to total)
    )
}

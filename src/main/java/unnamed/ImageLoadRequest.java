package unnamed;

import kotlinx.coroutines.Job;

/** An image's load into a view, running as a coroutine job; cancelled when it yields no bitmap. */
public final class ImageLoadRequest {
    public final Job job;

    public ImageLoadRequest(Job job) {
        this.job = job;
    }

    public static void cancel(ImageLoadRequest request) {
        request.job.cancel(null);
    }
}

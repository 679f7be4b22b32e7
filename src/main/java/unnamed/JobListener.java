package unnamed;

/** Told when a job has run, and whether it asked to be rescheduled. */
public interface JobListener {
    void onJobFinished(JobKey key, boolean reschedule);
}

package unnamed;

/**
 * Outcome of an operation: the response it gave (ResponseWrapper) or the exception that failed it
 * (ErrorResult). Not named Result, which would hide kotlin.Result in this package's Kotlin files.
 */
public abstract class OperationResult {
}

// The tracer that WorkManager launches an operation with (androidx.work.Tracer).
package unnamed;

import androidx.work.Tracer;

public interface ActionDispatcher extends Tracer {
}

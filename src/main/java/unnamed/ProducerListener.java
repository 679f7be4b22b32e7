package unnamed;

/** Fresco's producer listener as ListenerSet names it; its steps are TaskListener's. */
public interface ProducerListener extends TaskListener {
}

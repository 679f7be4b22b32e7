/*
 * Named factory whose create builds a new TaskSettings on each call from the stored priority,
 * limit, label and daemon flag. name is only returned by getName.
 */
package unnamed;

public final class TaskFactory implements NamedFactory {

   public final String name;
   public final String label;
   public final int priority;
   public final int limit;
   public final boolean daemon;

   public TaskFactory(String name, String label, int priority, int limit, boolean daemon) {
      this.name = name;
      this.label = label;
      this.priority = priority;
      this.limit = limit;
      this.daemon = daemon;
   }

   @Override
   public final Object create() {
      int limit = this.limit;
      boolean daemon = this.daemon;
      int priority = this.priority;
      String label = this.label;
      // TaskSettings takes priority, limit, label and daemon, an order that differs from this
      // class's constructor.
      return new TaskSettings(priority, limit, label, daemon);
   }

   @Override
   public final String getName() {
      return this.name;
   }
}

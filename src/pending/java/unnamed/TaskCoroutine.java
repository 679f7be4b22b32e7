package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.react.bridge.ReactMarker;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Suspend block whose work is chosen by kind; captured holds the object that variant works on.
public final class TaskCoroutine extends SuspendTask implements Function2 {

   /**
    * Selects the body in invokeSuspend. create casts captured to the type that kind expects, so a
    * mismatched pair fails with ClassCastException.
    */
   public final int kind;
   public final Object captured;

   /**
    * Shortcut constructor that fixes kind 5 for a RunAsyncHost.
    */
   public TaskCoroutine(Continuation2 completion, RunAsyncHost host) {
      super(2, completion);
      this.kind = 5;
      this.captured = host;
   }

   public TaskCoroutine(int kind, Continuation2 completion, Object captured) {
      super(2, completion);
      this.kind = kind;
      this.captured = captured;
   }

   /**
    * Each call makes a new instance with the same kind and captured object; value is ignored.
    */
   @Override
   public final Continuation2 create(Object value, Continuation2 completion) {
      return switch (this.kind) {
         case 0 -> new TaskCoroutine(0, completion, (WorkItemSpec) this.captured);
         case 1 -> new TaskCoroutine(1, completion, (DataStream) this.captured);
         case 2 -> new TaskCoroutine(2, completion, (ContextHolder) this.captured);
         case 3 -> new TaskCoroutine(3, completion, (ClosableResource) this.captured);
         case 4 -> new TaskCoroutine(4, completion, (ByteInput) this.captured);
         case 5 -> new TaskCoroutine(completion, (RunAsyncHost) this.captured);
         case 6 -> new TaskCoroutine(6, completion, (BlockingCall) this.captured);
         case 7 -> new TaskCoroutine(7, completion, (ReaperTask) this.captured);
         case 8 -> new TaskCoroutine(8, completion, (OverlayController) this.captured);
         case 9 -> new TaskCoroutine(9, completion, (OverlayView) this.captured);
         default -> new TaskCoroutine(10, completion, (QueuedRunnable) this.captured);
      };
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // scope is only cast, never used: kind 0 expects a ConstraintState and every other kind a
      // TaskScope.
      return switch (this.kind) {
         case 0 -> ((TaskCoroutine) this.create((ConstraintState) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
         case 1 -> ((TaskCoroutine) this.create((TaskScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
         case 2 -> ((TaskCoroutine) this.create((TaskScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
         case 3 -> ((TaskCoroutine) this.create((TaskScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
         case 4 -> ((TaskCoroutine) this.create((TaskScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
         case 5 -> ((TaskCoroutine) this.create((TaskScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
         case 6 -> ((TaskCoroutine) this.create((TaskScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
         case 7 -> ((TaskCoroutine) this.create((TaskScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
         case 8 -> ((TaskCoroutine) this.create((TaskScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
         case 9 -> ((TaskCoroutine) this.create((TaskScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
         default -> ((TaskCoroutine) this.create((TaskScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
      };
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         int kind = this.kind;
         byte[] bytes = null;
         Object captured = this.captured;
         switch (kind) {
            case 0: {
               ResultUtils.throwOnFailure(result);
               String tag = ConstraintTrackingHelper.TAG;
               WorkItemSpec spec = (WorkItemSpec) captured;
               WorkLogger.get().debug(tag, "Constraints changed for " + spec);
               return Unit.INSTANCE;
            }
            case 1:
               ResultUtils.throwOnFailure(result);
               return ((DataStream) captured).available();
            case 2: {
               ResultUtils.throwOnFailure(result);
               Context context = ((ContextHolder) captured).getContext();
               // listFiles returns null when the directory is missing or cannot be read, hence the
               // empty array.
               File[] dirs = new File(context.getNoBackupFilesDir(), "silences").listFiles(new DirectoryFilter(3));
               if (dirs == null) {
                  dirs = new File[0];
               }

               ArrayList list = new ArrayList<>();
               int length = dirs.length;
               for (int i = 0; i < length; i++) {
                  File dir = dirs[i];
                  FileMeta meta = SilenceFiles.readManifest(dir);
                  Map map;
                  // A directory without a readable manifest yields no entry in the list.
                  if (meta != null) {
                     String bookId = meta.id;
                     File resultFile = new File(dir, "result.json");
                     if (!resultFile.isFile()) {
                        resultFile = null;
                     }

                     String resultText;
                     if (resultFile != null) {
                        resultText = FileHelpers.readText(resultFile, TextCharsets.DEFAULT_CHARSET);
                     } else {
                        resultText = null;
                     }

                     File errorFile = new File(dir, "error.txt");
                     if (!errorFile.isFile()) {
                        errorFile = null;
                     }

                     String errorText;
                     if (errorFile != null) {
                        errorText = FileHelpers.readText(errorFile, TextCharsets.DEFAULT_CHARSET);
                     } else {
                        errorText = null;
                     }

                     // Blocks until the work info list for this book's tag, "silences:" plus the
                     // id, is available.
                     List workInfos = (List) WorkScheduler.getInstance(context).workInfosFor("silences:".concat(bookId)).future.get();
                     // Prefer a running job, then one that has not finished, then the list's fallback entry.
                     Iterator iterator = workInfos.iterator();
                     Object running;
                     // State 2 is the one reported as running further down.
                     do {
                        if (!iterator.hasNext()) {
                           running = null;
                           break;
                        }

                        running = iterator.next();
                     } while (((WorkStatus) running).state != 2);

                     WorkStatus status = (WorkStatus) running;
                     if (status == null) {
                        Iterator pendingIterator = workInfos.iterator();
                        Object pending;
                        do {
                           if (!pendingIterator.hasNext()) {
                              pending = null;
                              break;
                           }

                           pending = pendingIterator.next();
                        } while (WorkStates.isFinished(((WorkStatus) pending).state));

                        status = (WorkStatus) pending;
                        if (status == null) {
                           status = (WorkStatus) ListHelpers.firstOrNull(workInfos);
                        }
                     }

                     CopyProgress progress = SilenceFiles.readProgress(dir);
                     String state;
                     // Precedence: a result file means done even if an error file exists. An error
                     // file, no status, or status 4 or 6 means failed. Status 2 means running;
                     // anything else means waiting.
                     if (resultText != null) {
                        state = "done";
                     } else if (errorText == null && status != null) {
                        int code = status.state;
                        if (code != 4 && code != 6) {
                           if (code == 2) {
                              state = "running";
                           } else {
                              state = "waiting";
                           }
                        } else {
                           state = "failed";
                        }
                     } else {
                        state = "failed";
                     }

                     Pair bookIdPair = new Pair<>("bookId", bookId);
                     Pair statePair = new Pair<>("state", state);
                     Integer filesDone = progress.doneFiles.size();
                     Pair filesDonePair = new Pair<>("filesDone", filesDone);
                     Integer filesTotal = meta.files.size();
                     Pair filesTotalPair = new Pair<>("filesTotal", filesTotal);
                     Double fraction = meta.fraction(progress);
                     Pair fractionPair = new Pair<>("fraction", fraction);
                     // Low battery is reported only for waiting jobs that have a low-battery
                     // marker file while the battery is low now.
                     boolean lowBattery = state.equals("waiting") && new File(dir, "low-battery").isFile()
                           && SilenceFiles.isBatteryLow(context);
                     // Fixed key order; result and error may be null.
                     Pair[] pairs = new Pair[8];
                     Boolean lowBatteryValue = lowBattery;
                     Pair lowBatteryPair = new Pair<>("lowBattery", lowBatteryValue);
                     Pair resultPair = new Pair<>("result", resultText);
                     Pair errorPair = new Pair<>("error", errorText);
                     pairs[0] = bookIdPair;
                     pairs[1] = statePair;
                     pairs[2] = filesDonePair;
                     pairs[3] = filesTotalPair;
                     pairs[4] = fractionPair;
                     pairs[5] = lowBatteryPair;
                     pairs[6] = resultPair;
                     pairs[7] = errorPair;
                     map = MapHelpers.mapOf(pairs);
                  } else {
                     map = null;
                  }

                  if (map != null) {
                     list.add(map);
                  }
               }

               return list;
            }
            case 3:
               ResultUtils.throwOnFailure(result);
               ((ClosableResource) captured).close();
               return Unit.INSTANCE;
            case 4: {
               ResultUtils.throwOnFailure(result);
               ByteInput source = (ByteInput) captured;
               // Returns null when the source is exhausted, otherwise everything currently in the
               // buffer.
               if (!source.exhausted()) {
                  Buffer2 buffer = source.buffer();
                  bytes = buffer.readBytes(buffer.size);
               }

               return bytes;
            }
            case 5:
               ResultUtils.throwOnFailure(result);
               return RunAsyncHost._access$columnNames((RunAsyncHost) captured);
            case 6:
               ResultUtils.throwOnFailure(result);
               try {
                  // Keeps the checked catch below reachable for the compiler.
                  if (false) {
                     throw (ModuleException) null;
                  }

                  return ((BlockingCall) captured).invoke();
               } catch (ModuleException e) {
                  // Module errors cross the bridge as BridgeException carrying the error code and
                  // message.
                  throw new BridgeException(e.error.code, e.getMessage(), null);
               }
            case 7: {
               ReaperTask task = (ReaperTask) captured;
               ResultUtils.throwOnFailure(result);
               try {
                  LookupTableBase.runReaper(task.source, task.store, task.settings, ((Snapshot) task.supplier.invoke()).data(), task.extras);
               } catch (CancellationException e) {
                  throw e;
               } catch (Exception e) {
                  IssueLogger logger = task.logger;
                  logger.logError("Could not run Reaper.", e, ErrorCategory.Unknown, null);
               }

               return Unit.INSTANCE;
            }
            case 8: {
               ResultUtils.throwOnFailure(result);
               OverlayController controller = (OverlayController) captured;
               // Acts only while showing. showing is cleared even when the view has already been
               // collected.
               if (controller.showing) {
                  Reference viewRef = controller.viewRef;
                  if (viewRef != null) {
                     View view = (OverlayView) viewRef.get();
                     if (view != null) {
                        OverlayConfig config = controller.config;
                        if (config != null && config.fadeOut) {
                           // With fadeOut, removal happens in the end action after the 300 ms
                           // fade, so viewRef and the marker listener are not cleared here.
                           view.animate().alpha(0.0F).setDuration(300L).withEndAction(new DeferredAction(controller, 9, view))
                                 .start();
                        } else {
                           ViewParent parent = view.getParent();
                           ViewGroup group;
                           if (parent instanceof ViewGroup) {
                              group = (ViewGroup) parent;
                           } else {
                              group = null;
                           }

                           // A view that is already detached has no parent, so removal is skipped.
                           if (group != null) {
                              group.removeView(view);
                           }

                           controller.viewRef = null;
                           ReactMarker.removeListener(controller.markerListener);
                        }
                     }
                  }

                  controller.showing = false;
               }

               return Unit.INSTANCE;
            }
            case 9:
               ResultUtils.throwOnFailure(result);
               OverlayView.detach((OverlayView) captured);
               return Unit.INSTANCE;
            default:
               ResultUtils.throwOnFailure(result);
               ((QueuedRunnable) captured).run();
               return Unit.INSTANCE;
         }
      } catch (Throwable thrown) {
         // Rethrows unchanged, so checked exceptions from the bodies reach the caller without
         // wrapping.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring checked exceptions.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

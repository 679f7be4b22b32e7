package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.model.WorkSpec;

import com.facebook.react.bridge.ReactMarker;

import expo.modules.kotlin.exception.CodedException;
import expo.modules.sqlite.NativeStatement;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import okio.Buffer;
import okio.BufferedSource;

// Suspend block whose work is chosen by kind; captured holds the object that variant works on.
public final class TaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

   /**
    * Selects the body in invokeSuspend. create casts captured to the type that kind expects, so a
    * mismatched pair fails with ClassCastException.
    */
   public final int kind;
   public final Object captured;

   /**
    * Shortcut constructor that fixes kind 5 for a NativeStatement.
    */
   public TaskCoroutine(Continuation completion, NativeStatement host) {
      super(2, completion);
      this.kind = 5;
      this.captured = host;
   }

   public TaskCoroutine(int kind, Continuation completion, Object captured) {
      super(2, completion);
      this.kind = kind;
      this.captured = captured;
   }

   /**
    * Each call makes a new instance with the same kind and captured object; value is ignored.
    */
   @Override
   public final Continuation create(Object value, Continuation completion) {
      return switch (this.kind) {
         case 0 -> new TaskCoroutine(0, completion, (WorkSpec) this.captured);
         case 1 -> new TaskCoroutine(1, completion, (InputStream) this.captured);
         case 2 -> new TaskCoroutine(2, completion, (ValtarioFileModule) this.captured);
         case 3 -> new TaskCoroutine(3, completion, (Closeable) this.captured);
         case 4 -> new TaskCoroutine(4, completion, (BufferedSource) this.captured);
         case 5 -> new TaskCoroutine(completion, (NativeStatement) this.captured);
         case 6 -> new TaskCoroutine(6, completion, (Function0) this.captured);
         case 7 -> new TaskCoroutine(7, completion, (ReaperTask) this.captured);
         case 8 -> new TaskCoroutine(8, completion, (OverlayController) this.captured);
         case 9 -> new TaskCoroutine(9, completion, (OverlayView) this.captured);
         default -> new TaskCoroutine(10, completion, (Runnable) this.captured);
      };
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // scope is only cast, never used: kind 0 expects a ConstraintState and every other kind a
      // TaskScope.
      return switch (this.kind) {
         case 0 -> ((TaskCoroutine) this.create((ConstraintsState) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
         case 1 -> ((TaskCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
         case 2 -> ((TaskCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
         case 3 -> ((TaskCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
         case 4 -> ((TaskCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
         case 5 -> ((TaskCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
         case 6 -> ((TaskCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
         case 7 -> ((TaskCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
         case 8 -> ((TaskCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
         case 9 -> ((TaskCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
         default -> ((TaskCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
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
               ResultKt.throwOnFailure(result);
               String tag = ConstraintTrackingHelper.getTAG();
               WorkSpec spec = (WorkSpec) captured;
               Logger.get().debug(tag, "Constraints changed for " + spec);
               return Unit.INSTANCE;
            }
            case 1:
               ResultKt.throwOnFailure(result);
               return ((InputStream) captured).available();
            case 2: {
               ResultKt.throwOnFailure(result);
               Context context = ((ValtarioFileModule) captured).reactContext();
               // listFiles returns null when the directory is missing or cannot be read, hence the
               // empty array.
               File[] dirs = new File(context.getNoBackupFilesDir(), "silences").listFiles(new JobFileFilter(3));
               if (dirs == null) {
                  dirs = new File[0];
               }

               ArrayList list = new ArrayList<>();
               int length = dirs.length;
               for (int i = 0; i < length; i++) {
                  File dir = dirs[i];
                  FileMeta meta = SilenceFiles.readMeta(dir);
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
                        resultText = FilesKt.readText(resultFile, TextCharsets.utf8);
                     } else {
                        resultText = null;
                     }

                     File errorFile = new File(dir, "error.txt");
                     if (!errorFile.isFile()) {
                        errorFile = null;
                     }

                     String errorText;
                     if (errorFile != null) {
                        errorText = FilesKt.readText(errorFile, TextCharsets.utf8);
                     } else {
                        errorText = null;
                     }

                     // Blocks until the work info list for this book's tag, "silences:" plus the
                     // id, is available.
                     List workInfos = WorkManager.getInstance(context).getWorkInfosByTag("silences:".concat(bookId)).get();
                     // Prefer a running job, then one that has not finished, then the list's fallback entry.
                     Iterator iterator = workInfos.iterator();
                     Object running;
                     do {
                        if (!iterator.hasNext()) {
                           running = null;
                           break;
                        }

                        running = iterator.next();
                     } while (((WorkInfo) running).getState() != WorkInfo.State.RUNNING);

                     WorkInfo status = (WorkInfo) running;
                     if (status == null) {
                        Iterator pendingIterator = workInfos.iterator();
                        Object pending;
                        do {
                           if (!pendingIterator.hasNext()) {
                              pending = null;
                              break;
                           }

                           pending = pendingIterator.next();
                        } while (((WorkInfo) pending).getState().isFinished());

                        status = (WorkInfo) pending;
                        if (status == null) {
                           status = (WorkInfo) CollectionsKt.firstOrNull(workInfos);
                        }
                     }

                     CopyProgress progress = SilenceFiles.read(dir);
                     String state;
                     // Precedence: a result file means done even if an error file exists. An error
                     // file, no status, or a failed or cancelled one means failed. A running one means running;
                     // anything else means waiting.
                     if (resultText != null) {
                        state = "done";
                     } else if (errorText == null && status != null) {
                        WorkInfo.State code = status.getState();
                        if (code != WorkInfo.State.FAILED && code != WorkInfo.State.CANCELLED) {
                           if (code == WorkInfo.State.RUNNING) {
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
                     Integer filesDone = progress.chunks.size();
                     Pair filesDonePair = new Pair<>("filesDone", filesDone);
                     Integer filesTotal = meta.chunkNames.size();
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
                     map = MapsKt.mapOf(pairs);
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
               ResultKt.throwOnFailure(result);
               ((Closeable) captured).close();
               return Unit.INSTANCE;
            case 4: {
               ResultKt.throwOnFailure(result);
               BufferedSource source = (BufferedSource) captured;
               // Returns null when the source is exhausted, otherwise everything currently in the
               // buffer.
               if (!source.exhausted()) {
                  Buffer buffer = source.getBuffer();
                  bytes = buffer.readByteArray(buffer.size());
               }

               return bytes;
            }
            case 5:
               ResultKt.throwOnFailure(result);
               return ((NativeStatement) captured).getColumnNames();
            case 6:
               ResultKt.throwOnFailure(result);
               try {
                  return ((Function0) captured).invoke();
               } catch (RemoteFileException e) {
                  // Module errors cross the bridge as a CodedException carrying the error code and
                  // message.
                  throw new CodedException(e.getCode(), e.getMessage(), null);
               }
            case 7: {
               ReaperTask task = (ReaperTask) captured;
               ResultKt.throwOnFailure(result);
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
               ResultKt.throwOnFailure(result);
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
               ResultKt.throwOnFailure(result);
               OverlayView.detach((OverlayView) captured);
               return Unit.INSTANCE;
            default:
               ResultKt.throwOnFailure(result);
               ((Runnable) captured).run();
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

/*
 * Implements a one-argument function whose behaviour is chosen by the kind fixed at construction.
 * Each kind casts the argument to its expected type and returns one of three things: a field, a
 * converted value, or Unit after a side effect such as logging or starting playback. A kind
 * outside 0 to 28 falls to the default branch, which wraps a File in a FileSource. An argument of
 * the wrong type throws ClassCastException, and every throwable leaves through rethrow.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import com.swmansion.gesturehandler.core.GestureHandler;
import com.swmansion.reanimated.nativeProxy.EventHandler;

import java.io.File;
import java.util.Arrays;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;

import org.json.JSONObject;

public final class DispatchFunction implements Function1 {
   public final int kind;

   public DispatchFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      // Checked exceptions (such as from getCanonicalPath) are rethrown unchanged.
      try {
         switch (this.kind) {
            case 0: {
               ResponseHolder holder = (ResponseHolder)arg;
               return holder.response.data;
            }
            case 1:
               return Unit.INSTANCE;
            case 2: {
               CastDevice device = (CastDevice)arg;
               return device.name;
            }
            case 3:
               return Unit.INSTANCE;
            case 4: {
               CoroutineContext.Element response = (CoroutineContext.Element)arg;
               // Gives null rather than throwing when the element is not a CoroutineDispatcher.
               return response instanceof CoroutineDispatcher ? (CoroutineDispatcher)response : null;
            }
            case 5: {
               byte byteValue = (Byte)arg;
               Platform.checkRadix(16);
               // Adding 256 forces three hex digits, so substring(1) keeps exactly two, with a
               // leading zero where needed. Byte 10 gives 266, then "10a", then "0a". Byte -1
               // masks to 255, gives 511, then "1ff", then "ff".
               String hex = Integer.toString((byteValue & 0xff) + 256, 16);
               return hex.substring(1);
            }
            case 6: {
               String message = ((Throwable)arg).getMessage();
               // A throwable without a message yields an empty string rather than null.
               return message == null ? "" : message;
            }
            case 7: {
               Object value = arg;
               return value.toString();
            }
            case 8: {
               Exception exception = (Exception)arg;
               // A null exception is tolerated and only skips the log line; Unit is returned
               // either way.
               if (exception != null) {
                  Log.e("expo-updates", "UpdatesLogReader: error in purgeLogEntries", exception);
               }

               return Unit.INSTANCE;
            }
            case 9: {
               Enum value = (Enum)arg;
               // Wraps the constant's name in single quotes, so a constant RED becomes 'RED'.
               return StringConcat.concat("'", value.name(), "'");
            }
            case 10:
               return EventHandler.c((Thunk)arg);
            case 11: {
               Throwable throwable = (Throwable)arg;
               return throwable.getCause();
            }
            case 12: {
               Throwable throwable = (Throwable)arg;
               return throwable.getCause();
            }
            case 13:
               // Returns null, without calling primary(), when the platform instance is not
               // enabled. Kind 14 does the same with secondary().
               return Platform.instance().isEnabled() ? Platform.instance().primary() : null;
            case 14:
               return Platform.instance().isEnabled() ? Platform.instance().secondary() : null;
            case 15:
               return null;
            case 16: {
               java.io.File entry = (java.io.File)arg;
               // The result is boxed to Boolean, and is false for a directory or a missing path.
               return entry.isFile();
            }
            case 17: {
               Pair pair = (Pair)arg;
               // The pair's first element is the root and its second is the candidate.
               // getCanonicalPath may throw IOException, which passes out through the catch.
               File root = (File)pair.getFirst();
               String path = ((File)pair.getSecond()).getCanonicalPath();
               // The trailing "/" stops "/data/app2" from matching root "/data/app". Both the root
               // and the child path are canonicalized before they are compared.
               return kotlin.text.StringsKt.startsWith(path, root.getCanonicalPath() + "/", false);
            }
            case 18: {
               GestureHandler transfer = (GestureHandler)arg;
               int status = transfer.state;
               // True only for status 1, 3 or 5 (failed, cancelled, ended) that is not awaiting.
               return (status == 3 || status == 1 || status == 5) && !transfer.isAwaiting;
            }
            case 19:
               return Unit.INSTANCE;
            case 20: {
               CastReceiver session = (CastReceiver)arg;
               session.play();
               return Unit.INSTANCE;
            }
            case 21: {
               CastReceiver session = (CastReceiver)arg;
               session.pause();
               return Unit.INSTANCE;
            }
            case 22: {
               String message = (String)arg;
               Log.i("ValtarioCast", message);
               return Unit.INSTANCE;
            }
            case 23: {
               CastReceiver session = (CastReceiver)arg;
               return session.status();
            }
            case 24: {
               // Percent-encodes a byte, keeping unreserved ASCII characters as they are.
               int value = ((Byte)arg).byteValue() & 0xff;
               char ch = (char)value;
               // The value < 128 test is needed because Character.isLetterOrDigit also accepts
               // chars such as 195 that a high byte turns into. Anything not kept becomes % plus
               // two uppercase hex digits, so a space, 32, gives %20.
               return Character.isLetterOrDigit(ch) && value < 128 || CharUtils.contains("-._~", ch) ? String.valueOf(ch)
                     : String.format("%%%02X", Arrays.copyOf(new Object[]{Integer.valueOf(value)}, 1));
            }
            case 25: {
               // Kinds 25 to 27 repeat the percent-encoding of kind 24 exactly.
               int value = ((Byte)arg).byteValue() & 0xff;
               char ch = (char)value;
               return Character.isLetterOrDigit(ch) && value < 128 || CharUtils.contains("-._~", ch) ? String.valueOf(ch)
                     : String.format("%%%02X", Arrays.copyOf(new Object[]{Integer.valueOf(value)}, 1));
            }
            case 26: {
               int value = ((Byte)arg).byteValue() & 0xff;
               char ch = (char)value;
               return Character.isLetterOrDigit(ch) && value < 128 || CharUtils.contains("-._~", ch) ? String.valueOf(ch)
                     : String.format("%%%02X", Arrays.copyOf(new Object[]{Integer.valueOf(value)}, 1));
            }
            case 27: {
               int value = ((Byte)arg).byteValue() & 0xff;
               char ch = (char)value;
               return Character.isLetterOrDigit(ch) && value < 128 || CharUtils.contains("-._~", ch) ? String.valueOf(ch)
                     : String.format("%%%02X", Arrays.copyOf(new Object[]{Integer.valueOf(value)}, 1));
            }
            case 28: {
               ConfigHolder holder = (ConfigHolder)arg;
               return holder.config.value;
            }
            default: {
               File file = (File)arg;
               // The File is turned into a file: Uri before FileSource wraps it.
               return new FileSource(Uri.fromFile(file));
            }
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * The marker argument is ignored, so this acts like the one-argument constructor.
    */
   public DispatchFunction(kotlin.jvm.internal.DefaultConstructorMarker marker, int kind) {
      this.kind = kind;
   }

   /**
    * T is inferred as an unchecked exception at the call site, so no throws clause is needed. The
    * unchecked cast throws the original throwable as it is. Declaring a return type lets callers
    * write throw rethrow(...), so the compiler sees the branch end.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

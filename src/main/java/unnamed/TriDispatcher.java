/*
 * Implements a three-argument function whose branch is chosen by kind. The branches compute a
 * vertical text offset from a Paint, compute bitmap byte sizes from options, apply a binary patch
 * between three file paths, or log a labelled result code. Kind 0 logs and returns Unit, and the
 * others return the computed value. Any kind other than 0 to 4 takes the default branch, even
 * though it is written before case 0.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.util.Log;

import com.facebook.imageutils.BitmapUtil;

import expo.modules.updates.BSPatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class TriDispatcher implements Function3 {
   public final int kind;

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      switch (this.kind) {
         case 4:
            Paint textPaint = (Paint)first;
            float offset = (Float)second;
            ((Float)third).floatValue();
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // With ascent -20 and descent 5, the centre term is -7.5, so an offset of 10 gives
            // 3.5.
            return Float.valueOf((metrics.ascent + metrics.descent) / 2.0F + offset + 1.0F);
         case 3:
            int preferredWidth = (Integer)first;
            int preferredHeight = (Integer)second;
            BitmapFactory.Options preferredOptions = (BitmapFactory.Options)third;
            // Uses the preferred config requested in the options, unlike kind 2, which reads the
            // decoded config.
            return BitmapUtil.getSizeInByteForBitmap(preferredWidth, preferredHeight, preferredOptions.inPreferredConfig);
         case 2:
            int width = (Integer)first;
            int height = (Integer)second;
            BitmapFactory.Options options = (BitmapFactory.Options)third;
            Bitmap.Config outConfig = options.outConfig;
            Bitmap.Config config = outConfig;
            // A missing outConfig is sized as ARGB_8888.
            if (outConfig == null) {
               config = Bitmap.Config.ARGB_8888;
            }

            return BitmapUtil.getSizeInByteForBitmap(width, height, config);
         case 1:
            String oldPath = (String)first;
            String newPath = (String)second;
            String patchPath = (String)third;
            return BSPatch.applyPatch(oldPath, newPath, patchPath);
         default:
            Paint paint = (Paint)first;
            float base = (Float)second;
            float extra = (Float)third;
            // Returns base + extra + 1, so 4 and 2.5 give 7.5.
            return Float.valueOf(extra + base + 1.0F);
         case 0:
            String id = (String)first;
            String action = (String)second;
            Integer code = (Integer)third;
            String suffix = "";
            if (code != null) {
               String reason = "no answer";
               int value = code.intValue();
               // A null code skips this whole block. Code -2 keeps the initial "no answer", and
               // codes 1, 2 and any other code not listed become "unknown".
               if (value != -2) {
                  if (value != -1) {
                     if (value != 0) {
                        if (value != 3) {
                           if (value != 4) {
                              if (value != 5) {
                                 if (value != 6) {
                                    if (value == 7) {
                                       reason = "FAILURE_PERMISSION_DENIED";
                                    } else {
                                       reason = "unknown";
                                    }
                                 } else {
                                    reason = "FAILURE_BAD_PARAMETERS";
                                 }
                              } else {
                                 reason = "FAILURE_OPERATION_NOT_RUNNING";
                              }
                           } else {
                              reason = "FAILURE_MAX_LIMIT";
                           }
                        } else {
                           reason = "FAILURE_ALREADY_ACTIVE";
                        }
                     } else {
                        reason = "FAILURE_INTERNAL_ERROR";
                     }
                  } else {
                     reason = "threw";
                  }
               }

               StringBuilder codeBuilder = new StringBuilder(" code ");
               codeBuilder.append(value);
               codeBuilder.append(" (");
               codeBuilder.append(reason);
               codeBuilder.append(")");
               // For code 4 the suffix is " code 4 (FAILURE_MAX_LIMIT)".
               suffix = codeBuilder.toString();
            }

            StringBuilder message = new StringBuilder();
            message.append(action);
            message.append(" ");
            message.append(id);
            message.append(suffix);
            // The message is the action, a space, the id and the suffix, for example "stop abc
            // code -1 (threw)".
            Log.i("ValtarioCast", message.toString());
            return Unit.INSTANCE;
      }
   }

   public TriDispatcher(int kind) {
      this.kind = kind;
   }
}

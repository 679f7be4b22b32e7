/*
 * Holds one typed style attribute value, and parseAttributes builds these from an XML tag's
 * attributes into a map keyed by name. parseAttributes reads every attribute of
 * StyleableAttrs.CUSTOM_ATTRIBUTE, keeps the last name and the last value it sees, and records a
 * type code. setValue then copies the value into the field chosen from that code through
 * StringConcat.ordinal. Only the field for the current type is meaningful, and the others keep
 * earlier or default values.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;

public final class StyleValue {
   public boolean animated = false;
   public boolean boolValue;
   public int colorValue;
   public float floatValue;
   public int intValue;
   public String stringValue;
   public int type;

   public StyleValue() {
   }

   /**
    * Copies only the type from from, so animated stays false, and value must fit that type's field
    * or the cast in setValue throws.
    */
   public StyleValue(StyleValue from, Object value) {
      this.type = from.type;
      this.setValue(value);
   }

   public static void parseAttributes(Context context, XmlResourceParser parser, HashMap styles) {
      TypedArray styledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(parser), StyleableAttrs.CUSTOM_ATTRIBUTE);
      int indexCount = styledAttributes.getIndexCount();
      // These hold the last name, type and value seen, so if several value attributes appear, only
      // the last one survives.
      String name = null;
      int type = 0;
      boolean animated = false;
      Object value = null;

      for (int i = 0; i < indexCount; i++) {
         int index = styledAttributes.getIndex(i);
         if (index == 0) {
            name = styledAttributes.getString(index);
            if (name != null && name.length() > 0) {
               // An index 0 name is capitalised, so "alpha" becomes "Alpha". An index 10 name is
               // kept as written but marks the value animated.
               name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            }
         } else if (index == 10) {
            name = styledAttributes.getString(index);
            animated = true;
         } else if (index == 1) {
            value = styledAttributes.getBoolean(index, false);
            type = 6;
         } else if (index == 3) {
            value = styledAttributes.getColor(index, 0);
            type = 3;
         } else if (index == 2) {
            value = styledAttributes.getColor(index, 0);
            type = 4;
         } else if (index == 7) {
            // Dimension given in dp, converted to pixels.
            value = TypedValue.applyDimension(1, styledAttributes.getDimension(index, 0.0F),
                  context.getResources().getDisplayMetrics());
            type = 7;
         } else if (index == 4) {
            value = styledAttributes.getDimension(index, 0.0F);
            type = 7;
         } else if (index == 5) {
            value = styledAttributes.getFloat(index, Float.NaN);
            type = 2;
         } else if (index == 6) {
            value = styledAttributes.getInteger(index, -1);
            type = 1;
         } else if (index == 9) {
            value = styledAttributes.getString(index);
            type = 5;
         } else if (index == 8) {
            // Falls back to a plain integer when the attribute is not a resource reference, and -1
            // means neither was readable.
            int resourceId = styledAttributes.getResourceId(index, -1);
            if (resourceId == -1) {
               resourceId = styledAttributes.getInt(index, -1);
            }

            value = resourceId;
            type = 8;
         }
      }

      // Nothing is stored unless both a name and a value were found, and an existing entry with
      // the same name is overwritten.
      if (name != null && value != null) {
         StyleValue style = new StyleValue();
         style.type = type;
         style.animated = animated;
         style.setValue(value);
         styles.put(name, style);
      }

      // Recycled only after every read, since a TypedArray cannot be used once recycled.
      styledAttributes.recycle();
   }

   // Stores the value in the field that matches the attribute type.
   public final void setValue(Object value) {
      // A type whose ordinal has no case leaves every field unchanged.
      switch (StringConcat.ordinal(this.type)) {
         case 0:
         case 7:
            this.intValue = (Integer) value;
            return;
         case 1:
            this.floatValue = (Float) value;
            return;
         case 2:
         case 3:
            this.colorValue = (Integer) value;
            return;
         case 4:
            this.stringValue = (String) value;
            return;
         case 5:
            this.boolValue = (Boolean) value;
            return;
         case 6:
            this.floatValue = (Float) value;
            return;
         default:
            return;
      }
   }
}

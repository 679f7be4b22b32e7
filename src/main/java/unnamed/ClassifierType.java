/*
 * Holds a type reference made of a classifier node, an arity, a list of type arguments, links to a
 * parent and a child type, an optional abbreviation and one annotation per registered extension
 * provider. The constructor starts the argument list empty and creates a fresh TypeExtension for
 * each provider in the registry. equals compares every field, but hashCode mixes only arity,
 * classifier and arguments, so equal objects still hash alike. Both methods need classifier to be
 * set first and throw while it is null.
 */
package unnamed;

import java.util.ArrayList;

public final class ClassifierType {
   /**
    * Must be assigned after construction, before equals or hashCode is called, because both throw
    * while it is null.
    */
   public TypeNode classifier;
   public ClassifierType parentType;
   public ClassifierType childType;
   public TypeAbbreviation abbreviation;
   public final int arity;
   public final ArrayList arguments;
   public final ArrayList annotations;

   public ClassifierType(int arity) {
      this.arity = arity;
      this.arguments = new ArrayList(0);
      ExtensionProvider.Companion.getClass();
      Iterable providers = ExtensionRegistry.providers();
      ArrayList extensions = new ArrayList(CollectionUtils.collectionSizeOrDefault(providers, 10));

      // one extension per registered provider
      for (ExtensionProvider provider : (Iterable<ExtensionProvider>) providers) {
         ((DefaultExtensionProvider) provider).getClass();
         extensions.add(new TypeExtension());
      }

      this.annotations = extensions;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         Class otherClass;
         if (other != null) {
            otherClass = other.getClass();
         } else {
            otherClass = null;
         }

         // Null gives a null class and ends in false; the class is final, so an exact class match
         // accepts the same objects instanceof would.
         if (ClassifierType.class.equals(otherClass)) {
            ClassifierType that = (ClassifierType) other;
            if (this.arity == that.arity) {
               TypeNode classifier = this.classifier;
               if (classifier == null) {
                  Strings.throwUninitialized("classifier");
                  throw null;
               }

               TypeNode otherClassifier = that.classifier;
               if (otherClassifier == null) {
                  Strings.throwUninitialized("classifier");
                  throw null;
               }

               if (classifier.equals(otherClassifier) && Strings.areEqual(this.arguments, that.arguments)
                     && Strings.areEqual(this.childType, that.childType) && Strings.areEqual(this.parentType, that.parentType)
                     && Strings.areEqual(this.abbreviation, that.abbreviation) && Strings.areEqual(this.annotations, that.annotations)) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Example: arity 2, classifier hash 5 and argument hash 7 give (5 + 62) * 31 + 7 = 2084.
      int hash = this.arity * 31;
      TypeNode classifier = this.classifier;
      if (classifier == null) {
         Strings.throwUninitialized("classifier");
         throw null;
      }

      // Parent, child, abbreviation and annotations are left out, so objects differing only there
      // collide in hash but still differ under equals.
      return (classifier.hashCode() + hash) * 31 + this.arguments.hashCode();
   }
}

/*
 * Single shared CharFilter, reached through INSTANCE.
 */
package app.task;

public final class NothingMatcher extends CharFilter {
   public static final NothingMatcher INSTANCE = new NothingMatcher();

   @Override
   public final boolean matches(char c) {
      throw null;
   }
}

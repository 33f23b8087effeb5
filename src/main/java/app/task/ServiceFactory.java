/*
 * Provider whose get() builds a value chosen by kind. Kind 0 returns the registry's default value.
 * Kind 1 wraps a new SourceConfig of the inputs' source and settings in a ConfigHolder. Kind 2
 * returns the shared default text. Any other kind builds text from the source and the settings
 * label through the registry's text provider.
 */
package app.task;

import java.util.Objects;

import ii.Defaults;
import ads.Registry;
import ads.SourceConfig;

public final class ServiceFactory implements ValueProvider {
   public final int kind;
   public final ProviderInputs input;

   /**
    * Every branch stores input unchanged, so kind matters only in get().
    */
   public ServiceFactory(ProviderInputs input, int kind) {
      this.kind = kind;
      if (kind != 1) {
         if (kind != 2) {
            if (kind != 3) {
               this.input = input;
               return;
            }
            this.input = input;
            return;
         }
         this.input = input;
         return;
      }
      this.input = input;
   }

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0:
            return Registry.instance.defaultValue;
         case 1:
            ProviderInputs inputs = this.input;
            return new ConfigHolder(new SourceConfig(inputs.source, inputs.settings));
         case 2:
            String text = Defaults.text;
            // A null value fails here with a NullPointerException instead of reaching the caller.
            Objects.requireNonNull(text, "Cannot return null from a non-@Nullable @Provides method");
            return text;
         default:
            ProviderInputs current = this.input;
            Objects.requireNonNull(current);
            String built = Registry.instance.textProvider.build(current.source, current.settings.label);
            Objects.requireNonNull(built, "Cannot return null from a non-@Nullable @Provides method");
            return built;
      }
   }
}

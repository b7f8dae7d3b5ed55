/*
 * Feeds the upstream DestinationApiRepresentationValidator into a new DestinationRepresentation
 * each time get is called. The validator is null-checked first, and a failure message names it
 * destinationApiRepresentationValidator.
 */
package app.di.providers;

import app.api.validator.DestinationApiRepresentationValidator;
import app.api.validator.DestinationRepresentation;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DestinationRepresentationProvider implements Provider {
   public final Provider<DestinationApiRepresentationValidator> validatorProvider;

   public DestinationRepresentationProvider(Provider<DestinationApiRepresentationValidator> validatorProvider) {
      this.validatorProvider = validatorProvider;
   }

   @Override
   public Object get() {
      DestinationApiRepresentationValidator validator = this.validatorProvider.get();
      Intrinsics.checkNotNullParameter(validator, "destinationApiRepresentationValidator");
      return new DestinationRepresentation(validator);
   }

}

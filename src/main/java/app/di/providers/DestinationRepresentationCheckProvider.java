/*
 * Wraps the validator from the upstream provider in a new DestinationRepresentationCheck on every
 * get. Each check holds whatever validator instance that provider returns at that moment, and a
 * null validator fails before construction.
 */
package app.di.providers;

import app.api.validator.DestinationApiRepresentationValidator;
import app.api.validator.DestinationRepresentationCheck;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DestinationRepresentationCheckProvider implements Provider {
   public final Provider<DestinationApiRepresentationValidator> validatorProvider;

   public DestinationRepresentationCheckProvider(Provider<DestinationApiRepresentationValidator> validatorProvider) {
      this.validatorProvider = validatorProvider;
   }

   @Override
   public Object get() {
      DestinationApiRepresentationValidator validator = this.validatorProvider.get();
      Intrinsics.checkNotNullParameter(validator, "destinationApiRepresentationValidator");
      return new DestinationRepresentationCheck(validator);
   }

}

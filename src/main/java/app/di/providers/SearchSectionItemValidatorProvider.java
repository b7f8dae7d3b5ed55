/*
 * Wraps the upstream DestinationRepresentationCheck in a new SearchSectionItemValidator on every
 * get. A failure message shows the label searchSectionItemApiResponseRepresentationValidator
 * rather than the field name validatorProvider.
 */
package app.di.providers;

import app.api.validator.DestinationRepresentationCheck;
import app.api.validator.SearchSectionItemValidator;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSectionItemValidatorProvider implements Provider {
   public final Provider<DestinationRepresentationCheck> validatorProvider;

   public SearchSectionItemValidatorProvider(Provider<DestinationRepresentationCheck> validatorProvider) {
      this.validatorProvider = validatorProvider;
   }

   @Override
   public Object get() {
      DestinationRepresentationCheck validator = this.validatorProvider.get();
      Intrinsics.checkNotNullParameter(validator, "searchSectionItemApiResponseRepresentationValidator");
      return new SearchSectionItemValidator(validator);
   }

}

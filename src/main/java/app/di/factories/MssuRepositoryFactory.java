/*
 * Builds a new MssuRemoteDataStoreImpl on each get() from six providers: the Retrofit service, the
 * response validator, the API mapper, Moshi, the notification handler and the token source. Each
 * provider is read into a local in that order. From the handler only its installation id is passed
 * on, so the store is not given the handler itself.
 */
package app.di.factories;

import app.data.remote.MssuRemoteDataStoreImpl;
import app.data.remote.MssuService;
import app.auth.token.TokenSource;
import app.api.mapper.MssuMapper;
import com.pelnono.network.validator.MssuApiResponseRepresentationValidator;
import app.api.parser.base.ThirdPartyNotificationHandler;
import com.squareup.moshi.Moshi;
import javax.inject.Provider;

public final class MssuRepositoryFactory implements Provider<MssuRemoteDataStoreImpl> {
  public final Provider<MssuService> mssuRetrofitService;

  public final Provider<MssuApiResponseRepresentationValidator> mssuApiResponseRepresentationValidator;

  public final Provider<MssuMapper> mssuApiRepresentationMapper;

  public final Provider<Moshi> moshi;

  public final Provider<ThirdPartyNotificationHandler> thirdPartyNotificationHandler;

  /**
   * Supplies the TokenSource that is handed to the store as its last argument.
   */
  public final Provider<TokenSource> firebaseUtilsBridge;

  public MssuRepositoryFactory(Provider<MssuService> mssuRetrofitService,
      Provider<MssuApiResponseRepresentationValidator> mssuApiResponseRepresentationValidator,
      Provider<MssuMapper> mssuApiRepresentationMapper, Provider<Moshi> moshi,
      Provider<ThirdPartyNotificationHandler> thirdPartyNotificationHandler,
      Provider<TokenSource> firebaseUtilsBridge) {
    this.mssuRetrofitService = mssuRetrofitService;
    this.mssuApiResponseRepresentationValidator = mssuApiResponseRepresentationValidator;
    this.mssuApiRepresentationMapper = mssuApiRepresentationMapper;
    this.moshi = moshi;
    this.thirdPartyNotificationHandler = thirdPartyNotificationHandler;
    this.firebaseUtilsBridge = firebaseUtilsBridge;
  }

  @Override
  public MssuRemoteDataStoreImpl get() {
    // Providers are resolved one at a time before any construction, so a failure in any of them,
    // or in getInstallationId, ends get() with that exception and no store is built.
    MssuService service = mssuRetrofitService.get();
    MssuApiResponseRepresentationValidator validator = mssuApiResponseRepresentationValidator.get();
    MssuMapper mapper = mssuApiRepresentationMapper.get();
    Moshi moshiInstance = moshi.get();
    ThirdPartyNotificationHandler handler = thirdPartyNotificationHandler.get();
    TokenSource tokenSource = firebaseUtilsBridge.get();
    // The store receives the installation id, not the handler object. That call happens once per
    // get(), after every provider has been resolved.
    return new MssuRemoteDataStoreImpl(service, validator, mapper, moshiInstance, handler.getInstallationId(), tokenSource);
  }
}

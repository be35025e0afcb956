/*
 * Registers the application-wide Toothpick bindings: the Application and its Context, encrypted
 * preferences, one configured OkHttpClient, named foreground and background executors, and the
 * services built on them, such as header storage, URL resolution, image loading, location and
 * cookie consent. Most bindings go through nested Provider classes marked providesSingleton, so
 * each provider's get runs once per scope and its result is shared. The providers depend on each
 * other: the HTTP client feeds the foreground executor and the image loader, and SharedPreferences
 * feeds the header store and the cookie consent repository. Resolving one of them may therefore
 * build the others first.
 */
package it.galrivex.mobile.ecommerce.di;

import app.client.AuthorizationHeaderInterceptor;
import app.client.BarcodeImageService;
import app.client.ServiceClient;
import app.client.SessionHeaderProvider;
import app.client.SslClientConfigurer;

import com.securepreferences.SecurePreferences;
import com.tozny.crypto.android.AesCbcWithIntegrity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.DisplayMetrics;

import it.galrivex.mobile.commonassets.Siren;
import it.galrivex.mobile.commonassets.SirenNavigationThreadExecutorService;
import it.galrivex.mobile.commonassets.location.LocationProvider;
import it.galrivex.mobile.commonassets.location.LocationSource;
import it.galrivex.mobile.commonassets.security.CredentialStore;
import it.galrivex.mobile.commonassets.security.DummyCredentialManager;
import it.galrivex.mobile.commonassets.security.QueueManager;
import it.galrivex.mobile.commonassets.security.QueueTokenManager;
import it.galrivex.mobile.commonassets.security.TokenAuthenticator;
import it.galrivex.mobile.commonassets.security.TwoFactorAuthenticator;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.CacheUtils;
import it.galrivex.mobile.commonassets.util.DeviceUtils;
import it.galrivex.mobile.commonassets.util.NamedThreadFactory;
import it.galrivex.mobile.ecommerce.EcommerceBasicAuthCredentials;
import it.galrivex.mobile.ecommerce.component.CookieConsentManager;
import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;
import it.galrivex.mobile.ecommerce.component.EncryptedSharedPreferencesManager;
import it.galrivex.mobile.ecommerce.core.EcommerceAppBuildConfig;
import it.galrivex.mobile.ecommerce.gcm.EcommerceGcmInitializer;

import app.http.ForegroundExecutor;
import app.headers.Timeouts;
import app.security.AesCipher;
import app.network.FallbackCacheInterceptor;
import app.network.LoggingInterceptor;
import logging.Logger;
import app.network.RedirectInterceptor;
import app.network.ResponseNoStoreInterceptor;
import app.network.TutorialFlagInterceptor;

import image.target.ImageLoader;

import siren.BaseUrlResolver;
import siren.KeyValueStore;
import siren.UrlResolver;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

import toothpick.config.Module;

/**
 * Takes the Application at construction and declares every binding in the constructor, so the
 * module is complete as soon as it is installed into a scope.
 */
public class EcommerceUnrealeasableApplicationScopeModule extends Module {
   public EcommerceUnrealeasableApplicationScopeModule(Application application) {
      this.bind(Application.class).toInstance(application);
      // Context is bound to the Application object itself, so any Context injected through this
      // module is application-scoped and never an Activity.
      this.bind(Context.class).toInstance(application);
      // providesSingleton makes Toothpick call SharedPreferencesProvider.get once and reuse the
      // result. Without it, each injection would derive the keys again and rerun the legacy
      // migration.
      this.bind(SharedPreferences.class).toProvider(SharedPreferencesProvider.class).providesSingleton();
      this.bind(EncryptedSharedPreferencesManager.class).toProvider(EncryptedSharedPreferencesManagerProvider.class).providesSingleton();
      // Every consumer of OkHttpClient shares one instance, and with it one cache, one interceptor
      // chain and one connection pool.
      this.bind(OkHttpClient.class).toProvider(OkHttpClientProvider.class).providesSingleton();
      // One executor instance is bound twice, under its concrete type and as the named foreground
      // ExecutorService, so both lookups reach the same object.
      SirenNavigationThreadExecutorService service = new SirenNavigationThreadExecutorService();
      // Binding names are the nested class name with '$' turned into '.'. For example, a name
      // ending in Siren$Foreground becomes one ending in Siren.Foreground, which is the form the
      // injection sites and factories request.
      this.bind(ExecutorService.class).withName(Siren.Foreground.class.getName().replace("$", ".")).toInstance(service);
      this.bind(SirenNavigationThreadExecutorService.class).toInstance(service);
      this.bind(ExecutorService.class).withName(Siren.Background.class.getName().replace("$", ".")).toProviderInstance(new EcommerceUnrealeasableApplicationScopeModule.BackgroundExecutorProvider());
      // ForegroundExecutor reuses the foreground name, but named bindings are keyed by type as
      // well, so this does not clash with the ExecutorService binding above.
      this.bind(ForegroundExecutor.class).withName(Siren.Foreground.class.getName().replace("$", ".")).toProvider(ForegroundHttpClient.class).providesSingleton();
      this.bind(LocationSource.class).toProvider(LocationProviderProvider.class).providesSingleton();
      // AppBuildConfig resolves to a single EcommerceAppBuildConfig, which the environment,
      // endpoint and debuggable checks below all read.
      this.bind(AppBuildConfig.class).to(EcommerceAppBuildConfig.class).singleton();
      this.bind(KeyValueStore.class).toProvider(HeadersManagerProvider.class).providesSingleton();
      this.bind(ImageLoader.class).toProvider(ImageLoaderProvider.class).providesSingleton();
      this.bind(UrlResolver.class).toProvider(LinksManagerProvider.class).providesSingleton();
      // The credential, two-factor and queue-token interfaces each map to one concrete singleton,
      // and HeadersManagerProvider receives all three.
      this.bind(CredentialStore.class).to(DummyCredentialManager.class).singleton();
      this.bind(TwoFactorAuthenticator.class).to(TokenAuthenticator.class).singleton();
      this.bind(QueueTokenManager.class).to(QueueManager.class).singleton();
      this.bind(CookieConsentRepository.class).toProvider(CookiesManagerProvider.class).providesSingleton();
   }

   /**
    * Keeps only the application context. get builds a new manager on each call, and the module's
    * providesSingleton binding limits that to one call.
    */
   public static class EncryptedSharedPreferencesManagerProvider implements Provider<EncryptedSharedPreferencesManager> {
      private final Context context;

      @Inject
      public EncryptedSharedPreferencesManagerProvider(Application application) {
         this.context = application.getApplicationContext();
      }

      @Override
      public EncryptedSharedPreferencesManager get() {
         return new EncryptedSharedPreferencesManager(this.context);
      }
   }

   /**
    * Produces the app-wide preferences store, encrypted with keys derived from the device
    * identity, and carries older header values into it when it is built.
    */
   public static class SharedPreferencesProvider implements Provider<SharedPreferences> {
      private final Context context;

      @Inject
      public SharedPreferencesProvider(Application application) {
         this.context = application.getApplicationContext();
      }

      // Copies the stored headers from the legacy "token" file into the new preferences, then clears the legacy file
      private void migrateLegacyPreferences(SecurePreferences preferences) {
         // Migration runs only while the new store has no X-User-Token. Once a token is present,
         // later builds never open the legacy file.
         if (preferences.getString("X-User-Token", null) == null) {
            // The legacy store is opened with the device's android_id as its password, under the
            // file name token.
            SecurePreferences legacyPreferences = new SecurePreferences(this.context, Settings.Secure.getString(this.context.getContentResolver(), "android_id"), "token");
            SecurePreferences.Editor editor = preferences.edit();
            String value = legacyPreferences.getString("X-User-Token", null);
            if (value != null) {
               editor.putString("X-User-Token", value);
            }

            value = legacyPreferences.getString("X-Installation-Identifier", null);
            if (value != null) {
               editor.putString("X-Installation-Identifier", value);
            }

            value = legacyPreferences.getString("X-Navigation-Path", null);
            if (value != null) {
               editor.putString("X-Navigation-Path", value);
            }

            // The copied values are queued on the new store before the legacy file is cleared, so
            // the headers are written to the new store before the old entries are dropped.
            editor.apply();
            legacyPreferences.edit().clear().apply();
         }

      }

      @Override
      public SharedPreferences get() {
         try {
            // The device identifier is appended to both the password and the salt, so the derived
            // keys differ from one device to another.
            String deviceId = DeviceUtils.getSerialOrAndroidId(this.context);
            StringBuilder password = new StringBuilder();
            // The password is a fixed prefix, decrypted at runtime, followed by the device
            // identifier.
            password.append(AesCipher.decryptSafely("A51B76B82FAFD128C1C9BE85F861E12BC67B6A7857CE54FA2BB4776CFE472363B24DBCCD3B8D2E7799C6D4CF54EA9D03DB94E1B22A948D2A567935A67EAEAC3F69B5CEE54864C939EED49EF01551D519"));
            password.append(deviceId);
            // Keys are derived from the password, with a salt built the same way (a decrypted
            // prefix plus the device identifier) and an iteration count of 10.
            AesCbcWithIntegrity.SecretKeys keys = AesCbcWithIntegrity.generateKeyFromPassword(password.toString(), (AesCipher.decryptSafely("A51B76B8C40A144E14B33EDC41F82F5E90515FD2A7400E173CE4CD4368C8FE26EC3EEB9C5E087DBCB3F5D0E46C7D73204FF60A6EAB1DA6953A64A85BE0968436461945D13E61312D67C94D88AA82D4C6") + deviceId).getBytes(), 10);
            SecurePreferences preferences = new SecurePreferences(this.context, keys, "ecom");
            // Migration finishes before the store is returned, so any legacy headers are queued
            // into it before a consumer receives it.
            this.migrateLegacyPreferences(preferences);
            return preferences;
         } catch (GeneralSecurityException e) {
            Logger.e(e, "Cannot initialize shared preferences");
            throw new IllegalStateException(e);
         }
      }
   }

   /**
    * Builds the shared OkHttpClient with 10 s connect and 35 s read and write timeouts, an on-disk
    * cache, a 401 authenticator, environment-specific certificate pinning and a fixed interceptor
    * chain.
    */
   public static class OkHttpClientProvider implements Provider<OkHttpClient> {
      private static final long CONNECT_TIMEOUT_MILLIS;
      private static final long READ_TIMEOUT_MILLIS;
      private static final long WRITE_TIMEOUT_MILLIS;
      private final Application application;
      private EcommerceBasicAuthCredentials credentials;
      private EncryptedSharedPreferencesManager encryptedPreferencesManager;
      private final AppBuildConfig settings;

      static {
         // The timeouts are converted once to milliseconds: 35 s becomes 35000 ms and 10 s becomes
         // 10000 ms. They are then passed to the builder with TimeUnit.MILLISECONDS.
         TimeUnit unit = TimeUnit.SECONDS;
         READ_TIMEOUT_MILLIS = unit.toMillis(35L);
         WRITE_TIMEOUT_MILLIS = unit.toMillis(35L);
         CONNECT_TIMEOUT_MILLIS = unit.toMillis(10L);
      }

      @Inject
      public OkHttpClientProvider(Application application, AppBuildConfig settings, EcommerceBasicAuthCredentials credentials, EncryptedSharedPreferencesManager encryptedPreferencesManager) {
         this.application = application;
         this.settings = settings;
         this.credentials = credentials;
         this.encryptedPreferencesManager = encryptedPreferencesManager;
      }

      private void configureCache(OkHttpClient.Builder builder) {
         // The cache directory is named image-cache, and CacheUtils sizes the cache from that
         // directory. OkHttp applies the cache to every request this client makes, not only to
         // images.
         File cacheDirectory = CacheUtils.getCacheDirectory(this.application, "image-cache");
         long cacheSize = CacheUtils.getCacheSizeBytes(cacheDirectory);
         builder.cache(new Cache(cacheDirectory, cacheSize));
      }

      private void configureCertificatePinning(OkHttpClient.Builder builder, AppBuildConfig config) {
         // Pinning is chosen by an exact, case-sensitive match on the environment name. Four names
         // are recognised, and any other value leaves the client without a pinner.
         String environment = this.settings.getEnvironment();
         CertificatePinner pinner;
         if (environment.equals("staging")) {
            pinner = (new CertificatePinner.Builder()).add("staging.shop.example/ecommerce-mobile", "sha1/WAvrFiL4OA0Qk+gdnRAHT5m/pTM=").add("staging.shop.example/ecommerce-mobile", "sha1//KDE76PP0DQBDcTnMFBv+efp4eg=").add("staging.shop.example/ecommerce-mobile", "sha256/50ysDneIEQpzmVKM0y4bX6yU/REfz5QCM9HkHg7SmhE=").build();
         } else if (environment.equals("production")) {
            pinner = (new CertificatePinner.Builder()).add("api.shop.example", "sha1/WAvrFiL4OA0Qk+gdnRAHT5m/pTM=").add("api.shop.example", "sha1//KDE76PP0DQBDcTnMFBv+efp4eg=").add("api.shop.example", "sha256/50ysDneIEQpzmVKM0y4bX6yU/REfz5QCM9HkHg7SmhE=").build();
         } else if (environment.equals("quality")) {
            // The quality and productionNew environments pin two hashes each, while staging and
            // production pin three.
            pinner = (new CertificatePinner.Builder()).add("quality.shop.example", "sha1/WAvrFiL4OA0Qk+gdnRAHT5m/pTM=").add("quality.shop.example", "sha1//KDE76PP0DQBDcTnMFBv+efp4eg=").build();
         } else if (environment.equals("productionNew")) {
            pinner = (new CertificatePinner.Builder()).add("new.shop.example/ecommerce-mobile", "sha1//KDE76PP0DQBDcTnMFBv+efp4eg=").add("new.shop.example/ecommerce-mobile", "sha1/WAvrFiL4OA0Qk+gdnRAHT5m/pTM=").build();
         } else {
            pinner = null;
         }

         // The SSL client setup and the pinner are applied together, so an unrecognised
         // environment also skips SslClientConfigurer.
         if (pinner != null) {
            SslClientConfigurer.configureSslClient(this.application.getApplicationContext(), config, builder);
            builder.certificatePinner(pinner);
         }

      }

      private void configureInterceptors(OkHttpClient.Builder builder, EncryptedSharedPreferencesManager manager) {
         // The logging interceptor is added first, so it sees each request before the
         // fallback-cache and redirect interceptors do, and sees each response after them.
         this.addLoggingInterceptor(builder, this.settings);
         // With both redirect flags off, OkHttp does not follow 3xx responses itself. They are
         // passed back up through the interceptors registered next.
         builder.followRedirects(false);
         builder.followSslRedirects(false);
         builder.addInterceptor(new FallbackCacheInterceptor());
         builder.addInterceptor(new RedirectInterceptor());
         // Network interceptors run for each network exchange and are skipped for responses served
         // from the cache, unlike the application interceptors above.
         builder.addNetworkInterceptor(new ResponseNoStoreInterceptor());
         builder.addNetworkInterceptor(new TutorialFlagInterceptor(manager));
      }

      private void configureTimeouts(OkHttpClient.Builder builder) {
         builder.connectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
         builder.readTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
         builder.writeTimeout(WRITE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
      }

      @Override
      public OkHttpClient get() {
         OkHttpClient.Builder builder = new OkHttpClient.Builder();
         this.configureTimeouts(builder);
         this.configureCache(builder);
         // The credentials are read once, when the client is built. OkHttp calls the authenticator
         // when a response answers with 401.
         builder.authenticator(new AuthorizationHeaderInterceptor(this.credentials.getCredentials()));
         this.configureCertificatePinning(builder, this.settings);
         this.configureInterceptors(builder, this.encryptedPreferencesManager);
         return builder.build();
      }

      private void addLoggingInterceptor(OkHttpClient.Builder builder, AppBuildConfig config) {
         // Body-level logging is attached only to debuggable builds. Other builds get no logging
         // interceptor at all.
         if (config.isDebuggable()) {
            LoggingInterceptor loggingInterceptor = new LoggingInterceptor(message -> Logger.tag("OkHttp").d(message));
            loggingInterceptor.setLevel(LoggingInterceptor.Level.BODY);
            builder.interceptors().add(loggingInterceptor);
         }

      }
   }

   /**
    * Supplies the background pool: 3 core threads and a maximum of 5, a keep-alive of 10 in
    * Timeouts.TIMEOUT_UNIT, and a thread factory given the prefix app-.
    */
   private static class BackgroundExecutorProvider implements Provider {
      BackgroundExecutorProvider() {
      }

      @Override
      public ExecutorService get() {
         NamedThreadFactory threadFactory = new NamedThreadFactory("app-");
         LinkedBlockingQueue workqueue = new LinkedBlockingQueue();
         return new ThreadPoolExecutor(3, 5, 10L, Timeouts.TIMEOUT_UNIT, workqueue, threadFactory);
      }
   }

   /**
    * Wraps the shared OkHttpClient in a ServiceClient, which is what the named foreground
    * ForegroundExecutor binding returns.
    */
   public static class ForegroundHttpClient implements Provider<ForegroundExecutor> {
      private final OkHttpClient httpClient;

      @Inject
      public ForegroundHttpClient(OkHttpClient httpClient) {
         this.httpClient = httpClient;
      }

      @Override
      public ForegroundExecutor get() {
         return new ServiceClient(this.httpClient);
      }
   }

   public static class LocationProviderProvider implements Provider<LocationSource> {
      private final Context context;
      private final AppBuildConfig settings;

      @Inject
      public LocationProviderProvider(Context context, AppBuildConfig settings) {
         // Keeps the application context rather than the injected one, so the location source
         // never holds a shorter-lived context.
         this.context = context.getApplicationContext();
         this.settings = settings;
      }

      @Override
      public LocationSource get() {
         return new LocationProvider(this.context, this.settings);
      }
   }

   /**
    * Builds the header store from the encrypted preferences, the credential and token managers,
    * the build config and the GCM initializer, plus the display metrics.
    */
   public static class HeadersManagerProvider implements Provider<KeyValueStore> {
      private final Context context;
      private final CredentialStore credentialManager;
      private final EcommerceGcmInitializer gcmInitializer;
      private final QueueTokenManager queueManager;
      private final SharedPreferences preferences;
      private final AppBuildConfig settings;
      private final TwoFactorAuthenticator tokenAuthenticator;

      @Inject
      public HeadersManagerProvider(Context context, SharedPreferences preferences, CredentialStore credentialManager, AppBuildConfig settings, EcommerceGcmInitializer gcmInitializer, TwoFactorAuthenticator tokenAuthenticator, QueueTokenManager queueManager) {
         this.context = context.getApplicationContext();
         this.preferences = preferences;
         this.credentialManager = credentialManager;
         this.settings = settings;
         this.gcmInitializer = gcmInitializer;
         this.tokenAuthenticator = tokenAuthenticator;
         this.queueManager = queueManager;
      }

      @Override
      public KeyValueStore get() {
         // The display metrics are read from the application resources at the moment get runs and
         // are passed on as an object.
         DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
         return new SessionHeaderProvider(this.context, displayMetrics, this.preferences, this.credentialManager, this.settings, this.gcmInitializer, this.tokenAuthenticator, this.queueManager);
      }
   }

   /**
    * Creates the ImageLoader from the application context, the URL resolver, the named background
    * executor and the shared HTTP client.
    */
   public static class ImageLoaderProvider implements Provider<ImageLoader> {
      private final Context context;
      private final OkHttpClient httpClient;
      private final UrlResolver linksManager;
      private final ExecutorService executor;

      @Inject
      public ImageLoaderProvider(Context context, OkHttpClient httpClient, UrlResolver linksManager, @Siren.Background ExecutorService executor) {
         this.context = context.getApplicationContext();
         this.httpClient = httpClient;
         this.linksManager = linksManager;
         this.executor = executor;
      }

      @Override
      public ImageLoader get() {
         return new BarcodeImageService(this.context, this.linksManager, this.executor, this.httpClient);
      }
   }

   public static class LinksManagerProvider implements Provider<UrlResolver> {
      private final AppBuildConfig settings;

      @Inject
      public LinksManagerProvider(AppBuildConfig appBuildConfig) {
         this.settings = appBuildConfig;
      }

      @Override
      public UrlResolver get() {
         // The base URL comes from the configuration's endpoint and is read once, when the
         // resolver is built.
         return new BaseUrlResolver(this.settings.getEndpoint());
      }
   }

   /**
    * Builds the cookie consent repository from both the encrypted SharedPreferences and the
    * EncryptedSharedPreferencesManager, each shared through its singleton binding.
    */
   public static class CookiesManagerProvider implements Provider<CookieConsentRepository> {
      private EncryptedSharedPreferencesManager encryptedPreferencesManager;
      private SharedPreferences preferences;

      @Inject
      public CookiesManagerProvider(SharedPreferences preferences, EncryptedSharedPreferencesManager encryptedPreferencesManager) {
         this.preferences = preferences;
         this.encryptedPreferencesManager = encryptedPreferencesManager;
      }

      @Override
      public CookieConsentRepository get() {
         return new CookieConsentManager(this.preferences, this.encryptedPreferencesManager);
      }
   }
}

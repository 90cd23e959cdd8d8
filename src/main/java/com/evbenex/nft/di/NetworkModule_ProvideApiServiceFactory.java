package com.evbenex.nft.di;

import com.evbenex.nft.data.api.NftApi;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Produces the API service by handing an HTTP client and a Gson from their providers to
 * NetworkModule.provideApiService.
 */
public final class NetworkModule_ProvideApiServiceFactory implements Factory<NftApi> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideApiServiceFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public NftApi get() {
    // Both dependencies are fetched at each call; the singleton scope around this factory keeps
    // the service from being built twice.
    return provideApiService(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static NetworkModule_ProvideApiServiceFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideApiServiceFactory(module, okHttpClientProvider, gsonProvider);
  }

  /**
   * Lets a caller that already holds a client and a Gson build the service without going through
   * providers.
   */
  public static NftApi provideApiService(NetworkModule instance, OkHttpClient okHttpClient,
      Gson gson) {
    return instance.provideApiService(okHttpClient, gson);
  }
}

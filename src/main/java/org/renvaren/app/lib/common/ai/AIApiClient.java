package org.renvaren.app.lib.common.ai;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/*
 * As a client, this class is the same for all clients, so we should have just one instance.
 */
public abstract class AIApiClient {
    private static Retrofit mRetrofit;
    private static AIProvider mProvider;

    /**
     * Returns the one cached Retrofit, rebuilding it only when none exists yet or the provider
     * differs. The test uses != (reference identity), not equals(), so an equal copy of the same
     * provider still causes a rebuild, and only the latest provider's client is kept.
     */
    public static Retrofit getAIServiceRetrofit(AIProvider provider) {
        // We can reuse any existing client if it is for the desired provider.
        // But if the existing one is for a different provider, we have to create a
        // new one pointing at the requested provider's server.
        // (Otherwise, queries for that provider would go to the other provider's server.)
        if (mRetrofit == null || mProvider != provider) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            mRetrofit = new Retrofit.Builder()
                    .baseUrl(AIUrls.getBaseUrl(provider))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();

            mProvider = provider; // Remember
        }

        return mRetrofit;
    }
}

/*
 * Builds and caches Retrofit service instances for three web service roots. The XML services go
 * through the timeout overload of createService, which reconfigures one shared OkHttp builder and
 * one shared Retrofit builder; that builder tries Simple XML before Gson. The JSON passenger API
 * goes through the interceptor overload, which copies the shared client settings and uses a
 * Gson-only builder. Each getter creates its instance on first use, stores it in a public static
 * field and returns that same object afterwards.
 */
package net.midemex.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.midemex.service.ConfigService;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.Strategy;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class RetrofitGenerator {

    /**
     * Retrofit requires a base URL ending in '/', and the interface paths are relative, so
     * "Ws.asmx" resolves to BASE_URL followed by Ws.asmx. Getters read these fields only when they
     * first create an instance, so a later change leaves cached services on the old URL.
     */
    public static String BASE_URL = "https://apiapp.rides.example/WsMain/";
    public static String REPO_URL = "https://repositorio.rides.example/WsMain/";
    public static String WS_APP_PASSAGEIRO_URL = "https://apiapp.rides.example/WsAppPassageiro/";

    public static BaseInterfaceApi baseInterfaceApi;
    public static BaseInterfaceApi repoInterfaceApi;
    public static BaseInterfaceWsAppPassageiroApi wsAppPassageiroInterfaceApi;
    private static final Strategy strategy = new AnnotationStrategy();
    private static final Serializer serializer = new Persister(strategy);
    /**
     * This builder is shared and mutated. Each timeout overload writes its timeouts into it, and
     * the interceptor overload copies it. A new client therefore inherits the timeouts of the most
     * recent timeout call, or OkHttp's defaults if none has run yet.
     */
    private static final OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
    /**
     * Retrofit asks converter factories in registration order. Simple XML therefore handles the
     * envelope classes, and Gson serves only the types the XML factory declines.
     */
    private static final Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .addConverterFactory(SimpleXmlConverterFactory.create(serializer))
            .addConverterFactory(GsonConverterFactory.create());
    private static final Retrofit.Builder retrofitBuilderJson = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create());

    public static <S> S createService(Class<S> serviceClass, String baseUrl) {
        return createService(serviceClass, baseUrl, 120);
    }

    public static <S> S createService(Class<S> serviceClass, String baseUrl, int timeout) {
        OkHttpClient client = okHttpClient
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .build();

        // baseUrl and client overwrite the values left by the previous call on the shared builder.
        // build() captures the current values, so services built earlier keep their own URL and
        // client.
        Retrofit retrofit = retrofitBuilder
                .baseUrl(baseUrl)
                .client(client)
                .build();

        return retrofit.create(serviceClass);
    }

    /**
     * Interceptors are added to a copy of the shared builder, so they reach only this client and
     * not the XML services built later. A null list adds nothing.
     */
    public static <S> S createService(Class<S> serviceClass, String baseUrl, List<Interceptor> interceptors) {
        OkHttpClient.Builder clientBuilder = okHttpClient.build().newBuilder();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }
        }

        OkHttpClient client = clientBuilder.build();

        Retrofit retrofit = retrofitBuilderJson
                .baseUrl(baseUrl)
                .client(client)
                .build();

        return retrofit.create(serviceClass);
    }

    //MÉTODOS PÚBLICOS A SEREM USADOS NO APP PARA RECUPERAR A INSTANCIA DE RETROFIT GERADA
    //APONTA PARA A URL DO WEBSERVICES (DOMINIO E INSTANCIA)
    public static BaseInterfaceApi getBaseInterfaceApi() {
        if (baseInterfaceApi == null) {
            baseInterfaceApi = createService(BaseInterfaceApi.class, BASE_URL);
        }
        return baseInterfaceApi;
    }

    /**
     * The timeout counts only on first creation. Once getBaseInterfaceApi() has run,
     * getBaseInterfaceApi(30) returns the existing 120-second instance unchanged.
     */
    public static BaseInterfaceApi getBaseInterfaceApi(int timeout) {
        if (baseInterfaceApi == null) {
            baseInterfaceApi = createService(BaseInterfaceApi.class, BASE_URL, timeout);
        }
        return baseInterfaceApi;
    }

    //APONTA PARA A URL DO WEBSERVICES DE REPOSITÓRIO (DOMINIO E INSTANCIA)
    public static BaseInterfaceApi getRepoInterfaceApi() {
        if (repoInterfaceApi == null) {
            repoInterfaceApi = createService(BaseInterfaceApi.class, REPO_URL);
        }
        return repoInterfaceApi;
    }

    public static BaseInterfaceApi getRepoInterfaceApi(int timeout) {
        if (repoInterfaceApi == null) {
            repoInterfaceApi = createService(BaseInterfaceApi.class, REPO_URL, timeout);
        }
        return repoInterfaceApi;
    }

    public static BaseInterfaceWsAppPassageiroApi getWsAppPassageiroInterfaceApi(ConfigService configService) {
        // The list is rebuilt on every call, but it is used only while the cached instance is
        // still null. The key, the configService and the interceptors of the first call therefore
        // stay in effect.
        List<Interceptor> interceptors = new ArrayList<>();

        String wsAppPassageiroApiKey = configService.getConfigWithName("chave_api_ws_app_passageiro");
        // When no key is configured, none of the three interceptors is added. That includes the
        // branch and app headers, so the service is then built with no extra headers.
        if (wsAppPassageiroApiKey != null && !wsAppPassageiroApiKey.isEmpty()) {
            Interceptor apiKeyInterceptor = chain -> {
                Request originalRequest = chain.request();
                Request newRequest = originalRequest.newBuilder()
                        .header("X-API-KEY", wsAppPassageiroApiKey)
                        .build();
                return chain.proceed(newRequest);
            };
            interceptors.add(apiKeyInterceptor);

            // Sends the configured branch in the X-FILIAL header.
            Interceptor branchInterceptor = chain -> {
                Request originalRequest = chain.request();
                // getCdFilial is called inside the interceptor on every request, so each request
                // carries the branch current at that moment rather than the one from creation
                // time.
                Request newRequest = originalRequest.newBuilder()
                        .header("X-FILIAL", configService.getCdFilial())
                        .build();
                return chain.proceed(newRequest);
            };
            interceptors.add(branchInterceptor);

            Interceptor appInterceptor = chain -> {
                Request originalRequest = chain.request();
                Request newRequest = originalRequest.newBuilder()
                        .header("X-APP", "YOUR_APP_ID")
                        .build();
                return chain.proceed(newRequest);
            };
            interceptors.add(appInterceptor);
        }
        if (wsAppPassageiroInterfaceApi == null) {
            wsAppPassageiroInterfaceApi = createService(BaseInterfaceWsAppPassageiroApi.class, WS_APP_PASSAGEIRO_URL, interceptors);
        }
        return wsAppPassageiroInterfaceApi;
    }
}

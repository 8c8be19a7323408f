/*
 * Loads the branch's app parameters when the service is built and serves them by name to the other
 * services. loadParams sends GetAPPParamIni. A usable reply replaces the whole configs map and
 * sets ready; anything else goes to failed, which counts the attempt and either schedules
 * loadParams again through ProgressiveRetry on the main looper or gives up. reInit resets the
 * count and starts the same chain afresh. getCdFilial and getCdApp return fixed constants, so they
 * work before any load finishes.
 */
package net.midemex.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import net.midemex.data.DataManager;
import net.midemex.model.GenericModel;
import net.midemex.model.ParamIni;
import net.midemex.network.RetrofitGenerator;
import net.midemex.response.generic.GenericResponseEnvelope;
import net.midemex.util.Constants;
import net.midemex.util.ProgressiveRetry;

import kotlin.Unit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app parameters of this branch and app, loaded from the backend (GetAPPParamIni) as soon as
 * the service is created. Their named values come in ParamIni.DsJsonIni, one JSON object of
 * strings. A failed load is retried with growing delays; when the retries are spent,
 * INIT_PARAMS_LOADED_FAIL is broadcast and reInit() starts over. Success broadcasts
 * INIT_PARAMS_LOADED.
 */
public class ConfigService {

    private static final String TAG = "ConfigService";

    // The branch and app this build belongs to, sent with the requests as cdFilial / cdApp.
    private static final String CD_FILIAL = "202";
    private static final String CD_APP = "YOUR_APP_ID";

    private final Context context;
    /**
     * Retries are posted to the main looper, where Retrofit's Android callbacks also run.
     */
    private final ProgressiveRetry retry = new ProgressiveRetry(new Handler(Looper.getMainLooper()));
    private final ProgressiveRetry.Policy retryPolicy = new ProgressiveRetry.Policy(6, 800, 30_000, 2.0, 0.2);
    /**
     * Failures since the last start or reInit. failed raises it before asking the policy, so the
     * first failure asks with attempt 1.
     */
    private int attempt = 0;

    /**
     * Only ever replaced as a whole, so a reader on another thread sees either the old map or the
     * new one. It is empty until the first good load, so lookups give null until then.
     */
    private volatile Map<String, String> configs = new HashMap<>();
    private volatile boolean ready = false;

    public ConfigService(Context context, DataManager dataManager) {
        this.context = context;
        loadParams();
    }

    public String getCdFilial() {
        return CD_FILIAL;
    }

    public String getCdApp() {
        return CD_APP;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The named value, or null when the backend did not send it; callers then use their default.
     */
    public String getConfigWithName(String name) {
        return configs.get(name);
    }

    public void reInit() {
        // Cancelling the pending retry first stops an older retry from starting a second load
        // chain next to this one, since both would share attempt.
        retry.cancel(Constants.RETRY_INIT_PARAMS_KEY);
        attempt = 0;
        loadParams();
    }

    private void loadParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("cdFilial", CD_FILIAL);
        params.put("cdApp", CD_APP);
        params.put("cdTipoOrigem", "6");

        RetrofitGenerator.getBaseInterfaceApi()
                .requestWsApp(new GenericModel().getAPPParamIni(params))
                .enqueue(new Callback<GenericResponseEnvelope>() {
                    @Override
                    public void onResponse(Call<GenericResponseEnvelope> call, Response<GenericResponseEnvelope> response) {
                        GenericResponseEnvelope envelope = response.body();
                        ParamIni paramIni = null;
                        // A missing level anywhere in the envelope counts as a failure and is
                        // retried. This includes the null body Retrofit gives for a non-2xx reply.
                        if (envelope != null && envelope.body != null && envelope.body.paramIniResponseModel != null) {
                            paramIni = envelope.body.paramIniResponseModel.paramResult;
                        }
                        if (paramIni == null) {
                            failed("no GetAPPParamIniResult, HTTP " + response.code());
                            return;
                        }
                        try {
                            // When DsJsonIni is malformed, Gson throws a RuntimeException, which
                            // is caught below. A null result becomes an empty map, so configs
                            // never holds null.
                            Map<String, String> loaded = new Gson().fromJson(paramIni.dsJsonIni,
                                    new TypeToken<Map<String, String>>() { }.getType());
                            configs = loaded != null ? loaded : new HashMap<>();
                        } catch (RuntimeException e) {
                            failed("bad DsJsonIni: " + e.getMessage());
                            return;
                        }
                        // ready is set only after configs is assigned, so a reader that sees true
                        // finds the loaded map. A later failed reInit leaves both values as they
                        // were.
                        ready = true;
                        broadcast(Constants.INIT_PARAMS_LOADED_RECEIVER);
                    }

                    @Override
                    public void onFailure(Call<GenericResponseEnvelope> call, Throwable t) {
                        failed(String.valueOf(t.getMessage()));
                    }
                });
    }

    private void failed(String reason) {
        Log.e(TAG, "GetAPPParamIni failed: " + reason);
        attempt++;
        if (retry.shouldRetry(attempt, retryPolicy)) {
            // The block returns Unit.INSTANCE because it is a Kotlin () -> Unit that is called
            // from Java.
            retry.schedule(Constants.RETRY_INIT_PARAMS_KEY, attempt, retryPolicy, () -> {
                loadParams();
                return Unit.INSTANCE;
            });
        } else {
            broadcast(Constants.INIT_PARAMS_LOADED_FAIL_RECEIVER);
        }
    }

    private void broadcast(String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }
}

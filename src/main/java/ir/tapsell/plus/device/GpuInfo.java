package ir.tapsell.plus.device;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.annotations.SerializedName;

import ir.tapsell.plus.BackgroundTaskRunner;
import ir.tapsell.plus.PrefStore;
import ir.tapsell.plus.model.device.gpu.GpuState;

import java.util.List;

/**
 * Holds serialized GPU fields alongside static helpers that fetch and cache device ids.
 */
public class GpuInfo {

    // Fetches the advertising id on a worker thread and caches it in preferences
    public static void fetchAdvertisingId(final Context context) {
        // Skips the fetch once a non-empty id is stored, so later calls start no thread.
        if (BackgroundTaskRunner.isEmpty(PrefStore.getInstance().getString("advertising-client-id"))) {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    // Any failure, including a missing provider, is swallowed; the preference then
                    // stays empty and a later call retries.
                    try {
                        AdvertisingInfo info = AdvertisingInfo.fetch(context);

                        // Only a non-empty id is stored, and the limit-tracking flag is written
                        // alongside it so the two stay in step.
                        if (!BackgroundTaskRunner.isEmpty(info.getId())) {
                            PrefStore.getInstance().putString("advertising-client-id", info.getId());
                            PrefStore.getInstance().putBoolean("limit-ad-tracking-enabled", info.isLimitAdTrackingEnabled());
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }).start();

        }
    }

    // Fetches the app set id on a worker thread and caches it in preferences
    public static void fetchAppSetId(final Context appContext) {
        if (BackgroundTaskRunner.isEmpty(PrefStore.getInstance().getString("app-set-id", null))) {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // Tasks.await blocks and must not run on the main thread, so it is refused
                        // up front.
                        boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
                        if (onMainThread) {
                            throw new IllegalStateException("Can not await appSetId on Main thread");
                        }

                        AppSetClient client = AppSet.getClient(appContext);
                        Task<AppSetIdInfo> task = client.getAppSetIdInfo();
                        AppSetIdInfo res = Tasks.await(task);
                        AppSetId appSetId = new AppSetId(res.getId(), res.getScope());
                        // An empty id is not cached, leaving the next fetch call free to try
                        // again.
                        if (BackgroundTaskRunner.isEmpty(appSetId.getId())) {
                            return;
                        }
                        // Id and scope are written together so getAppSetId reads a matching pair.
                        PrefStore.getInstance().putString("app-set-id", appSetId.getId());
                        PrefStore.getInstance().putInt("app-set-scope", appSetId.getScope());
                    } catch (Exception ignore) {
                    }
                }
            }).start();

        }
    }


    /**
     * The name of the graphics processor vendor
     */
    @SerializedName("vendor_name")
    private String vendorName;

    /**
     * The graphics processor vendor ID
     */
    @SerializedName("vendor_id")
    private String vendorId;

    /**
     * The graphics processor ID
     */
    @SerializedName("id")
    private String id;

    /**
     * The graphics processor name
     */
    @SerializedName("name")
    private String name;

    /**
     * The version of the graphics processor
     */
    @SerializedName("version")
    private String version;

    /**
     * The capabilities of the graphics processor
     */
    @SerializedName("state")
    private GpuState state;

    /**
     * The size of the dedicated graphics memory
     */
    @SerializedName("memory_size")
    private int memorySize;

    /**
     * The supported graphics API extensions
     */
    private String extensions;

    /**
     * The graphics API type
     */
    @SerializedName("api_type")
    private String apiType;

    /**
     * Fields without SerializedName are serialized by Gson under their Java names.
     */
    private String glVendor;

    private String glVersion;

    private String renderer;

    /**
     * The level of support for non power-of-two textures
     */
    @SerializedName("npot_support")
    private String npotSupport;

    /**
     * The shading language version
     */
    private String shadingVersion;

    /**
     * Is the graphics processor being used with a multi-threaded rendering interface?
     */
    @SerializedName("multi_threaded_rendering")
    private boolean multiThreadedRendering;

    /**
     * Nested list of the same type, allowing several GPU entries to be serialized together.
     */
    @SerializedName("values")
    private List<GpuInfo> values;

    private BackgroundTaskRunner backgroundTask;
}

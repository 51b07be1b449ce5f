/*
 * Sets up the process. The constructor stores the Application in a static field that the static
 * accessors read. onCreate then turns off a Mapbox telemetry preference, builds the Dagger
 * component from its modules and creates the foreground/background listener for the chat
 * connection. It also starts a background cache cleanup and sets the upload service namespace.
 */
package me.garverix;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import me.garverix.di.AppComponent;
import me.garverix.di.AppModule;
import me.garverix.di.AppModule3;
import me.garverix.di.DaggerAppComponent;
import me.garverix.di.DaoModule;
import me.garverix.di.DataModule;
import me.garverix.di.DiscoveryModule;
import me.garverix.di.NetworkModule;
import me.garverix.di.ServiceModule;
import me.garverix.live_chat.ConnectionLifecycle;
import me.garverix.live_chat.LiveChatManager;

import net.gotev.uploadservice.UploadService;

import rx.Observable;
import rx.schedulers.Schedulers;

public class WaweApp extends MultiDexApplication {
    public LiveChatManager.LifecycleListener lifecycleListener;
    public ConnectionLifecycle chatService;
    private AppComponent appComponent;

    private static Context instance;

    public WaweApp() {
        // The instance is set at construction, before onCreate, so getContext works early;
        // getAppComponent returns null until onCreate has built the component.
        instance = this;
    }
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Returns the current display's width in pixels, widened to long.
     */
    public static long getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static AppComponent getAppComponent() {
        return ((WaweApp) WaweApp.instance).appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SharedPreferences sp = this.getSharedPreferences(
                "MapboxSharedPreferences", MODE_PRIVATE);
        // A missing key reads as true, so on first launch the flag is written as false; once it is
        // false, nothing is written again.
        if (sp.getBoolean("mapboxTelemetryEnabled", true)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("mapboxTelemetryEnabled", false);
            editor.apply();
        }

        this.appComponent = DaggerAppComponent
                .builder()
                .dataModule(new DataModule())
                .appModule(new AppModule(this.getApplicationContext()))
                .serviceModule(new ServiceModule())
                .networkModule(new NetworkModule())
                .discoveryModule(new DiscoveryModule())
                .appModule3(new AppModule3())
                .appModule2(new DaoModule())
                .build();

        // Both callbacks dereference chatService, which onCreate does not assign, so the field
        // must be set before either callback fires.
        this.lifecycleListener = new LiveChatManager.LifecycleListener() {
            @Override
            public void onForeground() {
                WaweApp.this.chatService.onStart();
                Log.i("Websocket", "Became Foreground");
            }

            @Override
            public void onBackground() {
                WaweApp.this.chatService.onStop();
                Log.i("Websocket", "Became Background");
            }
        };

        // defer delays the cleanup until subscription, and newThread runs the file deletions off
        // the main thread; subscribe() attaches no handlers.
        Observable.defer(CleanupCallFactory.create(this))
                .subscribeOn(Schedulers.newThread())
                .subscribe();

        UploadService.NAMESPACE = "me.garverix";
    }


}

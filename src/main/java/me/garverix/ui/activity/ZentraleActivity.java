/*
 * Main screen after sign-in. onCreate injects dependencies, hooks the app's lifecycle listener
 * into the chat manager, clears cached videos and checks permissions. initMainScreen runs only
 * once storage and camera are both granted; it builds the pager, requests the current user, and
 * starts contact sync and sticker loading. A refused request shows a rationale dialog, and
 * onActivityResult returns to the home tab with a pending action for FlowFragment.
 */
package me.garverix.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import javax.inject.Inject;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.capture.ChatRepository;
import me.garverix.live_chat.LiveChatManager;
import me.garverix.services.database.dao.DaoFactory;
import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.api.v1.WaweHttpRequests;
import me.garverix.ui.adapters.MainPagerAdapter;
import me.garverix.ui.fragments.challenge.CloseChallengeFragment;
import me.garverix.ui.fragments.zentralefragments.FlowFragment;
import me.garverix.ui.views.ViewPager.LockableViewPager;
import me.garverix.utils.StickerDownloader;
import me.garverix.utils.TokenStore;
import me.garverix.utils.MajorImageObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZentraleActivity extends AppCompatActivity {

    private static final String TAG = ZentraleActivity.class.getName();

    /**
     * Both injected fields stay null until the inject call in onCreate fills them.
     */
    @Inject
    ChatRepository sessionManager;

    @Inject
    DaoFactory cacheStore;

    public LockableViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With the window background cleared, the layout alone draws the screen.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // Injection must come before cacheStore is used below.
        WaweApp.getAppComponent().inject(this);

        // The context is cast to WaweApp, so WaweApp.getContext must return the application
        // object.
        WaweApp waweApp = (WaweApp) WaweApp.getContext();
        waweApp.chatService = WaweApp.getAppComponent().getChatService();
        LiveChatManager.getInstance(waweApp).listeners.add(waweApp.lifecycleListener);

        // Cached videos are cleared on every creation, before any permission is known.
        cacheStore.getVideoDao().clear();

        requestPermissions();
    }

    /**
     * Either storage permission missing counts as storage missing. Storage and camera missing asks
     * for all of them plus contacts, with code 2. Storage missing but camera granted asks for
     * storage, with code 2. Storage granted but camera missing asks for camera, with code 1. All
     * granted goes straight to initMainScreen.
     */
    public final void requestPermissions() {
        // Each branch reads every permission again, and only the first branch asks for contacts.
        // Example: with storage granted and camera denied, the first two branches fail on storage
        // and the third matches, so the request uses code 1.
        if ((android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 ||
                android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) &&
                android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            android.support.v4.app.ActivityCompat.requestPermissions(this,
                    new String[] {
                            "android.permission.CAMERA",
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.READ_CONTACTS"
                    },
                    2);

        } else if ((android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 ||
                android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) &&
                android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
            android.support.v4.app.ActivityCompat.requestPermissions(this,
                    new String[] {
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"
                    },
                    2);

        } else if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 &&
                android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0 &&
                android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            android.support.v4.app.ActivityCompat.requestPermissions(this,
                    new String[] {
                            "android.permission.CAMERA"
                    },
                    1);

        } else {
            // This branch runs exactly when storage and camera are all granted, since the branches
            // above cover every other mix.
            initMainScreen();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A null data intent is ignored for both codes.
        if (data != null) {
            if (requestCode == 1) {
                showHomeTab();
                // pendingAction is static, so it stays set beyond this activity instance.
                FlowFragment.pendingAction = "create_empty_post";

            } else if (requestCode == 2) {
                // Code 2 needs a "data" extra, because a missing one makes equals throw
                // NullPointerException. A match also needs a CloseChallengeFragment attached under
                // that tag.
                if (data.getStringExtra("data").equals("challenge")) {

                    ((CloseChallengeFragment) getSupportFragmentManager().findFragmentByTag("CloseChallengeFragment")).origin = "after_publish";
                    FlowFragment.pendingAction = "create_empty_post";
                    showHomeTab();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean hasMomentFragment;

    @Override
    protected void onResume() {
        // Checked before super.onResume. The cast to MomentCameraFragment passes a null lookup
        // through as null, which gives false.
        hasMomentFragment = (MomentCameraFragment) getSupportFragmentManager().findFragmentByTag("Moment_fragment") != null;

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver2 in initMainScreen.
        StickerDownloader.unregisterReceiver2();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Stores the pager's view id under the key viewPagerId.
        outState.putInt("viewPagerId", viewPager.getId());
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The request code and grantResults are ignored, and the three permissions are read again,
        // so every result ends in either initMainScreen or the rationale dialog. Contacts is not
        // required here.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 &&
                android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0 &&
                android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
            initMainScreen();
        } else {

            // Posted to the main looper so the dialog shows after this callback returns. If
            // showing it throws, the exception is printed and requestPermissions asks directly
            // instead.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    try {
                        PermissionRationaleDialog.newInstance(
                                "zczxzxcxc",
                                new String[]{
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                }).show(getSupportFragmentManager(), "dialog");

                    } catch (Exception e) {
                        e.printStackTrace();
                        requestPermissions();
                    }
                }
            });

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static final class PermissionRationaleDialog extends DialogFragment {

        /**
         * Arguments survive recreation of the fragment. The request code here is 1, while the
         * sign-in dialog uses 2.
         */
        public static PermissionRationaleDialog newInstance(String message, String[] permissions) {
            PermissionRationaleDialog dialog = new PermissionRationaleDialog();
            Bundle bundle = new Bundle();
            bundle.putString("message", message);
            bundle.putStringArray("permissions", permissions);
            bundle.putInt("request_code", 1);
            bundle.putInt("not_granted_message", R.string.camera_permission_not_granted);
            dialog.setArguments(bundle);
            return dialog;
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // The text is fixed, and OK is the only button, so leaving through it always runs the
            // permission listener.
            return new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setMessage("Hm.. We still need an access to your camera and local storage")
                    .setPositiveButton(android.R.string.ok, ZentraleActivityPermissionDialogListener.create(this))
                    .create();
        }
    }

    private void initMainScreen() {
        viewPager = (LockableViewPager) findViewById(R.id.tab_viewPager);

        if (viewPager != null) {
            // An offscreen limit of 2 keeps up to two pages on each side of the current one
            // attached.
            viewPager.setOffscreenPageLimit(2);
        }

        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Page 1 is the starting tab, the same index showHomeTab selects.
        viewPager.setCurrentItem(1);

        WaweApp.getAppComponent().httpService();

        Log.d("WaweHttpService", "Get current user");

        // The user request runs on a new thread. MajorImageObserver receives the result on the
        // main thread.
        RetrofitClient.createService(WaweHttpRequests.Users.class)
                .getCurrentUser(TokenStore.getToken())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MajorImageObserver());

        // Contact sync and sticker loading start only here, that is, each time all permissions are
        // found granted.
        sessionManager.syncContacts();
        StickerDownloader.registerReceiver2();
        StickerDownloader.loadStickers();
    }

    public final void showHomeTab() {
        // Index 1 is the page initMainScreen opens on, so this returns to the starting tab.
        viewPager.setCurrentItem(1);
    }
}

/*
 * Shows a full-screen sticker picker over the recipient's background image. onCreate reads the
 * recipient id and background URL from the intent, injects dependencies, loads the background with
 * Glide, and sets up a two-column grid list backed by StickerAdapter with a gesture touch listener
 * for picking stickers. Sticker data comes from the sticker DAO and is delivered on the main
 * thread to StickersLoadAction.
 */
package me.garverix.ui.activity.live_chat;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.WindowManager;

import javax.inject.Inject;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.capture.ChatEventSink;
import me.garverix.ui.adapters.PreCachingGridLayoutManager;
import me.garverix.ui.adapters.stickers.StickerAdapter;
import me.garverix.ui.views.recycler_view.GestureItemTouchListener;

public class StickersActivity extends AppCompatActivity {

    public static final String TAG = StickersActivity.class.getSimpleName();

    @Inject
    ChatEventSink appComponent;

    String recipientId;

    private String backgroundImageUrl;

    RecyclerView stickersList;

    private Point displaySize = new Point();

    StickerAdapter stickerAdapter;

    private AppCompatImageView backgroundImageView, backButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The entry transition and fullscreen flag are set before super.onCreate and
        // setContentView, so the window is configured before its content is attached.
        this.overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lc_activity_stickers);

        this.recipientId = getIntent().getStringExtra("recipientId");
        Log.d(TAG, "Recipient ID: " + this.recipientId);
        this.backgroundImageUrl = getIntent().getStringExtra("recipient_background_image");

        // Injection fills appComponent; the app component is also used at the end of onCreate to
        // reach the sticker DAO.
        WaweApp.getAppComponent().inject(this);

        getWindowManager().getDefaultDisplay().getSize(displaySize);

        this.backButton = (AppCompatImageView)findViewById(R.id.back_button_layout);
        this.stickersList = (RecyclerView)findViewById(R.id.stickers_list);
        this.backgroundImageView = (AppCompatImageView)findViewById(R.id.background_image);

        // Load the background in
        com.bumptech.glide.Glide.with(this)
                .load(this.backgroundImageUrl)
                .asBitmap()
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
                .centerCrop()
                .into(new com.bumptech.glide.request.target.ViewTarget(backgroundImageView) {
                    @Override
                    public void onResourceReady(Object bitmap, com.bumptech.glide.request.animation.GlideAnimation anim) {
                        // The view target itself puts the decoded bitmap into backgroundImageView.
                        Bitmap bmp = (Bitmap) bitmap;
                        ((AppCompatImageView)this.getView()).setImageBitmap(bmp);
                    };
                });

        this.stickerAdapter = new StickerAdapter(this);
        // The screen height in pixels is passed to the grid layout manager's constructor and is
        // also assigned to its extraLayoutSpace.
        int bottomPixels = this.getResources().getDisplayMetrics().heightPixels;
        PreCachingGridLayoutManager layoutManager = new PreCachingGridLayoutManager(this, 2, bottomPixels);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.extraLayoutSpace = bottomPixels;

        this.stickersList.setLayoutManager(layoutManager);
        this.stickersList.setAdapter(this.stickerAdapter);

        // Taps on list items go through GestureItemTouchListener to a StickerSelectListener
        // created from this activity.
        this.stickersList.addOnItemTouchListener(new GestureItemTouchListener(this, new StickerSelectListener(this)));

        this.backButton.setOnClickListener(BackClickListener.create(this));

        // observeOn moves delivery to the main thread, so StickersLoadAction runs on the thread
        // where views can be updated.
        WaweApp.getAppComponent().getDaoFactory().getStickerDao().getStickers()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new StickersLoadAction(this));
    }
}

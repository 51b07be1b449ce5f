/*
 * Header row of a profile list. The constructor binds views and then branches on whether the
 * profile belongs to the current user. The own profile shows the feedback button, handles badge
 * taps and loads a local photo plus a blurred copy; another user's profile builds the wawe me and
 * chat me buttons in code, fetches followers, hides the colour picker and loads a remote photo.
 * Colour values from IntegerBus are mapped to codes 1 to 5, applied to the overlay and user.color,
 * and pushed through a BehaviorSubject. For the current user only, that subject is debounced one
 * second before PostSubmitAction runs.
 */
package me.garverix.ui.adapters.feed.holders;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.capture.ServiceHolder;
import me.garverix.events.IntegerBus;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.adapters.post.PostAdapter;
import me.garverix.ui.views.badge.BadgeEditText;
import me.garverix.ui.views.feedback.FeedbackStatusView;
import me.garverix.ui.views.font_views.lato.LatoHairLineTextView;
import me.garverix.ui.views.font_views.lato.LatoLightWithoutAutoResizeTextView;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoBoldTextView;
import me.garverix.ui.views.profile.ChatMeErrorLogAction;
import me.garverix.ui.views.profile.ChatMeVisibilityAction;
import me.garverix.ui.views.profile.ColorSelectViewsContainer;
import me.garverix.ui.views.profile.ContainsChatUserFunction;
import me.garverix.ui.views.profile.WaweMeChatMeBtn;
import me.garverix.utils.CurrentUserStore;

public final class ProfileHeaderViewHolder
    extends RecyclerView.ViewHolder
    implements View.OnClickListener, View.OnTouchListener {

  //sub views
  private final FeedbackStatusView feedbackStatusView;
  public final FrameLayout arrowButtonZone;
  public final AppCompatImageView arrowButton;
  public BadgeEditText badge;
  private final WaweMeChatMeBtn chatMeButton;
  public LatoLightWithoutAutoResizeTextView userNameText;
  public final ColorSelectViewsContainer colorSelectContainer;
  public final LatoBoldTextView noPostsTextView;
  private final LatoHairLineTextView wawersCount;
  private final LatoBoldTextView wawersCountLetter;
  private AppCompatImageView colorOverlay;
  private AppCompatImageView majorPhoto;
  public final AppCompatImageView blurMajorPhoto;
  public final FrameLayout feedbackButton;
  /**
   * Package-private so HeaderLongClickListener can show it on a long press.
   */
  final FrameLayout wawersOverlay;
  @Inject IntegerBus eventBus;
  private PostAdapter.OnItemSelectListener clickListener;
  private boolean nameToggled;
  private Context context;
  User user;
  /**
   * The package-private fields user, touchListener and longClickListener are left open to helpers
   * in this package; HeaderLongClickListener reads longClickListener.
   */
  PostAdapter.OnItemTouchListener touchListener;
  //selected color
  private int selectedColor;
  PostAdapter.OnItemClickListener longClickListener;
  /**
   * A BehaviorSubject replays the latest user to a new subscriber; only the current user's profile
   * subscribes to it.
   */
  private rx.subjects.BehaviorSubject<User> selectionSubject = rx.subjects.BehaviorSubject.create();
  /**
   * The colour bus subscription; ProfileActivity ends it when its screen is destroyed.
   */
  public rx.Subscription colorSubscription;

  public ProfileHeaderViewHolder(Context context, View itemView, User user,
      PostAdapter.OnItemSelectListener clickListener,
      PostAdapter.OnItemTouchListener touchListener,
      PostAdapter.OnItemClickListener longClickListener) {
    super(itemView);
    WaweApp.getAppComponent().inject(this);
    this.context = context;
    this.longClickListener = longClickListener;
    // Defaults a missing colour to code 4 (blue in applyColorCode) and writes it back into the
    // passed User object.
    if (user.color == null) {
      user.color = 4;
    }
    this.user = user;
    this.clickListener = clickListener;
    this.touchListener = touchListener;

    feedbackStatusView = (FeedbackStatusView) itemView.findViewById(R.id.profile_feedback_status_view);
    noPostsTextView = (LatoBoldTextView) itemView.findViewById(R.id.no_posts_text_view);
    chatMeButton = (WaweMeChatMeBtn) itemView.findViewById(R.id.wawe_me_chat_me_btns);
    wawersOverlay = (FrameLayout) itemView.findViewById(R.id.wawers_owerlay);
    wawersCount = (LatoHairLineTextView) itemView.findViewById(R.id.wawers_count);
    wawersCountLetter = (LatoBoldTextView) itemView.findViewById(R.id.wawers_count_letter);
    colorOverlay = (AppCompatImageView) itemView.findViewById(R.id.color_overlay);
    majorPhoto = (AppCompatImageView) itemView.findViewById(R.id.profile_major_photo);
    blurMajorPhoto = (AppCompatImageView) itemView.findViewById(R.id.profile_blur_major_photo);
    arrowButtonZone = (FrameLayout) itemView.findViewById(R.id.profile_arrow_btn_zone);
    arrowButton = (AppCompatImageView) itemView.findViewById(R.id.profile_arrow_btn);
    colorSelectContainer = (ColorSelectViewsContainer) itemView.findViewById(R.id.color_view_container);
    badge = (BadgeEditText) itemView.findViewById(R.id.profile_badge);
    userNameText = ((LatoLightWithoutAutoResizeTextView) itemView.findViewById(R.id.user_first_and_last_names));
    feedbackButton = (FrameLayout) itemView.findViewById(R.id.my_feedback_btn);

    // Touches on the colour picker go to onTouch, which forwards them to touchListener and
    // consumes them.
    colorSelectContainer.setOnTouchListener(this);
    userNameText.setOnClickListener(this);
    arrowButtonZone.setOnClickListener(this);
    arrowButton.setOnClickListener(this);
    feedbackButton.setOnClickListener(this);

    if (CurrentUserStore.isCurrentUser(this.context, this.user)) {
      feedbackButton.setVisibility(View.VISIBLE);
      badge.setOnClickListener(this);
      // The own profile loads its main photo from a local file path rather than a URL.
      loadProfilePhoto(CurrentUserStore.getMajorImageFile().getAbsolutePath());
    } else {
      // another user's profile: build the "wawe me" and "chat me" buttons
      WaweMeChatMeBtn chatMe = this.chatMeButton;
      chatMe.user = this.user;
      // INVISIBLE keeps the button's space in the layout; the followers request below hands its
      // result to ChatMeVisibilityAction.
      chatMe.setVisibility(View.INVISIBLE);
      chatMe.container = new FrameLayout(chatMe.getContext());
      chatMe.contentFrame = new FrameLayout(chatMe.getContext());
      chatMe.icon = new AppCompatImageView(chatMe.getContext());
      chatMe.addView(chatMe.container);
      chatMe.addView(chatMe.contentFrame);
      // The cast assumes WaweMeChatMeBtn is a LinearLayout, whose addView gives children
      // LinearLayout params; with weight 1 on both frames, they take equal shares of the space.
      LinearLayout.LayoutParams waweMeParams =
          (LinearLayout.LayoutParams) chatMe.container.getLayoutParams();
      waweMeParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
      waweMeParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
      waweMeParams.weight = 1.0F;
      chatMe.container.setLayoutParams(waweMeParams);
      LinearLayout.LayoutParams chatMeParams =
          (LinearLayout.LayoutParams) chatMe.contentFrame.getLayoutParams();
      chatMeParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
      chatMeParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
      chatMeParams.weight = 1.0F;
      chatMe.contentFrame.setLayoutParams(chatMeParams);
      // Both frames use chatMe as their click listener and carry distinct tags.
      chatMe.container.setTag("profile_wawe_me_btn");
      chatMe.label = chatMe.createLabel();
      chatMe.container.addView(chatMe.label);
      chatMe.container.setOnClickListener(chatMe);
      ServiceHolder.current();
      // The followers stream is mapped through ContainsChatUserFunction and delivered on the
      // Android main thread, where view changes must happen; errors go to ChatMeErrorLogAction.
      WaweHttpService.getUserFollowers()
          .map(new ContainsChatUserFunction(chatMe))
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(new ChatMeVisibilityAction(chatMe), ChatMeErrorLogAction.getInstance());
      chatMe.contentFrame.setTag("profile_chat_me_btn");
      chatMe.countView = chatMe.createLabel();
      chatMe.contentFrame.addView(chatMe.countView);
      chatMe.contentFrame.setOnClickListener(chatMe);
      chatMe.contentFrame.setBackgroundResource(R.drawable.chat_me_background);
      chatMe.countView.setText(chatMe.getResources().getString(R.string.chat_me).toUpperCase());
      // Users who are not chatty lose the chat frame's click listener and get a label dimmed to
      // 0.8 alpha, so tapping does nothing.
      if (chatMe.user.chatty) {
        chatMe.contentFrame.setOnClickListener(chatMe);
        chatMe.setAlpha(1.0F);
      } else {
        chatMe.contentFrame.setOnClickListener(null);
        chatMe.countView.setAlpha(0.8F);
      }
      colorSelectContainer.setVisibility(View.GONE);
      // photoMain is preferred; otherwise photoSmall is used and must then be non-null.
      if (user.photoMain != null) {
        loadProfilePhoto(user.photoMain.getSource());
      } else {
        loadProfilePhoto(user.photoSmall.getSource());
      }
    }

    // user.color is non-null here after the default above, so this always runs; a code outside 1
    // to 5 leaves the overlay unchanged.
    if (user.color != null) {
      applyColorCode(user.color);
    }

    badge.setText(user.badge);
    // Requires non-empty first and last names; see updateUserName.
    updateUserName();

    // Counts above 1,000,000 get an "m" suffix and are shown in whole millions. For example,
    // 2500000 shows "2" beside "m".
    if(user.followers != null && user.followers > 1000000) {
      // Integer division truncates: 1999999 shows "1" with "m", while exactly 1000000 fails the
      // strict test and shows "1000000".
      wawersCountLetter.setText("m");
      wawersCount.setText(String.valueOf(user.followers / 1000000));
    }else{
      wawersCountLetter.setText("");
      // A null follower count shows an empty string rather than 0.
      wawersCount.setText(user.followers != null ? String.valueOf(user.followers) : "");
    }
    this.configureColorSelectContainer(colorSelectContainer);
    if (CurrentUserStore.isCurrentUser(this.context, this.user)) {
      // Only the last colour in any one-second quiet period is submitted: picks at 0.0 s and 0.4 s
      // give one submit at about 1.4 s with the latest user. In RxJava 1, debounce emits on the
      // computation scheduler by default, so PostSubmitAction runs off the main thread.
      selectionSubject.debounce(1L, TimeUnit.SECONDS)
          .subscribe(new PostSubmitAction(this));
    }
    itemView.setOnLongClickListener(HeaderLongClickListener.create(this));
    itemView.setOnTouchListener(new HolderTouchListener(this));

    // Runs on every profile, not only the current user's, so the overlay and user.color change
    // either way. A value that matches none of the five colours still pushes the unchanged user.
    colorSubscription = IntegerBus.observe().subscribe(colorValue -> {
      // Compares the raw colour int with resource colours: blue maps to 4, red 3, yellow 1, green
      // 2 and violet 5, the same table applyColorCode uses.
      if((int)colorValue == context.getResources().getColor(R.color.color_blue)){
        applyColorCode(4);
        user.color = 4;
        selectedColor = 4;
      }else if((int)colorValue == context.getResources().getColor(R.color.color_red)){
        applyColorCode(3);
        user.color = 3;
        selectedColor = 3;
      }else if((int)colorValue == context.getResources().getColor(R.color.color_yellow)){
        applyColorCode(1);
        user.color = 1;
        selectedColor = 1;
      }else if((int)colorValue == context.getResources().getColor(R.color.color_green)) {
        applyColorCode(2);
        user.color = 2;
        selectedColor = 2;
      }else if((int)colorValue == context.getResources().getColor(R.color.color_violet)){
          applyColorCode(5);
          user.color = 5;
          selectedColor = 5;
      }
      selectionSubject.onNext(user);
    });
  }

  private void configureColorSelectContainer(ColorSelectViewsContainer container) {
    // The user's current colour state from getColor2 goes to all five selectors, added in the
    // order yellow, green, blue, red, violet.
    int state = this.user.getColor2(this.context);
    container.addColorSelectView(state, container.getResources().getColor(R.color.color_yellow));
    container.addColorSelectView(state, container.getResources().getColor(R.color.color_green));
    container.addColorSelectView(state, container.getResources().getColor(R.color.color_blue));
    container.addColorSelectView(state, container.getResources().getColor(R.color.color_red));
    container.addColorSelectView(state, container.getResources().getColor(R.color.color_violet));
  }

  /**
   * Maps a colour code 1 to 5 to the overlay background; any other code is ignored, leaving the
   * previous colour.
   */
  private void applyColorCode(int key) {
    switch (key) {
      case 1:
        colorOverlay.setBackgroundColor(context.getResources().getColor(R.color.color_yellow));
        break;
      case 2:
        colorOverlay.setBackgroundColor(context.getResources().getColor(R.color.color_green));
        break;
      case 3:
        colorOverlay.setBackgroundColor(context.getResources().getColor(R.color.color_red));
        break;
      case 4:
        colorOverlay.setBackgroundColor(context.getResources().getColor(R.color.color_blue));
        break;
      case 5:
        colorOverlay.setBackgroundColor(context.getResources().getColor(R.color.color_violet));
        break;
    }
  }

  static void noOp() {

  }

  /**
   * Capitalises the first letter and lowercases the rest of each name, e.g. "aNNA" and "SMITH"
   * give "Anna Smith". Both names must be non-null and non-empty, since charAt(0) throws on an
   * empty string. The case changes use the default locale.
   */
  private void updateUserName() {
    String firstName = user.firstName;
    String secondName = user.lastName;

    char[] firsName = firstName.toCharArray();
    char[] secondname = secondName.toCharArray();
    String userFirsName = String.valueOf(firstName.charAt(0)).toUpperCase()
        + String.copyValueOf(firsName, 1, firsName.length - 1).toLowerCase();
    String userSecondName = String.valueOf(secondName.charAt(0)).toUpperCase()
        + String.copyValueOf(secondname, 1, secondname.length - 1).toLowerCase();
    String userName = userFirsName + " " + userSecondName;
    userNameText.setText(userName);
  }

  /**
   * Hides the name, badge, colour picker, arrow and feedback views and shows the blurred photo in
   * their place.
   */
  public final void hideProfileViews() {
    badge.setVisibility(View.GONE);
    userNameText.setVisibility(View.GONE);
    colorSelectContainer.setVisibility(View.GONE);
    arrowButton.setVisibility(View.GONE);
    feedbackButton.setVisibility(View.GONE);
    blurMajorPhoto.setVisibility(View.VISIBLE);
  }

  /**
   * Loads the same source twice. The sharp copy skips both memory and disk caches, so a changed
   * file at the same path is never served stale. For the current user only, a blurred copy is
   * decoded at a tenth of the screen size, e.g. 108×192 for a 1080×1920 display, then blurred with
   * radius 10.
   */
  public final void loadProfilePhoto(String imageUrl) {
    int height = context.getResources().getDisplayMetrics().heightPixels;
    int width = context.getResources().getDisplayMetrics().widthPixels;
    com.bumptech.glide.Glide.with(context)
        .load(imageUrl)
        .skipMemoryCache(true)
        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
        .dontAnimate()
        .into(majorPhoto);
    if (CurrentUserStore.isCurrentUser(context, user)) {
      com.bumptech.glide.Glide.with(context)
          .load(imageUrl)
          .skipMemoryCache(true)
          .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
          .dontAnimate()
          .override(width / 10, height / 10)
          .bitmapTransform(new com.bumptech.glide.load.Transformation[] { new jp.wasabeef.glide.transformations.BlurTransformation(context, 10) })
          .into(blurMajorPhoto);
    }
  }

  @Override public final void onClick(View view) {
    switch (view.getId()) {
      case R.id.my_feedback_btn:
        // Tapping the feedback button hides the feedback status view but keeps its space in the
        // layout.
        feedbackStatusView.setVisibility(View.INVISIBLE);
        break;
      case R.id.user_first_and_last_names:
        // Each tap on the name toggles between the full name and "@" plus the lowercased nickname;
        // nickname must be non-null.
        if (!nameToggled) {
          userNameText.setText("@" + user.nickname.toLowerCase());
          nameToggled = true;
        } else {
          updateUserName();
          nameToggled = false;
        }
        break;
    }
    // Reached for every registered view, including the arrow, badge and feedback button, after any
    // local handling above.
    clickListener.onItemSelect(view, this.getAdapterPosition());
  }

  @Override public final boolean onTouch(View view, MotionEvent event) {
    touchListener.onItemTouch(view, event);
    // Returning true marks the event consumed, so the view's own onTouchEvent does not run.
    return true;
  }
}

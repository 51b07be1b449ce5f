/*
 * Pager adapter that builds one page per user, up to ten, from a list passed in at construction.
 * Each page inflates a layout and shows the user's capitalized full name, badge and avatar. It
 * passes the user id to the wave button and fills a two-column grid with the user's posts. Pages
 * are the inflated views themselves: they are added to the container on creation, removed on
 * destroy, and matched by identity in isViewFromObject.
 */
package me.garverix.ui.views.ViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;

import me.garverix.R;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.adapters.PreCachingGridLayoutManager;
import me.garverix.ui.adapters.feed.FeedAdapter;
import me.garverix.ui.views.badge.BadgeTextView;
import me.garverix.ui.views.font_views.lato.LatoRegularTextView;
import me.garverix.ui.views.profile.WaweMeBtnForSelectFirstUsers;

public final class SelectUserPagerAdapter extends PagerAdapter {

    /**
     * These fields hold views of the most recently instantiated page only, because each
     * instantiateItem call overwrites them.
     */
    private LatoRegularTextView userNameView;
    private BadgeTextView badgeView;
    private CircularImageView avatarView;
    private WaweMeBtnForSelectFirstUsers wawemeButton;
    private FeedAdapter userAdapter;
    private Context context;
    private List<User> users;

    public SelectUserPagerAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public final int getCount() {
        // The page count is capped at ten and never exceeds the number of users, so
        // users.get(position) below stays in range.
        return Math.min(10, users.size());
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        // Inflated without attaching so the layout params resolve against the container; the view
        // is added explicitly before returning.
        View view = LayoutInflater.from(context).inflate(R.layout.select_user_for_wawing_layout, container, false);
        userNameView = (LatoRegularTextView) view.findViewById(R.id.user_select_view_user_name_text_view);
        badgeView = (BadgeTextView) view.findViewById(R.id.user_select_view_badge);
        avatarView = (CircularImageView) view.findViewById(R.id.user_select_view_user_avatar_Image_view);
        wawemeButton = (WaweMeBtnForSelectFirstUsers) view.findViewById(R.id.user_select_wawe_me_btn);

        User user = users.get(position);

        RecyclerView postRecyclerView = (RecyclerView) view.findViewById(R.id.user_select_view_recycler_view);
        PreCachingGridLayoutManager layout = new PreCachingGridLayoutManager(context, 2);
        layout.verticalScrollEnabled = false;
        userAdapter = new FeedAdapter(context);
        // The adapter's items are pointed straight at the user's post list, and
        // notifyDataSetChanged runs before the adapter is attached to the grid.
        userAdapter.items = user.posts;
        userAdapter.notifyDataSetChanged();
        postRecyclerView.setLayoutManager(layout);
        postRecyclerView.setAdapter(userAdapter);


        // Each name is rebuilt as its first character upper-cased plus the rest lower-cased, e.g.
        // "jOHN" becomes "John". Both names must be non-empty because charAt(0) is read.
        char[] firstName = user.firstName.toCharArray();
        char[] lastName = user.lastName.toCharArray();
        String firstNameCapitalized = String.valueOf(user.firstName.charAt(0)).toUpperCase() +
                String.copyValueOf(firstName, 1, firstName.length - 1).toLowerCase();
        String lastNameCapitalized = String.valueOf(user.lastName.charAt(0)).toUpperCase() +
                String.copyValueOf(lastName, 1, lastName.length - 1).toLowerCase();


        userNameView.setText(firstNameCapitalized + " " + lastNameCapitalized);
        wawemeButton.setUserId(user.userId);
        badgeView.setText(user.badge);
        // Glide loads the small photo's source into the circular avatar asynchronously, so the
        // page is returned before the image arrives.
        Glide.with(context).load(user.photoSmall.getSource())
                .into(avatarView);

        // The view must be in the container when returned, since destroyItem removes this same
        // object.
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }
}

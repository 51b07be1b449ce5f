/*
 * Tests the discover screen for users made through SignedInTest. It covers the category list
 * opened from the flow's bottom menu, and a section's grid whose cells open a profile or a post's
 * comments and which adds a row when dragged. Helpers build DiscoverActivity, wait until the
 * category list has drawn more than two children, open its second real category, and tap the first
 * cell of a given kind lying wholly inside the grid. Posts and users are made before the screen
 * opens, so the sections have content.
 */
package me.garverix;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.garverix.services.network_service.models.cache.Section;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.activity.DiscoverActivity;
import me.garverix.ui.activity.ZentraleActivity;
import me.garverix.ui.adapters.categories.CategoriesAdapter;
import me.garverix.ui.adapters.discovery.CirclePostViewHolder;
import me.garverix.ui.adapters.discovery.CircleUserViewHolder;
import me.garverix.ui.fragments.args.FragmentArgs;
import me.garverix.ui.fragments.args.PostCommentsFragment;
import me.garverix.ui.views.discovery.DiscoveryItemView;
import me.garverix.ui.views.flow.BottomMenu;
import me.garverix.services.network_service.models.posts.Post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discover categories and a section's endless grid. */
public class DiscoverTest extends SignedInTest {

    private static DiscoverActivity discover() throws Exception {
        return Robolectric.buildActivity(DiscoverActivity.class).setup().get();
    }

    private static RecyclerView categories(DiscoverActivity discover) throws Exception {
        RecyclerView list = discover.findViewById(R.id.discover_categories_list);
        // Needs items in the adapter and more than two rows laid out, so that children 1 and 2,
        // the first sections after the leading spacer, exist for the taps and checks.
        waitDrawn(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 2);
        return list;
    }

    @Test
    public void browseCategoriesFromFlowMenu() throws Exception {
        signIn(newUser("browser"));
        ActivityController<ZentraleActivity> screen = Robolectric.buildActivity(ZentraleActivity.class).setup();
        ZentraleActivity main = screen.get();
        waitFor(() -> main.findViewById(R.id.flow_bottom_menu) != null);
        tap(((BottomMenu) main.findViewById(R.id.flow_bottom_menu)).getChildAt(0));
        // The intent the menu sent is taken before the main screen closes and is then used to
        // build DiscoverActivity, so the new screen gets the same extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        // Closed, so that its flow stops listening to the feed shared by all tests.
        screen.pause().stop().destroy();
        DiscoverActivity discover = Robolectric.buildActivity(DiscoverActivity.class, next).setup().get();
        RecyclerView list = categories(discover);
        List<String> names = new ArrayList<>();
        for (Section s : ((CategoriesAdapter) list.getAdapter()).items) {
            names.add(s.name);
        }
        // Spacers at both ends; two of the sixth to eighth sections are dropped at random.
        assertEquals(10, names.size());
        assertNull(names.get(0));
        assertNull(names.get(9));
        // subList(1, 6) takes the five fixed names at indices 1 to 5.
        assertEquals(Arrays.asList("Top Surfers", "Busy Posters", "Moment Catchers", "Place Pinners", "Art Makers"),
                names.subList(1, 6));
        // Index 6 holds whichever of the three middle sections was kept.
        assertTrue(Arrays.asList("Challenge Takers", "Circle Likers", "Square Likers").contains(names.get(6)));
        assertEquals(Arrays.asList("Triangle Likers", "Quiet Watchers"), names.subList(7, 9));
        // Child 1 is the first real section: "Top Surfers" is shown split into two upper-cased
        // parts.
        View first = list.getChildAt(1);
        assertEquals("TOP", ((TextView) first.findViewById(R.id.top_name_part)).getText().toString());
        assertEquals("SURFERS", ((TextView) first.findViewById(R.id.bottom_name_part)).getText().toString());
    }

    /** Opens the "Busy Posters" section and returns its grid once the cells are laid out. */
    private static ViewGroup postersGrid(DiscoverActivity discover) throws Exception {
        // Child 2 is the second section after the spacer, Busy Posters in the order checked above.
        // The grid counts as ready only when exactly 81 cells are present.
        tap(categories(discover).getChildAt(2));
        waitDrawn(() -> discover.findViewById(R.id.discovery_infinity_scroll_view) != null);
        ViewGroup grid = discover.findViewById(R.id.discovery_infinity_scroll_view);
        waitDrawn(() -> grid.getChildCount() == 81);
        return grid;
    }

    /** Taps the first cell wholly on screen that shows the given kind of item. */
    private static DiscoveryItemView tap(ViewGroup grid, Class<?> kind) throws Exception {
        for (int i = 0; i < grid.getChildCount(); i++) {
            DiscoveryItemView cell = (DiscoveryItemView) grid.getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) cell.getLayoutParams();
            if (kind.isInstance(cell.getDiscoveryView()) && p.leftMargin >= 0 && p.topMargin >= 0
                    && p.leftMargin + p.width <= grid.getWidth() && p.topMargin + p.height <= grid.getHeight()) {
                tap(cell);
                return cell;
            }
        }
        throw new AssertionError("no " + kind.getSimpleName() + " on screen");
    }

    @Test
    public void sectionGridOpensPostsAndProfiles() throws Exception {
        // Three posters each make one post, then the explorer is signed in before the screen is
        // built.
        for (int i = 0; i < 3; i++) {
            newPost(newUser("poster"), "p" + i);
        }
        signIn(newUser("explorer"));
        DiscoverActivity discover = discover();
        ViewGroup grid = postersGrid(discover);

        DiscoveryItemView person = tap(grid, CircleUserViewHolder.class);
        waitFor(() -> shadowOf(discover).peekNextStartedActivity() != null);
        User shown = ((CircleUserViewHolder) person.getDiscoveryView()).user;
        // The started activity's "user" extra must be the user the tapped cell showed, compared by
        // userId.
        assertEquals(shown.userId, ((User) shadowOf(discover).getNextStartedActivity().getSerializableExtra("user")).userId);

        DiscoveryItemView post = tap(grid, CirclePostViewHolder.class);
        // The tap reaches the cells through the main thread, and the cell opens the comments. The
        // comments screen lays itself out again after every layout, so the looper is run only
        // until it is added.
        FragmentManager fragments = discover.getSupportFragmentManager();
        // At most 1000 single tasks, so the loop ends even if the fragment never arrives. Each
        // turn also flushes pending fragment transactions so an add is seen at once.
        for (int i = 0; i < 1000 && fragments.findFragmentById(R.id.discover_activity_main_container) == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            fragments.executePendingTransactions();
        }
        // If the loop ran out, this is null and getArguments throws.
        PostCommentsFragment comments = (PostCommentsFragment) fragments.findFragmentById(R.id.discover_activity_main_container);
        assertEquals(((CirclePostViewHolder) post.getDiscoveryView()).post.id,
                ((Post) comments.getArguments().getSerializable(FragmentArgs.getPostKey())).id);
    }

    @Test
    public void draggingGridUpAddsARowBelow() throws Exception {
        newPost(newUser("poster"), "p");
        signIn(newUser("dragger"));
        ViewGroup grid = postersGrid(discover());
        // Three columns: a cell's side is a third of the grid width.
        int cell = grid.getWidth() / 3;
        swipe(grid, 0, -200);
        // The first rows reach 5 cells below the top; a drag of more than a cell (160 px here) adds the sixth.
        waitDrawn(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ViewGroup.MarginLayoutParams) grid.getChildAt(i).getLayoutParams()).topMargin == 6 * cell) {
                    return true;
                }
            }
            return false;
        });
    }
}

/*
 * Builds a screen with a people search bar, a back button and a scrolling list of feedback items.
 * The list is filled once per created view from a network request for 50 items. The adapter's
 * click listeners open either a post's comments fragment or a user's profile activity. The search
 * bar and the list take turns on screen: opening search hides the list, and dragging the list
 * fades the search bar, with searchVisible tracking the current fade state. The back button
 * removes this fragment and then calls profileListener.
 */
package me.garverix.ui.fragments.feedback

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import me.garverix.R
import me.garverix.WaweApp
import me.garverix.events.LocationBus
import me.garverix.services.network_service.RetrofitClient
import me.garverix.services.network_service.api.v1.WaweHttpRequests
import me.garverix.services.network_service.models.contacts.User
import me.garverix.services.network_service.models.activity.ActivityItem as Feedback
import me.garverix.services.network_service.models.activity.ActivityResponse as FeedbackContainer
import me.garverix.services.network_service.models.posts.Post
import me.garverix.ui.activity.ProfileActivity
import me.garverix.ui.adapters.PreCachingLayoutManager
import me.garverix.ui.adapters.feedback3.FeedbackAdapter
import me.garverix.ui.fragments.args.PostCommentsFragment
import me.garverix.ui.views.search.UserSearchView
import me.garverix.utils.TokenStore
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Shows the user's feedback list with a user search on top.
 */
class FeedbackFragment : Fragment() {
    /**
     * Set by the host and exposed to Java as a plain field; it is invoked only from close(), after
     * the remove transaction is committed, and a null value skips the callback.
     */
    @JvmField var profileListener: ProfileActivity.HeaderCallback? = null

    /**
     * Assigned in onCreateView and never cleared here; every view getter below reads it.
     */
    private var rootView: View? = null

    /**
     * Each getter does a fresh findViewById on every access, so nothing is cached between calls.
     */
    private val userColorOverlay: AppCompatImageView
        get() = rootView?.findViewById<View>(R.id.feedback_user_color_overlay) as AppCompatImageView
    private val userSearchView: UserSearchView
        get() = rootView?.findViewById<View>(R.id.feedback_search_view) as UserSearchView
    private val feedbackRecyclerView: RecyclerView
        get() = rootView?.findViewById<View>(R.id.feedback_recyclerView) as RecyclerView
    private val btnBack: AppCompatImageView
        get() = rootView?.findViewById<View>(R.id.btn_back_feedback) as AppCompatImageView
    private val progressBar: FrameLayout
        get() = rootView?.findViewById<View>(R.id.progress_bar) as FrameLayout
    private val progressBarOverlay: FrameLayout
        get() = rootView?.findViewById<View>(R.id.progress_bar_black_overlay) as FrameLayout

    /**
     * Created in onCreateView and filled later by the request's onNext, hence the safe call there.
     */
    private var feedbackAdapter: FeedbackAdapter? = null

    /**
     * Starts true because the search bar is fully opaque after inflation; the scroll listener
     * checks it so each fade animation starts only once per change.
     */
    private var searchVisible = true

    companion object {}

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        WaweApp.getAppComponent().inject(this)

        // The view getters read rootView on each access, so a recreated view gets its own views,
        // and inflation must come before any of them is touched; a null rootView makes the cast
        // throw.
        rootView = inflater?.inflate(R.layout.feedback_fragment, container, false)

        // The progress bar stays visible until the request either delivers data or fails, and both
        // paths hide it; the black overlay is kept hidden throughout.
        progressBar.visibility = View.VISIBLE
        progressBarOverlay.visibility = View.GONE

        btnBack.setOnClickListener { close() }

        userSearchView.setSearchViewOpeningCallback(
                object : UserSearchView.SearchOpeningCallback {
            override fun onOpen() {
                feedbackRecyclerView.visibility = View.GONE
                // Slides the back button 200 px to the left over 300 ms while search is open;
                // onClose moves it back to 0.
                btnBack.animate().translationX(-200f).setDuration(300).start()
            }

            override fun onClose() {
                feedbackRecyclerView.visibility = View.VISIBLE
                btnBack.animate().translationX(0f).setDuration(300).start()
            }
        })

        userSearchView.setOnItemClickListener(
                object : UserSearchView.OnItemClickListener {
            override fun onItemClick(view: View, user: User) {
                openProfile(user)
            }
        })

        feedbackAdapter = FeedbackAdapter(context!!).apply {
            postClickListener = object : FeedbackAdapter.PostClickListener {
                override fun onPostClick(post: Post) {
                    // Passes the last location from LocationBus to the comments fragment, which
                    // replaces the profile container and is added to the back stack, so Back
                    // returns to this list.
                    val location = LocationBus.last()
                    this@FeedbackFragment.activity!!.supportFragmentManager.beginTransaction()
                            .replace(
                                    R.id.profile_fragment_container,
                                    PostCommentsFragment.Companion
                                            .newInstance(post, location as Location, false) as Fragment)
                            .addToBackStack(PostCommentsFragment.Companion::class.java.name)
                            .commit()
                }
            }

            userClickListener = object : FeedbackAdapter.UserClickListener {
                override fun onUserClick(user: User?) {
                    // The user may be null; it is put under the "user" key, the same key
                    // openProfile uses.
                    val implicitIntent = Intent(this@FeedbackFragment.context, ProfileActivity::class.java).apply {
                        putExtra("user", user)
                    }
                    this@FeedbackFragment.activity!!.startActivity(implicitIntent)
                }
            }
        }

        // Lets the layout manager prepare content up to two screen heights ahead, for example 3840
        // px on a 1920 px tall display.
        val maxPreloadPixels = context!!.resources.displayMetrics.heightPixels * 2
        val layoutManager = PreCachingLayoutManager(context, maxPreloadPixels)

        feedbackRecyclerView.layoutManager = layoutManager
        feedbackRecyclerView.adapter = feedbackAdapter
        feedbackRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Dragging while the bar is visible fades it out. Any other state change fades it
                // back in, but only when the first visible item is position 0 and the bar is
                // hidden. So releasing a drag at item 3 keeps the bar hidden, while settling at
                // the top restores it.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && searchVisible) {
                    userSearchView.animate().alpha(0f).setDuration(300).start()
                    searchVisible = false
                } else if (layoutManager.findFirstVisibleItemPosition() == 0 && !searchVisible) {
                    userSearchView.animate().alpha(1f).setDuration(300).start()
                    searchVisible = true
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        // Asks for up to 50 items with the stored token and a null third argument; the call runs
        // on a new thread and results are delivered on the main thread, where the views are
        // touched.
        RetrofitClient.createService(WaweHttpRequests.FeedBack::class.java)
                .getUserFeedback(TokenStore.getToken(), 50, null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<FeedbackContainer> {
                    override fun onCompleted() {}

                    // On failure the trace is printed and the spinner is hidden, leaving the list
                    // with whatever items it already had.
                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                        progressBar.visibility = View.GONE
                    }

                    override fun onNext(response: FeedbackContainer) {
                        progressBar.visibility = View.GONE
                        feedbackAdapter?.apply {
                            // The items follow the header placeholder at index 0, and a full
                            // data-set change is signalled rather than item ranges.
                            feedbackItems.addAll(response.data as MutableList<Feedback>)
                            notifyDataSetChanged()
                        }
                    }
                })

        // Sets the search type to people only after the opening and item-click callbacks are
        // registered.
        userSearchView.setSearchType(UserSearchView.SearchType.TYPE_PEOPLE)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun close() {
        // The remove is committed through the activity's fragment manager; the header callback
        // follows right after the commit call.
        activity!!.supportFragmentManager
                .beginTransaction()
                .remove(this)
                .commit()
        profileListener?.onHeaderRequested()
    }

    private fun openProfile(user: User) {
        // Starts ProfileActivity with the chosen search result under the "user" extra, matching
        // the adapter's user-click path.
        val implicitIntent = Intent(context, ProfileActivity().javaClass).apply {
            putExtra("user", user)
        }
        activity!!.startActivity(implicitIntent)
    }
}

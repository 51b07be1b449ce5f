/*
 * Builds a notification feed from a PostInteractions response. call takes the first pair of user
 * and post lists in which both lists are non-null, checked in a fixed order, and stores that pair
 * in the ModelLists. It then interleaves the two lists at random into itemModels as COMMENT and
 * LIKE notifications and returns that list wrapped in an Observable. As a Func0 it is meant for
 * Observable.defer, so the work runs when a subscriber arrives.
 */
package me.garverix.ui.fragments.discovery.feed;

import java.util.Random;

import me.garverix.services.network_service.models.cache.Notification;
import me.garverix.services.network_service.models.cache.PostInteractions;
import me.garverix.utils.models.ModelLists;
import rx.Observable;
import rx.functions.Func0;

final class FeedBuilderCallable implements Func0 {

    private final ModelLists dualModelList;
    private final PostInteractions response;

    private FeedBuilderCallable(ModelLists dualModelList, PostInteractions response) {
        this.dualModelList = dualModelList;
        this.response = response;
    }

    /**
     * Returns the callable for use with Observable.defer; nothing is computed until call runs.
     */
    public static Func0 create(ModelLists dualModels, PostInteractions response) {
        return new FeedBuilderCallable(dualModels, response);
    }

    @Override
    public Object call() {

        final PostInteractions response1 = response;
        final ModelLists dualModelList = this.dualModelList;
        // The order of these branches sets the priority: the art pair wins over every later pair,
        // and a pair counts only when both of its lists are non-null. If no pair matches, the loop
        // below reads whatever entryModels and recordModels the ModelLists already held.
        if (null != response1.artUsersPosts && null != response1.artUsers) {
            dualModelList.entryModels = response1.artUsers;
            dualModelList.recordModels = response1.artUsersPosts;
        }

        else if (null != response1.challengeUsersPosts && null != response1.challengeUsers) {
            dualModelList.entryModels = response1.challengeUsers;
            dualModelList.recordModels = response1.challengeUsersPosts;
        }

        else if (null != response1.momentUsers && null != response1.momentUsersPosts) {
            dualModelList.entryModels = response1.momentUsers;
            dualModelList.recordModels = response1.momentUsersPosts;
        }

        else if (null != response1.placeUsers && null != response1.placeUsersPosts) {
            dualModelList.entryModels = response1.placeUsers;
            dualModelList.recordModels = response1.placeUsersPosts;
        }

        else if (null != response1.likersCircle && null != response1.likersCirclePosts) {
            dualModelList.entryModels = response1.likersCircle;
            dualModelList.recordModels = response1.likersCirclePosts;
        }

        else if (null != response1.likersTriangle && null != response1.likersTrianglePosts) {
            dualModelList.entryModels = response1.likersTriangle;
            dualModelList.recordModels = response1.likersTrianglePosts;
        }

        else if (null != response1.likersSquare && null != response1.likersSquarePosts) {
            dualModelList.entryModels = response1.likersSquare;
            dualModelList.recordModels = response1.likersSquarePosts;
        }

        else if (null != response1.noLikers && null != response1.noLikersPosts) {
            dualModelList.entryModels = response1.noLikers;
            dualModelList.recordModels = response1.noLikersPosts;
        }

        else if (null != response1.posters && null != response1.postersPosts) {
            dualModelList.entryModels = response1.posters;
            dualModelList.recordModels = response1.postersPosts;
        }

        else if (null != response1.surfers && null != response1.surfersPosts) {
            dualModelList.entryModels = response1.surfers;
            dualModelList.recordModels = response1.surfersPosts;
        }

        // A new Random on each call, so two builds from the same response usually interleave
        // differently.
        Random generator = new Random();
        int usersLoopCount = 0, postsLoopCount = 0;

        // interleave both lists in random order
        for (int i = 0; i < DiscoveryFeedViewModel.MAXIMUM_FEED_ITEM_COUNT; i++) {
            // The result ranges over 2 to 101, which holds 50 even and 50 odd values, so both
            // branches are equally likely.
            int value = generator.nextInt(100) + 2;
            // Even draws add the next entryModels user as a COMMENT with its user set. Odd draws
            // add the next recordModels post as a LIKE with its post set.
            if (value % 2 == 0) {
                // Each counter only moves forward, so users and posts keep their original order
                // within the feed; only the mixing between the two lists is random.
                if (usersLoopCount < dualModelList.entryModels.size()) {
                    Notification notification = new Notification();
                    notification.user = dualModelList.entryModels.get(usersLoopCount);
                    notification.type = Notification.Kind.COMMENT;
                    dualModelList.itemModels.add(notification);
                    usersLoopCount++;
                }
            } else {
                if (postsLoopCount < dualModelList.recordModels.size()) {
                    Notification notification = new Notification();
                    notification.post = dualModelList.recordModels.get(postsLoopCount);
                    notification.type = Notification.Kind.LIKE;
                    dualModelList.itemModels.add(notification);
                    postsLoopCount++;
                }
            }
        }
        // Wraps the itemModels list itself; defer subscribes to this observable and emits the list
        // once.
        return Observable.just((Object) dualModelList.itemModels);
    }
}

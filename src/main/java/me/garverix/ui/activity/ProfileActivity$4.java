/*
 * Source of the post-deletion stream. On subscribe it collects the ids of the adapter's selected
 * posts, emits them one by one, then completes.
 */
package me.garverix.ui.activity;

import java.util.ArrayList;
import java.util.List;

import me.garverix.ui.adapters.post.PostAdapter;

import rx.Observable;
import rx.Subscriber;

final class ProfileActivity$4 implements Observable.OnSubscribe<String> {
    final ProfileActivity activity;

    ProfileActivity$4(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Subscriber<? super String> subscriber) {
        PostAdapter adapter = this.activity.profileAdapter;
        // The selected positions are adapter positions, which already count the header at 0
        List<String> itemIds = new ArrayList<>(adapter.selectedItems.size());
        // Each selected position indexes adapter.items directly. All ids are copied out before the
        // first onNext, so downstream work cannot change the selection mid-read.
        for (Integer position : adapter.getSelectedPositions()) {
            itemIds.add(adapter.items.get(position.intValue()).id);
        }

        for (String id : itemIds) {
            subscriber.onNext(id);
        }

        subscriber.onCompleted();
    }
}

/*
 * Holds the discovery sections in a BehaviorSubject seeded with an empty list. SectionsObserver
 * takes an emitted section list and removes two sections from it in place. It adds a new Section
 * at each end and pushes the same list into the view model's items. Errors are only printed, and
 * the view model's subscription hooks do nothing.
 */
package me.garverix.ui.fragments.discovery.feed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.garverix.capture.ServiceHolder;
import me.garverix.services.network_service.models.cache.Section;
import me.garverix.ui.viewmodel.SubscriptionHolder;
import rx.Observer;
import rx.subjects.BehaviorSubject;

public final class DiscoveryViewModel extends SubscriptionHolder {

    public BehaviorSubject<List<Section>> items = BehaviorSubject.create(new ArrayList<>());
    public ServiceHolder userSession;

    public DiscoveryViewModel(ServiceHolder userSession) {
        this.userSession = userSession;
    }

    @Override
    public final void createSubscriptions() {
    }

    @Override
    public final void unsubscribeAll() {

    }

    public static final class SectionsObserver implements Observer<Object> {

        private final DiscoveryViewModel viewModel;

        public SectionsObserver(DiscoveryViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            // The unchecked cast fails if the value is not a list, and the removals below need a
            // mutable list of at least 8 sections for every case to stay in range.
            List<Section> sections = (List<Section>) o;
            // randomly drop two of the sections at positions 5 to 7
            final int i = new Random().nextInt(3) + 1;
            // nextInt(3) + 1 yields 1, 2 or 3, one value per case, so each case has equal odds.
            switch (i){
                case 1:onCase1(sections);
                    break;
                case 2:onCase2(sections);
                    break;
                case 3:onCase3(sections);
                    break;}

            // Empty placeholder sections go at the head and tail. For example, 10 sections become
            // 8 after the removals and 10 again after this padding.
            sections.add(0, new Section());
            sections.add(new Section());
            viewModel.items.onNext(sections);
        }

        /**
         * Indexes shift after each removal, so removing index 6 twice drops the original sections
         * 6 and 7.
         */
        private void onCase1(List<Section> sections) {
            sections.remove(6);
            sections.remove(6);
        }

        /**
         * After index 5 goes, the old index 7 sits at 6, so this drops the original sections 5 and
         * 7 and keeps 6.
         */
        private void onCase2(List<Section> sections) {
            sections.remove(5);
            sections.remove(6);
        }

        /**
         * Removing index 5 twice drops the original sections 5 and 6; this case needs only 7
         * sections.
         */
        private void onCase3(List<Section> sections) {
            sections.remove(5);
            sections.remove(5);
        }
    }

}

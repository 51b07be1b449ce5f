/*
 * Shows places as square cells in a RecyclerView. Each cell gets a background from a repeating
 * four-item pattern, and inactive places also get an SVG icon and an uppercase name from the
 * thumbnail whose id equals the place's category. Callers supply places through a constructor or
 * setLocations and icon data through setThumbnails, and both redraw the list. onCreateViewHolder
 * builds the Glide SVG request that onBindViewHolder later uses, and appliedPhases keeps each
 * position's background phase across rebinds. ListListener is told when there is nothing to show
 * or a cell was bound, and ItemClickListener receives taps.
 */
package me.garverix.ui.adapters.location;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.garverix.R;
import me.garverix.services.network_service.models.location.Place;
import me.garverix.services.network_service.models.location.PlaceImage;
import me.garverix.ui.views.font_views.lato.PlaceLatoBoldTextView;
import me.garverix.utils.svg.SvgDecoder;
import me.garverix.utils.svg.SvgDrawableTranscoder;
import me.garverix.utils.svg.SvgLayerTypeListener;

public final class LocationAdapter extends RecyclerView.Adapter {
    /**
     * Null until setThumbnails is called; while it is null, binding an inactive place loads no
     * icon and reports onEmpty instead.
     */
    private List<PlaceImage> thumbnails;

    /**
     * Rebuilt by every onCreateViewHolder call and read by onBindViewHolder; RecyclerView creates
     * a holder before binding it, so this is set by the first bind.
     */
    private GenericRequestBuilder<Uri, InputStream, SVG, PictureDrawable> requestBuilder;

    public List<Place> locations = new ArrayList<>();

    /**
     * Phase 0 to 3 recorded per adapter position: index i always holds i % 4. Entries are only
     * ever added, so they outlive setLocations.
     */
    private List<Integer> appliedPhases = new ArrayList<>();
    /**
     * True only when the three-argument constructor is used; it picks alpha striping instead of
     * color striping.
     */
    private boolean alternating;
    private int stripeIndex;

    public LocationAdapter(List<Place> locations, Context context) {
        this.locations = locations;
        this.context = context;
    }

    /**
     * The byte argument's value is never read; choosing this overload is what turns alternating
     * on.
     */
    public LocationAdapter(List<Place> locations, Context context, byte alternating) {
        this.locations = locations;
        this.context = context;
        this.alternating = true;
    }


    private Context context;

    public void setThumbnails(List<PlaceImage> thumbnails) {
        this.thumbnails = thumbnails;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list and redraws it; an empty list also calls onEmpty when a list listener is set.
     */
    public void setLocations(List<Place> locations) {
        this.locations = locations;
        notifyDataSetChanged();
        if (locations.size() == 0) {
            if (listener != null) listener.onEmpty();
        }
    }

    public ItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        return this.locations.size();
    }

    /**
     * onEmpty fires for an empty setLocations and for each inactive place bound before thumbnails
     * arrive. onBound fires after each inactive place bound with thumbnails. Active places fire
     * neither.
     */
    public interface ListListener {
        void onEmpty();
        void onBound();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocationViewHolder locationViewHolder = (LocationViewHolder) holder;
        // The background pattern repeats every four items; the phase used for each position is remembered
        if (position > appliedPhases.size() - 1) {
            while (appliedPhases.size() < position) appliedPhases.add(appliedPhases.size() % 4);
            this.stripeIndex = position % 4;
            // A position past the end of appliedPhases takes phase position % 4 and records it,
            // in whatever order positions are first bound. Positions 0 to 5 get phases
            // 0,1,2,3,0,1, which is alpha 0.4,0.6,0.6,0.4,0.4,0.6.
            if (alternating) {
                // Phases 0 and 3 get the lower alpha and phases 1 and 2 the higher. If cells sit
                // two per row, rows read low-high and then high-low, which forms a checkerboard.
                switch (this.stripeIndex) {
                    case 0:
                        locationViewHolder.alphaBackground.setAlpha(0.4F);
                        appliedPhases.add(this.stripeIndex);
                        this.stripeIndex++;
                        break;
                    case 1:
                        locationViewHolder.alphaBackground.setAlpha(0.6F);
                        appliedPhases.add(this.stripeIndex);
                        this.stripeIndex++;
                        break;
                    case 2:
                        locationViewHolder.alphaBackground.setAlpha(0.6F);
                        appliedPhases.add(this.stripeIndex);
                        this.stripeIndex++;
                        break;
                    case 3:
                        locationViewHolder.alphaBackground.setAlpha(0.4F);
                        appliedPhases.add(this.stripeIndex);
                        this.stripeIndex = 0;
                        break;
                }
            } else {
                // The same four-phase pattern done with colors: the darker pin background for
                // phases 0 and 3, the lighter one for 1 and 2. Alpha is not touched here.
                switch (this.stripeIndex) {
                    case 0:
                        locationViewHolder.alphaBackground.setBackgroundColor(this.resolveColor(R.color.pin_background_darck));
                        appliedPhases.add(this.stripeIndex);
                        this.stripeIndex++;
                        break;
                    case 1:
                        locationViewHolder.alphaBackground.setBackgroundColor(this.resolveColor(R.color.pin_background));
                        appliedPhases.add(this.stripeIndex);
                        this.stripeIndex++;
                        break;
                    case 2:
                        locationViewHolder.alphaBackground.setBackgroundColor(this.resolveColor(R.color.pin_background));
                        appliedPhases.add(this.stripeIndex);
                        this.stripeIndex++;
                        break;
                    case 3:
                        locationViewHolder.alphaBackground.setBackgroundColor(this.resolveColor(R.color.pin_background_darck));
                        appliedPhases.add(this.stripeIndex);
                        this.stripeIndex = 0;
                        break;
                }
            }
        } else {
            // A position bound before reuses its stored phase, which equals position % 4, so a
            // rebind shows the same background as the first bind.
            if (alternating) {
                switch (appliedPhases.get(position)) {
                    case 0:
                        locationViewHolder.alphaBackground.setAlpha(0.4F);
                        break;
                    case 1:
                        locationViewHolder.alphaBackground.setAlpha(0.6F);
                        break;
                    case 2:
                        locationViewHolder.alphaBackground.setAlpha(0.6F);
                        break;
                    case 3:
                        locationViewHolder.alphaBackground.setAlpha(0.4F);
                        break;
                }
            } else {
                switch (appliedPhases.get(position)) {
                    case 0:
                        locationViewHolder.alphaBackground.setBackgroundColor(this.resolveColor(R.color.pin_background_darck));
                        break;
                    case 1:
                        locationViewHolder.alphaBackground.setBackgroundColor(this.resolveColor(R.color.pin_background));
                        break;
                    case 2:
                        locationViewHolder.alphaBackground.setBackgroundColor(this.resolveColor(R.color.pin_background));
                        break;
                    case 3:
                        locationViewHolder.alphaBackground.setBackgroundColor(this.resolveColor(R.color.pin_background_darck));
                        break;
                }
            }
        }

        Place location = (this.locations.get(position));
        // Active places show only the background, with icon and name hidden.
        if (location.active) {
            locationViewHolder.icon.setVisibility(View.GONE);
            locationViewHolder.name.setVisibility(View.GONE);
        } else {
            if (this.thumbnails != null) {
                locationViewHolder.icon.setVisibility(View.VISIBLE);
                locationViewHolder.name.setVisibility(View.VISIBLE);
                // Cancels any load still running into a recycled icon and blanks the old image and
                // text. A place with no matching thumbnail then shows an empty cell instead of the
                // previous place's content.
                Glide.clear(locationViewHolder.icon);
                locationViewHolder.icon.setImageDrawable(null);
                locationViewHolder.name.setText("");
                // Compares the place's category with each thumbnail id. The loop doesn't stop at a
                // match, so with several matches each later load into the same view replaces the
                // earlier one.
                for (PlaceImage p : this.thumbnails) {
                    if (location.category.equals(p.id)) {
                        if (p.imageUrl != null) {
                            Uri uri = Uri.parse(p.imageUrl);
                            // SOURCE caching stores the downloaded SVG bytes; the builder's stream
                            // encoder writes them and its cache decoder reads them back.
                            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE).load(uri).into(locationViewHolder.icon);
                            locationViewHolder.name.setText(location.name.toUpperCase());
                        }
                    }
                }
                if (listener != null) listener.onBound();

            } else if (listener != null) listener.onEmpty();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds the SVG pipeline: the Uri is opened as an InputStream, decoded to an SVG by
        // SvgDecoder and transcoded to a PictureDrawable for the image view. Cached source files
        // are read back as streams through the same decoder.
        RequestManager.GenericModelRequest modelRequest = Glide.with(this.context)
                .using(Glide.buildStreamModelLoader(Uri.class, this.context), InputStream.class);
        requestBuilder = modelRequest.from(Uri.class)
                .as(SVG.class)
                .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                .sourceEncoder(new StreamEncoder())
                .cacheDecoder(new com.bumptech.glide.load.resource.file.FileToStreamDecoder(new SvgDecoder()))
                .decoder(new SvgDecoder())
                .listener(new SvgLayerTypeListener());

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.locations_item, parent, false);
        // The holder keeps the itemClickListener present when it is created, so the listener has
        // to be set before cells are first created; later changes don't reach existing holders.
        RecyclerView.ViewHolder vh = new LocationViewHolder(v, itemClickListener);
        return vh;
    }

    public LocationAdapter.ListListener listener;


    /**
     * Returning true makes RecyclerView recycle a holder even when its view still has transient
     * state, such as a running animation.
     */
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return true;
    }

    /**
     * Reads a color resource through the adapter's context.
     */
    private int resolveColor(int colorResource) {
        return this.context.getResources().getColor(colorResource);
    }

    /**
     * An inner class, so it can reach the adapter's context to get the screen width.
     */
    public final class LocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppCompatImageView icon;
        PlaceLatoBoldTextView name;

        FrameLayout alphaBackground;

        FrameLayout container;
        ItemClickListener listener;

        public LocationViewHolder(View view, ItemClickListener listener) {
            super(view);
            this.listener = listener;
            this.container = (FrameLayout) view.findViewById(R.id.ll_location_item);
            this.icon = (AppCompatImageView) view.findViewById(R.id.place_icon);
            this.name = (PlaceLatoBoldTextView) view.findViewById(R.id.place_name);
            this.alphaBackground = (FrameLayout) view.findViewById(R.id.alpha_background);
            ViewGroup.LayoutParams lp = container.getLayoutParams();

            // Square cells, two per screen width
            int width = LocationAdapter.this.context.getResources().getDisplayMetrics().widthPixels;
            // For example, a 1080-pixel-wide screen gives 540 by 540 cells; with an odd width,
            // integer division drops the leftover pixel.
            lp.height = width / 2;
            lp.width = width / 2;
            container.setLayoutParams(lp);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item is being
            // removed or the data has just changed; that value is passed on unchanged.
            if (listener != null) listener.onItemClick(getAdapterPosition());
        }
    }

    /**
     * Receives the adapter position of a tapped cell.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}

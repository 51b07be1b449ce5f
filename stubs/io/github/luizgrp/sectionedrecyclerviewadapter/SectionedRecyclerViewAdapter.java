// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter),
// which no registry serves: shows its sections one after another, each row built and bound by
// the section it falls in.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Section> sections = new ArrayList<>();

    public String addSection(Section section) {
        sections.add(section);
        return UUID.randomUUID().toString();
    }

    public void removeAllSections() {
        sections.clear();
    }

    @Override
    public int getItemCount() {
        // Sums only each section's content rows, unlike the library, which also counts section
        // headers and footers and leaves out sections set invisible; so here every position maps
        // straight onto a content item.
        int count = 0;
        for (Section section : sections) {
            count += section.getContentItemsTotal();
        }
        return count;
    }

    /** The view type is the index of the section the row belongs to. */
    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            int end = start + sections.get(i).getContentItemsTotal();
            if (position < end) {
                return i;
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sections.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(section.getItemResourceId(), parent, false);
        return section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections) {
            int end = start + section.getContentItemsTotal();
            if (position < end) {
                section.onBindItemViewHolder(holder, position - start);
                return;
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}

/*
 * Flattens sections into adapter positions, with one title position per section followed by its
 * members. locate maps a position back to a section index and member index; getItemViewType,
 * onBindViewHolder and DividerDecoration, through isSection, depend on it. getItemCount sums the
 * same sizes, so getMemberCount must answer the same way in both places.
 */
package com.mm.calendar.section;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A sectioned list: each section is one title row followed by getMemberCount(section) member rows.
 * Subclasses create and bind both kinds of rows.
 */
public abstract class ZeJiSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int SECTION = 0, MEMBER = 1;
    /**
     * The sections are kept by reference, so after the list or a member count changes, the adapter
     * must be notified.
     */
    private final List<?> sections;

    public ZeJiSectionAdapter(List<?> sections) {
        this.sections = sections;
    }

    protected abstract int getMemberCount(Object section);

    protected abstract void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int sectionIndex);

    protected abstract void onBindMemberViewHolder(RecyclerView.ViewHolder holder, int sectionIndex, int memberIndex);

    protected abstract RecyclerView.ViewHolder onCreateMemberViewHolder(ViewGroup parent);

    protected abstract RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup parent);

    public Object getSection(int sectionIndex) {
        return sections.get(sectionIndex);
    }

    /** {section index, member index or -1 for the title row} of an adapter position. */
    private int[] locate(int position) {
        // This walks the sections in order, taking off each one's size (its title plus its
        // members). With counts 2 and 3, position 4 passes section 0 (4 > 2, leaving 1) and lands
        // on member 0 of section 1.
        for (int s = 0; s < sections.size(); s++) {
            if (position == 0) return new int[]{s, -1};
            int members = getMemberCount(sections.get(s));
            if (position <= members) return new int[]{s, position - 1};
            position -= members + 1;
        }
        // A position at or past getItemCount runs through every section and ends here, as does any
        // position when there are no sections.
        throw new IndexOutOfBoundsException();
    }

    /**
     * This is package-private for DividerDecoration; a member index of -1 marks a title row.
     */
    boolean isSection(int position) {
        return locate(position)[1] < 0;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Object s : sections) count += 1 + getMemberCount(s);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return isSection(position) ? SECTION : MEMBER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Two view types keep title and member holders from being recycled into each other.
        return viewType == SECTION ? onCreateSectionViewHolder(parent) : onCreateMemberViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) onBindSectionViewHolder(holder, at[0]);
        else onBindMemberViewHolder(holder, at[0], at[1]);
    }
}

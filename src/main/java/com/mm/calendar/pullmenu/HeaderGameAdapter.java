/*
 * Shows a game list as a strip of rows inflated from the layout id the caller passes; each row
 * shows the game's name and its square icon, which Glide loads with a placeholder.
 */
package com.mm.calendar.pullmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.mm.calendar.R;

import java.util.List;

/** The mini-game strip above the calendar: one icon and name per game. */
public class HeaderGameAdapter extends RecyclerView.Adapter<HeaderGameAdapter.Holder> {
    /**
     * The list is kept by reference, so the caller must notify the adapter after changing it.
     */
    private final List<GameInfo> games;
    /**
     * The row layout must contain views with the ids game_icon and game_name, which Holder looks
     * up.
     */
    private final int layoutId;

    public HeaderGameAdapter(List<GameInfo> games, int layoutId) {
        this.games = games;
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GameInfo game = games.get(position);
        holder.name.setText(game.getName());
        // Glide.with(view) ties the load to the view, and game_icon shows until the image arrives.
        Glide.with(holder.icon).load(game.getIconUrlSquare()).placeholder(R.drawable.game_icon).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    /**
     * The two views are found once per inflated row, so binding does no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.game_icon);
            name = itemView.findViewById(R.id.game_name);
        }
    }
}

/*
 * Carries one List of GameInfo set at construction; getGames returns that same list reference, not
 * a copy.
 */
package com.mm.calendar.event;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

/**
 * 游戏列表数据传递
 */
public class GameListHolder {
    private List<GameInfo> games;

    public GameListHolder(List<GameInfo> games) {
        this.games = games;
    }

    public List<GameInfo> getGames() {
        return games;
    }
}

// Stands in for the Cheetah mini-game SDK (obfuscated name): the game list comes from the small
// local list below, reported on the main looper; nothing is fetched and no game runs.
package com.cmcm.cmgame;

import android.os.Handler;
import android.os.Looper;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private static final String[][] GAMES = {
            {"xiaoxiaole", "开心消消乐"}, {"wuziqi", "五子棋"}, {"shudu", "数独"}, {"2048", "2048"}};

    /** Answers the game list. */
    public static void a(com.cmcm.cmgame.c.a_2 callback) {
        List<GameInfo> games = new ArrayList<>();
        for (String[] g : GAMES) {
            GameInfo game = new GameInfo();
            game.setGameId(g[0]);
            game.setName(g[1]);
            game.setIconUrlSquare("https://game.example.com/icon/" + g[0] + ".png");
            games.add(game);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.a(games));
    }
}

// Stands in for the Cheetah mini-game SDK's game list callback (obfuscated name): the list, or the
// failure.
package com.cmcm.cmgame.c;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

public interface a_2 {
    void a(List<GameInfo> games);

    void a(Throwable error);
}

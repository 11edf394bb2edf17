// Stands in for the Cheetah mini-game SDK's game description: id, name and square icon URL.
package com.cmcm.cmgame.gamedata.bean;

public class GameInfo {
    private String gameId, name, iconUrlSquare;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrlSquare() {
        return iconUrlSquare;
    }

    public void setIconUrlSquare(String iconUrlSquare) {
        this.iconUrlSquare = iconUrlSquare;
    }
}

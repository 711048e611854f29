/*
 * Holds a player name and a server name. The SerializedName annotations fix the JSON keys Gson
 * uses, so renaming the fields keeps the same JSON keys.
 */
package com.yy.only.game;

import com.google.gson.annotations.SerializedName;

public final class PlayerInfo {
    @SerializedName("playerName")
    private String playerName;
    @SerializedName("serverName")
    private String serverName;

    public final String getPlayerName() {
        return this.playerName;
    }

    public final String getServerName() {
        return this.serverName;
    }

    public final void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public final void setServerName(String serverName) {
        this.serverName = serverName;
    }
}

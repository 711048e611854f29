package com.yy.only.game;

import java.util.List;

public final class PlayerDetail {
    private String serverName;
    private String serverId;
    private int minLevel;
    private int maxLevel;
    private List<Stats> zones;

    public final String getServerName() {
        return this.serverName;
    }

    public final String getServerId() {
        return this.serverId;
    }

    public final int getMinLevel() {
        return this.minLevel;
    }

    public final int getMaxLevel() {
        return this.maxLevel;
    }

    public final List<Stats> getZones() {
        return this.zones;
    }

    public final void setServerName(final String serverName) {
        this.serverName = serverName;
    }

    public final void setServerId(final String serverId) {
        this.serverId = serverId;
    }

    public final void setMinLevel(final int minLevel) {
        this.minLevel = minLevel;
    }

    public final void setMaxLevel(final int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public final void setZones(final List<Stats> zones) {
        this.zones = zones;
    }
}

/*
 * Plain data holder for a player's name, head image URL, level, power and list of Stats, with one
 * getter and one setter per field and no validation.
 */
package com.yy.only.game;

import java.util.List;

public final class PlayerDetail {
    private String name;
    private String headImageUrl;
    private int level;
    private int power;
    private List<Stats> battleStats;

    public final String getName() {
        return this.name;
    }

    public final String getHeadImageUrl() {
        return this.headImageUrl;
    }

    public final int getLevel() {
        return this.level;
    }

    public final int getPower() {
        return this.power;
    }

    public final List<Stats> getBattleStats() {
        return this.battleStats;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setHeadImageUrl(final String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public final void setLevel(final int level) {
        this.level = level;
    }

    public final void setPower(final int power) {
        this.power = power;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to that list show through
     * getBattleStats.
     */
    public final void setBattleStats(final List<Stats> battleStats) {
        this.battleStats = battleStats;
    }
}

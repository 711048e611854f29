/*
 * Data holder for one named stat line with a win ratio and a round count. The setters store values
 * exactly as given, so no range is enforced on winRatio or roundCount.
 */
package com.yy.only.game;

public final class Stats {
    private String name;
    private double winRatio;
    private int roundCount;

    public final String getName() {
        return name;
    }

    public final double getWinRatio() {
        return winRatio;
    }

    public final int getRoundCount() {
        return roundCount;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setWinRatio(final double winRatio) {
        this.winRatio = winRatio;
    }

    public final void setRoundCount(final int roundCount) {
        this.roundCount = roundCount;
    }
}

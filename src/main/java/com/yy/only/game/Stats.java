package com.yy.only.game;

public final class Stats {
    private String name;
    private double weight;
    private int level;

    public final String getName() {
        return name;
    }

    public final double getWeight() {
        return weight;
    }

    public final int getLevel() {
        return level;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setWeight(final double weight) {
        this.weight = weight;
    }

    public final void setLevel(final int level) {
        this.level = level;
    }
}

// Stand-in for the Origins mod: how much an origin changes the game.
package io.github.apace100.origins.origin;

public enum Impact {
    NONE, LOW, MEDIUM, HIGH;

    public int getImpactValue() {
        return ordinal();
    }
}

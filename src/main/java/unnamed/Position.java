/*
 * Mutable coordinate holder. Only the three-argument constructor sets layer; the other two leave
 * it at its default of 0.
 */
package unnamed;

/**
 * Holds two or three integer coordinates.
 */
public final class Position {
    public int col;
    public int row;
    public int layer;

    public Position() {
        this.col = 0;
        this.row = 0;
    }

    public Position(int col, int row) {
        this.col = col;
        this.row = row;
    }

    public Position(int col, int row, int layer) {
        this.col = col;
        this.row = row;
        this.layer = layer;
    }
}

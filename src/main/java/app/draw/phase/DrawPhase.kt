/*
 * Enumerates the phases of a drawing game, in their declared order.
 */
package app.draw.phase

enum class DrawPhase {
    CHOOSE, DRAW, DRAW_COMPLETE, CHOOSING, GUESS, GUESS_COMPLETE, END
}

/*
 * Screen states of the guessing view: GuessViewModel starts at START and then sets NEW_ROUND,
 * GUESS and RESULT.
 */
package app.guess.screen

enum class GuessScreenState {
    NEW_ROUND, GUESS, START, RESULT
}

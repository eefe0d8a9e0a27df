/*
 * Callback that stores each time value it receives in the view model's timeSync.
 */
package app.guess.single

class TimerValueAction(private val viewModel: GuessViewModel) : (Long) -> Unit {
    override fun invoke(timeValue: Long) {
        viewModel.timeSync.value = timeValue
    }
}

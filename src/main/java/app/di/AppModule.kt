package app.di

import app.network.callback.DefaultErrorResponse
import app.network.callback.DefaultHttpResponse
import app.network.client.RetrofitClient
import app.draw.stroke.DrawboardRepository
import app.draw.stroke.DrawboardViewModel
import app.ui.game.round.GameRoundViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Every definition the screens ask Koin for, started by BaseApplication. */
val appModule = module {
    single { RetrofitClient }
    single { DefaultHttpResponse() }
    single { DefaultErrorResponse() }
    viewModel { GameRoundViewModel() }
    factory { DrawboardRepository() }
    factory { DrawboardViewModel(get()) }
}

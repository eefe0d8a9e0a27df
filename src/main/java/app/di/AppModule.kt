package app.di

import app.draw.stroke.DrawboardRepository
import app.draw.stroke.DrawboardViewModel
import app.guess.single.GuessRepository
import app.guess.single.GuessViewModel
import app.network.callback.DefaultErrorResponse
import app.network.callback.DefaultHttpResponse
import app.network.client.RetrofitClient
import app.singleplayer.start.SinglePlayerStartBase
import app.singleplayer.start.SinglePlayerStartViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Every definition the screens ask Koin for, started by BaseApplication. */
val appModule = module {
    single { RetrofitClient }
    single { DefaultHttpResponse() }
    single { DefaultErrorResponse() }
    factory { SinglePlayerStartBase() }
    viewModel { KindServiceFactory(this, it) as SinglePlayerStartViewModel }
    factory { GuessRepository() }
    viewModel { LoaderServiceFactory(this, it) as GuessViewModel }
    factory { DrawboardRepository() }
    factory { DrawboardViewModel(get()) }
}

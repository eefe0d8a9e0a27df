package app.di

import app.dashboard.create.EventBusViewModel
import app.dashboard.create.MatchmakingViewModel
import app.network.callback.DefaultErrorResponse
import app.network.callback.DefaultHttpResponse
import app.network.client.RetrofitClient
import app.signin.SignInRepo
import app.signin.SignInViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Every definition the screens ask Koin for, started by BaseApplication. */
val appModule = module {
    single { RetrofitClient }
    single { DefaultHttpResponse() }
    single { DefaultErrorResponse() }
    factory { SignInRepo() }
    viewModel { SignInViewModel(get()) }
    factory { EventBusViewModel() }
    viewModel { MatchmakingViewModel(get()) }
}

package com.bralevo.unified.dialogs.geocomply

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralevo.middle.features.geocomply.GeoComplyHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** What the location check dialog shows. */
sealed class GeoComplyUiState {
    object ShowProgress : GeoComplyUiState()
    class Close(val failed: Boolean) : GeoComplyUiState()
    class Fail(val message: String) : GeoComplyUiState()
    class Error(val throwable: Throwable) : GeoComplyUiState()
}

/**
 * The location check dialog's state: a check in progress, or the [errors] of a check already failed;
 * a passed check closes the dialog, a failed one shows its error; cancelling closes it as failed.
 */
class GeoComplyViewModel(private val helper: GeoComplyHelper, errors: String?) : ViewModel() {

    private val state = MutableStateFlow<GeoComplyUiState>(GeoComplyUiState.ShowProgress)
    val geoComplyUiStateFlow: Flow<GeoComplyUiState> = state
    private var checking: Job? = null

    init {
        if (errors.isNullOrEmpty()) check() else state.value = GeoComplyUiState.Fail(errors)
    }

    fun check() {
        checking?.cancel()
        checking = viewModelScope.launch {
            state.value = GeoComplyUiState.ShowProgress
            state.value = try {
                helper.check()
                helper.onLocationAccepted()
                GeoComplyUiState.Close(false)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                GeoComplyUiState.Error(e)
            }
        }
    }

    fun cancel() {
        checking?.cancel()
        helper.onCancelled()
        state.value = GeoComplyUiState.Close(true)
    }
}

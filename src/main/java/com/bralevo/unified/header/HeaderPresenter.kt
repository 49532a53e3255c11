package com.bralevo.unified.header

/**
 * A base presenter that holds its view and a navigator that may be null.
 */
abstract class HeaderPresenter<V, N>(val view: V, val navigator: N?) : HeaderContract.Presenter

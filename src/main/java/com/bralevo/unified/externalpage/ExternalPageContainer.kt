package com.bralevo.unified.externalpage

/**
 * An activity that hosts external page screens.
 */
interface ExternalPageContainer

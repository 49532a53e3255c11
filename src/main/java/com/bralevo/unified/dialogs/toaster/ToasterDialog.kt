package com.bralevo.unified.dialogs.toaster

import androidx.fragment.app.Fragment

/**
 * A toaster message shown in the popup container; it stays when a main screen is shown.
 */
open class ToasterDialog : Fragment()
